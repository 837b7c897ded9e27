/*
 * Binds one Plan to an already inflated plan screen. The constructor wraps the root view in a
 * ViewHolder, whose fields are injected from that view. bindPlan then writes the creator header,
 * the departure and destination chips, dates, the car and cost section, route, brief, up to three
 * images and the participant row. renderDestinations and renderParticipants empty their containers
 * before adding children, so bindPlan can be called again for another plan. Context is cast to
 * Activity in the constructor and in renderParticipants, and every click listener receives this
 * controller.
 */
package cn.talvivan.android.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.SelectableRoundedImageView;
import cn.talvivan.customui.tagview.FlowLayout;
import cn.talvivan.model.CarInfo;
import cn.talvivan.model.Plan;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

import java.util.ArrayList;
import java.util.List;

public class PartnerPlanFreeController {

    /**
     * Every binding step writes through this holder, so it must be set (by the constructor or
     * setViewHolder) before bindPlan runs.
     */
    private ViewHolder holder;
    private LayoutInflater inflater;
    Context context;
    View rootView;

    public PartnerPlanFreeController(View rootView, Context context) {
        this.rootView = rootView;
        this.context = context;
        // Needs an Activity context; any other Context type fails this cast with a
        // ClassCastException.
        this.inflater = ((Activity) this.context).getLayoutInflater();
        setViewHolder(new ViewHolder(this.rootView));
    }

    /**
     * Expects plan, its member list and its destination list to be non-null. A null creator leaves
     * the header views with whatever they showed before.
     */
    public void bindPlan(final Plan plan) {
        User user = plan.getCreator();
        if (user != null) {
            if (!TextUtils.isEmpty(user.getAvatarUrl())) {
                TalvivanUtil.loadImage(this.holder.avatarImage, user.getAvatarUrl());
            }
            this.holder.avatarImage.setOnClickListener(new ParticipantAvatarClickListener(this, user));
            this.holder.nickText.setText(user.getNick());
            this.holder.genderText.setText(user.getAgeText());
            // Gender values 0 and 1 both get the boy background; every other value gets the girl
            // background.
            if (user.getGender() == 1 || user.getGender() == 0) {
                this.holder.genderText.setBackgroundResource(R.drawable.boy);
            } else {
                this.holder.genderText.setBackgroundResource(R.drawable.girl);
            }

        }
        renderDestinations(plan.getDeparture(), plan.getDestinations());

        this.holder.startDateText.setText("出发日期：" + plan.getStartDate());
        this.holder.duringDaysText.setText("全程" + plan.getDays() + "天");
        CarInfo carInfo = plan.getCarInfo();
        // The car row is hidden only when the plan has neither car info nor cost; either one is
        // enough to show it.
        if (!plan.hasCarInfo() && !plan.hasCost()) {
            this.holder.layCarInfo.setVisibility(View.GONE);
        } else {
            this.holder.layCarInfo.setVisibility(View.VISIBLE);
        }
        // 有费用信息

        if (plan.hasCost()) {
            this.holder.layCostInfo.setVisibility(View.VISIBLE);
            // A null creator is treated like the viewer's own plan, so the call-owner buttons are
            // hidden in both cases.
            if (user == null || user.isSameUser(TalvivanUtil.getUserUuid(context))) {
                // 本人
                this.holder.imgCallOwner.setVisibility(View.GONE);
                this.holder.tvCallOwner.setVisibility(View.GONE);
            } else {
                // 看别人的
                this.holder.imgCallOwner.setVisibility(View.VISIBLE);
                this.holder.tvCallOwner.setVisibility(View.VISIBLE);
            }

        } else {
            this.holder.layCostInfo.setVisibility(View.GONE);
        }

        CarInfoClickListener listener = new CarInfoClickListener(this,user);
        // 如果用户审核通过了
        int authStatus = user == null ? 0 : user.getCarAuthStatus();
        // Only status 1 makes the car row clickable and shows the detail arrow. With a car the row
        // shows type plus colour in gray, otherwise the status text for 1 in green. Any other
        // status shows its status text, hides the arrow and clears the listener, so a rebind
        // removes an older one.
        if (authStatus == 1) {
            // 如果有车
            if (carInfo != null) {
                this.holder.tvAuthState.setText(carInfo.getType() + carInfo.getColor());
                this.holder.tvAuthState.setTextColor(this.context.getResources().getColor(
                        R.color.talvivan_gray_text4));
            } else {
                this.holder.tvAuthState.setText(CarInfo.AuthStatusText.getStatusText(1));
                this.holder
                        .tvAuthState.setTextColor(this.context.getResources().getColor(
                        R.color.talvivan_green));
            }
            this.holder.imgEnterDetail.setVisibility(View.VISIBLE);
            this.holder.layCarInfo.setOnClickListener(listener);
        } else {
            // 没有通过审核
            this.holder.tvAuthState.setText(CarInfo.AuthStatusText.getStatusText(authStatus));
            this.holder.tvAuthState.setTextColor(this.context.getResources().getColor(
                    R.color.talvivan_green));
            this.holder.imgEnterDetail.setVisibility(View.GONE);
            this.holder.layCarInfo.setOnClickListener(null);
        }
        // The price and both call listeners are set even when the cost section or the call buttons
        // are hidden.
        this.holder.tvCostNum.setText("￥" + plan.getCostPerSeat() + "/人");
        CallOwnerClickListener callOwnerClickListener = new CallOwnerClickListener(this,user,plan);
        this.holder.imgCallOwner.setOnClickListener(callOwnerClickListener);
        this.holder.tvCallOwner.setOnClickListener(callOwnerClickListener);
        // The route row is shown only when the route exists and has a non-empty name; otherwise it
        // is hidden and keeps any earlier listener.
        if (plan.getRoute() != null
                && !TextUtils.isEmpty(plan.getRoute().getName())) {
            this.holder.routeView.setVisibility(View.VISIBLE);
            this.holder.routeText.setText(plan.getRoute().getName());
            this.holder.routeView.setOnClickListener(new RouteClickListener(this,plan));
        } else {
            this.holder.routeView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(plan.getBrief())) {
            this.holder.descText.setVisibility(View.VISIBLE);
            this.holder.descText.setText(plan.getBrief());
        } else {
            this.holder.descText.setVisibility(View.GONE);
        }

        // Non-empty image URLs are packed in order, so gaps close up. For example, with image1
        // empty and image2 and image3 set, the list is [image2, image3], which fills slots 0 and 1
        // while slot 2 is hidden. The list never exceeds three entries, matching the three image
        // views.
        ArrayList<String> imageList = new ArrayList<String>();

        if (plan.getImage1() != null && !plan.getImage1().isEmpty()) {
            imageList.add(plan.getImage1());
        }

        if (plan.getImage2() != null && !plan.getImage2().isEmpty()) {
            imageList.add(plan.getImage2());
        }

        if (plan.getImage3() != null && !plan.getImage3().isEmpty()) {
            imageList.add(plan.getImage3());
        }

        for (int i = 0; i < imageList.size(); i++) {

            holder.imageViewList[i].setVisibility(View.VISIBLE);
            TalvivanUtil.loadImage(holder.imageViewList[i],imageList.get(i));

            // Each listener gets the whole compacted list plus its own index.
            holder.imageViewList[i].setOnClickListener(new PlanImageClickListener(this,imageList,i));
        }

        // Hides every slot from the first unused index through 2, the last index of the three-slot
        // array.
        for (int j = imageList.size(); j <= 2; j++) {
            holder.imageViewList[j].setVisibility(View.GONE);
        }

        holder.partinNumText.setText(plan.getJoinedCount() + "人已参加");

        holder.partinLookMoreView.setOnClickListener(new LookMoreClickListener(this,plan));

        holder.partinLayout.setOnClickListener(new PartinLayoutClickListener(this));
        renderParticipants(plan);
    }

