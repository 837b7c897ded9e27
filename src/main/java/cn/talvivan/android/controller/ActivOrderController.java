/*
 * Renders a full activity order row: the creator's avatar and nickname on top, and the activity
 * content below. The content is handed to an ActivInOrderController built on the order_content
 * child view. The constructor binds the header views first, then creates the inner controller.
 * bindOrder fills the header, sends both avatar and name to the creator's home page, hides the
 * status, bottom and info areas, and passes the same ActivityDetail to the inner controller.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.User;
import cn.talvivan.util.TalvivanUtil;

public class ActivOrderController extends BaseController {

    private ViewHolder viewHolder;
    private ActivInOrderController inOrderController;

    class ViewHolder {
        @BindView(R.id.img_seller)
        CircularImage sellerImage;
        @BindView(R.id.name_seller)
        TextView sellerName;
        @BindView(R.id.status_txt)
        TextView statusTextView;
        @BindView(R.id.bottom_area)
        View bottomView;
        @BindView(R.id.info_layout)
        View infoLayout;
        /** Set only by the ButterKnife 6 injector, which still holds the comment and action buttons. */
        TextView commentButton;
        TextView actionButton;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public ActivOrderController(Context context, View view) {
        super(context, view);
        viewHolder = new ViewHolder(view);
        // The inner controller gets only the order_content subtree, so its ids are resolved inside
        // that block.
        inOrderController = new ActivInOrderController(context, view.findViewById(R.id.order_content));
    }

    public void bindOrder(final ActivityDetail plan) {
        // The creator wrapper is read without a check, so the plan must have a creator. user is
        // final so the listener below can capture it.
        final User user = plan.getCreateUserWrapper().getUser();
        TalvivanUtil.loadImageWithLoading(context, viewHolder.sellerImage, user.getAvatarUrl());
        viewHolder.sellerName.setText(user.getNick());
        // One listener serves both the avatar and the name. It passes a null uuid along with the
        // User object.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomeActivity.startWithUuidAndUser(context, null, user);
            }
        };
        viewHolder.sellerImage.setOnClickListener(listener);
        viewHolder.sellerName.setOnClickListener(listener);
        // Bottom, status and info areas are hidden on every bind, so this row shows no order
        // actions or status.
        viewHolder.bottomView.setVisibility(View.GONE);
        viewHolder.statusTextView.setVisibility(View.GONE);
        inOrderController.bindOrder(plan);
        viewHolder.infoLayout.setVisibility(View.GONE);
    }

}
