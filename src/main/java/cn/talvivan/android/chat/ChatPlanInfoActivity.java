/*
 * Shows a plan's group chat details: a member grid, the member count, a block toggle and an exit
 * or delete button. onCreate rebuilds the Plan from the JSON in the intent extra, binds the views,
 * wires the listeners, asks PlanService for group info and draws once with updateViews.
 * UserGridAdapter reads plan and kickMode straight from the activity, so updateViews'
 * notifyDataSetChanged is what refreshes the grid. OnExitClick chooses a toast, a confirmation
 * dialog or a tip dialog from the plan's payment state and from whether the logged-in user created
 * it.
 */
package cn.talvivan.android.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.talvivan.android.R;
import cn.talvivan.android.plan.dialog.QuitPlanTipDialog;
import cn.talvivan.android.plan.dialog.WithholdTipDialog;
import cn.talvivan.api.PlanService;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.ScrollGridView;
import cn.talvivan.customui.flatui.FlatToggleButton;
import cn.talvivan.model.Plan;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.TalvivanUtil;
import com.umeng.analytics.MobclickAgent;
import eu.siacs.conversations.ui.BaseActivity;

public class ChatPlanInfoActivity extends BaseActivity {

    /**
     * Intent extra key whose value is the Plan serialised as JSON; onCreate reads it back with
     * CommonUtils.fromJson.
     */
    public final static String EXTRA_PLAN_INFO = "plan_info";
    @InjectView(R.id.chat_group_grid)
    ScrollGridView mGridView;
    @InjectView(R.id.chat_group_usernum)
    TextView mUserNumText;
    @InjectView(R.id.chat_group_desc_area)
    View mDescArea;
    @InjectView(R.id.chat_group_desc)
    TextView mDescText;
    @InjectView(R.id.chat_group_join)
    Button mJoinButton;
    @InjectView(R.id.chat_group_exit)
    Button mExitButton;
    @InjectView(R.id.chat_group_block)
    FlatToggleButton mBlockButton;
    @InjectView(R.id.chatgroup_block_area)
    View blockArea;

    Plan plan;
    /**
     * When true, getView shows a kick icon on every member cell except the creator's; it starts
     * false.
     */
    boolean kickMode = false;

