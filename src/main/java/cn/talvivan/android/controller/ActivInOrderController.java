/*
 * Fills the content block of an activity order row from an ActivityDetail: the first photo, the
 * title, the time and place text, with the price hidden. The nested ViewHolder binds its views
 * through ButterKnife when it is constructed. bindOrder writes the texts and makes the whole view
 * open the activity detail screen for that plan.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.model.Activity2;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.util.TalvivanUtil;

public class ActivInOrderController extends BaseController {

    private ViewHolder viewHolder = new ViewHolder(view);

    class ViewHolder {
        @BindView(R.id.image)
        ImageView orderImage;
        @BindView(R.id.title)
        TextView titleView;
        @BindView(R.id.text)
        TextView textView;
        @BindView(R.id.stages)
        TextView stagesView;
        @BindView(R.id.price)
        TextView priceView;
        @BindView(R.id.tag)
        TextView tagView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public ActivInOrderController(Context context, View view) {
        super(context, view);
    }

    /**
     * The listener captures plan. Each call replaces the earlier listener, so a rebound row opens
     * the latest activity.
     */
    public void bindOrder(final ActivityDetail plan) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivDetailActivity.startByActiv(context, plan);
            }
        });
        Activity2 activ = plan.getActivity();
        // Only the first photo URL is shown. An empty list makes get(0) throw, so the activity
        // must carry at least one photo.
        TalvivanUtil.loadImageWithLoading(context, viewHolder.orderImage, activ.getPhotoUrls().get(0));
        viewHolder.titleView.setText(activ.getTitle());
        viewHolder.textView.setText(plan.getCellTime());
        viewHolder.stagesView.setText(plan.getCellPlace());
        // The price is hidden on every call, and the tag view is never written here.
        viewHolder.priceView.setVisibility(View.GONE);
    }

}
