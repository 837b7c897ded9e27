/*
 * Shows one signed-up user of an order in a list row. The constructor injects the row's views into
 * an inner ViewHolder. bindSignUp then fills them from the User and its order info: avatar, head
 * count, name and phone, a price and payment-code line, and the passengers with their identity
 * numbers. Clicks on the avatar and on the phone area go to AvatarClickListener2 and
 * PhoneClickListener, each built from this controller and the user.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.RealNameInfo;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

import java.util.List;

public class OrderSignUpController {
    Context context;
    View view;
    private ViewHolder viewHolder;

    /**
     * View of specific order used to show order in memory
     */
    public class ViewHolder {

        @InjectView(R.id.payment_item_user_avatar)
        CircularImage mUserAvatar;
        @InjectView(R.id.payment_item_user_name)
        TextView mUserName;
        @InjectView(R.id.payment_item_user_num)
        TextView mUserNum;
        @InjectView(R.id.payment_item_user_phone)
        TextView mUserPhone;
        @InjectView(R.id.payment_item_user_info)
        TextView mUserInfo;
        @InjectView(R.id.payment_item_phone)
        LinearLayout mPhone;
        @InjectView(R.id.payment_nameidentity)
        TextView mNameIdentity;

        /**
         * Injection fills all seven fields before bindSignUp can use them.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * fill in the views according to the user's data
     *
     * @param user user who signed up
     */
    public void bindSignUp(User user) {
        // A null user changes nothing, so a reused row keeps the content of its previous bind.
        if (user != null) {
            // This is null when there is no order info, and the passenger branch below treats null
            // like an empty list.
            List<RealNameInfo> passengers = user.getOrderInfo() != null
                    ? user.getOrderInfo().getPassengers() : null;
            //fill in the user avatar
            TalvivanUtil.loadImage(viewHolder.mUserAvatar,
                    user.getAvatarUrl());
            //make the avatar clickable
            viewHolder.mUserAvatar.setOnClickListener(new AvatarClickListener2(this, user));
            // Without order info, only the avatar and the phone click are updated. The count,
            // name, phone and info lines keep their old values.
            if (user.getOrderInfo() != null) {
                //fill in the multiple number if needed
                if (user.getOrderInfo().getSumPerson() > 1) {
                    // A party of 3 shows "等3人". A party of 1 or fewer hides the count.
                    viewHolder.mUserNum.setText("等"
                            + String.valueOf(user.getOrderInfo().getSumPerson())
                            + "人");
                    viewHolder.mUserNum.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mUserNum.setVisibility(View.GONE);
                }
                //fill in the person name and phone if it has reserved for other people
                //fill in the price and payment code info
                String shownPrice = "￥" + CommonUtils.formatMoney(user
                        .getOrderInfo().getSumAmount());
                String shownLeft = "  付款码"
                        + user.getOrderInfo().getTicketCode();
                String nameIdentity = "";
                //if it has reserved for other people
                if (passengers != null && passengers.size() > 0) {
                    // The first passenger stands for the whole order in the name and phone fields.
                    viewHolder.mUserName.setText(passengers.get(0).getName());
                    viewHolder.mUserPhone
                            .setText(passengers.get(0).getTelephone());
                    // Each passenger adds one "name: identity" line, with a placeholder text when
                    // the identity is null or empty. Two passengers give "A: id1\nB: id2\n" before
                    // the trim below.
                    for (int i = 0; i < passengers.size(); i++) {
                        String identityNum = passengers.get(i).getIdentity();
                        if (identityNum == null || identityNum.isEmpty()) {
                            identityNum = "暂无身份信息";
                        }
                        nameIdentity += passengers.get(i).getName() + ": "
                                + identityNum + "\n";
                    }
                    if(!nameIdentity.isEmpty()){
                        // Drops only the final newline. The isEmpty check keeps substring from
                        // running on an empty string.
                        nameIdentity = nameIdentity.substring(0, nameIdentity.length() - 1);
                    }
                } else {
                    //if it is just for himself
                    viewHolder.mUserName.setText(user.getNick());
                    viewHolder.mUserPhone.setText(user.getTelephone());
                }
                // With price text P and ticket code C, the line reads "支付全款￥P  付款码C". The two
                // leading spaces in shownLeft separate the price from the code.
                viewHolder.mUserInfo.setText("支付全款" + shownPrice + shownLeft);
                // For a self-booked order this is the empty string, which clears identities left
                // over from an earlier row.
                viewHolder.mNameIdentity.setText(nameIdentity);
            }
            //fill in phone
            viewHolder.mPhone
                    .setOnClickListener(new PhoneClickListener(this, user));
        }

    }

    /**
     * Injects the views when the controller is built, so bindSignUp can be called right after
     * construction.
     */
    public OrderSignUpController(View view, Context context) {
        this.view = view;
        this.context = context;
        ViewHolder viewHolder = new ViewHolder(view);
        setViewHolder(viewHolder);
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

}