    private UserGridAdapter gridAdapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        plan = (Plan) CommonUtils.fromJson(getIntent().getStringExtra(EXTRA_PLAN_INFO), Plan.class);
        setTitleText(plan.getTitle());
        // ButterKnife.inject must come after setContentLayout so that the views it looks up exist.
        // It also attaches the exit button's click listener.
        setContentLayout(R.layout.activity_chatgroup_info);
        ButterKnife.inject(this);
        gridAdapter = new UserGridAdapter();
        mGridView.setAdapter(gridAdapter);
        mGridView.setOnItemClickListener(new GridItemClickListener(this));
        chatGroupApi = new PlanService(context);
        mDescArea.setVisibility(View.GONE);
        mJoinButton.setVisibility(View.GONE);
        mBlockButton.setOnClickListener(new BlockClickListener(this));
        // updateViews below draws right away from the plan passed in the intent; the getGroupInfo
        // result goes to PlanCallback.
        chatGroupApi.getGroupInfo(plan.getPlanId(), new PlanCallback(this));
        updateViews();
    }

    @OnClick(R.id.chat_group_exit)
    void OnExitClick(View v) {
        MobclickAgent.onEvent(context, "V3_PartnerPlan_Quit");
        // A paid plan that is not withholding and has more than one joined user only gets a toast,
        // with different text for the creator. For example, such a plan with 2 joined gets the
        // toast, while at 1 it goes on to the dialog.
        if (plan.isPaidPlan() && !plan.isWithholding() && plan.getJoinedCount() > 1) {
            if (plan.getCreator().getUuid().equals(getLoginUserId())) {
                CommonUtils.showToast(context, "已有用户加入，无法退出群聊");
            } else {
                CommonUtils.showToast(context, "已经支付完成，请先选择退款");
            }
        } else {
            QuitListener quitListener = new QuitListener(this);
            // Without withholding, a confirmation dialog is shown. Its text is the delete-plan
            // alert for the creator and the exit alert for anyone else, and QuitConfirmListener is
            // given the QuitListener built above.
            if (!plan.isWithholding()) {
                CommonUtils.showConfirmDialog(this,
                        plan.getCreator()
                                .getUuid().equals(getLoginUserId()) ? getResources()
                                .getString(R.string.plan_delete_alert_text)
                                : getResources().getString(
                                R.string.user_exit_alert_text),
                        new QuitConfirmListener(this, quitListener));
            } else {
                // With withholding, no confirmation is asked: the creator gets WithholdTipDialog
                // and other members get QuitPlanTipDialog.
                if (plan.getCreator().getUuid().equals(getLoginUserId())) {
                    new WithholdTipDialog(context, plan, 1).show();
                } else {
                    new QuitPlanTipDialog(context, plan).show();
                }
            }
        }
    }

    PlanService chatGroupApi;

    final void updateViews() {
        mUserNumText.setText(plan.getUserNumText());
        LogUtil.log("is alert:" + plan.getAlertStatus());
        // The toggle is checked for any alert status other than 1, so status 0 shows checked and
        // status 1 shows unchecked.
        mBlockButton.setChecked(plan.getAlertStatus() != 1);
        // With one member or none the button reads delete_group; with two or more it reads
        // exit_group.
        if (plan.getMembers().size() > 1) {
            mExitButton.setText(R.string.exit_group);
        } else {
            mExitButton.setText(R.string.delete_group);
        }
        if (!plan.canBlock()) {
            blockArea.setVisibility(View.GONE);
        } else {
            blockArea.setVisibility(View.VISIBLE);
        }
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Feeds the member grid straight from plan.getMembers(), so any change to plan shows after
     * notifyDataSetChanged.
     */
    class UserGridAdapter extends BaseAdapter {

        ChatPlanInfoActivity host() {
            return ChatPlanInfoActivity.this;
        }

        @Override
        public int getCount() {
            // role 1 gets one extra trailing cell
            if (plan.getRole() == 1) {
                return plan.getMembers().size() + 1;
            } else {
                return plan.getMembers().size();
            }
        }

        @Override
        public Object getItem(int position) {
            // The trailing cell added for role 1 has no member behind it, so getItem returns null
            // for it.
            if (position < plan.getMembers().size()) {
                return plan.getMembers().get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_grid_user, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A recycled cell may still carry the kick icon or avatar listener of the member it
            // showed before, so both are cleared before this position is filled.
            resetHolder(holder);
            // Positions below the member count are members, and the one position past them is the
            // trailing cell. With 3 members and role 1, positions 0 to 2 are members and position
            // 3 is the trailing cell.
            if (position < plan.getMembers().size()) {
                final User user = (User) plan.getMembers()
                        .get(position);
                if (user != null) {
                    if (!TextUtils.isEmpty(user.getAvatarUrl())) {
                        TalvivanUtil.loadImage(holder.avatar, user.getAvatarUrl());
                    } else {
                        holder.avatar.setImageResource(R.drawable.default_avatar);
                    }
                    holder.avatar.setOnClickListener(new AvatarClickListener(this, user));
                    holder.userNickText.setVisibility(View.VISIBLE);
                    holder.userNickText.setText(user.getNick());
                    // A group of 3 caps the nickname at 80
                    // px and appends the count, for example "等3人".
                    if (user.getGroupMemberCount() > 1) {
                        holder.userNickText.setMaxWidth(80);
                        holder.userGroupNumText.setVisibility(View.VISIBLE);
                        holder.userGroupNumText.setText("等" + user.getGroupMemberCount() + "人");
                    } else {
                        holder.userGroupNumText.setVisibility(View.GONE);
                    }
                    // The kick icon appears only in kick mode and never on the creator's cell, and
                    // its listener is bound to this cell's user.
                    if (kickMode && !user.equals(plan.getCreator())) {
                        holder.kickImage.setVisibility(View.VISIBLE);
                        holder.kickImage.setOnClickListener(new KickClickListener(this, user));
                    } else {
                        holder.kickImage.setVisibility(View.GONE);
                    }
                }
            } else {
                // The trailing cell shows the group_kick_user image with no nickname or count, and
                // a tap on it goes to AddUserClickListener.
                holder.avatar.setImageResource(R.drawable.group_kick_user);
                holder.userNickText.setVisibility(View.GONE);
                holder.userGroupNumText.setVisibility(View.GONE);
                holder.avatar.setOnClickListener(new AddUserClickListener(this));
                holder.kickImage.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.item_grid_user_avatar)
            CircularImage avatar;
            @InjectView(R.id.item_grid_user_kick)
            ImageView kickImage;
            @InjectView(R.id.item_grid_user_nick)
            TextView userNickText;
            @InjectView(R.id.item_grid_user_group_num)
            TextView userGroupNumText;

            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * INVISIBLE keeps the icon's space in the cell. getView then switches it to VISIBLE or GONE
     * for each member cell that has a user.
     */
    private void resetHolder(UserGridAdapter.ViewHolder holder) {
        holder.kickImage.setVisibility(View.INVISIBLE);
        holder.avatar.setOnClickListener(null);
    }

    @Override
    public void onEmpty() {
    }


}
