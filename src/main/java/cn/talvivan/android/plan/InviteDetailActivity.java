/*
 * Shows one invite in detail with its paged comment list, and handles joining, interest, sharing,
 * reporting, quitting and commenting on it. onCreate gets the plan id from a link, from a
 * serialized ActivityInfo or from a plain id extra, then requests the first comment page and the
 * detail through InviteApi. Every new partnerPlan, whether from an extra, a detail response or an
 * interest or join reply, goes through bindPlan, which redraws the header item, the counts, the
 * praise icon and the join label. Comments live in one list shared with the adapter and are paged
 * with the orderStr cursor. Local broadcasts reload on login changes, close the screen when its
 * plan is deleted, and report comment and interest changes.
 */
package cn.talvivan.android.plan;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.PlanCommentAdapter;
import cn.talvivan.android.controller.InviteDetailController;
import cn.talvivan.android.controller.ShareController;
import cn.talvivan.android.user.settings.OtherUserSettingsActivity;
import cn.talvivan.api.InviteApi;
import cn.talvivan.customui.loadmore.HeaderFooterAdapter;
import cn.talvivan.customui.loadmore.OnItemClickListener;
import cn.talvivan.customui.loadmore.OnItemLongClickListener;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.model.CommentWrapper2;
import cn.talvivan.receiver.push.WrapContentLinearLayoutManager;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.LogUtil;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import eu.siacs.conversations.entities.Conversation;
import eu.siacs.conversations.ui.BaseLoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Invited activity: 免费活动
 */
public class InviteDetailActivity extends BaseLoginActivity {

    /**
     * Intent extra keys read in onCreate. EXTRA_PARTNER_PLAN carries an ActivityInfo as Gson JSON,
     * and EXTRA_PLAN_GUID carries the plan id.
     */
    public static final String EXTRA_PLAN_GUID = "key_intent_plan_guid";
    public static final String EXTRA_PARTNER_PLAN = "PartnerPlan";

    /**
     * Used both to register broadcastReceiver and to send the plan-deleted, comment-changed and
     * interest-changed broadcasts.
     */
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Registered in onCreate for login, logout and plan-deleted actions, and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver broadcastReceiver;

    @BindView(R.id.favor_img_area)
    View headerEditView;

    @BindView(R.id.left_img_area)
    View headerLeftView;

    /**
     * Join or group-chat button. Its label is set by updateJoinText and its click logic branches
     * on partnerPlan's join type.
     */
    @BindView(R.id.plan_free_join_layout)
    View planFreeJoinLayouty;

    /**
     * Set by updatePraiseIcon from partnerPlan's interest type.
     */
    @BindView(R.id.plan_free_praise_image)
    ImageView praiseImage;

    @BindView(R.id.plan_free_praise_view)
    View praiseView;

    @BindView(R.id.plan_free_comment_view)
    View commentView;

    @BindView(R.id.plan_more_layout)
    View planMoreLayout;

    @BindView(R.id.plan_join_text)
    TextView planJoinText;

    @BindView(R.id.plan_free_reject_view)
    View rejectView;

    @BindView(R.id.plan_free_reject_image)
    ImageView rejectImage;

    /**
     * Normal bottom bar. It is shown and hidden opposite to addCommentView by showCommentInput and
     * hideCommentInput.
     */
    @BindView(R.id.plan_free_bottom_layout)
    View bottomView;

    /**
     * Comment input bar holding commentEditText and commentSendButton. It is visible while a
     * comment is being written.
     */
    @BindView(R.id.plan_free_add_comment_view)
    View addCommentView;

    @BindView(R.id.faver_img)
    ImageView headerEditImage;

    @BindView(R.id.transmit_img_area)
    View headerShareView;

    /**
     * TextView: 置顶 留言数量
     */
    @BindView(R.id.tv_pinned_comment_header)
    TextView commentPinnedHeader;

    /**
     * Its adapter places the two header views itemView and commentHeaderView before the comment
     * rows.
     */
    @BindView(R.id.plan_free_comment_list)
    RecyclerView commentRecyclerView;

