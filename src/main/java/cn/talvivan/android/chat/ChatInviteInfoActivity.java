/*
 * Shows the members and mute setting of a chat contact that arrives as JSON, and lets the user
 * mute the chat, kick members or leave it. onCreate decodes the contact, binds views and registers
 * a login/logout receiver. It then asks the server for the mute state and, depending on the
 * contact type, for activity or group details. A successful detail response calls refreshInfo,
 * whose callback replaces the shared members list and redraws the grid and the count. The block
 * toggle, the kick icons and the exit button each send a request whose callback updates the local
 * conversation or closes screens.
 */
package cn.talvivan.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.api.ActivityApi;
import cn.talvivan.api.InviteApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.ScrollGridView;
import cn.talvivan.customui.flatui.FlatToggleButton;
import cn.talvivan.model.ContactSource;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.User;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import eu.siacs.conversations.entities.Conversation;
import eu.siacs.conversations.ui.BaseLoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatInviteInfoActivity extends BaseLoginActivity {

    /**
     * The extra holds the ContactSource as a JSON string, not a Parcelable. onCreate reads it back
     * with Gson.
     */
    public static final String EXTRA_CHAT_CONTACT = "chatContact";


    /**
     * Serializes the contact with Gson. onCreate parses the same key into ContactSource, so both
     * sides must agree on that class.
     */
    public static void start(Context context, ContactSource contact) {
        Intent intent = new Intent(context, ChatInviteInfoActivity.class);
        intent.putExtra( 
                EXTRA_CHAT_CONTACT,
                new Gson().toJson(contact));
        context.startActivity(intent);
    }

    @BindView(R.id.chat_group_grid)
    ScrollGridView mGridView;

    @BindView(R.id.chat_group_usernum)
    TextView mUserNumText;

    @BindView(R.id.chat_group_desc_area)
    View mDescArea;

    @BindView(R.id.chat_group_desc)
    TextView mDescText;

    @BindView(R.id.chat_group_join)
    Button mJoinButton;

    @BindView(R.id.chat_group_exit)
    Button mExitButton;

    @BindView(R.id.chat_group_block)
    FlatToggleButton mBlockButton;

    @BindView(R.id.chatgroup_block_area)
    View blockArea;

    private InviteApi groupApi;
    private ActivityApi contactApi;
    private ContactSource contact;
    private String contactId;
    /**
     * Filled only for type 3 contacts, from the group detail response or a kick response.
     * OnExitClick reads it to find the creator.
     */
    private ActivityInfo groupInfo;
    /**
     * Filled only for type 2 contacts. It is the type 2 counterpart of groupInfo in OnExitClick.
     */
    private ActivityDetail activityDetail;
    private UserGridAdapter gridAdapter;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver receiver;
    /**
     * Set only after a type 3 detail load finds that the current user equals the creator. getView
     * reads it to show or hide the kick icons.
     */
    private boolean canKick = false;
    /**
     * Starts empty and is handed to the adapter. refreshCallback later replaces this reference and
     * the adapter's items with the same parsed list.
     */
    private List<RecommendedUser> members = new ArrayList<RecommendedUser>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives Gson a null string, and it returns null, which the check below
        // turns into a toast and finish.
        contact = new Gson().fromJson(getIntent().getStringExtra(EXTRA_CHAT_CONTACT), ContactSource.class);
        if (contact == null) {
            CommonUtils.showToast(this, "获取聊天信息失败");
            finish();
            return;
        }
        // The target id drives detail, member and kick or quit requests. The notification calls
        // use the chat id instead.
        contactId = contact.getTargetId();

        setTitleText(getResources().getString(R.string.chat_plan_info));

        setContentLayout(R.layout.activity_chatgroup_info);
        // Binding has to follow setContentLayout, because the bound views only exist once that
        // layout is inflated.
        ButterKnife.bind(this);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // A login or logout reloads only the member list. canKick and the mute state keep their
        // earlier values.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("intent_user_logout".equals(action)
                        || "intent_user_login".equals(action)) {
                    refreshInfo();
                }
            }
        };
        BroadcastHelper.registerReceiver(
                broadcastManager,
                receiver,
                new String[] {
                        "intent_user_logout",
                        "intent_user_login" });

        gridAdapter = new UserGridAdapter(context, members);
        mGridView.setAdapter(gridAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a cell opens the same user home screen as tapping its avatar.
                RecommendedUser userWrapper = (RecommendedUser) parent.getItemAtPosition(position);
                final User userInfo = userWrapper.getUser();
                // Passes an empty uuid with the User, the same call the avatar click in
                // getView makes.
                UserHomeActivity.startWithUuidAndUser(context, "", userInfo);
            }
        });

        groupApi = new InviteApi(context);
        contactApi = new ActivityApi(context);
        // The description area and join button stay hidden on this screen, and the exit button is
        // always offered.
        mDescArea.setVisibility(View.GONE);
        mJoinButton.setVisibility(View.GONE);
        mExitButton.setVisibility(View.VISIBLE);

        // load the current do-not-disturb state (type 2: activity, type 3: group)
        if (contact.getType() == 2) {
            contactApi.getChatStatus(contact.getChatId(), statusCallback);
        } else if (contact.getType() == 3) {
            groupApi.getInviteChatStatus(contact.getChatId(), statusCallback);
        }

        mBlockButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        mBlockButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "V6_PartnerPlan_Block");
                // A checked toggle sends 0 and an unchecked one sends 1. statusCallback uses the
                // same mapping in reverse, where IsNotify 0 shows as checked.
                int isBlock = mBlockButton.isChecked() ? 0 : 1;
                LogUtil.log("contact", new Gson().toJson(contact));
                // update server
                if (contact.getType() == 2) {
                    // Both contact types report to blockCallback, which reads the server's
                    // resulting state rather than the value sent.
                    contactApi.notifyChat(contact.getChatId(), isBlock, blockCallback);
                } else if (contact.getType() == 3) {
                    groupApi.setInviteChatNotify(contact.getChatId(), isBlock, blockCallback);
                }
            }
        });

        if (contact.getType() == 2) { // get activity details
            // hideLoading runs first in the callback, so the spinner goes away on success and
            // failure alike.
            showLoading();

            contactApi.getDetail(contactId, new JsonCallback() {

                @Override
                public void onResult(int code, JSONObject obj, String rawJson) throws JSONException {
                    hideLoading();
                    if (code == 0) {
                        LogUtil.log("activ detail", obj.toString());
                        // A response that parses to null is treated like an error code: toast,
                        // then close the screen.
                        activityDetail = CommonUtils.fromJson(obj.toString(), ActivityDetail.class);

                        if (activityDetail != null) { // refresh gridview
                            refreshInfo();
                        } else {
                            CommonUtils.showToast(ChatInviteInfoActivity.this, "获取聊天信息失败");
                            finish();
                        }
                    } else {
                        CommonUtils.showToast(ChatInviteInfoActivity.this, "获取聊天信息失败");
                        finish();
                    }
                }
            });
        } else if (contact.getType() == 3) {
            showLoading();

            groupApi.getInviteDetail(contactId, new JsonCallback() {

                @Override
                public void onResult(int code, JSONObject obj, String rawJson) throws JSONException {
                    hideLoading();
                    if (code == 0) {
                        groupInfo = CommonUtils.fromJson(obj.toString(), ActivityInfo.class);
                        if (groupInfo != null) { // refresh gridview
                            // Only the group path sets canKick, so activity chats never show kick
                            // icons. User.equals decides the match, and a group without a creator
                            // leaves it false.
                            canKick = groupInfo.getCreateUserWrapper() != null && getCurrentUser().equals(groupInfo.getCreateUserWrapper().getUser());
                            refreshInfo();
                        } else {
                            CommonUtils.showToast(ChatInviteInfoActivity.this, "获取聊天信息失败");
                            finish();
                        }
                    } else {
                        CommonUtils.showToast(ChatInviteInfoActivity.this, "获取聊天信息失败");
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onServiceReady() {}

    @Override
    protected void onDestroy() {
        if (broadcastManager != null && receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * Reloads the member list for type 2 or 3 into refreshCallback. For any other type it sends
     * nothing.
     */
    private void refreshInfo() {
        if (contact.getType() == 2) {
            contactApi.listJoined(contactId, refreshCallback);
        } else if (contact.getType() == 3) {
            groupApi.getInviteJoinList(contactId, refreshCallback);
        }
    }

    private JsonCallback refreshCallback = new JsonCallback() {

        @Override
        public void onResult(int code, JSONObject obj, String rawJson) throws JSONException {
            // A non-zero code leaves the previous list and count on screen.
            if (code == 0) {
                members = CommonUtils.parseList(
                        obj.optString("UserWrapperList"),
                        RecommendedUser.class);
                // The adapter holds its own reference, so it must be pointed at the new list.
                // Otherwise it would keep drawing the old one.
                gridAdapter.items = members;
                updateMemberCount();
            }

        }
    };

    /**
     * Clears per-user state from a possibly recycled cell before it is filled for a new position.
     */
    private void resetHolder(UserGridAdapter.ViewHolder holder) {
        holder.kickImage.setVisibility(View.INVISIBLE);
        holder.avatar.setOnClickListener(null);
    }

    class UserGridAdapter extends BaseAdapter {
        private List<RecommendedUser> items;
        private Context context;

        public UserGridAdapter(Context context, List<RecommendedUser> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as zero cells instead of failing.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0. The click listener reads items with getItemAtPosition, not
            // by id.
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new cell is inflated once and keeps its holder in the view tag. Recycled cells
            // reuse that holder.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_grid_user, viewGroup,
                        false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Reset runs before the null-user return, so a blank cell never keeps the previous
            // user's avatar click.
            resetHolder(holder);

            final RecommendedUser user = items.get(i);

            final User userInfo = user.getUser();
            // A wrapper without a user leaves the cell blank, with the kick icon invisible but
            // still taking space.
            if (userInfo == null) {
                return view;
            }

            // An empty or null avatar URL falls back to the default drawable.
            if (!TextUtils.isEmpty(userInfo.getAvatarUrl())) {
                TalvivanUtil.loadImage(holder.avatar, userInfo.getAvatarUrl());
            } else {
                holder.avatar.setImageResource(R.drawable.default_avatar);
            }
            holder.avatar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UserHomeActivity.startWithUuidAndUser(context, "", userInfo);
                }
            });

            holder.userNickText.setText(userInfo.getNick());
            // The group count label is hidden in every cell that gets this far.
            holder.userGroupNumText.setVisibility(View.GONE);

            if (canKick) {
                holder.kickImage.setVisibility(View.VISIBLE);
            } else {
                holder.kickImage.setVisibility(View.GONE);
            }

            // The listener is attached even when the icon is hidden. It only has an effect when
            // canKick made the icon visible and tappable.
            holder.kickImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Only non-activity chats (type other than 2) call kickInviteUser; on an activity
                    // chat the tap does nothing.
                    if (contact.getType() != 2) {
                        groupApi.kickInviteUser(
                                contact.getTargetId(),
                                userInfo.getUuid(),
                                new JsonCallback() {

                                    @Override
                                    public void onResult(int code, JSONObject obj, String rawJson)
                                            throws JSONException {
                                        if (code == 0) {
                                            // Puts the kicked user's nickname into the
                                            // kicked_from_group resource text, which is then sent
                                            // into the chat as a text message.
                                            final String msg = String.format(
                                                    getResources().getString(
                                                            R.string.kicked_from_group),
                                                    userInfo.getNick());
                                            sendTextMessage(
                                                    getAccount(),
                                                    contact,
                                                    msg);

                                            // The kick response replaces groupInfo. canKick is not
                                            // recomputed from it.
                                            groupInfo = CommonUtils.fromJson(obj.toString(),
                                                    ActivityInfo.class);
                                            // Marks plan details for reloading elsewhere, then
                                            // reloads this grid so the kicked user disappears.
                                            TalvivanApp.updateFlags.put("plan_detail_update", true);
                                            refreshInfo();
                                        }

                                    }
                                });
                    }
                }
            });

            return view;
        }

        class ViewHolder {
            @BindView(R.id.item_grid_user_avatar)
            CircularImage avatar;

            @BindView(R.id.item_grid_user_kick)
            ImageView kickImage;

            @BindView(R.id.item_grid_user_nick)
            TextView userNickText;

            @BindView(R.id.item_grid_user_group_num)
            TextView userGroupNumText;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Applies the server's IsNotify from the response. A value of 0 mutes the local conversation
     * and any other value unmutes it, each change saved through conversationService. When no local
     * conversation matches the contact, only the toast is shown.
     */
    private JsonCallback blockCallback = new JsonCallback() {

        @Override
        public void onResult(int code, JSONObject obj, String rawJson) throws JSONException {
            if (code == 0) {
                Conversation conversation = findConversation(getAccount(), contact);
                if (obj.getInt("IsNotify") == 0) {
                    if (conversation != null) {
                        conversation.mute();
                        conversationService.updateConversation(conversation);
                    }
                    CommonUtils.showToast(context, "已开启免打扰");
                } else {
                    if (conversation != null) {
                        conversation.unmute();
                        conversationService.updateConversation(conversation);
                    }
                    CommonUtils.showToast(context, "已关闭免打扰");
                }
            }
        }
    };

    /**
     * Sets the toggle to the server's stored state when the screen opens. IsNotify 0 means
     * checked, and an error code leaves the toggle unchanged.
     */
    private JsonCallback statusCallback = new JsonCallback() {

        @Override
        public void onResult(int code, JSONObject obj, String rawJson) throws JSONException {
            if (code == 0) {
                LogUtil.json("contact status", obj);
                if (obj.getInt("IsNotify") == 0) {
                    mBlockButton.setChecked(true);
                } else {
                    mBlockButton.setChecked(false);
                }
            }
        }
    };

    /**
     * Shows the size of the current list, for example "3" for three members. It then redraws the
     * grid, because getView reads the items directly.
     */
    private void updateMemberCount() {
        mUserNumText.setText("" + members.size());
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Confirms and then leaves the chat. The dialog text depends on whether the current user
     * created it.
     */
    @OnClick(R.id.chat_group_exit)
    void OnExitClick(View view) {
        MobclickAgent.onEvent(context, "V6_PartnerPlan_Quit");

        // On success, archives any local conversation and records the exited target id. It then
        // flags plan details for reload, broadcasts the exit, and closes both the chat detail
        // screen and this one.
        final JsonCallback exitCallback = new JsonCallback() {

            @Override
            public void onResult(int code, JSONObject obj, String rawJson) throws JSONException {
                if (code == 0) {
                    Conversation conversation = findConversation(
                            getAccount(),
                            contact);
                    if (conversation != null) {
                        archiveConversation(conversation);
                    }
                    CommonUtils.showToastRes(context, R.string.operation_success);
                    TalvivanApp.exitedChatId = contact.getTargetId();
                    TalvivanApp.updateFlags.put("plan_detail_update", true);
                    BroadcastHelper.sendPlanExited(broadcastManager, contact.getTargetId());
                    ChatDetailActivity.instance.finish();
                    finish();
                }

            }
        };

        // owner stays null when the type 2 or 3 details have no creator. The alert text then falls
        // back to the ordinary exit message.
        User owner = null;
        if (contact.getType() == 2) {
            if (activityDetail.getCreateUserWrapper() != null) {
                owner = activityDetail.getCreateUserWrapper().getUser();
            }
        } else if (contact.getType() == 3) {
            if (groupInfo.getCreateUserWrapper() != null) {
                owner = groupInfo.getCreateUserWrapper().getUser();
            }
        } else {
            // For other types a new empty User is compared instead.
            owner = new User();
        }

        // User.equals decides who counts as the creator.
        CommonUtils.showConfirmDialog(this,
                owner != null && owner.equals(getCurrentUser()) ? getResources()
                        .getString(R.string.plan_delete_alert_text) : getResources()
                        .getString(R.string.user_exit_alert_text),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only non-activity chats call quitInvite; for type 2, confirming sends no
                        // request.
                        if (contact.getType() != 2) {
                            groupApi.quitInvite(
                                    contact.getTargetId(),
                                    exitCallback);
                        }
                    }
                });
    }
}
