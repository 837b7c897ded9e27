/*
 * Turns one ActivityInfo into the texts, visibilities, tags and click targets of an invite detail
 * screen. The constructor must set the inflater before it builds the ViewHolder, because the
 * holder's constructor inflates the user info and activity child views with it. The two
 * sub-controllers are then built on those child views. showInvite reads the wrapped invite and its
 * type code to decide which rows show and how they read. When fromMsgList is true, it also binds
 * the pay button and, through showParticipants, the participant avatars.
 */
package cn.talvivan.android.controller;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.android.plan.PayConfirmActivity;
import cn.talvivan.android.tourpic.AllPraiseListActivity;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.DepartDestView2;
import cn.talvivan.customui.TagContainerLayout;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

/**
 * Fills an invite detail layout from an ActivityInfo. The user info block and the embedded
 * activity block are drawn by their own controllers, each given a child view that ViewHolder
 * inflates.
 */
public class InviteDetailController extends BaseController {

    /**
     * Read by every method. showInvite uses it both directly and through getViewHolder, and both
     * give the same object unless setViewHolder swaps it.
     */
    private ViewHolder    viewHolder;

    /**
     * Taken from the Activity in the constructor. ViewHolder and showParticipants use it to
     * inflate child layouts.
     */
    private LayoutInflater layoutInflater;

    /**
     * Draws into holder.userInfoView, the child inflated into userLayout.
     */
    private UserInfoController userInfoController;

    /**
     * Draws into holder.planActivView, and gets data only when the activity block is shown.
     */
    private EmbededActivController activController;

    /**
     * context must be an Activity, or the cast throws ClassCastException. The inflater line must
     * come before new ViewHolder, because ViewHolder is an inner class whose constructor inflates
     * with this field and would otherwise hit null.
     */
    public InviteDetailController(Context context, View itemView) {
        super(context, itemView);
        layoutInflater = ((Activity) context).getLayoutInflater();
        ViewHolder holder = new ViewHolder(view);
        setViewHolder(holder);

        // Uses the holder's child views, so the holder must already be bound and its children
        // added.
        userInfoController = new UserInfoController(this.context,holder.userInfoView);
        activController = new EmbededActivController(this.context,holder.planActivView);
    }

