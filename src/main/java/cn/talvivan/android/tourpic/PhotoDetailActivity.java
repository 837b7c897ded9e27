/*
 * Shows one photo or video post with its author, text, media grid, place, activity card, likes and
 * paged comments, and lets the viewer like, comment, reply, delete, report and share. onCreate
 * first builds the comment list with a header view. It then takes the post from a deep link, a
 * JSON extra or an ID extra and calls loadPhotoDetail, whose result bindPhotoData renders into the
 * header before loadComments pages comments in. The shared state is tourPic, tourPicInfo and the
 * comments list: callbacks change it and then redraw from it. Like, comment-count and delete
 * changes go out as local broadcasts, and a receiver closes the screen when this photo is deleted.
 */
package cn.talvivan.android.tourpic;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.SimpleSubpageActivity;
import cn.talvivan.android.adapter.CommentAdapter;
import cn.talvivan.android.controller.EmbededActivController;
import cn.talvivan.android.controller.ShareController;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.android.user.settings.OtherUserSettingsActivity;
import cn.talvivan.api.PhotoApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.ImageGrid;
import cn.talvivan.customui.loadmore.HeaderFooterAdapter;
import cn.talvivan.customui.loadmore.OnItemClickListener;
import cn.talvivan.customui.loadmore.OnItemLongClickListener;
import cn.talvivan.model.CommentWrapper2;
import cn.talvivan.model.Activity2;
import cn.talvivan.model.Post;
import cn.talvivan.model.FeedItem;
import cn.talvivan.model.User;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动被详情
 */

public class PhotoDetailActivity extends SimpleSubpageActivity {

    /**
     * Extra key for the feed item as Gson JSON. onCreate draws it at once and then refreshes it
     * from the server.
     */
    public static final String TOUR_PIC_EXTRA = "tour_pic";
    /**
     * Extra key for a bare photo ID. With it, a loading dialog shows until the detail request
     * answers.
     */
    public static final String PHOTO_ID_EXTRA = "photoId";
    /**
     * Extra key for a boolean. When true, the comment input and keyboard open at the end of
     * onCreate.
     */
    public static final String GO_COMMENT_EXTRA = "go_comment";

    @BindView(R.id.comment_list) RecyclerView commentList;
    @BindView(R.id.tour_pic_comment_num2) TextView commentNumTextView;
    @BindView(R.id.tour_pic_praise_num2) TextView praiseNumTextView;
    /**
     * Activity card inside the header. It is handed to EmbededActivController when the post has
     * activity info.
     */
    View activView;
    @BindView(R.id.tour_pic_praise_img2) ImageView praiseImageView;

    View activContainer;    //活动组合
    TextView placeNameView;
    LinearLayout coverPicLayout;
    ImageGrid photoGrid;
    TextView contentView;
    TextView jobView;
    TextView timeView;
    TextView ageView;
    TextView nameView;
    CircularImage avatarView;

    @BindView(R.id.add_comment_content_layout) RelativeLayout addCommentLayout;
    @BindView(R.id.comment_praise_layout) LinearLayout commentPraiseLayout;
    @BindView(R.id.tour_pic_comment_layout2) LinearLayout commentView;
    @BindView(R.id.tour_pic_praise2) LinearLayout praiseLayout;

    @BindView(R.id.add_comment_button) ImageView sendComment;
    @BindView(R.id.add_comment_text) EditText commentEdit;

    /**
     * First row of the comment list, inflated once in setupCommentList. The author, media, place,
     * activity and like-avatar views are all found inside it.
     */
    View headerView;
    View commentLayoutUp;
    TextView commentCountView;
    View userAvatarsView;   // 头像所在容器
    /**
     * Inner adapter over comments. commentAdapter wraps it together with the header.
     */
    CommentAdapter commentListAdapter;
    HeaderFooterAdapter commentAdapter;
    View.OnClickListener sendClickListener;
    TextView praiseCountView;   // 赞X
    /**
     * Backing list shared with CommentAdapter. It is changed in place and only assigned in
     * setupCommentList, so the adapter keeps seeing the same list.
     */
    List<CommentWrapper2> comments;
    PhotoApi api;
    /**
     * Current feed item, replaced by each successful detail response. tourPicInfo is its
     * getPhoto(), so the two are reassigned together.
     */
    FeedItem tourPic;
    Post tourPicInfo;
    @BindView(R.id.photo_more_menu) ImageView moreMenuView;

    /**
     * ID used by the photo requests on this screen, set in onCreate from the link or the extras.
     */
    String photoId;
    /**
     * Paging cursor for loadComments. Empty means a first page, which clears the list; otherwise
     * the last OrderStr from the server is sent to get the next page.
     */
    String orderStr = "";
    /**
     * Ten avatar slots in the header's like row. bindPraiseAndAvatars fills avatars into the first
     * nine and puts the "more" icon in one slot.
     */
    int[] userPhotoIds = new int[]{R.id.add_user_photo1, R.id.add_user_photo2, R.id.add_user_photo3,
            R.id.add_user_photo4, R.id.add_user_photo5, R.id.add_user_photo6, R.id.add_user_photo7, R.id.add_user_photo8, R.id.add_user_photo9,
            R.id.add_user_photo10};

