/*
 * Binds one ticket order to a list row. The row shows the seller's avatar and nick, the activity
 * summary through a nested ActivInOrderController, and a single line holding the order's ticket
 * code. The constructor binds the holder views and creates the nested controller once. bindData
 * may run again on the same view, and each time it resets the listeners, the hidden areas and the
 * ticket line. Tapping the seller opens their home page. Tapping the row opens the order detail
 * unless the activity status or refund status blocks it.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.android.user.OrderDetailActivity;
import cn.talvivan.android.user.OrderListFragment2;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.OrderDetail;
import cn.talvivan.model.OrderTicket;
import cn.talvivan.model.User;
import cn.talvivan.util.TalvivanUtil;

public class TicketOrderController extends BaseController {

    private ViewHolder viewHolder;

    private ActivInOrderController orderContentController;

    public TicketOrderController(Context context, View view) {
        super(context, view);

        viewHolder = new ViewHolder(view);

        // The nested controller works on the order_content subview, so the activity part of the
        // row is bound by it rather than by this holder.
        orderContentController = new ActivInOrderController(this.context, view.findViewById(R.id.order_content));
    }

    public void bindData(final OrderListFragment2.OrderItem orderItem) {
        final OrderDetail order = orderItem.order;
        // The seller comes from the activity's creating user, not from the order itself.
        final ActivityDetail plan = order.getActivityWrapper();

        final User seller = plan.getCreateUserWrapper().getUser();
        TalvivanUtil.loadImageWithLoading(context, viewHolder.sellerImage, seller.getAvatarUrl());
        viewHolder.sellerName.setText(seller.getNick());
        // One listener is shared by the avatar and the name, so both taps open the same seller
        // page. An empty string is passed where the uuid goes.
        View.OnClickListener onUserClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomeActivity.startWithUuidAndUser(context, "", seller);
            }
        };
        viewHolder.sellerImage.setOnClickListener(onUserClick);
        viewHolder.sellerName.setOnClickListener(onUserClick);

        // The bottom area and the status text are hidden on every bind. This also resets any state
        // left from an earlier use of the view.
        viewHolder.bottomView.setVisibility(View.GONE);

        viewHolder.statusTextView.setVisibility(View.GONE);

        orderContentController.bindOrder(plan);

        // The code comes from the order, while the date and ticket name come from the item's
        // OrderTicket.
        showTickets(orderItem.ticket, order.getOrder().getTicketCode());
        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing while the activity's status is 2 or the order has a refund
                // status; only otherwise does the order detail open.
                if (plan.getActivity().getStatus() == 2 || order.getOrder().getRefundStatus() != 0) return;
                OrderDetailActivity.start(context, order, "ticket");
            }
        });
    }

    private void showTickets(OrderTicket orderTicket, String code) {
        // Old lines are removed first, so after each bind the layout holds exactly one ticket line
        // even when the view is reused.
        viewHolder.infoLayout.removeAllViews();
        addTicketLine(viewHolder.infoLayout, orderTicket, code);
    }

    private void addTicketLine(LinearLayout infoLayout, OrderTicket orderTicket, String code) {
        // The parent is passed only so the line gets the right layout params. attachToRoot is
        // false because the line is added explicitly below.
        View v = LayoutInflater.from(context).inflate(R.layout.item_ticket_code_line, infoLayout, false);
        TextView ticketName = (TextView) v.findViewById(R.id.ticket_name);
        // The label is built as the date string, a space and the ticket name, for example date "D"
        // and name "N" give "D N". It is then hidden, so only the code line is visible.
        ticketName.setText(orderTicket.getDateStr() + " " + orderTicket.getActivTicket().getName());
        ticketName.setVisibility(View.GONE);
        ((TextView)v.findViewById(R.id.code)).setText(code);
        infoLayout.addView(v);
    }

    /**
     * The six annotated views are bound from the row view. commentButton and actionButton carry no
     * binding annotation, so ButterKnife.bind leaves them untouched.
     */
    class ViewHolder {
        @BindView(R.id.main_root)
        View rootLayout;
        @BindView(R.id.img_seller)
        CircularImage sellerImage;
        @BindView(R.id.name_seller)
        TextView sellerName;
        @BindView(R.id.status_txt)
        TextView statusTextView;
        @BindView(R.id.info_layout)
        LinearLayout infoLayout;
        @BindView(R.id.bottom_area)
        View bottomView;
        /** Set only by the ButterKnife 6 injector, which still holds the comment and action buttons. */
        TextView commentButton;
        TextView actionButton;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