    /**
     * Requires invite.getInvite() to be non-null and its photo list to hold at least one URL; the
     * first URL is loaded as the header image. fromMsgList gates both the embedded activity block
     * and the whole participant and pay section.
     */
    public void showInvite(final ActivityInfo invite, boolean fromMsgList) {
            TalvivanUtil.loadImageWithLoading(context, viewHolder.inviteImage, invite.getInvite().getPhotoUrls().get(0));
            viewHolder.inviteDate.setText(CommonUtils.formatDateWithWeekday(invite.getInvite().getStartTime()));
            viewHolder.inviteType.setText(invite.getInvite().getThemeTitle());
            viewHolder.inviteTitle.setText(invite.getInvite().getTitle());
            viewHolder.assureCoinsNumber.setText(String.valueOf(invite.getInvite().getAssureCoins()));

            userInfoController.showUserInfo(invite.getCreateUserWrapper());

            // The activity block needs both an activity wrapper and fromMsgList. Otherwise its
            // title row, divider, header and body are all hidden, so an earlier bind cannot leave
            // them showing.
            if (invite.getActivWrapper() != null && fromMsgList) {
                viewHolder.inviteActivTitle.setText(invite.getActivTitle());
                viewHolder.inviteActivTitleView.setVisibility(View.VISIBLE);

                viewHolder.planActivBreakline.setVisibility(View.VISIBLE);
                viewHolder.planActivText.setVisibility(View.VISIBLE);
                viewHolder.planActivLayout.setVisibility(View.VISIBLE);
                activController.bindPlan(invite.getActivWrapper());
            } else {
                viewHolder.inviteActivTitleView.setVisibility(View.GONE);

                viewHolder.planActivBreakline.setVisibility(View.GONE);
                viewHolder.planActivText.setVisibility(View.GONE);
                viewHolder.planActivLayout.setVisibility(View.GONE);
            }

            viewHolder.createdTime.setText(CommonUtils.formatRelativeTime(invite.getInvite().getCreateTime()));

            // INVISIBLE rather than GONE keeps the space of the divider and address, so the row
            // keeps its layout with or without a publish place.
            if (invite.getInvite().getPublishPlace() != null && !invite.getInvite().getPublishPlace().isEmpty()) {
                getViewHolder().breakLine.setVisibility(View.VISIBLE);
                getViewHolder().tvAddress.setVisibility(View.VISIBLE);
                getViewHolder().tvAddress.setText("于 " + invite.getInvite().getPublishPlace());
            } else {
                getViewHolder().breakLine.setVisibility(View.INVISIBLE);
                getViewHolder().tvAddress.setVisibility(View.INVISIBLE);
            }
            viewHolder.departDestLayout.setDepart(invite.getInvite().getDepartName());

            // Kinds 3 and 4 show the activity title as the destination
            if (invite.getInvite().getType() == 0 || invite.getInvite().getType() == 1 || invite.getInvite().getType() == 2) {
                // Types 0 to 2 show the destination names in brown. A type outside 0 to 4 changes
                // neither the destination nor the color, so the values from the previous bind
                // stay.
                viewHolder.departDestLayout.setDest(invite.getInvite().getDestNameStr());
                viewHolder.departDestLayout.setColor(context.getResources().getColor(R.color.talvivan_brown_1));
            } else if (invite.getInvite().getType() == 3 || invite.getInvite().getType() == 4){
                viewHolder.departDestLayout.setDest(invite.getActivTitle());
                viewHolder.departDestLayout.setColor(context.getResources().getColor(R.color.talvivan_yellow_1));
            }

            // Types 1 and 3 show the date, its weekday and a start clock time. Types 2 and 4 show
            // the date with a departure suffix and the total day count. Type 0 and other values
            // leave these texts as they were.
            if (invite.getInvite().getType() == 1 || invite.getInvite().getType() == 3) {
                viewHolder.startDateText.setText(CommonUtils.formatDate(invite.getInvite().getStartTime(), 0, 1, 1, 1));
                viewHolder.duringDaysText.setText(CommonUtils.formatWeek(1, invite.getInvite().getStartTime()));
                // Assumes getStartTime has at least 16 characters in the form yyyy-MM-dd HH:mm.
                // Characters 11 to 15 are the HH:mm part, and a start suffix follows them.
                viewHolder.timeStartText.setText(invite.getInvite().getStartTime().substring(11, 16) + "开始");
                viewHolder.timeStartText.setVisibility(View.VISIBLE);
                viewHolder.planFreeCostText.setVisibility(View.GONE);
            } else if (invite.getInvite().getType() == 2 || invite.getInvite().getType() == 4){
                viewHolder.startDateText.setText(CommonUtils.formatDate(invite.getInvite().getStartTime(),0,1,1,1) + "出发");
                // Example: getDaysLong of 3 yields the text 全程3天.
                viewHolder.duringDaysText.setText("全程" + invite.getInvite().getDaysLong() + "天");
                viewHolder.timeStartText.setVisibility(View.GONE);
                viewHolder.planFreeCostText.setVisibility(View.GONE);
            }
            viewHolder.descText.setText(invite.getInvite().getInviteBrief());
            viewHolder.tagsContainer.setHorizontalSpacing(CommonUtils.dipToPx(context,7));
            viewHolder.tagsContainer.setVerticalSpacing(CommonUtils.dipToPx(context,10));
            // Cleared before adding, so tags from an earlier bind do not pile up.
            viewHolder.tagsContainer.removeAllViews();
            // A limit of exactly 50 gets a fixed wording instead of the number. Any other value, 0
            // included, is printed as it is.
            if (invite.getInvite().getPersonLimit() == 50) {
                addTagView("邀请多人");
            } else {
                addTagView("邀请" + invite.getInvite().getPersonLimit() + "人");
            }
            // Each of the four flags below maps two known codes to two labels; any other code adds
            // no tag for that flag.
            if (invite.getInvite().getTimeAdjust() == 0) {
                addTagView("时间已定");
            } else if (invite.getInvite().getTimeAdjust() == 1){
                addTagView("时间可调");
            }
            if (invite.getInvite().getBringPeople() == 0) {
                addTagView("不可带人");
            } else if (invite.getInvite().getBringPeople() == 1){
                addTagView("可以带人");
            }
            if (invite.getInvite().getGenderLimit() == 1) {
                addTagView("仅限男生");
            } else if (invite.getInvite().getGenderLimit() == 2){
                addTagView("仅限女生");
            }
            if (invite.getInvite().getCostType() == 1) {
                addTagView("我请客");
            } else if (invite.getInvite().getCostType() == 2){
                addTagView("AA");
            }
            // Outside the message list the participant rows are hidden. payActiv's visibility and
            // click listener stay as an earlier bind left them.
            if (!fromMsgList) {
                viewHolder.partinBreakline.setVisibility(View.GONE);
                viewHolder.partinNumText.setVisibility(View.GONE);
                viewHolder.partinLayout.setVisibility(View.GONE);
            }else {
                if (invite.getActivWrapper() != null) {
                    // Without an activity, payActiv is hidden.
                    if (!invite.getActivWrapper().getIsJoin() && invite.getJoinType() == 3 ) {
                        viewHolder.payActiv.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.payActiv.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.payActiv.setVisibility(View.GONE);
                }
                // Each bind replaces the previous listener. Only the part of getStartTime before the
                // first space is passed on.
                viewHolder.payActiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayConfirmActivity.startWithAuid(context, invite.getActivWrapper().getAuid(),
                                invite.getInvite().getStartTime().split(" ")[0]);
                    }
                });
                // Reached only with fromMsgList true, so avatars are drawn only in the
                // message-list case.
                showParticipants(invite);
            }
    }

    /**
     * Null or empty text adds nothing. Each tag is a new TextView styled in code: 12dp gray text
     * on the invitaon_item background, with 6 and 4 dp of horizontal and vertical padding passed
     * through dipToPx.
     */
    private void addTagView(String text) {
        if (text != null && !text.equals("")) {
            TextView textView = new TextView(context);
            textView.setTextColor(context.getResources().getColor(R.color.talvivan_gray_text4));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setText(text);
            textView.setBackgroundResource(R.drawable.invitaon_item);
            textView.setPadding(CommonUtils.dipToPx(context, 6), CommonUtils.dipToPx(context, 4), CommonUtils.dipToPx(context, 6), CommonUtils.dipToPx(context, 4));
            viewHolder.tagsContainer.addView(textView);
        }
    }

    /**
     * The header count comes from the invite's interest count, while the avatars come from the
     * interest list.
     * An empty list hides the whole section, including the count.
     */
    private void showParticipants(final ActivityInfo invite) {
        // Number of 40dp avatars fitting in one row
        int cols = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - 48;
        // The 48 is subtracted as raw pixels, while the 40 goes through dipToPx. Example: if
        // dipToPx(40) returns 120, a 1080 px wide display gives (1080 - 48) / 120 = 8 after
        // integer division.
        cols = cols / CommonUtils.dipToPx(context, 40);

        int numPartin = invite.getInvite().getInterestNum();

        viewHolder.partinLayout.removeAllViews();
        viewHolder.partinNumText.setText("想去 (" + numPartin + ")");
        viewHolder.partinNumText.setVisibility(View.VISIBLE);
        viewHolder.partinLayout.setVisibility(View.VISIBLE);
        if (invite.getInterestList().size() != 0) {
            viewHolder.partinBreakline.setVisibility(View.VISIBLE);
            viewHolder.partinLayout.removeAllViews();
            // Keep one slot for the "more" button
            cols -= 1;
            // With 8 slots this leaves at most 7 avatars, and a list of 3 draws all 3. If the row
            // fits less than one slot, num is 0 or below and only the more button is added.
            int num = Math.min(cols, invite.getInterestList().size());
            for (int i = 0; i <  num; i++) {
                View view = layoutInflater.inflate(R.layout.item_user_participate_layout, viewHolder.partinLayout, false);
                CircularImage userImg = (CircularImage) view.findViewById(R.id.item_user_participate_image);
                final User user = invite.getInterestList().get(i);
                // Null entries are skipped without another user taking their place, so fewer than
                // num avatars may appear.
                if (user != null) {
                    TalvivanUtil.loadImageWithLoading(context, userImg, user.getAvatarUrl());
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Passes an empty uuid together with the User object.
                            UserHomeActivity.startWithUuidAndUser(context, "", user);
                        }
                    });
                    viewHolder.partinLayout.addView(view);
                }
            }
            // Added whenever the list is non-empty, even if every entry was null. Its click opens
            // the full list for this invite's iuid with the string plan.
            View view = layoutInflater.inflate(R.layout.item_user_participate_layout,viewHolder.partinLayout,false);
            ImageView ig = (ImageView) view.findViewById(R.id.item_user_participate_image);
            ig.setImageResource(R.drawable.gengduo);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AllPraiseListActivity.start(context,"plan",invite.getInviteIuid(),null);
                }
            });
            viewHolder.partinLayout.addView(view);
        } else {
            viewHolder.partinBreakline.setVisibility(View.GONE);
            viewHolder.partinNumText.setVisibility(View.GONE);
            viewHolder.partinLayout.setVisibility(View.GONE);
        }
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    /**
     * Swapping the holder does not rebuild the two sub-controllers, which keep drawing into the
     * child views of the first holder.
     */
    public void setViewHolder(ViewHolder v) {
        this.viewHolder = v;
    }


     /**
      * Non-static inner class that reads the outer layoutInflater, so it can be created only after
      * that field is set. The matching binding class fills the annotated fields and can null them
      * again.
      */
     class ViewHolder {
        @BindView(R.id.invite_image)
        ImageView           inviteImage;
        @BindView(R.id.invite_date)
        TextView           inviteDate;
        @BindView(R.id.invite_type)
        TextView           inviteType;
        @BindView(R.id.invite_title)
        TextView           inviteTitle;

        @BindView(R.id.invite_activ_title_layout)
        View inviteActivTitleView;

        @BindView(R.id.invite_activ_title)
        TextView inviteActivTitle;

        @BindView(R.id.assure_coins_number)
        TextView assureCoinsNumber;

        @BindView(R.id.plan_info_item_places)
        DepartDestView2 departDestLayout;

        @BindView(R.id.plan_free_start_date_text)
        TextView startDateText;
        @BindView(R.id.plan_free_during_days_text)
        TextView duringDaysText;
        @BindView(R.id.plan_free_time_start_text)
        TextView timeStartText;
        @BindView(R.id.plan_free_cost)
        TextView planFreeCostText;

        @BindView(R.id.lay_cost_info)
        View layCostInfo;
        @BindView(R.id.tv_cost_num)
        TextView    tvCostNum;
        @BindView(R.id.img_call_owner)
        ImageView           imgCallOwner;
        @BindView(R.id.tv_call_owner)
        TextView    tvCallOwner;

        @BindView(R.id.plan_free_route_layout)
        View routeView;
        
        @BindView(R.id.plan_free_route_text)
        TextView routeText;

        @BindView(R.id.plan_free_desc_text)
        TextView descText;

        @BindView(R.id.tags_container)
        TagContainerLayout tagsContainer;

        @BindView(R.id.tv_at_where)
        TextView tvAddress;

        @BindView(R.id.plan_partin_breakline)
        View     partinBreakline;
        @BindView(R.id.plan_free_partin_num_text)
        TextView partinNumText;
        @BindView(R.id.plan_free_participate_layout)
        LinearLayout partinLayout;

        @BindView(R.id.tour_pic_address)
        RelativeLayout           tourPicAddress;
        @BindView(R.id.tv_cost_info)
        TextView     tvCostInfo;
        @BindView(R.id.plan_free_route)
        TextView     planFreeRoute;
        @BindView(R.id.img_route_enter)
        ImageView    imgRouteEnter;

        @BindView(R.id.created_time)
        TextView createdTime;

        @BindView(R.id.break_line)
        TextView breakLine;

        @BindView(R.id.plan_activ)
        LinearLayout planActivLayout;

        @BindView(R.id.plan_user_info)
        LinearLayout userLayout;

        @BindView(R.id.activ_top_view)
        View planActivText;

        @BindView(R.id.plan_activ_breakline)
        View planActivBreakline;

        @BindView(R.id.pay_activ)
        View payActiv;

         /**
          * Not bound by ButterKnife. The constructor sets it to the inflated user info layout,
          * which is then handed to UserInfoController.
          */
         View userInfoView;

         /**
          * Set to the inflated plan activity layout and handed to EmbededActivController.
          */
         View planActivView;

        /**
         * bind must run first, because userLayout and planActivLayout are null until it fills
         * them. Inflating with attachToRoot false and then calling addView gives each child the
         * layout params of its parent.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);

            userInfoView = layoutInflater.inflate(R.layout.controller_user_info,userLayout,false);
            userLayout.addView(userInfoView);

            planActivView = layoutInflater.inflate(R.layout.controller_plan_activ,planActivLayout,false);
            planActivLayout.addView(planActivView);
        }
    }

}