    /**
     * Created on the first bind that has activity info and reused on later binds.
     */
    private EmbededActivController activController;
    /**
     * Set only from the detail response, so a post drawn from the extra shows no activity card
     * until the server answers.
     */
    Activity2 activityInfo = null;

    InputMethodManager inputMethodManager;
    /**
     * Comment ID sent as the reply target with a new comment. Null sends a top-level comment;
     * hideCommentInput resets it to null.
     */
    String replyToId = null;

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver receiver;
    private boolean goComment = false;  //是否要显示键盘准备输入评论

    /**
     * Opens the screen with only an ID, so nothing is drawn until the detail request returns.
     */
    public static void startWithId(Context context, String photoId) {
        Intent intent = new Intent(context, PhotoDetailActivity.class);
        intent.putExtra(PHOTO_ID_EXTRA, photoId);
        context.startActivity(intent);
    }

    /**
     * Same as startWithComment with the comment input left closed.
     */
    public static void start(Context context, FeedItem photo) {
        startWithComment(context, photo, false);
    }

    public static void startWithComment(Context context, FeedItem photo, boolean goComment) {
        Intent intent = new Intent(context, PhotoDetailActivity.class);
        // The photo is passed as a string. onCreate parses it back with CommonUtils.fromJson.
        intent.putExtra(TOUR_PIC_EXTRA, new com.google.gson.Gson().toJson(photo));
        intent.putExtra(GO_COMMENT_EXTRA, goComment);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            setTitle(R.string.tour_pic_detail);
            setContentLayout(R.layout.activity_tour_pic_detail);
            ButterKnife.bind(this);
            // The loaders called below use this client, so it is built before any entry path runs.
            api = new PhotoApi(context);
            broadcastManager = LocalBroadcastManager.getInstance(this);
            // Closes the screen when a photo-deleted broadcast carries this post's puid, whether
            // the delete started here or on another screen.
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("intent_photo_deleted".equals(intent.getAction())) { //删除回调
                        // The match is read from tourPic, so it needs tourPic set by the extra or
                        // by the detail response.
                        if (intent.getStringExtra("extra_guid").equals(tourPic.getPhoto().getPuid())){
                            finish();   //删除时关闭界面
                        }
                    }
                }
            };
            // Unregistered in onDestroy.
            BroadcastHelper.registerReceiver(broadcastManager, receiver, new String[]{"intent_photo_deleted"});
            // Must run before any load. loadComments adds to comments and notifies commentAdapter,
            // both created here, and bindPhotoData writes into the header views bound here.
            setupCommentList();
            Intent intent = getIntent();
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                // 从链接中取出照片ID
                String dataString = getIntent().getDataString();
                if (intent.getData().getScheme().equals("http")) {
                    // For http links the ID is the 32 characters right after the last slash. The
                    // link must have that many characters there or substring throws; anything
                    // after them is dropped.
                    photoId = dataString.substring(dataString.lastIndexOf('/') + 1, dataString.lastIndexOf('/') + 33);
                } else {
                    // For other schemes the ID is everything after the last '='. For example, a
                    // link ending in "id=abc" gives "abc".
                    photoId = dataString.substring(dataString.lastIndexOf('=') + 1);
                }
                loadPhotoDetail();
            //在有照片对象的情况下传进来初始化
            } else if (intent.hasExtra(TOUR_PIC_EXTRA)) {
                // The passed item is drawn at once with no loading dialog, then loadPhotoDetail
                // refreshes it. If parsing gives null, nothing is loaded.
                String obj = getIntent().getStringExtra(PhotoDetailActivity.TOUR_PIC_EXTRA);
                LogUtil.e("obj", obj);
                tourPic = CommonUtils.fromJson(obj, FeedItem.class);
                if (tourPic != null) {
                    photoId = tourPic.getPhoto().getPuid();
                    tourPicInfo = tourPic.getPhoto();
                    bindPhotoData();
                    loadPhotoDetail();
                }
            } else if (intent.hasExtra(PHOTO_ID_EXTRA)) {
                // ID-only entry: the header stays empty until the detail response arrives.
                photoId = getIntent().getStringExtra(PHOTO_ID_EXTRA);
                loadPhotoDetail();
            }

            // Share button in the title bar. It closes the comment input first, which also clears
            // any draft and reply target.
            showMenuImage(R.drawable.share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideCommentInput();
                    com.umeng.analytics.MobclickAgent.onEvent(context, "TourPicDetail_Share");

                    // When the popup reports a finished share, the share is also reported to the
                    // server. Its message is shown only on code 0.
                    TalvivanUtil.showModelPopup(PhotoDetailActivity.this, tourPic, new ShareController.ShareCallback() {
                        @Override
                        public void onShared() {
                            api.sharePhoto(tourPic.getPhoto().getPuid(), new JsonCallback() {
                                @Override
                                public void onResult(int code, JSONObject response, String message) throws JSONException {
                                    if (code == 0) {
                                        CommonUtils.showToast(context, message);
                                    }
                                }
                            });
                        }
                    });
                }
            });

            // Checked after the views and listeners are set up, since showCommentInput works on
            // the bound input bar.
            if (getIntent().hasExtra(GO_COMMENT_EXTRA)) {
                goComment = getIntent().getBooleanExtra(GO_COMMENT_EXTRA, false);
                if (goComment) {
                    showCommentInput();
                }
            }
        }
    }

    /**
     * Fetches the full feed item for photoId and redraws from it. The earlier tourPic is replaced,
     * not merged.
     */
    private void loadPhotoDetail() {
        // The dialog is only needed when nothing is drawn yet, which is the link and ID entries.
        if (tourPic == null) {
            showLoading();   //显示加载框
        }
        api.getPhotoDetail(photoId, new JsonCallback() {
            @Override
            public void onResult(int code, JSONObject response, String message) throws JSONException {
                // Closed on every result, success or not.
                dismissProgress();  //关闭加载框
                if (code == 0) {
                    LogUtil.json("PhotoDetail", response);
                    tourPic = CommonUtils.fromJson(response.toString(), FeedItem.class);
                    tourPicInfo = tourPic.getPhoto();
                    // The only place activityInfo is set.
                    activityInfo = tourPic.getActiv();
                    bindPhotoData();
                    // Comments are loaded only after the detail succeeds, so a failed detail
                    // request leaves the list empty.
                    loadComments();
                    // Tells other screens the server's comment count for this post.
                    BroadcastHelper.sendTourpicCommentChanged(broadcastManager, tourPic.getPhoto().getPuid(), tourPicInfo.getCommentNum());
                }
            }
        });
    }

    /**
     * Requests the like list for photoId and only logs the response; nothing on screen changes.
     */
    private void loadLikeList() {
        api.getPhotoLikeList(null, photoId, new JsonCallback() {
            @Override
            public void onResult(int code, JSONObject response, String message) throws JSONException {
                if (code == 0) {
                    LogUtil.json("getLikeList", response);
                }
            }
        });

    }

    /**
     * Loads one page of comments with orderStr as the cursor and appends it. It runs after each
     * detail load and when the list settles at the bottom after a downward scroll.
     */
    private void loadComments() {
        api.getPhotoCommentList(photoId, orderStr, new JsonCallback() {
            @Override
            public void onResult(int code, JSONObject response, String message) throws JSONException {
                if (code == 0) {
                    LogUtil.json("getPhotoCommentList", response);
                    List<CommentWrapper2> list = CommonUtils.parseList(response.optString("CommentWrapperList"), CommentWrapper2.class);
                    // Taken before the first-page clear, so afterCount - beforeCount is the number
                    // of rows added. Example: with 20 shown and 15 new on the next page, 15 rows
                    // are inserted at the outer position of index 20.
                    int beforeCount = comments.size();

                    // An empty cursor means a first page, so the list is rebuilt from scratch, as
                    // after a detail reload.
                    if (orderStr.equals("")) {
                        comments.clear();
                    }
                    int oldCount = comments.size();
                    // An empty page changes nothing but the count labels.
                    if (list.size() <= 0) {
                        if (!orderStr.equals("")) {
                            // TODO 到真正列表结束位置了
                        }
                    } else {

                        for (CommentWrapper2 comment : list) {
                            // Comments already in the list, as judged by CommentWrapper2.equals, are
                            // skipped. A page that overlaps the previous one therefore adds no
                            // repeated rows.
                            if (!comments.contains(comment)) {
                                comments.add(comment);
                            }
                        }
                        int afterCount = comments.size();
                        // When the outer position of the last existing index is non-negative, the
                        // whole adapter is refreshed before the range insert is announced.
                        if (commentAdapter.toOuterPosition(oldCount - 1) >= 0) {
                            commentAdapter.notifyDataSetChanged();
                        }
                        // Indices in comments go through toOuterPosition before any notify call,
                        // because the adapter also holds the header view.
                        commentAdapter.notifyItemRangeInserted(commentAdapter.toOuterPosition(oldCount), afterCount - beforeCount);
                    }
                    // Runs for empty pages too, so the labels follow tourPicInfo's count after
                    // each successful page.
                    updateCommentCount();
                    // If the response has no OrderStr, the cursor stays the same. The next bottom
                    // scroll then asks for the same page, and the contains check drops its
                    // repeats.
                    if (response.has("OrderStr")) {
                        orderStr = response.getString("OrderStr");
                    }
                }
            }
        });
    }

    /**
     * Looks up the header's views once so the bind methods can update them directly. It must run
     * before any bind.
     */
    private void bindHeaderViews(View headerView) {
        //把需要经常调用的View绑定
        avatarView = (CircularImage) headerView.findViewById(R.id.user_avatar);
        nameView = (TextView) headerView.findViewById(R.id.user_name);
        ageView = (TextView) headerView.findViewById(R.id.user_age);
        timeView = (TextView) headerView.findViewById(R.id.tour_pic_time);
        jobView = (TextView) headerView.findViewById(R.id.user_info_job_duty);
        contentView = (TextView) headerView.findViewById(R.id.tour_pic_content);
        // The post text is not cut to a line limit here and gets 1.2x line spacing.
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.setLineSpacing(0, 1.2f);
        coverPicLayout = (LinearLayout) headerView.findViewById(R.id.cover_pic);
        placeNameView = (TextView) headerView.findViewById(R.id.tour_pic_place_name);
        placeNameView.setMaxLines(3);
        activContainer = headerView.findViewById(R.id.container_activ);
        activView = headerView.findViewById(R.id.layout_activ);

        // 取消点赞按键
        LinearLayout praiseLayoutUp = (LinearLayout) headerView.findViewById(R.id.tour_pic_praise_layout);
        // The like and comment actions go through the bound praiseLayout and commentView outside
        // the header.
        praiseLayoutUp.setVisibility(View.GONE);
        // 取消评论按键
        LinearLayout commentLayout = (LinearLayout) headerView.findViewById(R.id.tour_pic_comment_layout);
        commentLayout.setVisibility(View.GONE);

        userAvatarsView = headerView.findViewById(R.id.tour_pic_user_avtars);
        praiseCountView = (TextView) headerView.findViewById(R.id.tv_praise_num);
        commentLayoutUp = headerView.findViewById(R.id.comment_layout_up);
        commentCountView = (TextView) headerView.findViewById(R.id.comment_count);
    }

    /**
     * Builds the comment list: inflates and binds the header, chains the two adapters, and
     * attaches the click, scroll and input listeners.
     */
    @SuppressLint("InflateParams")
    private void setupCommentList() {
        // Inflated with no parent; addHeader puts it into the list.
        headerView = LayoutInflater.from(context).inflate(R.layout.tourpic_detail_content, null, false);
        bindHeaderViews(headerView);

        comments = new ArrayList();
        commentListAdapter = new CommentAdapter(context, comments);
        commentAdapter = new HeaderFooterAdapter(this, commentListAdapter);
        commentAdapter.addHeader(headerView);
        commentListAdapter.setListener(commentAdapter);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentList.setAdapter(commentAdapter);
        commentList.setItemAnimator(null);
        commentAdapter.setItemClickListener(new OnItemClickListener() {    //是点评论内容的各个评论等
            @Override
            public void onItemClick(View view, int position) {
                // A logged-out tap opens login instead of acting on the comment.
                if (!TalvivanUtil.isLoggedIn()) {
                    TalvivanUtil.openLogin(context);
                } else if (position >= 0) {
                    //自己的评论能删除，别人的评论能回复
                    CommentWrapper2 comment = comments.get(position);
                    if (comment.getCreateUser().getUser().getUuid().equals(TalvivanApp.getInstance().getCurrentUser().getUuid())) { //评论userGUID和本地userGUID一致
                        showDeleteCommentDialog(comments.get(position).getCommentCuid());
                    } else {
                        // The reply target stays set until the input is hidden or another comment is tapped.
                        replyToId = "" + comment.getComment().getCuid();   //获取评论ID
                        // The hint names the user being answered so the reply target is visible
                        // while typing.
                        commentEdit.setHint("回复" + comment.getCreateUser().getUser().getNick() + ":");//把发送框hint改为回复哪个用户
                        showCommentInput();
                    }
                }
            }
        });

        commentAdapter.setItemLongClickListener(new OnItemLongClickListener() {
            @Override
            //删除评论
            public void onItemLongClick(View view, int position) {
                // Long press only offers delete, and only for the user's own comments; other
                // comments ignore it.
                if (TalvivanUtil.isLoggedIn() && position >= 0) {
                    if (TalvivanUtil.getUserUuid(context).equals(comments.get(position).getCreateUser().getUser().getUuid())) {
                        showDeleteCommentDialog(comments.get(position).getCommentCuid());
                    }
                }
            }
        });

        commentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Direction of the latest scroll step. A paged load needs the last movement to be
            // downward.
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads the next page when the list settles with its last row fully visible
                    // after a downward scroll. Settling at the bottom after scrolling up does not
                    // load.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1 && scrolledDown) {
                        // to bottom
                        loadComments();
                    }
                } else {
                    //非空闲隐藏输入法
                    hideCommentInput();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any upward or zero step clears the flag.
                if (dy > 0) {
                    scrolledDown = true;
                } else {
                    scrolledDown = false;
                }
            }
        });

        // 点击评论
        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out tap opens login instead of the input.
                if (!TalvivanUtil.isLoggedIn()) {
                    TalvivanUtil.openLogin(context);
                } else {
                    com.umeng.analytics.MobclickAgent.onEvent(context, "TourPicDetail_Comment");
                    // Swaps the bottom like and comment bar for the input bar.
                    commentPraiseLayout.setVisibility(View.GONE);
                    addCommentLayout.setVisibility(View.VISIBLE);
                    //获取焦点不能自动弹起键盘，就需要手动处理显示键盘
                    showCommentInput();
                }
            }
        });

        // Used by the send button. The Enter key path calls sendComment itself after the same
        // login check.
        sendClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TalvivanUtil.isLoggedIn()) {
                    TalvivanUtil.openLogin(context);
                } else {
                    //发送点击
                    sendComment();
                }
            }
        };

        sendComment.setOnClickListener(sendClickListener);
        commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // true consumes the editor action.
                boolean returnValue = true;
                // 判断event是否为null，是因为actionId可能是标准展示图标，如箭头、对号等对应的值，此时event为null
                // 判断event.getKeyCode()是否为KeyEvent.KEYCODE_ENTER是因为当actionId为EditorInfo.IME_NULL可能为某些输入法创建时，event是不为null的
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Sends on key-up only, so one press sends once; key-down is consumed with no
                    // action.
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_UP:
                            if (!TalvivanUtil.isLoggedIn()) {
                                TalvivanUtil.openLogin(context);
                            } else {//发送
                                sendComment();
                            }
                            break;
                        case KeyEvent.ACTION_DOWN:
                            break;
                    }
                } else {
                    // Actions with no Enter key event return false so the editor's default
                    // handling runs.
                    returnValue = false;
                }
                return returnValue;
            }
        });
    }

    /**
     * Shows an option list for a comment the user owns. The first entry deletes it on the server
     * and then from the list.
     */
    private void showDeleteCommentDialog(final String commentId) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.option)
                .setItems(R.array.delete_array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:// 删除
                                api.deletePhotoComment(commentId, new JsonCallback() {
                                    @Override
                                    public void onResult(int code, JSONObject response, String message) throws JSONException {
                                        if (code == 0) {
                                            CommonUtils.showToastRes(context, R.string.operation_success);
                                            // Scans the whole list; if an ID appears twice, the
                                            // last match is removed.
                                            int realPos = -1;
                                            for (int i = 0; i < comments.size(); i++) {
                                                if (comments.get(i).getCommentCuid().equals(commentId)) {
                                                    realPos = i;
                                                }
                                            }
                                            // If the comment is no longer in the list, for example
                                            // after a reload, nothing changes locally and the
                                            // count stays as it was.
                                            if (realPos != -1) {
                                                comments.remove(realPos);
                                                commentAdapter.notifyItemRemoved(commentAdapter.toOuterPosition(realPos));
                                                // After a delete, the shown count drops by one.
                                                tourPicInfo.setCommentNum(tourPicInfo.getCommentNum() - 1);
                                                // 评论-1后更新
                                                updateCommentCount();
                                            }
                                        }
                                    }
                                });
                                break;
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Posts the typed text as a comment, or as a reply when replyToId is set.
     */
    private void sendComment() {
        // The send button's enabled state works as an in-flight flag. It is re-enabled on empty
        // text and on any server result.
        if (sendComment.isEnabled()) {//上次完成之前别点
            sendComment.setEnabled(false);
            String content = commentEdit.getText().toString();
            if (TextUtils.isEmpty(content)) {
                CommonUtils.showToastRes(context, R.string.content_not_null);
                sendComment.setEnabled(true);
            } else {
                api.addPhotoComment(String.valueOf(photoId), content, replyToId, new JsonCallback() {
                    @Override
                    public void onResult(int code, JSONObject response, String message) throws JSONException {
                        // Re-enabled before the code is checked, so a failed send can be retried
                        // with the text still in the box.
                        sendComment.setEnabled(true);
                        if (code == 0) {//成功发
                            //返回最新的那条评论
                            CommentWrapper2 comment = new com.google.gson.Gson().fromJson(response.getString("CommentWrapper"), CommentWrapper2.class);
                            // The server's copy of the new comment is shown, not one built
                            // locally.
                            addComment(comment);
                            // Sent after addComment so the broadcast carries the raised count.
                            BroadcastHelper.sendTourpicCommentChanged(broadcastManager, tourPic.getPhoto().getPuid(), tourPicInfo.getCommentNum());
                            hideCommentInput();
                            CommonUtils.showToast(context, "评论成功");
                        }
                    }
                });
            }
        }
    }

    /**
     * Puts a new comment at the top of the list and raises the local count by one.
     */
    private void addComment(CommentWrapper2 comment) {
        tourPicInfo.setCommentNum(tourPicInfo.getCommentNum() + 1); //评论数+1
        comments.add(0, comment);
        updateCommentCount();
        // Index 0 is the first comment row, right below the header.
        commentAdapter.notifyItemInserted(commentAdapter.toOuterPosition(0));
        if (comments.size() > 1) {
            // The rows after it are marked changed so they rebind. For example, with 3 comments
            // the range starts at the outer position of index 1 and covers 2 rows.
            commentAdapter.notifyItemRangeChanged(commentAdapter.toOuterPosition(1), comments.size() - 1);
        }
    }

    /**
     * Resets the input bar. The draft text, reply hint and reply target are cleared, the keyboard
     * is hidden and the like and comment bar comes back.
     */
    private void hideCommentInput() {
        addCommentLayout.setVisibility(View.GONE);  //键盘和附件
        commentPraiseLayout.setVisibility(View.VISIBLE);
        commentEdit.setText("");
        commentEdit.setHint(R.string.input_hint);
        replyToId = null;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
    }

    /**
     * Opens the input bar, focuses it and forces the keyboard up. A reply hint and replyToId set
     * by the caller are kept.
     */
    private void showCommentInput() {
        addCommentLayout.setVisibility(View.VISIBLE);
        commentPraiseLayout.setVisibility(View.GONE);
        commentEdit.requestFocus();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(commentEdit, InputMethodManager.SHOW_FORCED); //强制显示键盘
    }

    /**
     * Draws the current tourPic into the header: author, time, text, media grid, place, activity
     * card and likes. Nothing is drawn when the item has no creator wrapper. It runs again after
     * each detail response and replaces the grid and listeners.
     */
    private void bindPhotoData() {

        RecommendedUser userO = tourPic.getCreateUserWrapper();
        if (userO != null) {
            final User user = userO.getUser();
            ViewGroup.LayoutParams params = avatarView.getLayoutParams();
            // The avatar is set to 45dp square, converted to pixels.
            params.width = CommonUtils.dipToPx(context, 45.0F);
            params.height = CommonUtils.dipToPx(context, 45.0F);
            avatarView.setLayoutParams(params);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserHomeActivity.startWithUuidAndUser(context, "", user);
                }
            });
            TalvivanUtil.loadImageWithLoading(context, avatarView, user.getAvatarUrl());
            nameView.setText(user.getNick());

            // Gender 1 gets the boy badge; any other value gets the girl badge.
            if (user.getGender() == 1) {
                ageView.setBackgroundResource(R.drawable.boy);
            } else {
                ageView.setBackgroundResource(R.drawable.girl);
            }
            ageView.setText(user.getAgeText());
            jobView.setText(userO.getUser().getJobDesc());
            timeView.setText(CommonUtils.formatRelativeTime(tourPicInfo.getCreateTime()));
            if (!TextUtils.isEmpty(tourPicInfo.getContent())) {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(tourPicInfo.getContent());
            } else {
                contentView.setVisibility(View.GONE);
            }

            // A new grid is built on each bind from the post type and the media's width and
            // height.
            photoGrid = new ImageGrid(this, coverPicLayout, tourPicInfo.getType());
            photoGrid.setSize(tourPicInfo.getWidth(), tourPicInfo.getHeight());
            if (tourPicInfo.getType() == 2) { //如果是视频
                // For a video the grid gets the first thumbnail followed by the first media URL,
                // so both lists must be non-empty.
                List<String> urls = new ArrayList<>();
                urls.add(tourPicInfo.getThumbPhotoUrls().get(0));
                urls.add(tourPicInfo.getPhotoUrls().get(0));
                photoGrid.setImages(urls);
            } else {
                photoGrid.setImages(tourPicInfo.getThumbPhotoUrls());
            }
            // The click listener goes on the grid just created, so this must come after it.
            bindPhotoClicks();

            //动被设置地点按键
            placeNameView.setText(tourPicInfo.getPlaceName());
            placeNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.umeng.analytics.MobclickAgent.onEvent(context, "TourPicDetail_Place");
                    // Opens TourPicListActivity with this post's place name.
                    TourPicListActivity.start(context, 2, tourPicInfo.getPlaceName());
                }
            });

            //活动模块
            if (activityInfo != null) {
                // The card shows only when the detail response had activity info.
                activContainer.setVisibility(View.VISIBLE);
                if (activController == null) {
                    activController = new EmbededActivController(this, activView);
                }

                activController.bindActivity(activityInfo);
            } else {
                activContainer.setVisibility(View.GONE);
            }

            // Likes are drawn before the click handler is set, so the heart and count match
            // likeType.
            bindPraiseAndAvatars();
            praiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TalvivanUtil.isLoggedIn()) {
                        TalvivanUtil.openLogin(context);
                    } else {
                        // The layout is re-enabled in both callbacks, whatever the result code.
                        praiseLayout.setEnabled(false);//赞节流处理
                        // likeType 1 means already liked, so the tap unlikes; any other value
                        // likes.
                        if (tourPic.getLikeType() == 1) {
                            //取消赞
                            api.unlikePhoto(tourPic.getPhoto().getPuid(), new JsonCallback() {
                                @Override
                                public void onResult(int code, JSONObject response, String message) throws JSONException {
                                    if (code == 0) {
                                        LogUtil.json("delPhotoLike", response);
                                        // The like state is not toggled locally. likeType, the
                                        // like list and the like count all come from the server's
                                        // response.
                                        FeedItem tempPhoto = new com.google.gson.Gson().fromJson(response.toString(), FeedItem.class);
                                        tourPic.setLikeType(tempPhoto.getLikeType());
                                        // Cleared and refilled in place, so tourPic keeps the same
                                        // list object.
                                        tourPic.getLikeList().clear();
                                        tourPic.getLikeList().addAll(tempPhoto.getLikeList());  //更新赞列表
                                        tourPicInfo.setLikeNum(tempPhoto.getPhoto().getLikeNum());   //更新赞数量
                                        bindPraiseAndAvatars();
                                        com.umeng.analytics.MobclickAgent.onEvent(context, "TourPicList_UnPrise");
                                        // Sends the new like state and count to other screens.
                                        BroadcastHelper.sendTourpicPraiseChanged(broadcastManager, tourPic.getPhoto().getPuid(), tourPic.getLikeType(), tourPicInfo.getLikeNum());
                                    }

                                    praiseLayout.setEnabled(true);
                                }
                            });
                        } else {
                            //点赞，用返回的tempPhoto更新里面的赞列表和赞数量
                            api.likePhoto(tourPic.getPhoto().getPuid(), new JsonCallback() {
                                @Override
                                public void onResult(int code, JSONObject response, String message) throws JSONException {
                                    if (code == 0) {
                                        LogUtil.json("addPhotoLike", response);
                                        FeedItem tempPhoto = new com.google.gson.Gson().fromJson(response.toString(), FeedItem.class);
                                        tourPic.setLikeType(tempPhoto.getLikeType());
                                        tourPic.getLikeList().clear();
                                        tourPic.getLikeList().addAll(tempPhoto.getLikeList());  //更新赞列表
                                        tourPicInfo.setLikeNum(tempPhoto.getPhoto().getLikeNum());
                                        bindPraiseAndAvatars();
                                        com.umeng.analytics.MobclickAgent.onEvent(context, "TourPicList_UnPrise");
                                        BroadcastHelper.sendTourpicPraiseChanged(broadcastManager, tourPic.getPhoto().getPuid(), tourPic.getLikeType(), tourPicInfo.getLikeNum());
                                    }
                                    praiseLayout.setEnabled(true);
                                }
                            });
                        }

                    }
                }
            });
        }
    }

    /**
     * Draws the heart, like count, liker avatars and "more" button from tourPic. How many avatars
     * fit depends on screen width.
     */
    private void bindPraiseAndAvatars() {
        // Screen width in pixels minus 48, divided by 40dp in pixels. Example: a 1080px screen at
        // 3x density gives (1080 - 48) / 120 = 8.
        int maxAvatarCount = (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - 48) / CommonUtils.dipToPx(context, 40);
        if (tourPic.getLikeType() == 1) {//已赞
            praiseImageView.setImageResource(R.drawable.ic_tourpic_heart_activated);
        } else {
            praiseImageView.setImageResource(R.drawable.ic_tourpic_heart);
        }

        int tempPraiseCount = tourPicInfo.getLikeNum();
        // Zero likes shows the "点赞" label instead of a number.
        if (tempPraiseCount != 0) {
            praiseNumTextView.setText(String.valueOf(tempPraiseCount));
        } else {
            praiseNumTextView.setText("点赞");
        }

        // 动被右上角更多功能按键

        moreMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu();  //删除/举报
            }
        });
        List<User> avatars = tourPic.getLikeList();
        int count = avatars.size();

        // With no likers the avatar row is hidden.
        if (count > 0) {
            userAvatarsView.setVisibility(View.VISIBLE);
            //显示点赞集合
            praiseCountView.setText("赞" + " (" + String.valueOf(tempPraiseCount) + ")");
            // One slot is left for the "more" icon; with the 8 from the example, up to 7 avatars
            // show.
            maxAvatarCount -= 1;
            int shownCount = Math.min(maxAvatarCount, count);
            // Only the first nine slots get avatars, and slots past shownCount are hidden.
            for (int i = 0; i < userPhotoIds.length - 1; i++) {
                if (i < shownCount) {
                    headerView.findViewById(userPhotoIds[i]).setVisibility(View.VISIBLE);
                    TalvivanUtil.loadImageWithLoading(context, (ImageView) headerView.findViewById(userPhotoIds[i]), avatars.get(i).getAvatarUrl());
                    final User user = avatars.get(i);
                    headerView.findViewById(userPhotoIds[i]).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserHomeActivity.startWithUuidAndUser(context, "", user);
                        }
                    });
                } else {
                    headerView.findViewById(userPhotoIds[i]).setVisibility(View.GONE);
                }
            }

            // The tenth slot starts hidden and shows only if it is picked below as the "more"
            // slot.
            headerView.findViewById(userPhotoIds[userPhotoIds.length - 1]).setVisibility(View.GONE);
            // The "more" icon goes in the slot right after the liker count, up to the last slot.
            // Example: 3 likers fill slots 0 to 2 and the icon takes slot 3; 12 likers on the
            // 1080px screen fill slots 0 to 6 and the icon takes slot 9.
            int realId = count <= userPhotoIds.length - 1 ? count : userPhotoIds.length - 1;
            ImageView moreImageView = (ImageView) headerView.findViewById(userPhotoIds[realId]);
            moreImageView.setVisibility(View.VISIBLE);
            moreImageView.setImageResource(R.drawable.gengduo); //头像组最后一个“更多...”
            moreImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.umeng.analytics.MobclickAgent.onEvent(context, "TourPicDetail_SeeMember");
                    // Opens the full liker list for this photo.
                    Intent seeMembers = new Intent(PhotoDetailActivity.this, AllPraiseListActivity.class);
                    seeMembers.putExtra("type", "tourpic");
                    seeMembers.putExtra("guid", photoId);
                    startActivity(seeMembers);
                }
            });
        } else {
            userAvatarsView.setVisibility(View.GONE);
        }
    }

    private void showMoreMenu() {
        // Ownership is decided by User.equals against the current user. Owners get delete,
        // everyone else gets report.
        if (tourPic.getCreateUserWrapper().getUser().equals(TalvivanApp.getInstance().getCurrentUser())) {  //如果是自己的
            CommonUtils.showListDialog(PhotoDetailActivity.this, 0, R.array.private_delete_array, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0: //删除
                            // On success it broadcasts the deletion, which also reaches this
                            // screen's own receiver, then shows a toast and closes the screen.
                            api.deletePhoto(tourPic.getPhoto().getPuid(), new JsonCallback() {
                                @Override
                                public void onResult(int code, JSONObject response, String message) throws JSONException {
                                    if (code == 0) {
                                        BroadcastHelper.sendPhotoDeleted(broadcastManager, tourPic.getPhoto().getPuid());
                                        //发送删除广播
                                        CommonUtils.showToastRes(context, R.string.operation_success);
                                        finish();   //关闭当前界面
                                    }
                                }
                            });
                            break;
                        // The second entry takes no action.
                        case 1:
                            break;
                    }
                }
            });
        } else {
            CommonUtils.showListDialog(PhotoDetailActivity.this, 0, R.array.report, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:// 举报
                            // Passes the photo's puid and thumbnails to the report screen along
                            // with the two numbers as given.
                            OtherUserSettingsActivity.startReport(context, 1, 2, tourPic.getPhoto().getPuid(), tourPic.getPhoto().getThumbPhotoUrls());
                            break;
                        case 1:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Updates both comment count labels from tourPicInfo. The bottom bar shows the number, or the
     * "评论" label at zero, and the header's comment section is hidden at zero.
     */
    private void updateCommentCount() {
        int realCommentCount = tourPicInfo.getCommentNum();
        if (realCommentCount != 0) {
            commentNumTextView.setText(String.valueOf(realCommentCount));
            commentLayoutUp.setVisibility(View.VISIBLE);
        } else {
            commentNumTextView.setText("评论");
            commentLayoutUp.setVisibility(View.GONE);
        }
        // 评论(X)更新
        commentCountView.setText("评论" + " (" + String.valueOf(tourPicInfo.getCommentNum()) + ")");
    }

    /**
     * Opens the tapped media item: video posts go to the player, others to the viewer with all
     * photo URLs.
     */
    private void bindPhotoClicks() {
        photoGrid.setClickListener(new ImageGrid.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                String videoUrl = null;
                try {
                    // The grid position indexes photoUrls. Any exception, such as an index past
                    // the end of the list, leaves videoUrl null and the tap does nothing.
                    videoUrl = tourPicInfo.getPhotoUrls().get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (videoUrl != null) {
                    if (tourPicInfo.getType() == 2) {
                        VideoPlayerActivity.start(PhotoDetailActivity.this, videoUrl, true);
                    } else {
                        // Copies every photo URL so the viewer can page through them, starting at
                        // the tapped one.
                        String[] urls = new String[tourPicInfo.getPhotoUrls().size()];
                        for (int i = 0; i < urls.length; i++) {
                            urls[i] = tourPicInfo.getPhotoUrls().get(i);
                        }
                        ViewTourPicActivity.start(PhotoDetailActivity.this, tourPic, urls, position, true);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // receiver is null only when onCreate skipped setup.
        if (receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share handling started from the share popup.
        TalvivanUtil.onShareResult(requestCode, resultCode, data);
    }
}