    /**
     * Not bound by ButterKnife. It is found inside addCommentView in setupListeners, so it stays
     * null until that method runs.
     */
    EditText commentEditText;

    /**
     * Fetched again each time the keyboard is shown or hidden.
     */
    InputMethodManager inputMethodManager;

    /**
     * Its enabled flag also serves as the in-flight guard for sendComment: it is disabled while a
     * send is running and re-enabled on every exit path.
     */
    View commentSendButton;

    /**
     * 评论列表头部 view
     */
    private View commentHeaderView;

    /**
     * Inner adapter built over the comments list itself, so any change to that list must be
     * followed by a notify call on commentListAdapter.
     */
    private PlanCommentAdapter commentAdapter;

    /**
     * Wraps commentAdapter with the two headers. Positions in the comment list are mapped to
     * adapter rows with toOuterPosition.
     */
    private HeaderFooterAdapter commentListAdapter;

    LayoutInflater layoutInflater;

    private InviteDetailController inviteDetailController;
    private RecommendedUser userWrapper;

    private InviteApi inviteApi;

    /**
     * Shared by the adapter, handleCommentList, addComment and the delete dialog. Index 0 is the
     * newest local addition.
     */
    private List<CommentWrapper2> comments = new ArrayList<CommentWrapper2>();

    /**
     * Paging cursor for the comment list. An empty string asks for the first page and makes
     * handleCommentList clear the list, and each response's OrderStr replaces it. A null replyToId
     * sends a top-level comment instead of a reply.
     */
    private String orderStr = "";
    private String replyToId = null;

    /**
     * Last count shown in the headers. addComment and the delete callback adjust it by one from
     * this value.
     */
    private int commentCount;

    //controls state: input focus
    private boolean commentInputActive = false;

    /**
     * Plan id used by the detail, comment-list and add-comment requests. It must be set before
     * those requests are made in onCreate.
     */
    private String planGuid;

    /**
     * Null until it is parsed from the extra or a detail response arrives. The praise and share
     * handlers check for null, and bindPlan expects it to be set.
     */
    private ActivityInfo partnerPlan;

    /**
     * First list header, inflated in inflateViews and filled by inviteDetailController.
     */
    private View itemView;

    /**
     * Set just before the join request path runs, either at once for free invites or after the
     * coin confirmation. It is reset before the request is sent, so the next tap asks again.
     */
    private boolean joinPending;

    /**
     * Passes the id and the serialized plan, so onCreate can bind the detail at once before the
     * network reply arrives.
     */
    public static void start(Context context, ActivityInfo partnerItem) {
        Intent intent = new Intent(context, InviteDetailActivity.class);
        intent.putExtra(EXTRA_PLAN_GUID, partnerItem.getInviteIuid());
        intent.putExtra(EXTRA_PARTNER_PLAN, new Gson().toJson(partnerItem));
        context.startActivity(intent);
    }

    /**
     * Passes only the id, so the detail appears once loadPlanDetail returns.
     */
    public static void start(Context context, String partnerGuid) {
        Intent intent = new Intent(context, InviteDetailActivity.class);
        intent.putExtra(EXTRA_PLAN_GUID, partnerGuid);
        context.startActivity(intent);
    }

