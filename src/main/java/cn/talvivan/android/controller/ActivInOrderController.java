package cn.talvivan.android.controller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.model.Plan;
import cn.talvivan.util.ImageLoader;

/**
 * Binds one activity plan into an order row with its image, title, time text and stages. A click
 * anywhere on the row opens the activity detail.
 */
public class ActivInOrderController extends BaseController {

    /**
     * Field initializers run after super(context, view) returns, so view here is whatever the base
     * constructor stored.
     */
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

    public void bindOrder(final Plan plan) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivDetailActivity.startByActiv(context, plan);
            }
        });
        ActivityInfo activ = plan.getActivityInfo();
        // The activity must carry at least one image, since get(0) throws on an empty list.
        ImageLoader.load(context, viewHolder.orderImage, activ.getImages().get(0));
        viewHolder.titleView.setText(activ.getTitle());
        viewHolder.textView.setText(plan.getTimeText());
        viewHolder.stagesView.setText(activ.getStages());
        // Price stays hidden on every bind.
        viewHolder.priceView.setVisibility(View.GONE);
    }

}