    /**
     * Rebuilds the one-line participant row; the column count is (display width in px - 20) /
     * dipToPx(35). For example, a width of 1080 and a 35dp size of 105 px give 1060 / 105 = 10
     * columns.
     */
    private void renderParticipants(Plan plan) {

        // calculate how many participant avatars we should show
        int numColumns = (((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth() - 20)
                / CommonUtils.dipToPx(this.context, 35);
        int totalCount = plan.getMembers().size();
        this.holder.partinLayout.removeAllViews();
        // Without cost or car info, one column is kept for a total-count tile when members
        // overflow. For example, with 10 columns and 15 members, 9 avatars are shown plus a tile
        // reading 15. With exactly 10 members, all 10 are shown and no tile is added.
        if (!plan.hasCost() && !plan.hasCarInfo()) { // 没有费用信息

            int num = numColumns == totalCount ? numColumns : Math.min(numColumns - 1, totalCount);
            for (int i = 0; i < num; i++) {

                View view = this.inflater.inflate(R.layout.item_user_participate_layout, this.holder.partinLayout, false);
                CircularImage img = (CircularImage) view.findViewById(R.id.item_user_participate_image);
                User user = (User) plan.getMembers().get(i);
                // Null members are skipped without taking another member, so the row can hold
                // fewer avatars than num.
                if (user != null) {
                    TalvivanUtil.loadImage(img, user.getAvatarUrl());

                    view.setOnClickListener(new ParticipantAvatarClickListener(this,user));
                    this.holder.partinLayout.addView(view);
                }
            }

            if (numColumns < totalCount) {
                View view = this.inflater.inflate(R.layout.item_user_participate_num_layout, this.holder.partinLayout, false);
                TextView text = (TextView) view.findViewById(R.id.item_user_participate_text);

                text.setText(String.valueOf(totalCount));

                view.setOnClickListener(new ParticipantNumClickListener(this,plan));
                this.holder.partinLayout.addView(view);
            }

        } else {
            // With cost or car info, up to numColumns avatars are shown and each opens a
            // participant card instead of a profile.
            int num = Math.min(totalCount, numColumns);
            for (int i = 0; i < num; i++) {
                View view = this.inflater.inflate(R.layout.item_user_participate_layout,this.holder.partinLayout, false);
                CircularImage img = (CircularImage) view.findViewById(R.id.item_user_participate_image);
                User user = (User) plan.getMembers().get(i);
                if (user != null) {
                    TalvivanUtil.loadImage(img, user.getAvatarUrl());

                    view.setOnClickListener(new ParticipantCardClickListener(this,user));
                    this.holder.partinLayout.addView(view);
                }
            }

            // Free-seat tiles fill the leftover columns but never exceed the unfilled seats. For
            // example, 10 columns, 3 members and 5 seats give min(7, 2) = 2 tiles. A seat count at
            // or below the member count yields zero or a negative number, so no tiles are added.
            if (totalCount < numColumns) {
                // 计算剩余的座位数
                int remainColumn = Math.min(numColumns - totalCount, plan.getSeatCount() - totalCount);
                for (int i = 0; i < remainColumn; i++) {
                    View view = inflater.inflate(R.layout.item_user_participate_num_layout, holder.partinLayout, false);
                    TextView text = (TextView) view.findViewById(R.id.item_user_participate_text);
                    text.setText("余座");
                    holder.partinLayout.addView(view);
                }
            }

        }
    }

    /**
     * Lays out the departure, a split view, then each destination, with splits only between
     * destinations. For example, departure A with [B, C] gives A, split, B, split, C. An empty
     * list leaves A followed by one trailing split.
     */
    private void renderDestinations(String departPlace,
                                    List<String> destinationList) {

        FlowLayout departPlaceLayout = holder.departDestLayout;

        departPlaceLayout.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(context);

        TextView departPlaceTextView = (TextView) inflater.inflate(
                R.layout.text_plan_place, departPlaceLayout, false);
        departPlaceTextView.setText(departPlace);

        // The departure chip gets a DestClickListener, while destination chips use
        // PlaceClickListener.
        departPlaceTextView.setOnClickListener(new DestClickListener(this,departPlace));
        departPlaceLayout.addView(departPlaceTextView);
        departPlaceLayout.addView(inflater.inflate(R.layout.plan_place_split,
                departPlaceLayout, false));
        for (int i = 0; i < destinationList.size(); i++) {
            String dest = destinationList.get(i);
            TextView textView = (TextView) inflater.inflate(
                    R.layout.text_plan_place, departPlaceLayout, false);
            textView.setText(dest);
            textView.setOnClickListener(new PlaceClickListener(this,dest));
            departPlaceLayout.addView(textView);
            if (i < destinationList.size() - 1) {
                departPlaceLayout.addView(inflater.inflate(
                        R.layout.plan_place_split, departPlaceLayout, false));
            }
        }
    }

    public ViewHolder getViewHolder() {
        return this.holder;
    }

    /**
     * Replacing the holder redirects all later bindPlan writes to the new holder's views.
     */
    public void setViewHolder(ViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Fields are package-private so the injector in the same package can assign them. As an inner
     * class, each holder also keeps a reference to its controller.
     */
    public class ViewHolder {

        @InjectView(R.id.toupic_avatar_image)
        CircularImage avatarImage;

        @InjectView(R.id.tourpic_nick_text)
        TextView nickText;

        @InjectView(R.id.tourpic_gender_text)
        TextView genderText;

        @InjectView(R.id.plan_info_item_places)
        FlowLayout departDestLayout;

        @InjectView(R.id.plan_free_start_date_text)
        TextView startDateText;

        @InjectView(R.id.plan_free_during_days_text)
        TextView duringDaysText;

        @InjectView(R.id.lay_car_info)
        View layCarInfo;

        @InjectView(R.id.tv_auth_state)
        TextView tvAuthState;

        @InjectView(R.id.img_enter_detail)
        ImageView imgEnterDetail;

        @InjectView(R.id.lay_cost_info)
        View layCostInfo;

        @InjectView(R.id.tv_cost_num)
        TextView tvCostNum;

        @InjectView(R.id.img_call_owner)
        ImageView imgCallOwner;
        @InjectView(R.id.tv_call_owner)
        TextView tvCallOwner;

        @InjectView(R.id.plan_free_route_layout)
        View routeView;

        @InjectView(R.id.plan_free_route_text)
        TextView routeText;

        @InjectView(R.id.plan_free_desc_text)
        TextView descText;

        /**
         * These three ids in this order define index 0 to 2 of imageViewList, which bindPlan
         * relies on.
         */
        @InjectViews({R.id.plan_free_image_1,
                R.id.plan_free_image_2, R.id.plan_free_image_3})
        SelectableRoundedImageView[] imageViewList;

        @InjectView(R.id.plan_free_partin_num_text)
        TextView partinNumText;

        @InjectView(R.id.plan_free_partin_look_more_layout)
        View partinLookMoreView;

        @InjectView(R.id.plan_free_participate_layout)
        LinearLayout partinLayout;

        /**
         * Injects every annotated field from the given view, normally the controller's root view.
         */
        public ViewHolder(View view) {

            // view is this.rootView
            ButterKnife.inject(this, view);
        }
    }
}