    /**
     * Order matters here. inflateViews must create itemView, commentHeaderView and
     * inviteDetailController before bindPlan (in the extra branch) or setupCommentList uses them,
     * and planGuid must be set before the comment and detail requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_plan_detail_free);

        ButterKnife.bind(this);

        //cache single-instance objects
        layoutInflater = getLayoutInflater();

        //init api client
        inviteApi = new InviteApi(context);

        //init views
        inflateViews();

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        //login status change and add view update
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("intent_user_logout".equals(action)
                        || "intent_user_login".equals(action)) {
                    loadPlanDetail();
                } else if ("intent_plan_deleted".equals(action)) {
                    String deletedGuid = intent.getStringExtra("extra_guid");
                    if (deletedGuid.equals(planGuid)) {
                        finish();
                    }
                }
            }
        };
        BroadcastHelper.registerReceiver(localBroadcastManager, broadcastReceiver,
                new String[]{"intent_user_logout", "intent_user_login", "intent_plan_deleted"});
        Intent intent = getIntent();
        //receive intent from a link
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            String dataStr = getIntent().getDataString();
            if (getIntent().getData().getScheme().equals("http")) {
                int p = dataStr.lastIndexOf('/');
                // Takes exactly 32 characters after the last slash. For example, with the slash at
                // index 20 this is substring(21, 53). A shorter tail is taken up to the end of
                // the string, and anything after those 32 characters is dropped.
                planGuid = dataStr.substring(p + 1, Math.min(dataStr.length(), p + 33));
            } else {
                int p = dataStr.lastIndexOf('=');
                planGuid = dataStr.substring(p + 1);
            }
        }
        //获取到上一页的行程详情数据
        else if (intent.hasExtra(EXTRA_PARTNER_PLAN)) {
            partnerPlan = CommonUtils.fromJson(intent.getStringExtra(EXTRA_PARTNER_PLAN), ActivityInfo.class);
            bindPlan();
            LogUtil.info("log look", new Gson().toJson(partnerPlan));
            planGuid = partnerPlan.getInviteIuid();
            userWrapper = partnerPlan.getCreateUserWrapper();
        } else if (intent.hasExtra(EXTRA_PLAN_GUID)) {
            planGuid = getIntent().getStringExtra(EXTRA_PLAN_GUID);
        }

        // The scroll, click and input handlers must exist before any data arrives. This call also
        // builds the list adapter.
        setupListeners();

        resetAndLoadComments();

        // A loading indicator is shown only when there is no plan to display yet.
        loadPlanDetail();
    }

    /**
     * Wires the header, the list, the scroll paging and every click handler. It depends on
     * inflateViews having run, because setupCommentList adds the inflated headers.
     */
    private void setupListeners() {
        setupHeader();

        setupCommentList();

        commentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //这里用来标识当前是向上滑动还是向下滑动
            boolean scrollingDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Row 0 is the itemView header, so once it has scrolled away the pinned copy of
                // the comment count is shown, and it is hidden again near the top.
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisiblePosition >= 1) {
                    commentPinnedHeader.setVisibility(View.VISIBLE);
                } else {
                    commentPinnedHeader.setVisibility(View.INVISIBLE);
                }

                // When scrolling stops, the next page is requested under the condition below. Any
                // drag or fling closes the comment input.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//当屏幕停止滚动，加载更多
                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    //判断是否滚动到底部，并且是向上滑动
                    if (lastVisibleItem != comments.size() && lastVisibleItem == (layoutManager.getItemCount() - 1) && scrollingDown) {
                        //加载更多功能的代码
                        loadMoreComments();
                    }
                } else {
                    hideCommentInput();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {//向下滚动
                    scrollingDown = true;
                } else {//向上滚动
                    scrollingDown = false;
                }
            }
        });

        // The comment index is the converted position minus 2, the two headers. The user's own
        // comment opens the delete dialog, and anyone else's starts a reply addressed to that
        // author.
        commentListAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CommentWrapper2 comment = comments.get(commentListAdapter.toOuterPosition(position) - 2);
                if (comment.getCreateUser().getUser().equals(TalvivanApp.getInstance().getCurrentUser())) {
                    showDeleteCommentDialog(comment, position);
                } else {
                    // The next send passes this id as the reply target. The comment button
                    // clears it.
                    replyToId = comment.getComment().getCuid() + "";
                    commentEditText.setHint("回复" + comment.getCreateUser().getUser().getNick() + ":");
                    showCommentInput();
                }
            }
        });

        // Registered only if the user is logged in when setupListeners runs. The position is used
        // directly as the index into comments.
        if (TalvivanUtil.isLoggedIn()) {
            commentListAdapter.setItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, int position) {
                    CommentWrapper2 comment = comments.get(position);
                    if (comment.getCreateUser().getUser().equals(TalvivanApp.getInstance().getCurrentUser())) {
                        showDeleteCommentDialog(comment, position);
                    }
                }
            });
        }

        // comment button pressed
        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "TourPicDetail_Comment");
                replyToId = null;
                bottomView.setVisibility(View.GONE);
                addCommentView.setVisibility(View.VISIBLE);
                showCommentInput();
            }
        });

        //#################### comment area ###################
        commentEditText = (EditText) addCommentView.findViewById(R.id.add_comment_text);
        commentEditText.setSingleLine(true);

        // pressing enter after input a comment
        commentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean processed = true;

                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_UP:
                            sendComment();
                            break;
                        default:
                    }
                } else {
                    processed = false;
                }

                return processed;
            }
        });

        commentSendButton = addCommentView.findViewById(R.id.add_comment_button);

        commentSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
        // Toggles interest. An interest type of 1 removes it and any other value adds it. Both
        // calls use detailCallback, which rebinds from the returned plan. Logged-out users go to
        // login, and a tap before the plan has loaded does nothing.
        praiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TalvivanUtil.isLoggedIn()) {
                    TalvivanUtil.openLogin(context);
                } else if (partnerPlan == null) {
                    return;
                } else if (partnerPlan.getInterestType() != 1) {
                    inviteApi.addInviteInterest(partnerPlan.getInvite().getIuid(), detailCallback);
                } else {
                    inviteApi.deleteInviteInterest(partnerPlan.getInvite().getIuid(), detailCallback);
                }

            }
        });
        // Members (join type 1 or 2) go straight to the group chat. Otherwise a free invite joins
        // at once. For a paid one, say requiring 5 coins, the first tap only shows a confirmation;
        // confirming sets joinPending and calls performClick, which re-enters this handler and now
        // takes the join path.
        planFreeJoinLayouty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TalvivanUtil.isLoggedIn()) {
                    TalvivanUtil.openLogin(context);
                } else if (partnerPlan.getJoinType() == 1 || partnerPlan.getJoinType() == 2) {
                    openGroupChat(TalvivanApp.getInstance().getCurrentUser().getUuid(), partnerPlan.getInvite().getChatRoomName());
                } else {
                    MobclickAgent.onEvent(context, "InviteDetail_Join");
                    if (!TalvivanUtil.isLoggedIn()) {
                        TalvivanUtil.openLogin(context);
                    } else {
                        if (partnerPlan.getInvite().getRequireCoins() == 0 || joinPending) {
                            joinPending = true;
                        } else {
                            CommonUtils.showConfirmDialog(InviteDetailActivity.this, getResources().getString(R.string.join_coin, partnerPlan.getInvite().getRequireCoins()), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    joinPending = true;
                                    planFreeJoinLayouty.performClick();
                                }
                            });
                        }
                        // joinPending is cleared before the request, so a later tap on an unjoined
                        // paid invite shows the confirmation again.
                        if (joinPending){
                            joinPending = false;
                            showLoading();
                            inviteApi.joinInvite(partnerPlan.getInviteIuid(), new JsonCallback() {
                                @Override
                                public void onResult(int ret, JSONObject data, String reason) throws JSONException {
                                    hideLoading();
                                    if (ret == 0) {
                                        // On success the returned plan replaces partnerPlan. The
                                        // plan list is flagged for refresh, and the user is taken
                                        // into the group chat with a join message before the label
                                        // is updated.
                                        partnerPlan = CommonUtils.fromJson(data.toString(), ActivityInfo.class);
                                        TalvivanApp.updateFlags.put("plan_list", true);
                                        CommonUtils.showToastRes(context, R.string.join_success);
                                        openGroupChat(TalvivanApp.getInstance().getCurrentUser().getUuid(), partnerPlan.getInvite().getChatRoomName());
                                        String contactTitle = String.format(getResources().getString(R.string.joined_group),
                                                getCurrentUser().getNick());
                                        sendGroupMessage(getCurrentUser().getUuid(), partnerPlan.getInvite().getChatRoomName(), contactTitle);
                                        updateJoinText();
                                    }
                                }
                            });
                            // Joining also marks interest when it isn't set yet, and
                            // detailCallback then rebinds the screen.
                            if(partnerPlan.getInterestType()!=1) {
                                inviteApi.addInviteInterest(partnerPlan.getInvite().getIuid(), detailCallback);
                            }
                        }
                    }

                }

            }
        });

        // Non-members get the report list and members get the delete list. In both lists item 0 is
        // handled: report for non-members, quit for members.
        planMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setItems(
                                partnerPlan.getJoinType() != 1 && partnerPlan.getJoinType() != 2 ? R.array.report
                                        : R.array.delete_array, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    if (partnerPlan.getJoinType() != 1 &&partnerPlan.getJoinType() != 2) {
                                        OtherUserSettingsActivity.startReport(context, 1, 1,
                                                partnerPlan.getInviteIuid(),
                                                partnerPlan.getInvite().getThumbPhotoUrls());
                                    } else {
                                        MobclickAgent.onEvent(context, "V6_PartnerPlan_Quit");
                                        if (!TalvivanUtil.isLoggedIn()) {
                                            TalvivanUtil.openLogin(context);
                                        } else {
                                            String msg = getResources().getString(R.string.plan_delete_alert_text);
                                            CommonUtils.showConfirmDialog(InviteDetailActivity.this,msg, getResources().getString(R.string.del), getResources().getString(R.string.crop__cancel), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // After a successful quit, the chat conversation is
                                                    // archived if it exists. The plan id and the update
                                                    // flag are stored on TalvivanApp for other screens,
                                                    // and a plan-deleted broadcast is sent before
                                                    // closing.
                                                    inviteApi.quitInvite(partnerPlan.getInviteIuid(), new JsonCallback() {
                                                        @Override
                                                        public void onResult(int ret, JSONObject data, String reason) throws JSONException {
                                                            if (ret == 0) {
                                                                Conversation conversation = findConversation(
                                                                        getCurrentUser().getUuid(),
                                                                        partnerPlan.getInvite().getChatRoomName());
                                                                if (conversation != null) {
                                                                    archiveConversation(conversation);
                                                                }
                                                                CommonUtils.showToastRes(context,
                                                                        R.string.operation_success);
                                                                TalvivanApp.deletedPlanGuid = partnerPlan.getInviteIuid();
                                                                TalvivanApp.updateFlags.put("plan_detail_update", true);
                                                                BroadcastHelper.sendPlanDeleted(localBroadcastManager,partnerPlan.getInviteIuid());
                                                                finish();
                                                            }
                                                        }
                                                    });
                                                }
                                            }, null);
                                        }
                                    }
                                }
                            }
                        }).create().show();
            }
        });

        // Requires login. Otherwise it shows a confirmation with the reject alert text.
        rejectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TalvivanUtil.isLoggedIn()) {
                    TalvivanUtil.openLogin(context);
                } else {
                    String msg = getResources().getString(R.string.plan_reject_alert_text);
                    CommonUtils.showConfirmDialog(InviteDetailActivity.this, msg, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                }

            }
        });

    }

    /**
     * Deletes the comment on the server when item 0 is picked. On success the object is removed
     * from comments and its row removed, the following rows rebound and the count lowered by one.
     * For example, deleting position 2 of 5 leaves 4 comments and rebinds 4 - 2 = 2 rows.
     */
    private void showDeleteCommentDialog(final CommentWrapper2 comment, final int position) {
        AlertDialog.Builder commentDialog =
                new AlertDialog.Builder(InviteDetailActivity.this);
        commentDialog.setTitle(R.string.option).setItems(
                R.array.delete_array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            inviteApi.deleteInviteComment(comment.getComment().getCuid(), new JsonCallback() {
                                @Override
                                public void onResult(int ret, JSONObject data, String reason) throws JSONException {
                                    if (ret == 0) {
                                        comments.remove(comment);
                                        commentListAdapter.notifyItemRemoved(commentListAdapter.toOuterPosition(position));
                                        commentListAdapter.notifyItemRangeChanged(commentListAdapter.toOuterPosition(position), comments.size() - position);
                                        updateCommentCount(commentCount - 1);
                                    }
                                }
                            });
                        }
                    }
                });
        commentDialog.create().show();
    }

    /**
     * Hides the base activity's header and divider and wires this layout's own back, share and
     * edit areas.
     */
    private void setupHeader() {
        hideHeader();
        hideMainDivider();
        //设置标题
        setTitle(R.string.partner_detail);
        //导航区域
        headerLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // share
        headerShareView.setVisibility(View.VISIBLE);
        // Closes the comment input and shares only once a plan is loaded. After a share the server
        // is told, and its reason text is shown as a toast when the reply's isPass is true.
        headerShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // close comment input
                hideCommentInput();

                if (partnerPlan != null) {
                    MobclickAgent.onEvent(context, "PlanDetail_Share");

                    TalvivanUtil.showModelPopup(InviteDetailActivity.this, partnerPlan, new ShareController.ShareCallback() {

                                @Override
                                public void onShared() {
                                    inviteApi.addInviteShare(partnerPlan.getInviteIuid(), new JsonCallback() {
                                                @Override
                                                public void onResult(int ret, JSONObject data,
                                                                    String reason) throws JSONException {
                                                        if (ret == 0) {
                                                            boolean ispass = data.getBoolean("isPass");
                                                            if (ispass)
                                                                CommonUtils.showToast(context, reason);
                                                        }
                                                    }
                                            });

                                }

                            });
                }
            }
        });

        // edit
        headerEditImage.setImageResource(R.drawable.bianji);
        // Only logs an analytics event. bindPlan hides this area whenever a plan is bound.
        headerEditView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "PlanDetail_Edit");

            }

        });
        //end of navigation area
    }

    /**
     * Headers are added in this order, so itemView is outer row 0 and commentHeaderView is row 1.
     * The item-click index arithmetic relies on this. The inner adapter gets the wrapper as its
     * listener.
     */
    private void setupCommentList() {
        commentAdapter = new PlanCommentAdapter(context, comments);

        commentListAdapter = new HeaderFooterAdapter(this, commentAdapter);

        commentListAdapter.addHeader(itemView);
        commentListAdapter.addHeader(commentHeaderView);

        commentAdapter.setListener(commentListAdapter);
        commentRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commentRecyclerView.setAdapter(commentListAdapter);
    }

    /**
     * Merges one page from the InviteCommentList field. A first-page reply (empty cursor) clears
     * the list first, and comments already contained, judged by equals, are skipped. For example,
     * 10 shown and a next page of 5 with 1 repeat gives newSize 14, so 4 rows are inserted at the
     * outer row of index 10.
     */
    private synchronized void handleCommentList(JSONObject response) {
        List<CommentWrapper2> newComments = CommonUtils.parseList(response.optString("InviteCommentList"), CommentWrapper2.class);

        if (newComments != null) {
            int oldSize = comments.size();
            //如果是首次加载， 清空comments 集合
            if (orderStr.equals("")) {
                comments.clear();
            }
            int lastIndex = comments.size();

            if (newComments.size() > 0) {
                for (CommentWrapper2 comment : newComments) {
                    //新增comment， 添加到记录中
                    if (!comments.contains(comment)) {
                        comments.add(comment);
                    }
                }
                int newSize = comments.size();

                // When the previous last comment maps to a non-negative outer row, the whole list
                // is also refreshed before the range insert.
                if (commentListAdapter.toOuterPosition(lastIndex - 1) >= 0) {
                    commentListAdapter.notifyDataSetChanged();
                }
                commentListAdapter.notifyItemRangeInserted(commentListAdapter.toOuterPosition(lastIndex), newSize - oldSize);
            } else if (!orderStr.equals("")) {
            }
        }
        //更新分页参数
        if (response.has("OrderStr")) {
            orderStr = response.optString("OrderStr");
        }
    }

    /**
     * Redraws everything from partnerPlan and must run after every replacement of it. It needs
     * partnerPlan and its invite to be non-null.
     */
    private void bindPlan() {
        headerEditView.setVisibility(View.GONE);
        bindController();
        int comNum = partnerPlan.getInvite().getCommentNum();
        updateCommentCount(comNum);
        updatePraiseIcon();
        updateJoinText();
    }

    /**
     * An interest type of 1 shows xiangqu_1, and any other value shows xiangqu_2.
     */
    private void updatePraiseIcon() {
        LogUtil.log("InterestType = " + partnerPlan.getInterestType());
        boolean is = partnerPlan.getInterestType() == 1 ? true : false;
        if (is) {
            praiseImage.setImageResource(R.drawable.xiangqu_1);
        } else {
            praiseImage.setImageResource(R.drawable.xiangqu_2);
        }
    }

    /**
     * Join type 1 or 2 shows the group label and other types show join. When logged out the label
     * is left unchanged.
     */
    private void updateJoinText() {
        if (TalvivanUtil.isLoggedIn()) {
            if (partnerPlan.getJoinType() == 1 || partnerPlan.getJoinType() == 2) {
                planJoinText.setText(getResources().getString((R.string.group)));
            } else {
                planJoinText.setText(getResources().getString(R.string.join));
            }
        }
    }

    /**
     * 加载本地布局
     */
    @SuppressLint("InflateParams")
    private void inflateViews() {
        itemView = layoutInflater.inflate(R.layout.item_invite_detail, null, false);

        //初始化控制器
        inviteDetailController = new InviteDetailController(context, itemView);

        //评论头部
        commentHeaderView = layoutInflater.inflate(R.layout.header_plan_comment_layout, null, false);

    }

    //--------------------------------- load/send comments ----------------------------------//

    private void loadMoreComments() {
        loadComments();
    }

    /**
     * The empty cursor fetches page one and makes handleCommentList replace the list.
     */
    private void resetAndLoadComments() {
        orderStr = "";
        loadComments();
    }

    /**
     * The disabled send button blocks a second send until the reply arrives. It is re-enabled
     * after the login redirect, after the empty-text toast, and in the callback whatever ret is.
     * The request carries replyToId, so a pending reply target turns the text into a reply.
     */
    private void sendComment() {
        //双击防护
        if (commentSendButton.isEnabled()) {
            commentSendButton.setEnabled(false);
        } else {
            return;
        }
        if (!TalvivanUtil.isLoggedIn()) {
            TalvivanUtil.openLogin(InviteDetailActivity.this.context);
            commentSendButton.setEnabled(true);

            return;
        }

        String commentContent = commentEditText.getText().toString();

        if (TextUtils.isEmpty(commentContent)) {
            CommonUtils.showToastRes(InviteDetailActivity.this.context, R.string.content_not_null);

            commentSendButton.setEnabled(true);

            return;
        }
        inviteApi.addInviteComment(planGuid, commentContent, replyToId, new JsonCallback() {
            @Override
            public void onResult(int ret, JSONObject data, String reason) throws JSONException {
                if (ret == 0) {
                    LogUtil.json("creat comment", data);
                    // The new comment comes from the InviteCommentWrapper field. addComment raises
                    // commentCount before the broadcast, so listeners receive the new total.
                    CommentWrapper2 comment = CommonUtils.fromJson(data.optString("InviteCommentWrapper"), CommentWrapper2.class);
                    addComment(comment);
                    BroadcastHelper.sendPlanCommentChanged(localBroadcastManager, partnerPlan.getInvite().getIuid(), commentCount);
                    hideCommentInput();
                    CommonUtils.showToast(context, "评论成功");
                    commentEditText.setText("");
                }
                commentSendButton.setEnabled(true);
            }
        });
    }

    /**
     * Prepends the new comment. The count is computed before the add, so a shown count of 3
     * becomes 4. The row at offset 0 is inserted and the rows after it are rebound.
     */
    private void addComment(CommentWrapper2 newComment) {
        //清除空数据提示
        hideEmptyView();
        //更新用户评论数
        updateCommentCount(commentCount + 1);

        //新增评论处理
        comments.add(0, newComment);
        commentListAdapter.notifyItemInserted(commentListAdapter.toOuterPosition(0));
        if (comments.size() > 1) {
            commentListAdapter.notifyItemRangeChanged(commentListAdapter.toOuterPosition(1), comments.size() - 1);
        }
    }

    /**
     * Also clears the text and restores the default hint, which drops any "回复…" hint. replyToId is
     * left untouched.
     */
    private void hideCommentInput() {
        //关闭评论输入框
        commentInputActive = false;
        addCommentView.setVisibility(View.GONE);
        bottomView.setVisibility(View.VISIBLE);
        //恢复状态
        commentEditText.setText("");
        commentEditText.setHint(R.string.input_hint);
        //隐藏软键盘
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(commentEditText
                .getWindowToken(), 0);
    }

    /**
     * Shows the input bar in place of the bottom bar and forces the soft keyboard open for
     * commentEditText.
     */
    private void showCommentInput() {
        //激活显示评论输入框
        commentInputActive = true;
        addCommentView.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.GONE);
        commentEditText.requestFocus();
        //显示软键盘
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(commentEditText,
                InputMethodManager.SHOW_FORCED);
    }

    /**
     * Stores the count and shows "留言 (n)" in both the list header and the pinned header, so 3
     * gives "留言 (3)". Zero or below hides the list header and leaves the pinned text as it was.
     */
    private void updateCommentCount(int cmntCount) {
        commentCount = cmntCount;
        if (cmntCount > 0) {
            commentHeaderView.setVisibility(View.VISIBLE);
            ((TextView) commentHeaderView.findViewById(R.id.header_comment_num_text))
                    .setText("留言 (" + cmntCount + ")");
            commentPinnedHeader.setText("留言 (" + cmntCount + ")");
        } else {
            commentHeaderView.setVisibility(View.GONE);
        }

    }

    /**
     * Shared by the praise toggle and the join flow. On success it replaces and rebinds the plan,
     * then broadcasts its interest type and interest count for planGuid.
     */
    JsonCallback detailCallback = new JsonCallback() {
        @Override
        public void onResult(int ret, JSONObject data, String reason) throws JSONException {
            if (ret == 0) {
                partnerPlan = CommonUtils.fromJson(data.toString(), ActivityInfo.class);
                bindPlan();
                BroadcastHelper.sendInvitePraiseChanged(localBroadcastManager, planGuid, partnerPlan.getInterestType(), partnerPlan.getInvite().getInterestNum());
            }
        }
    };
    //----------------------------rest api calls --------------------------------------------//

    /**
     * 加载评论
     */
    private void loadComments() {
        inviteApi.getInviteCommentList(planGuid, orderStr, new JsonCallback() {
            @Override
            public void onResult(int ret, JSONObject data, String reason) throws JSONException {
                if (ret == 0) {
                    LogUtil.info("invite comment", data.toString());
                    handleCommentList(data);
                }
            }
        });
    }

    /**
     * plan detail loading
     */
    private void loadPlanDetail() {
        if(partnerPlan==null){
            showLoading();
        }
        inviteApi.getInviteDetail(planGuid, new JsonCallback() {
            @Override
            public void onResult(int ret, JSONObject data, String reason) throws JSONException {
                hideLoading();
                if (ret == 0) {
                    LogUtil.info("invite detail", data.toString());
                    partnerPlan = CommonUtils.fromJson(data.toString(), ActivityInfo.class);
                    userWrapper = partnerPlan.getCreateUserWrapper();
                    bindPlan();
                }
            }
        });
    }

    /**
     * Skips the header item while no plan is loaded.
     */
    private void bindController() {
        if (partnerPlan != null) {
            inviteDetailController.showInvite(partnerPlan, true);
        }
    }

    @Override
    public void onServiceReady() {

    }

    /**
     * Another screen, or this one's quit path, can set plan_detail_update. The detail is then
     * reloaded once and the flag cleared.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (TalvivanApp.updateFlags.get("plan_detail_update")) {
            loadPlanDetail();
            TalvivanApp.updateFlags.put("plan_detail_update", false);
        }
    }

    /**
     * Unregisters the receiver registered in onCreate, so broadcasts no longer reach a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
}
