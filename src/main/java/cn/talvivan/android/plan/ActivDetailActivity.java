/*
 * Shows one activity's detail page, with banner, facts, booking notes, itinerary, linked photos,
 * want-go and invitee avatars, a ticket picker and paged comments, plus buy, join, follow, share,
 * chat and comment actions. onCreate binds views, registers the follow receiver, sets up the map
 * and gets the activity from a link, a JSON extra or an id, then calls loadActivDetail. That
 * method fetches the detail and starts comment paging. On success bindBasicInfo runs first and
 * ends by hiding sections and disabling buttons; bindActivInfo then reshows what the data allows.
 * Ticket choices live in ticketCounts and ticketSourceIds, shared with the nested segment views.
 */
package cn.talvivan.android.plan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.callback.ScrollViewListener;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.ChooseTimeAdapter;
import cn.talvivan.android.controller.ShareController;
import cn.talvivan.android.tourpic.AllPraiseListActivity;
import cn.talvivan.android.tourpic.PhotoDetailActivity;
import cn.talvivan.android.tourpic.TourPicListActivity;
import cn.talvivan.android.tourpic.VideoPlayerActivity;
import cn.talvivan.android.tourpic.ViewTourPicActivity;
import cn.talvivan.android.user.OrderDetailActivity;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.android.user.dialog.TicketInfoDialog;
import cn.talvivan.api.ActivityApi;
import cn.talvivan.api.ApiClient;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.ObservableScrollView;
import cn.talvivan.customui.ImageGrid;
import cn.talvivan.customui.autoscroll.AutoScrollAdapter;
import cn.talvivan.customui.autoscroll.AutoScrollEvents;
import cn.talvivan.customui.autoscroll.AutoScrollViewPager;
import cn.talvivan.customui.autoscroll.CircleIndicatorView;
import cn.talvivan.customui.autoscroll.IndicatorAdapters;
import cn.talvivan.model.Activity2;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.Comment2;
import cn.talvivan.model.CommentWrapper2;
import cn.talvivan.model.ItineraryDay;
import cn.talvivan.model.OrderDetail;
import cn.talvivan.model.Post;
import cn.talvivan.model.Product;
import cn.talvivan.model.TicketOrder;
import cn.talvivan.model.User;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.LogUtil;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import eu.siacs.conversations.ui.BaseLoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivDetailActivity extends BaseLoginActivity {

	/**
	 * Reply code that every API callback in this class compares against before it reads the reply
	 * data.
	 */
	public static final int SUCCESS_CODE = 0;

	/** Intent key */
	private static final String EXTRA_AUID = "Auid";
	/**
	 * Holds the whole ActivityDetail as Gson JSON. startByActiv writes it and onCreate reads it.
	 * The extra above carries just the id.
	 */
	private static final String EXTRA_ACTIV_DETAIL = "ActivDetail";
	/**
	 * Passed as the second argument of addComment in sendComment, its only use here.
	 */
	private static final int FIRST_PAGE = 1;

	/** 图片banner */
	@BindView(R.id.activ_viewpager)
	AutoScrollViewPager activViewPager;

	/** 发布者头像 */
	@BindView(R.id.pland_avatar) CircularImage  mAvatarImage;
	/** 发布者名称 */
	@BindView(R.id.pland_nick) TextView  mNickText;

	/**
	 * Hidden by updateCommentCount when the count is zero or less. Its top edge is the scroll
	 * target of scrollToComments.
	 */
	@BindView(R.id.plan_comment_header) RelativeLayout mCommentHeader;
	/**
	 * Tapping this opens the comment input. It stays disabled until updateBuyButton runs with
	 * fetched data.
	 */
	@BindView(R.id.plan_comment_view) LinearLayout mCommentView;
	/**
	 * Comment rows live here. appendComments appends each page, and addNewComment inserts at index
	 * 0.
	 */
	@BindView(R.id.plan_comment_container) LinearLayout mCommentContainer;

	/**
	 * Footer shared by comment paging. Its text switches between the loading-more notice and the
	 * end-of-list notice.
	 */
	@BindView(R.id.loading_container) LinearLayout mLoadingContainer;
	@BindView(R.id.loading_text) TextView mLoadingText;

	/** 底部咨询悬浮栏 */
	@BindView(R.id.pland_cost_consult)
	LinearLayout mlayConsult;

	/** 底部想去悬浮栏 */
	@BindView(R.id.pland_cost_wantgo)
	LinearLayout mlayWantGo;

	/** 想去状态图标 */
	@BindView(R.id.img_want_go)
	ImageView mImgWantGo;

	/** 立即购买悬浮栏 */
	@BindView(R.id.pland_cost_buy)
	TextView mBuyNowButton;

	/** 底部悬浮栏 */
	@BindView(R.id.pland_bottom_area)
	LinearLayout mBottomArea;

	/** 评论输入 */
	@BindView(R.id.plan_add_comment_view)
	RelativeLayout mAddCommentView;
	/**
	 * Looked up from mAddCommentView in initCommentInput rather than bound, so it is null until
	 * initViewEvents has run.
	 */
	private EditText commentInput;
	/**
	 * Its enabled state doubles as the in-flight lock for sendComment.
	 */
	private View commentSendButton;

	/** 想去用户头像的父容器 */
	@BindView(R.id.plan_want_go_layout)
	LinearLayout partinLayout;

	/** 想去人数 */
	@BindView(R.id.plan_want_go_num_text)
	TextView partinNumText;

	/** 邀请者头像的父容器 */
	@BindView(R.id.plan_invite_layout)
	LinearLayout planInviteLayout;

	/** 邀请者人数 */
	@BindView(R.id.plan_invite_num_text)
	TextView planInviteNumText;

	/** 互动留言数量 */
	@BindView(R.id.header_comment_num_text)
	TextView mCommentNumText;

	@BindView(R.id.pland_cost_title)
	TextView mTitleText;
	@BindView(R.id.plan_time)
	TextView planTime;
	@BindView(R.id.plan_place)
	TextView planPlace;
	@BindView(R.id.pland_cost_min)
	TextView plandCostMin;
	@BindView(R.id.pland_cost_min_text)
	TextView plandCostMinText;
	@BindView(R.id.pland_buy_num)
	TextView plandBuyNum;

	@BindView(R.id.pland_min_size)
	TextView plandMinSize;

	@BindView(R.id.plan_travel)
	TextView planTravel;
	@BindView(R.id.pland_route)
	TextView plandRoute;
	@BindView(R.id.pland_start_invite)
	TextView plandStartInvite;

	@BindView(R.id.plan_detail)
	TextView planDetailText;
	@BindView(R.id.pland_cost_opera_area)
	LinearLayout plandCostOperaArea;
	@BindView(R.id.ticket_segment_container)
	LinearLayout segmentContainer;

	@BindView(R.id.plan_Business)
	RelativeLayout planBusiness;

	@BindView(R.id.plan_join_know_LL)
	LinearLayout planJoinKnowLL;
	@BindView(R.id.plan_join_know)
	LinearLayout planJoinKnow;
	@BindView(R.id.plan_join_know_text)
	TextView planJoinKnowText;
	@BindView(R.id.plan_join_know_img)
	ImageView planJoinKnowImg;
	@BindView(R.id.main_view)
	RelativeLayout mainView;
	@BindView(R.id.plan_activity_travel)
	LinearLayout planActivityTravel;
	@BindView(R.id.plan_activity_travel_day1)
	TextView planActivityTravelDay1;
	@BindView(R.id.plan_activity_travel_day2)
	TextView planActivityTravelDay2;
	@BindView(R.id.plan_invite)
	RelativeLayout planInvite;
	@BindView(R.id.plan_want_go)
	RelativeLayout planWantGo;
	@BindView(R.id.pland_header_left)
	View leftReturn;
	@BindView(R.id.pland_header_share)
	View rightShare;
	@BindView(R.id.plan_activity_detail)
	LinearLayout planActivityDetail;
	@BindView(R.id.plan_activity_brief_text)
	TextView planActivityBriefText;
	@BindView(R.id.plan_activity_brief_img)
	ImageView planActivityBriefImg;
	@BindView(R.id.plan_route_layout)
	LinearLayout planRouteLayout;

	@BindView(R.id.plan_cost_tourpic_cover1)
	ImageView planCostTourpicCover1;
	@BindView(R.id.plan_cost_tourpic_cover2)
	ImageView planCostTourpicCover2;
	@BindView(R.id.plan_cost_tourpic_cover3)
	ImageView planCostTourpicCover3;

	@BindView(R.id.tourpic_count1)
	TextView tourpicCount1;
	@BindView(R.id.tourpic_count2)
	TextView tourpicCount2;
	@BindView(R.id.tourpic_count3)
	TextView tourpicCount3;

	@BindView(R.id.video_play_img1)
	ImageView videoPlayImg1;
	@BindView(R.id.video_play_img2)
	ImageView videoPlayImg2;
	@BindView(R.id.video_play_img3)
	ImageView videoPlayImg3;

	@BindViews(
			{R.id.plan_cost_tourpic_cover1,
					R.id.plan_cost_tourpic_cover2,
					R.id.plan_cost_tourpic_cover3}) ImageView[] mTourpicCover;

	@BindViews(
			{R.id.tourpic_count1,
					R.id.tourpic_count2,
					R.id.tourpic_count3}) TextView[] mTourpicCount;

	@BindViews(
			{R.id.video_play_img1,
					R.id.video_play_img2,
					R.id.video_play_img3}) ImageView[] mVideoPlayImg;

	@BindViews(
			{R.id.lay_tourpic1,
					R.id.lay_tourpic2,
					R.id.lay_tourpic3}) RelativeLayout[] mlayTourpic;

	@BindView(R.id.activ_img)
	View activImg;
	@BindView(R.id.activ_video)
	LinearLayout activVideo;
	@BindView(R.id.judgement_count)
	TextView judgementCountTextView;
	@BindView(R.id.rating_num)
	TextView ratingNumTextView;
	@BindView(R.id.ratingbar)
	RatingBar ratingBar;
	@BindView(R.id.judgement_row)
	View judgementView;
	@BindView(R.id.activ_follow)
	TextView activFollow;
	private LayoutInflater layoutInflater;
	/**
	 * Created in onCreate. It serves every request here except the follow call, which builds a new
	 * TalvivanApi.
	 */
	private ActivityApi activApi;

		@BindView(R.id.activ_map_view)
		View activMapView;
		@BindView(R.id.plan_gather_address)
		LinearLayout planGatherAddr;
		@BindView(R.id.plan_gather_place)
		TextView planGatherPlace;
		@BindView(R.id.plan_place_text)
		TextView planPlaceText;
		/**
		 * Obtained from mapView in onCreate after mapView.onCreate. Only its UI settings are
		 * changed here.
		 */
		private AMap aMap;
		private UiSettings uiSettings;

		/**
		 * Receives the lifecycle calls forwarded from onCreate, onResume, onPause, onDestroy and
		 * onSaveInstanceState.
		 */
		@BindView(R.id.plan_place_map)
		MapView mapView;

	/*
	 * Set only by the ButterKnife 6 injector of the earlier page (picture pager and indicator, call
	 * button, Baidu map, type labels); the ButterKnife 8 binding used here leaves them null.
	 */
	android.support.v4.view.ViewPager mTopPager;
	com.viewpagerindicator.CirclePageIndicator mIndicator;
	ImageView mPhonecallButton;
	com.baidu.mapapi.map.MapView planPlaceMap;
	TextView plandType1;
	TextView plandType2;
	TextView plandTypeCost;

	/**
	 * bindActivInfo hides this only when some ticket allows refunds and the activity has no
	 * orders, needs no group and needs no reservation.
	 */
	@BindView(R.id.activ_info_view)
	View activInfoView;
	@BindView(R.id.plan_wang_go_text)
	TextView planWangGoText;
	@BindView(R.id.activ_refund_info)
	TextView activRefundInfo;
	@BindView(R.id.activ_need_reserve)
	TextView activNeedReserve;
	@BindView(R.id.plan_choose_time_LL)
	LinearLayout planChooseTimeLL;
	@BindView(R.id.plan_choose_time)
	RecyclerView planChooseTime;

	@BindView(R.id.lay_linkd_tourpic)
	LinearLayout mlayLinkedTourpic;
	@BindView(R.id.plan_tourpic_more)
	TextView mLinkedTourpicMore;

	@BindView(R.id.choose_time_go)
	TextView chooseTimeGo;

	@BindView(R.id.plan_gather_time)
	LinearLayout planGatherTime;
	@BindView(R.id.plan_order_time)
	LinearLayout planOrderTime;

	@BindView(R.id.plan_invite_text)
	TextView planInviteText;


	@BindView(R.id.lay_tourpic1)
	RelativeLayout layTourpic1;
	@BindView(R.id.lay_tourpic2)
	RelativeLayout layTourpic2;
	@BindView(R.id.lay_tourpic3)
	RelativeLayout layTourpic3;
	@BindView(R.id.pland_cost_scrollview)
	ObservableScrollView mScrollView;
	@BindView(R.id.plan_order_time_text)
	TextView planOrderTimeText;
	@BindView(R.id.plan_gather_time_text)
	TextView planGatherTimeText;
	@BindView(R.id.plan_order_phone)
	TextView planOrderPhone;
	@BindView(R.id.plan_remind_button)
	TextView planRemindButton;

	/** 活动数据 */
	private ActivityDetail activData;
	/**
	 * Local broadcasts. Follow changes are both sent and received through it, and want-go changes
	 * are sent through it.
	 */
	private LocalBroadcastManager broadcastManager;

	/**
	 * Auid of the shown activity, taken from the link or an extra. It is used by getDetail,
	 * listComments, addInterest, removeInterest and addComment.
	 */
	private String activId;
	private BroadcastReceiver followReceiver;
	private int loadedPageCount = 0;

	private boolean pendingRefresh = false;
	/** 参加须知是否展开 */
	private boolean joinKnowExpanded = true;

	/**
	 * Sum of ticket stock that updateBuyButton adds into. For a buy-type activity a total of zero
	 * disables the buy button.
	 */
	private int ticketTotal = 0;

	/**
	 * Date slots of the current detail, set in setupChooseTime and searched by selectDate.
	 */
	private List<ActivityDetail.DateSlot> dateList;

	private InputMethodManager inputMethodManager;

	/**
	 * Date strings for the horizontal picker, in dateList order. Each setupChooseTime clears and
	 * refills them.
	 */
	private List<String> chooseTimeLabels = new ArrayList<>();

	/** 时间点 */
	private String dateText;

	/** 票段列表 */
	private List<TicketSegment> ticketSegments = new ArrayList<>();
	/** 已选门票的数量 */
	private Map<String, Integer> ticketCounts = new HashMap<>();
	/** 已选门票对应的票id */
	private Map<String, String> ticketSourceIds = new HashMap<>();

	/** 留言列表 */
	private List<CommentWrapper2> comments = new ArrayList<>();
	/**
	 * Paging cursor for listComments: empty for the first page, then the OrderStr value of each
	 * reply.
	 */
	private String commentCursor = "";
	/** 正在回复的留言id */
	private String replyToId = null;
	private boolean commentMode = false;
	private boolean commentLoading = false;
	/**
	 * Set when a page comes back empty or the comment count is not positive. The bottom-of-scroll
	 * listener then stops asking for pages.
	 */
	private boolean commentsEnded = false;

	/** 活动数据是否加载完毕 */
	private boolean activLoaded = false;

	/**
	 * Counts comments posted on this screen. It is added to the server count, so the header stays
	 * current without a reload.
	 */
	private int postedCommentCount = 0;
	/**
	 * Set after a free group order succeeds, so the join button opens the group chat even though
	 * activData still reports not joined.
	 */
	private boolean groupJoined = false;
	/**
	 * True between onResume and onPause. setupImageBanner reads it to decide whether to restart
	 * auto scroll.
	 */
	private boolean screenResumed = false;

	private Handler handler;
	private Timer timer;
	private TimerTask timerTask;

	/** 发起邀约按钮的点击监听 */
	private View.OnClickListener publishClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Checks run in order: login first, then a null date-ticket list counts as sold out.
			// Only after both does the publish screen open and this one close.
			MobclickAgent.onEvent(context, "Activ_PublishPlan");
			if (!TalvivanUtil.isLoggedIn()) {
				TalvivanUtil.openLogin(context);
			} else if (activData.getDateTimeTicketList() == null) {
				CommonUtils.showToast(context, "该商品已售罄，无法发起邀约");
			} else {
				PublishInvitationActivity.startWithActivity(context, activData);
				finish();
			}
		}
	};

	//点击打电话
	private View.OnClickListener callClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Login is checked before the confirm dialog. The phone number is read from activData
			// only after the user confirms.
			MobclickAgent.onEvent(context, "PlanDetail_Call");
			if (!TalvivanUtil.isLoggedIn()) {
				TalvivanUtil.openLogin(context);
			} else {
				CommonUtils.showConfirmDialog(
						ActivDetailActivity.this, "确定要拨打电话吗？",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									// ACTION_CALL dials at once and needs the call-phone
									// permission. Any exception it raises, such as a
									// SecurityException, is only logged.
									Uri uri = Uri.parse("tel:" + activData.getActivity().getCustomerServiceTel());
									Intent it = new Intent(Intent.ACTION_CALL, uri);
									startActivity(it);
								} catch (Exception e) {
									LogUtil.e(e.toString());
								}
							}
						});
			}
		}
	};

	/**
	 * 跳转至该活动
	 */
	public static void startByActiv(Context context, ActivityDetail data) {
		// The loaded detail travels as Gson JSON, so onCreate can draw the basic info before the
		// fresh copy arrives.
		Intent detailIntent = new Intent(context, ActivDetailActivity.class);
		detailIntent.putExtra(EXTRA_ACTIV_DETAIL, new Gson().toJson(data));
		context.startActivity(detailIntent);
	}

	/**
	 * 跳转至该活动
	 */
	public static void startById(Context context, String auid) {
		// Only the id travels, so nothing is drawn until getDetail replies.
		Intent detailIntent = new Intent(context, ActivDetailActivity.class);
		detailIntent.putExtra(EXTRA_AUID, auid);
		context.startActivity(detailIntent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Forwarded so the map view keeps its own state across recreation.
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_plan_detail_cost);

		// Views must be bound before anything below touches them, including the map view and the
		// handlers set up in initViewEvents().
		ButterKnife.bind(this);

		hideHeader();
		hideMainDivider();

		broadcastManager = LocalBroadcastManager.getInstance(this);



		// Reacts only to follow changes for this activity's creator. It redraws the follow button
		// from extra_is_favored, which defaults to 0, the not-followed case. It reads activData,
		// so it expects a detail to be present.
		followReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if ("intent_user_followed_changed".equals(intent.getAction())) {
					String wrapData = intent.getStringExtra("extra_user_id");
					if (activData.getCreateUserWrapper().getUser().getUuid().equals(wrapData)) {
						updateFollowButton(intent.getIntExtra("extra_is_favored", 0));
					}
				}
			}
		};
		// Paired with unregisterReceiver in onDestroy.
		BroadcastHelper.registerReceiver(
				broadcastManager, followReceiver, new String[]{
						"intent_user_followed_changed"});

		layoutInflater = getLayoutInflater();

		activApi = new ActivityApi(this);

		// The map view must get onCreate before getMap is used. Zoom buttons are then turned off
		// and the compass on.
		mapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		uiSettings = aMap.getUiSettings();//实例化UiSettings类
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setCompassEnabled(true);
		//通过链接打开
		if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
			// Link case. With the http scheme the id is the 32 characters right after the last
			// slash, from lastIndexOf('/') + 1 up to + 33, so fewer than 32 characters there make
			// substring throw. Any other scheme takes everything after the last '='.
			String protocol = getIntent().getDataString();
			if (getIntent().getData().getScheme().equals("http")) {
				activId = protocol.substring(
						protocol.lastIndexOf('/') + 1,
						protocol.lastIndexOf('/') + 33
				);
			} else {
				activId = protocol.substring(protocol.lastIndexOf('=') + 1);
			}
			loadActivDetail();
		}

		//携带活动数据打开
		else if (getIntent().hasExtra(EXTRA_ACTIV_DETAIL)) {
			// Detail passed in. Basic info is drawn at once from the extra, then loadActivDetail
			// refreshes everything.
			String activDataJson = getIntent().getStringExtra(EXTRA_ACTIV_DETAIL);
			activData = CommonUtils.fromJson(activDataJson, ActivityDetail.class);
			activId = activData.getAuid();
			bindBasicInfo();
			loadActivDetail();
		}

		//携带活动id打开
		else {
			// Plain id case. A missing extra leaves activId null for the request.
			activId = getIntent().getStringExtra(EXTRA_AUID);
			loadActivDetail();
		}

		// Header buttons: back closes the screen, and share opens the share popup for activData.
		leftReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		rightShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MobclickAgent.onEvent(context, "PlanDetail_Share");
				TalvivanUtil.showModelPopup(ActivDetailActivity.this, activData, new ShareController.ShareCallback() {
					@Override
					public void onShared() {
						// Sent only after the share popup reports a share. The toast shows only
						// when the reply's IsPass is true, and getBoolean throws JSONException
						// when that key is missing.
						activApi.addShare(activData.getAuid(), new JsonCallback() {
							@Override
							public void onResponse(int code, JSONObject data, String message) throws JSONException {
								if (code == SUCCESS_CODE) {
									boolean isPass = data.getBoolean("IsPass");
									if (isPass) {
										CommonUtils.showToast(context, message);
									}
								}
							}
						});
					}
				});
			}
		});

		// initViewEvents() uses the views bound above. Its call to updateBuyButton returns early until
		// activData exists.
		initViewEvents();
	}

	/**
	 * 获取活动信息并渲染UI
	 */
	private void loadActivDetail() {
		// The loading view shows only when nothing is drawn yet. With a detail from the extra, the
		// old content stays visible during the refresh.
		if (activData == null) {
			showLoading();
		}

		activApi.getDetail(this.activId, new JsonCallback() {
					@Override
					public void onResponse(int code, JSONObject dataJson, String message) throws JSONException {
						// Loading hides on any reply code. Data is bound only on success and only
						// while the activity is not finishing, since the reply may arrive after
						// the user has left.
						hideLoading();
						if (code == SUCCESS_CODE) {
							LogUtil.json("activ detail", dataJson);
							// activLoaded flips before the binds, so updateBuyButton, reached
							// through bindActivInfo, enables the action buttons.
							activData = CommonUtils.fromJson(dataJson.toString(), ActivityDetail.class);
							LogUtil.log("aaaaaaa", CommonUtils.toJson(activData));
							activLoaded = true;
							if (!isFinishing()) {
								// bindBasicInfo must come first. It ends with hideAllSections, and
								// bindActivInfo then shows and enables what the data allows.
								bindBasicInfo();
								bindActivInfo();
							}
						}
					}
				});

		// Comments are requested right away, alongside the detail, using the current cursor.
		loadComments();
	}

	/**
	 * 初始化View事件绑定
	 */
	private void initViewEvents() {
		// Listeners here read activData when tapped, not when set, so they act on whichever detail
		// is current.
		mAvatarImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UserHomeActivity.startWithUuidAndUser(context, null, activData.getCreateUserWrapper().getUser());
			}
		});

		mCommentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Posted so the scroll runs after layout and reaches the bottom of the scroll
				// content, where the comments are. The input is shown after scrollTo because the
				// scroll listener from initCommentList hides the input on scroll changes.
				mScrollView.post(new Runnable() {
					@Override
					public void run() {
						mScrollView.scrollTo(0, mScrollView.getChildAt(0).getHeight());
						mBottomArea.setVisibility(View.GONE);
						mAddCommentView.setVisibility(View.VISIBLE);
						showCommentInput();
					}
				});
			}
		});

		// initCommentList clears the comment container. initCommentInput looks up commentInput and
		// commentSendButton, which sendComment and hideCommentInput need.
		initCommentList();
		initCommentInput();

		mlayConsult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Chat opens between the logged-in user's chat account and the creator's. Nothing
				// happens when the creator user is null.
				MobclickAgent.onEvent(context, "UserInfo_Chat");
				if (!TalvivanUtil.isLoggedIn()) {
					TalvivanUtil.openLogin(context);
				} else if (activData.getCreateUserWrapper().getUser() != null) {
					openChat(getCurrentUser().getChatAccount(), activData.getCreateUserWrapper().getUser().getChatAccount());
				}
			}
		});

		planDetailText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//来源为3的活动使用其提供的详情页
				String briefUrl = activData.getActivity().getType() == 3
						? activData.getActivity().getWebUrl()
						: ApiClient.httpBase + "/mobile/activ/brief/" + activData.getActivity().getAuid();

				// Opens the brief in a web page titled plan_brief. Other activity types get a
				// brief path under ApiClient.httpBase that ends in the activity's auid.
				TalvivanUtil.openWebPage(
						context,
						getResources().getString(R.string.plan_brief),
						briefUrl
				);
			}
		});

		mlayWantGo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Interest type 1 means the user already wants to go, so a tap toggles: add with
				// type 1 when unset, remove otherwise. Both replies replace activData with the
				// parsed reply, redraw the want-go section and broadcast the new interest state
				// and count.
				if (!TalvivanUtil.isLoggedIn()) {
					TalvivanUtil.openLogin(context);
				} else if (activData.getInterestType() != 1) {
					activApi.addInterest(activId, 1, new JsonCallback() {
								@Override
								public void onResponse(int code, JSONObject dataJson, String message) throws JSONException {
									if (code == SUCCESS_CODE) {
										LogUtil.log("tag want", dataJson.toString());
										activData = CommonUtils.fromJson(dataJson.toString(), ActivityDetail.class);
										bindWantGo();
										BroadcastHelper.sendActivPraiseChanged(broadcastManager, activData.getAuid(), activData.getInterestType(), activData.getActivity().getInterestNum());
									}
								}
							});
				} else {
					activApi.removeInterest(activId, new JsonCallback() {
								@Override
								public void onResponse(int code, JSONObject dataJson, String message) throws JSONException {
									if (code == SUCCESS_CODE) {
										LogUtil.log("tag not", dataJson.toString());
										activData = CommonUtils.fromJson(dataJson.toString(), ActivityDetail.class);
										bindWantGo();
										BroadcastHelper.sendActivPraiseChanged(broadcastManager, activData.getAuid(), activData.getInterestType(), activData.getActivity().getInterestNum());
									}
								}
							});
				}
			}
		});

		// With a detail from the extra but not yet fetched, this lays out the ticket picker and
		// buy button and leaves the action buttons disabled.
		updateBuyButton();
	}

	/**
	 * 初始化发表评论操作View的 键盘监听事件 和 控件事件
	 */
	private void initCommentInput() {
		commentInput = (EditText) mAddCommentView.findViewById(R.id.add_comment_text);

		// Single line, so Enter arrives as an editor action instead of a new line.
		commentInput.setSingleLine(true);
		commentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
				// Only real Enter key events are handled; IME actions without a KeyEvent return
				// false and get default handling. Both the down and the up event are consumed, and
				// only the up sends, so one press sends once.
				if (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
					return false;
				}

				switch (event.getAction()) {
					case KeyEvent.ACTION_UP:
						sendComment();
						break;
					case KeyEvent.ACTION_DOWN:
						break;
				}

				return true;
			}
		});

		commentSendButton = mAddCommentView.findViewById(R.id.add_comment_button);
		// The button and the Enter key both go through sendComment, which guards against double
		// sends.
		commentSendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendComment();
			}
		});
	}

	/**
	 * 初始化留言列表及滚动监听
	 */
	private void initCommentList() {
		// Clears old comment rows before paging starts. Every scroll hides the comment input, but
		// one that a layout makes (the input taking the bottom bar's place). Reaching the bottom
		// loads the next page unless the list has ended or a request is in flight.
		mCommentContainer.removeAllViews();

		mScrollView.setScrollViewListener(new ScrollViewListener() {
			@Override
			public void onScrollChanged(ObservableScrollView view, int x, int y, int oldx, int oldy) {
				if (!view.isInLayout()) {
					hideCommentInput();
				}
			}
		});
		mScrollView.setOnScrollToBottomListener(new ObservableScrollView.ScrollToBottomListener() {
			@Override
			public void onScrollToBottom(boolean isBottom) {
				if (isBottom && !commentsEnded && !commentLoading) {
					mLoadingText.setText("正在加载更多");
					mLoadingContainer.setVisibility(View.VISIBLE);

					loadComments();
				}
			}
		});
	}

	/**
	 * 分页加载活动底部的留言列表
	 */
	private void loadComments() {
		// Set here and cleared in appendComments or on a failed reply. The bottom-of-scroll
		// listener checks it so that one page is not requested twice.
		commentLoading = true;

		activApi.listComments(activId, commentCursor, new JsonCallback() {
					@Override
					public void onResponse(int code, JSONObject dataJson, String message) throws JSONException {
						if (code == SUCCESS_CODE) {
							LogUtil.log("comment list", dataJson.optString("ActivCommentList"));
							appendComments(dataJson);
						} else {
							// On failure the flag is cleared, so a later scroll to the bottom
							// retries the same cursor.
							commentLoading = false;
							mLoadingContainer.setVisibility(View.GONE);
						}
					}
				});
	}

	/**
	 * 将留言及对应留言者数据添加至容器
	 * 同时控制分页请求时是否需要加载更多
	 */
	private void appendComments(JSONObject data) {
		// Rows are built only for the entries this page added, from index prev onward. Example:
		// with 10 loaded and 5 returned, rows are made for indexes 10 to 14.
		int prev = comments.size();

		//ActivComment 包含留言者对象，留言内容对象，被回复留言的留言者对象
		List<CommentWrapper2> newComments = CommonUtils.parseList(data.optString("ActivCommentList"), CommentWrapper2.class);
		comments.addAll(newComments);

		for (int i = prev; i < comments.size(); i++) {
			CommentWrapper2 nextComment = comments.get(i);
			View ChatContentView = LayoutInflater.from(context).inflate(
					R.layout.plan_info_details_comment_item, null);
			bindCommentView(ChatContentView, nextComment);
			mCommentContainer.addView(ChatContentView);
		}

		// The next cursor is stored even for an empty page, though paging then stops through
		// commentsEnded.
		commentCursor = data.optString("OrderStr");
		// An empty page ends paging. The end notice shows for 2000 ms only when earlier pages
		// loaded something; an empty first page leaves the footer untouched.
		if (prev == comments.size()) {
			commentsEnded = true;
			if (prev != 0) {
				mLoadingText.setText("没有更多了");
				mLoadingContainer.setVisibility(View.VISIBLE);
				mLoadingContainer.postDelayed(new Runnable() {
					@Override
					public void run() {
						mLoadingContainer.setVisibility(View.GONE);
					}
				}, 2000);
			}
		} else {
			mLoadingContainer.setVisibility(View.GONE);
		}

		commentLoading = false;
	}

	/**
	 * 展示ActivComment对象
	 */
	private void bindCommentView(View commentView, final CommentWrapper2 comment) {
		TextView commentNameText = (TextView) commentView.findViewById(R.id.comment_name);
		TextView commentText = (TextView) commentView.findViewById(R.id.comment_content);
		CircularImage commenterAvatar = (CircularImage) commentView.findViewById(R.id.comment_avatar);
		View devide = commentView.findViewById(R.id.comment_divider);
		TextView commentTimeText = (TextView) commentView.findViewById(R.id.comment_time);
		RelativeLayout layout = (RelativeLayout)commentView.findViewById(R.id.comment_bg);
		// Rows without a creator stay as inflated, with no text, avatar or listeners.
		if (comment.getCreateUser() != null) {
			final User commentSender = comment.getCreateUser().getUser();
			Comment2 content = comment.getComment();
			commentText.setVisibility(View.VISIBLE);
			ForegroundColorSpan youColor = new ForegroundColorSpan(
					context.getResources().getColor(R.color.talvivan_yellow_1));

			SpannableStringBuilder ssb;
			// A reply shows the two-character reply prefix, then @nick, a colon and the content.
			// The span runs from index 2, the @, up to the first colon, exclusive. Example: nick
			// Ann colors @Ann at indexes 2 to 5.
			if (comment.getReplyUser() == null) {
				ssb = new SpannableStringBuilder(content.getContent());

			} else {
				String commentReplyText = "回复@" + comment.getReplyUser().getUser().getNick() + ":" + comment.getComment().getContent();
				ssb = new SpannableStringBuilder(commentReplyText);
				ssb.setSpan(youColor,
						2,
						commentReplyText.indexOf(":"),
						SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			commentText.setText(ssb);

			commentNameText.setText(commentSender.getNick());
			commentTimeText.setText(CommonUtils.formatRelativeTime(content.getCreateTime()));
			TalvivanUtil.loadImage(commenterAvatar, commentSender.getAvatarUrl());

			commenterAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserHomeActivity.startWithUuidAndUser(context, "", commentSender);
				}
			});
				// Every bound row gets a white background and a visible divider.
				layout.setBackgroundResource(R.color.white);
				devide.setVisibility(View.VISIBLE);

			commentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping someone else's comment makes it the reply target: its cuid goes into
					// replyToId and the hint names its author. Tapping one's own comment does
					// nothing.
					if (!comment.getCreateUser().getUser().equals(TalvivanApp.getInstance().getCurrentUser())) {
						replyToId = "" + comment.getComment().getCuid();
						commentInput.setHint("回复" + comment.getCreateUser().getUser().getNick() + ":");
						showCommentInput();
					}
				}
			});
			// Returning true consumes the long press, so it never also counts as a tap.
			commentView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					if (!comment.getCreateUser().getUser().equals(TalvivanApp.getInstance().getCurrentUser())) {
					}

					return true;
				}
			});
		}
	}

	private void showCommentOptions(CommentWrapper2 comment) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.option).setItems(
				R.array.delete_array, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.create().show();
	}

	/**
	 * 发表评论
	 */
	private void sendComment() {
		// The enabled flag is the lock. The button is disabled for the request and re-enabled on
		// every exit path: the login redirect, empty text and any reply code.
		if (commentSendButton.isEnabled()) {
			commentSendButton.setEnabled(false);

			if (!TalvivanUtil.isLoggedIn()) {
				TalvivanUtil.openLogin(context);
				commentSendButton.setEnabled(true);
				return;
			}

			String content = commentInput.getText().toString();
			if (TextUtils.isEmpty(content)) {
				CommonUtils.showToastRes(context, R.string.content_not_null);
				commentSendButton.setEnabled(true);
				return;
			}

			// replyToId is null for a plain comment, or the cuid of the comment being answered.
			activApi.addComment(
					activId, FIRST_PAGE, null, content, replyToId, new JsonCallback() {
						@Override
						public void onResponse(int code, JSONObject dataJson, String message) throws JSONException {
							if (code == SUCCESS_CODE) {
								LogUtil.json("creat activ comment", dataJson);
								CommentWrapper2 newComment = CommonUtils.fromJson(
										dataJson.optString("ActivCommentWrapper"), CommentWrapper2.class);
								// On success the comment goes to the top and the input closes,
								// which also resets replyToId and the hint. Then the text is
								// cleared.
								addNewComment(newComment);
								hideCommentInput();
								CommonUtils.showToast(context, "评论成功");
								commentInput.setText("");
							}
							commentSendButton.setEnabled(true);
						}
					}
			);
		}
	}

	/**
	 * 评论成功后出现在顶端
	 */
	private void addNewComment(CommentWrapper2 result) {
		hideEmptyView();
		// The count shown is the loaded count plus the comments posted on this screen.
		postedCommentCount++;
		// Example: a server count of 5 with two posts here shows 7.
		updateCommentCount(activData.getActivity().getCommentNum() + postedCommentCount);
		View commentView = LayoutInflater.from(context).inflate(R.layout.plan_info_details_comment_item, null);
		bindCommentView(commentView, result);
		// Index 0 puts the new comment above all loaded pages.
		mCommentContainer.addView(commentView, 0);
	}

	/**
	 * 留言输入框有关
	 */
	private void hideCommentInput() {
		// Also runs on every scroll change. It clears the draft and the reply target and restores
		// the default hint.
		commentMode = false;
		replyToId = null;
		mAddCommentView.setVisibility(View.GONE);
		mBottomArea.setVisibility(View.VISIBLE);
		commentInput.setText("");
		commentInput.setHint(R.string.input_hint);
		// Fetched again on each call. Hiding uses the input's window token.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
	}
	private void showCommentInput() {
		commentMode = true;
		mAddCommentView.setVisibility(View.VISIBLE);
		mBottomArea.setVisibility(View.GONE);
		commentInput.requestFocus();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(commentInput, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * 更新底部留言视图的数量
	 */
	private void updateCommentCount(int count) {
		// Zero or less also sets commentsEnded, which stops the scroll listener from asking for
		// pages.
		if (count > 0) {
			mCommentHeader.setVisibility(View.VISIBLE);
			((TextView)mCommentHeader.findViewById(R.id.header_comment_num_text))
					.setText("留言 (" + count + ")");
		} else {
			commentsEnded = true;
			mCommentHeader.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据活动模式设置底部按钮
	 */
	private void updateBuyButton() {
		// Nothing can be configured before data exists. initViewEvents() calls this early, and bindActivInfo
		// calls it again after loading.
		if (activData == null) {
			return;
		}
		// The action buttons follow activLoaded: a detail only from the extra keeps them disabled,
		// and a fetched one enables them.
		if (activLoaded) {
			mBuyNowButton.setEnabled(true);
			plandStartInvite.setEnabled(true);
			mCommentView.setEnabled(true);
			mlayWantGo.setEnabled(true);
		} else {
			mBuyNowButton.setEnabled(false);
			plandStartInvite.setEnabled(false);
			mCommentView.setEnabled(false);
			mlayWantGo.setEnabled(false);
		}

		plandStartInvite.setOnClickListener(publishClickListener);

		// The date picker and ticket segments are rebuilt each time this runs.
		setupChooseTime();
		/* 购买按钮监听 */
		if (activData.getActivity().getActivProperty() == 0
				|| activData.getActivity().getActivProperty() == 1) {
			// ActivProperty 0 and 1 share the ticket purchase flow and differ only in label.
			// Property 2 is the group join flow below. Other values leave the button's text and
			// listener unchanged.
			mBuyNowButton.setBackgroundResource(R.color.talvivan_red_1);
			if (activData.getActivity().getActivProperty() == 1) {
				mBuyNowButton.setText(getResources().getString(R.string.join_now));
			} else if (activData.getActivity().getActivProperty() == 0) {
				mBuyNowButton.setText(getResources().getString(R.string.buy_now));
			}
			mBuyNowButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Login comes first. A null date list relabels the button and shows a toast,
					// and the checks below still run. A chosen ticket then goes to payment;
					// otherwise a sold-out or choose-a-ticket toast shows and the view scrolls
					// toward the comment header.
					if (!TalvivanUtil.isLoggedIn()) {
						TalvivanUtil.openLogin(context);
					} else {
						if (activData.getDateTimeTicketList() == null) {
							mBuyNowButton.setText(R.string.ticket_null);
							CommonUtils.showToastRes(context, R.string.ticket_null);
						}
						if (ticketCounts.size() > 0) {
							payForTickets();
						} else if (activData.getDateTimeTicketList() == null) {
							CommonUtils.showToastRes(context, R.string.sold_out);
							scrollToComments();
						} else {
							CommonUtils.showToastRes(context, R.string.choose_ticket);
							scrollToComments();
						}
					}
				}
			});
		} else if (activData.getActivity().getActivProperty() == 2) {
			// Group activities hide the date picker and price rows. The button either opens the
			// group chat or places a free single-ticket order.
			planChooseTimeLL.setVisibility(View.GONE);
			plandMinSize.setVisibility(View.GONE);
			plandCostMin.setVisibility(View.GONE);
			plandCostMinText.setVisibility(View.GONE);
			if (activData.getDateTimeTicketList() != null) {
				if (activData.getIsJoin()) {
					mBuyNowButton.setText(
							getResources().getString(R.string.enter_group_chat));
				} else {
					mBuyNowButton.setText(
							getResources().getString(R.string.join_cohort));
				}
				mBuyNowButton.setEnabled(true);
				mBuyNowButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// groupJoined covers a join made on this screen, since activData is not
						// fetched again after orderSingleTicket.
						if (activData.getIsJoin() || groupJoined) {
							ActivDetailActivity.this.openGroupChat(
									TalvivanApp.getInstance().getCurrentUser().getChatAccount(),
									activData.getActivity().getChatRoomAccount()
							);
						} else {
							orderSingleTicket();
						}
					}
				});
			} else {
				// A null date list leaves nothing to join, so the button is disabled with the
				// ended label.
				mBuyNowButton.setText(
						getResources().getString(R.string.order_status_ended));
				mBuyNowButton.setEnabled(false);
			}
		}

		if (activLoaded) {
			// The stock of every ticket in the map is added to ticketTotal. For a buy-type
			// activity a total of zero grays out the button and disables it with the no-ticket
			// label.
			if (activData.getTicketMap() != null) { //门票不为空
				for (String dateId : activData.getTicketMap().keySet()) {
					Product ticket = (Product) activData.getTicketMap().get(dateId);
					ticketTotal += ticket.getStock(); //计算门票总数
				}
			}
			//门票总数为零时无法购买
			if (ticketTotal == 0 && activData.getActivity().getActivProperty() == 0) {
				mBuyNowButton.setBackgroundResource(R.color.talvivan_gray);
				mBuyNowButton.setEnabled(false);
				mBuyNowButton.setText(
						getResources().getString(R.string.ticket_null));
			}
		}
	}

	//0元直接购买（跟团）
	private void orderSingleTicket() {
		// The free join orders one ticket: the last ticket entry of the last time slot of the last
		// date. Each of these lists must hold at least one entry.
		showLoading();
		JSONArray duidsJson = new JSONArray();
		List<ActivityDetail.DateSlot> activDateList = activData.getDateTimeTicketList();

		List<ActivityDetail.TimeSlot> activTicketGroup =
				activDateList.get(activDateList.size() - 1).getTimeTicketList();
		List<ActivityDetail.ChatRoom> ticketItemList =
				activTicketGroup.get(activTicketGroup.size() - 1).getTicketList();
		ticketItemList.get(0).getDuid();

		// The body is a JSON array with one object holding that Duid and Number 1.
		JSONObject eachSlot = new JSONObject();
		try {
			eachSlot.put("Duid", ticketItemList.get(ticketItemList.size() - 1).getDuid());
			eachSlot.put("Number", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		duidsJson.put(eachSlot);
		LogUtil.e("duid", duidsJson.toString());
		// The reply's Order gives the ouid, and only a follow-up getOrderDetail shows the order's
		// status. A missing Order stops quietly after the loading view hides.
		activApi.addOrder(
				duidsJson.toString(), 0f, 4, "", 0, "",
				new JsonCallback() {
					@Override
					public void onResponse(int code, JSONObject dataJson, String message) throws JSONException {
						hideLoading();
						if (code != SUCCESS_CODE) {
							return;
						}
						LogUtil.json("pay 0.0", dataJson);
						TicketOrder orderOrigin = CommonUtils.fromJson(
								dataJson.optString("Order"), TicketOrder.class);

						if (orderOrigin == null) {
							return;
						}

						activApi.getOrderDetail(orderOrigin.getOuid(), new JsonCallback() {
							@Override
							public void onResponse(
									int code, JSONObject dataJson,
									String message) throws JSONException {
								if (code == SUCCESS_CODE) {
									OrderDetail order2 = CommonUtils.fromJson(dataJson.toString(), OrderDetail.class);
									// Status 4 is the only status treated as success. The join is
									// recorded in groupJoined, the button relabeled, the group
									// chat opened, and a joined message with the user's nick sent
									// to the room.
									if (order2.getOrder().getStatus() == 4) {
										//群聊
										groupJoined = true;
										CommonUtils.showToastRes(context, R.string.operation_success);
										mBuyNowButton.setText(
												getResources()
														.getString(R.string.enter_group_chat));
										ActivDetailActivity.this.openGroupChat(
												TalvivanApp.getInstance().getCurrentUser().getChatAccount(),
												activData.getActivity().getChatRoomAccount());
										String inviterMessage =
												String.format(
														getResources().getString(R.string.joined_group),
														getCurrentUser().getNick());
										//发送入群消息
										ActivDetailActivity.this.sendGroupMessage(getCurrentUser().getChatAccount(),
												activData.getActivity().getChatRoomAccount(),
												inviterMessage
										);
									} else {
										CommonUtils.showToastRes(context, R.string.operation_false);
									}
								}
							}
						});

					}
				}
		);
	}

	/** 购买已选门票 */
	private void payForTickets() {
		MobclickAgent.onEvent(context, "Payment_Begin");
		// totalPrice sums the unit price of every ticket in the map, not the chosen counts. Any
		// nonzero sum goes to PayConfirmActivity with the selection maps and dateText; only a zero
		// sum orders here. Example: prices 0 and 0 order directly, while 0 and 30 open the confirm
		// screen.
		double totalPrice = 0;
		for (String ticketId : activData.getTicketMap().keySet()) {
			Product ticket = (Product) activData.getTicketMap().get(ticketId);
			totalPrice += ticket.getPrice();
		}
		if (totalPrice != 0) {
			PayConfirmActivity.startWithActivity(
					this, activData, ticketCounts, ticketSourceIds, dateText);
		} else {
			showLoading();

			final JSONArray ticketsJson = new JSONArray();

			// One Duid and Number object per chosen entry. addTicket keeps at most one key, and
			// the buy button calls this only with a choice, so the array holds exactly one object.
			// Example: {d1: 2} gives [{"Duid":"d1","Number":2}].
			for (String key : ticketCounts.keySet()) {
				JSONObject ticketJson = new JSONObject();
				try {
					ticketJson.put("Duid", key);
					ticketJson.put("Number", ticketCounts.get(key));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ticketsJson.put(ticketJson);
			}

			activApi.addOrder(
					ticketsJson.toString(), 0f, 4, "", 0, "", new JsonCallback() {
						@Override
						public void onResponse(int code, JSONObject dataJson, String message) throws JSONException {
							hideLoading();
							if (code != SUCCESS_CODE) {
								return;
							}
							LogUtil.json("pay 0.0", dataJson);
							TicketOrder orderOrigin = CommonUtils.fromJson(
									dataJson.optString("Order"), TicketOrder.class);

							if (orderOrigin == null) {
								return;
							}

							activApi.getOrderDetail(orderOrigin.getOuid(), new JsonCallback() {
								@Override
								public void onResponse(
										int code, JSONObject dataJson,
										String message) throws JSONException {
									if (code == SUCCESS_CODE) {
										OrderDetail order2 = CommonUtils.fromJson(dataJson.toString(), OrderDetail.class);
										// Status 4 counts as done, and the order detail screen
										// opens with the pay source.
										if (order2.getOrder().getStatus() == 4) {
											CommonUtils.showToastRes(context, R.string.operation_success);
											OrderDetailActivity.start(context, order2, "pay");
										} else {
											CommonUtils.showToastRes(context, R.string.operation_false);
										}
									}
								}
							});

						}
					}
			);
		}
	}

	@Override
	public void onServiceReady() {

	}

	@Override
	public void onResume() {
		super.onResume();

		// Cleared again in onPause. setupImageBanner reads it when the banner is rebuilt.
		screenResumed = true;
		activViewPager.startAutoScroll();

		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		screenResumed = false;
		activViewPager.stopAutoScroll();

		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Matches the registration in onCreate.
		broadcastManager.unregisterReceiver(followReceiver);

		if (mapView != null) {
			mapView.onDestroy();
		}

	}

	@SuppressLint("SetTextI18n")
	private void bindActivInfo() {

		//刷新购买信息
		updateBuyButton();

		// The loop stops at the first ticket with a nonzero refund permit, so refund is nonzero
		// when any ticket allows refunds.
		if (activData.getTicketMap() != null) {
			int refund = 0;
			for (String dateId : activData.getTicketMap().keySet()) {
				Product ticket = (Product) activData.getTicketMap().get(dateId);
				refund += ticket.getRefundPermit();
				if (refund != 0) { //只要有一个可退即可
					break;
				}
			}
			// The no-refund notice applies only to buy-type activities, property 0.
			if (refund == 0 && activData.getActivity().getActivProperty() == 0) {
				activRefundInfo.setText(R.string.activ_unrefund);
				activRefundInfo.setVisibility(View.VISIBLE);
			} else {
				activRefundInfo.setVisibility(View.GONE);
			}
			if (refund != 0
					&& activData.getActivity().getOrderNum() == 0
					&& activData.getActivity().getTravelIsNeedGroup() == 0
					&& activData.getActivity().getLocalIsNeedReserve() == 0) {
				activInfoView.setVisibility(View.GONE);
			} else {
				activInfoView.setVisibility(View.VISIBLE);
			}
		} else {
			activRefundInfo.setVisibility(View.GONE);
		}

		// Without a creator wrapper the rest is skipped. The creator, want-go, invitee, route,
		// brief and photo sections then stay as hideAllSections left them.
		if (activData.getCreateUserWrapper() == null) {
			return;
		}

		//用户资源展示
		TalvivanUtil.loadImage(mAvatarImage, activData.getCreateUserWrapper().getUser().getThumbAvatarUrl());
		mNickText.setText(activData.getCreateUserWrapper().getUser().getNick());

		//根据关注情况，刷新用户是否关注的 UI
		updateFollowButton(activData.getCreateUserWrapper().getFocusType());

		bindWantGo();

		// The route button shows whenever a route list exists, even an empty one, and opens the
		// route web page for this auid.
		if (activData.getRouteList()!=null){
			planTravel.setVisibility(View.VISIBLE);
			planTravel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TalvivanUtil.openWebPage(context,
							getResources().getString(R.string.plan_travel),
							"http://api.travel.example/mobile/activ/route/" + activData.getActivity().getAuid());
				}
			});
		}

		//邀约列表 渲染
		bindInvitees();
		//行程规划
		if (activData.getRouteList() != null && activData.getRouteList().size() != 0) {
			// Day labels use the first two route entries, with each space in the location replaced
			// by a long dash. A single entry hides the day-2 line. Example: location "A B" shows
			// as "A——B".
			planActivityTravel.setVisibility(View.VISIBLE);
			if(activData.getRouteList().size()>=2){
				planActivityTravelDay2.setText(getResources().getString(R.string.travel_day2) + new StringBuilder().append(((ItineraryDay) activData.getRouteList().get(1)).getActivLocation().replace(" ", "——")));
			}else{
				planActivityTravelDay2.setVisibility(View.GONE);
			}
			planActivityTravelDay1.setText(getResources().getString(R.string.travel_day1) + new StringBuilder().append(((ItineraryDay) activData.getRouteList().get(0)).getActivLocation().replace(" ", "——")));
		}else{
			planActivityTravel.setVisibility(View.GONE);
		}


		//活动简介
		if (activData.getBriefList() != null && activData.getBriefList().size()!=0) {
			// Only lists of one or two entries fill the views: data type 2 sets the text, and type
			// 3 loads the image. With two entries, a null photo URL hides the image.
			planActivityDetail.setVisibility(View.VISIBLE);
			if(activData.getBriefList().size()==1){
				if(activData.getBriefList().get(0).getDataType()==2){
					planActivityBriefText.setText(activData.getBriefList().get(0).getText());
				}else if(activData.getBriefList().get(0).getDataType()==3){
					TalvivanUtil.loadImage(planActivityBriefImg, activData.getBriefList().get(0).getPhotoUrl());
				}
			}else if(activData.getBriefList().size()==2){
				for(int i=0;i<2;i++){
					if(activData.getBriefList().get(i).getDataType()==2){
						planActivityBriefText.setText(activData.getBriefList().get(i).getText());
					}else if(activData.getBriefList().get(i).getDataType()==3){
						if(activData.getBriefList().get(i).getPhotoUrl()!=null){
							TalvivanUtil.loadImage(planActivityBriefImg, activData.getBriefList().get(i).getPhotoUrl());
						}else{
							planActivityBriefImg.setVisibility(View.GONE);
						}
					}
				}
			}
		}else{
			planActivityDetail.setVisibility(View.GONE);
		}




		List<Post> photoInfos = activData.getPhotoList();
		if (photoInfos != null && photoInfos.size() > 0) {
			// Up to three posts fill slots 0 to 2 from each post's first thumbnail, with a play
			// icon for type 2 and a picture count. The more link shows once a third post exists,
			// and slots past the last post are hidden. Example: two posts fill slots 0 and 1, hide
			// slot 2 and keep more hidden.
			mlayLinkedTourpic.setVisibility(View.VISIBLE);
			mLinkedTourpicMore.setVisibility(View.INVISIBLE);

			boolean hasMore = false;
			int i;
			for (i = 0; i < photoInfos.size(); i++) {
				final Post photoInfo = photoInfos.get(i);
				if (i <= 2) {
					TalvivanUtil.loadImage(mTourpicCover[i], photoInfo.getThumbPhotoUrls().get(0));
					if (photoInfo.getType() == 2) {
						mVideoPlayImg[i].setVisibility(View.VISIBLE);
					} else {
						mVideoPlayImg[i].setVisibility(View.INVISIBLE);
					}
					if (photoInfo.getPhotoUrls().size() >= 1) {
						mTourpicCount[i].setVisibility(View.VISIBLE);
						mTourpicCount[i].setText(photoInfo.getPhotoUrls().size() + "张");
					} else {
						mTourpicCount[i].setVisibility(View.INVISIBLE);
					}
					mlayTourpic[i].setVisibility(View.VISIBLE);
					mlayTourpic[i].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							PhotoDetailActivity.startWithId(context, photoInfo.getPuid());
						}
					});
				}
				if (i == 2) {
					mLinkedTourpicMore.setVisibility(View.VISIBLE);
					mLinkedTourpicMore.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TourPicListActivity.start(context, 7, activData.getAuid());
						}
					});
					hasMore = true;
					break;
				}
			}
			if (!hasMore) {
				for (; i < 3; i++) {
					mlayTourpic[i].setVisibility(View.INVISIBLE);
				}
			}
		} else {
			mlayLinkedTourpic.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据是否已关注发布者，刷新关注按钮
	 */
	private void updateFollowButton(int isAttented) {
		//关注后设置为不可用状态
		if (isAttented == 1) {
			// Followed state disables the button and sets no new listener. Any other value enables
			// the button and sets the follow action.
			activFollow.setText(getResources().getString(R.string.already_followed));
			activFollow.setEnabled(false);
		} else {
			activFollow.setEnabled(true);
			activFollow.setText(getResources().getString(R.string.follow));
			activFollow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TalvivanUtil.isLoggedIn()) {
						TalvivanUtil.openLogin(context);
					} else {
						// Disabled at once so a double tap sends a single request. The state is
						// later reset through the follow-changed broadcast received in onCreate,
						// or at once when the confirm dialog is shown instead.
						activFollow.setEnabled(false);
						if (activData.getCreateUserWrapper().getUser().needsFollowConfirm()) {
							TalvivanUtil.showFollowDialog(
									ActivDetailActivity.this,
									activData.getCreateUserWrapper().getUser(),
									broadcastManager
							);
							activFollow.setEnabled(true);
						} else {
							new TalvivanApi(context).addFocus(
									activData.getCreateUserWrapper().getUser().getUuid(),
									0,
									new JsonCallback() {
										@Override
										public void onResponse(
												int code,
												JSONObject dataJson,
												String message) throws JSONException {
											if (code == SUCCESS_CODE) {
												// The reply's FocusUserWrapper is broadcast as a
												// follow change. The receiver from onCreate picks it
												// up for this creator and redraws the button.
												if (dataJson.has("FocusUserWrapper")) {
													String wrapData = dataJson.optString("FocusUserWrapper");
													RecommendedUser wrapper = CommonUtils.fromJson(wrapData, RecommendedUser.class);
													BroadcastHelper.sendFollowChanged(broadcastManager, wrapper);
												}
												CommonUtils.showToastRes(context, R.string.operation_success);
											}
										}
									}
							);
						}
					}
				}
			});
		}
	}

	/**
	 * 映射基础数据至UI
	 */
	private void bindBasicInfo() {
		// Runs both for a detail from the extra and after each fetch. It reads only activData, not
		// the ticket selection.
		updateCommentCount(activData.getActivity().getCommentNum());

		// Media type 0 shows the image pager and 1 the video grid. Other values leave both as laid
		// out.
		if (activData.getActivity().getMediaType() == 0) {
			activImg.setVisibility(View.VISIBLE);
			activVideo.setVisibility(View.GONE);
			setupImageBanner();
		} else if (activData.getActivity().getMediaType() == 1) {
			activVideo.setVisibility(View.VISIBLE);
			activImg.setVisibility(View.GONE);
			setupVideoBanner();
		}

		mTitleText.setText(activData.getActivity().getTitle());
		planTime.setText(activData.getCellTime());
		planPlace.setText(activData.getActivity().getDisplayAddress());

		// Zero orders hides the count. Otherwise buy-type activities that are not type 3 show a
		// bought label, and the rest show a joined label.
		if (activData.getActivity().getOrderNum() == 0) {
			plandBuyNum.setVisibility(View.GONE);
		} else {
			String activCntStr = "";
			if (activData.getActivity().getActivProperty() == 0
					&& activData.getActivity().getType() != 3) { //购买
				activCntStr = activData.getActivity().getOrderNum() + getResources().getString(R.string.plan_buy_num);
			} else {
				activCntStr = activData.getActivity().getOrderNum() + getResources().getString(R.string.activ_join_num);
			}
			plandBuyNum.setText(activCntStr);
		}
		if (activData.getActivity().getTravelIsNeedGroup() == 1) {
			// Shown only when the activity needs a group, with the group number formatted into
			// travel_need_group.
			plandMinSize.setText(
					getResources().getString(
							R.string.travel_need_group, activData.getActivity().getTravelGroupNumber())
			);
		} else {
			plandMinSize.setVisibility(View.GONE);
		}
		//活动需要提前预订
		if (activData.getActivity().getLocalIsNeedReserve() == 0) {
			activNeedReserve.setVisibility(View.GONE);
		} else {
			activNeedReserve.setText(getResources().getString(R.string.plan_need_need));
		}

		if (activData.getActivity().getType() == 1) {
			chooseTimeGo.setText(
					getResources().getString(R.string.choose_time_go1));
		} else if (activData.getActivity().getType() == 2) {
			chooseTimeGo.setText(
					getResources().getString(R.string.choose_time_go2));
		}

		/*评价主题UI*/
		if (activData.getActivity().getScore() == 0 || activData.getActivity().getCommentNum() == 0) {
			judgementView.setVisibility(View.GONE);
		} else {
			judgementView.setVisibility(View.VISIBLE);
			ratingNumTextView.setText(String.valueOf(activData.getActivity().getScore()));
			ratingBar.setRating((float) activData.getActivity().getScore());
			judgementCountTextView.setText(
					activData.getActivity().getCommentNum() + getResources().getString(R.string.plan_comment_num));
			judgementView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AllPraiseListActivity.start(context, "comment", activId, null);
				}
			});
		}

		// Price type 2 shows the minimum-price suffix and 1 hides it. Other values leave it
		// unchanged.
		if (activData.getPriceType() == 2) {
			plandCostMinText.setVisibility(View.VISIBLE);
		} else if (activData.getPriceType() == 1) {
			plandCostMinText.setVisibility(View.GONE);
		}
		plandCostMin.setText(activData.getPriceText());
		// 底部加入须知
		planJoinKnowText.setText(activData.getActivity().getJoinNotice());

		/*须知展开/折叠*/
		planJoinKnow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// joinKnowExpanded starts true, so the first tap collapses the notes. The icon is
				// set from the new state.
				if (!joinKnowExpanded) {
					planJoinKnowLL.setVisibility(View.VISIBLE);
					joinKnowExpanded = true;
				} else {
					planJoinKnowLL.setVisibility(View.GONE);
					joinKnowExpanded = false;
				}
				if (joinKnowExpanded) {
					planJoinKnowImg.setImageResource(R.drawable.icon_retract);
				} else {
					planJoinKnowImg.setImageResource(R.drawable.icon_unfold);
				}
			}
		});

		/*底部填写预定时间*/
		if (activData.getActivity().getType() == 1
				&& activData.getActivity().getLocalReserveBeforeHours() != 0) {
			planOrderTime.setVisibility(View.VISIBLE);
			//预定时间
			if (activData.getActivity().getLocalReserveBeforeHours() != 0) {
				// Lead time in hours: under 24 prints hours, otherwise whole days plus any
				// remaining hours. Example: 50 gives 2 days and 2 hours, and 48 gives 2 days.
				StringBuilder sb = new StringBuilder();
				sb.append("本活动需要提前");
				if (activData.getActivity().getLocalReserveBeforeHours() < 24) {
					sb.append(activData.getActivity().getLocalReserveBeforeHours()).append("小时预约：");
				} else {
					sb.append(activData.getActivity().getLocalReserveBeforeHours() / 24).append("天");
					if (activData.getActivity().getLocalReserveBeforeHours() % 24 != 0) {
						sb.append(activData.getActivity().getLocalReserveBeforeHours() % 24)
								.append("小时预约: ");
					} else {
						sb.append("预约: ");
					}
				}
				planOrderTimeText.setText(sb.toString());
			} else {
				planOrderTimeText.setText("本活动不需要提前预约");
			}
			planOrderPhone.setText(activData.getActivity().getCustomerServiceTel());
			// The phone line uses callClickListener, which asks for login and confirmation before
			// dialing.
			planOrderPhone.setOnClickListener(callClickListener);
		} else {
			planOrderTime.setVisibility(View.GONE);
		}

		/*底部填写集合时间*/
		planGatherTimeText.setText(activData.getActivity().getTravelGatherTime());

		//集合地点
		if (activData.getActivity().getGatherAddr() != null && activData.getActivity().getGatherAddrMap() != null) {
			// The map block needs both a gather address and its map data. Tapping the address
			// opens ActivLocationActivity for this activity.
			activMapView.setVisibility(View.VISIBLE);
			planPlaceText.setText(activData.getActivity().getGatherAddr());
			planGatherAddr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivLocationActivity.start(ActivDetailActivity.this, activData.getActivity());
				}
			});
		} else {
			activMapView.setVisibility(View.GONE);
		}

		if (activData.getActivity().getType() == 1) {
			planGatherPlace.setText(getResources().getString(R.string.plan_place1));
		} else {
			planGatherPlace.setText(getResources().getString(R.string.plan_place2));
		}
		if (activData.getActivity().getGatherAddr() != null) {
			planPlaceText.setText(activData.getActivity().getGatherAddr());
		} else {
			planPlaceText.setVisibility(View.GONE);
		}

		//来源为1或3时不显示集合时间
		if (activData.getActivity().getType() != 3
				&& activData.getActivity().getType() != 1) {
			planGatherTimeText.setText(activData.getActivity().getTravelGatherTime());
		} else {
			planGatherTime.setVisibility(View.GONE);
		}

		// Placed last, so sections and buttons stay hidden or disabled until bindActivInfo reshows
		// what a fetched detail allows.
		hideAllSections();
	}

	/**
	 * 视频形式的活动头图
	 */
	private void setupVideoBanner() {
		ImageGrid grid = new ImageGrid(context, activVideo, 2);
		List<String> previewList = new ArrayList<>();
		// Index 1 of both the photo list and the video list is used, so each needs at least two
		// entries. Tapping any cell plays that video.
		previewList.add((String) activData.getActivity().getPhotoUrls().get(1));
		previewList.add((String) activData.getActivity().getVideoUrls().get(1));
		grid.setImages(previewList);
		grid.setClickListener(new ImageGrid.OnImageClickListener() {
			@Override
			public void onImageClick(int pos) {
				VideoPlayerActivity.start(ActivDetailActivity.this,
						(String) activData.getActivity().getVideoUrls().get(1), true);
			}
		});
	}

	/**
	 * 图片形式的活动头图
	 */
	private void setupImageBanner() {
		final List<String> urls = activData.getActivity().getPhotoUrls();

		activViewPager.setAdapter(new AutoScrollAdapter() {
			@Override
			public void bindView(View itemView, int position) {
				TalvivanUtil.loadImage((ImageView) itemView, urls.get(position));
			}

			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public int getLayoutId() {
				return R.layout.layout_home_top;
			}
		});

		activViewPager.setOnItemClickListener(new AutoScrollEvents.ItemClickListener() {
			@Override
			public void onItemClick(int position, View itemView) {
				// The viewer gets every URL as an array plus the tapped position.
				String[] urlsArray = new String[urls.size()];
				for (int i = 0; i < urls.size(); i++) {
					urlsArray[i] = urls.get(i);
				}
				ViewTourPicActivity.start(
						ActivDetailActivity.this, urlsArray, position, true
				);
			}
		});

		// Indicators appear only with more than one image. The current page's dot uses the fill
		// color and the others are white. Auto scroll is stopped here and starts again at once
		// while the screen is in the foreground, else in onResume.
		if (urls.size() > 1) {
			activViewPager.setIndictorAdapter(new IndicatorAdapters.IndicatorAdapter() {
				@Override
				public IndicatorAdapters.IndicatorHolder createHolder(ViewGroup vg, int position) {
					CircleIndicatorView civ = new CircleIndicatorView(context, null);
					civ.setRadius(CommonUtils.dipToPx(context, 3));
					civ.setLayoutParams(
							new ViewGroup.LayoutParams(
									CommonUtils.dipToPx(context, 20), CommonUtils.dipToPx(context, 20)
							)
					);

					return new IndicatorAdapters.IndicatorHolder(civ);
				}

				@Override
				public void bindHolder(
						IndicatorAdapters.IndicatorHolder holder,
						int position, int currentPosition
				) {
					CircleIndicatorView civ = (CircleIndicatorView) holder.view;
					if (position == currentPosition) {
						civ.setFillColor(
								context.getResources().getColor(
										R.color.default_circle_indicator_fill_color));
					} else {
						civ.setFillColor(Color.WHITE);
					}
				}
			});
			activViewPager.stopAutoScroll();
			if (screenResumed) {
				activViewPager.startAutoScroll();
			}
		}
	}

	/**
	 * 默认关闭所有UI
	 */
	private void hideAllSections() {
		// Each item here is shown or enabled again only by later binds: updateBuyButton,
		// setupChooseTime, bindActivInfo, bindWantGo, bindInvitees and updateFollowButton.
		planActivityTravel.setVisibility(View.GONE);
		planTravel.setVisibility(View.GONE);
		planInvite.setVisibility(View.GONE);
		planWantGo.setVisibility(View.GONE);
		planChooseTimeLL.setVisibility(View.GONE);
		mlayLinkedTourpic.setVisibility(View.GONE);

		planActivityDetail.setVisibility(View.GONE);

		activRefundInfo.setVisibility(View.GONE);

		mCommentView.setEnabled(false);
		mlayWantGo.setEnabled(false);
		mBuyNowButton.setEnabled(false);
		plandStartInvite.setEnabled(false);
		activFollow.setEnabled(false);
	}

	private void setupChooseTime() {
		// Cleared and hidden first, so a detail without a date list leaves no stale picker.
		chooseTimeLabels.clear();
		planChooseTimeLL.setVisibility(View.GONE);
		planChooseTime.setFocusable(false);
		if (activData.getDateTimeTicketList() != null) {
			planChooseTimeLL.setVisibility(View.VISIBLE);
			LinearLayoutManager layoutManager = new LinearLayoutManager(context);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			planChooseTime.setLayoutManager(layoutManager);
			dateList = activData.getDateTimeTicketList();

			for (ActivityDetail.DateSlot activDate : dateList) {
				chooseTimeLabels.add(activDate.getDate());
			}

			ChooseTimeAdapter adapter = new ChooseTimeAdapter(context, chooseTimeLabels, 1);
			planChooseTime.setAdapter(adapter);

			// The first date is selected without clearing choices, so at least one date slot is
			// needed.
			selectDate(chooseTimeLabels.get(0), false);
		}
	}

	/**
	 * 根据日期，选中相应票段组；clearSelected为true时，同时重置已选门票并滚动到留言区上方
	 */
	public void selectDate(String date, boolean clearSelected) {
		// dateText is built before the lookup and kept even when no slot matches.
		// PayConfirmActivity receives it.
		dateText = CommonUtils.formatDate(date, 0, 1, 1, 1) + " "
				+ CommonUtils.formatWeek(1, date) + " ";
		ActivityDetail.DateSlot selectedDate = null;
		for (ActivityDetail.DateSlot activDate : dateList) {
			if (activDate.getDate().equals(date)) {
				selectedDate = activDate;
				break;
			}
		}
		// One TicketSegment per time slot of the chosen date, each added to segmentContainer. An
		// unknown date keeps the current segments.
		if (selectedDate != null) {
			ticketSegments.clear();
			segmentContainer.removeAllViews();

			int maxSegment = selectedDate.getTimeTicketList().size();

			ticketSegments.clear();
			segmentContainer.removeAllViews();

			while (ticketSegments.size() < maxSegment) {
				TicketSegment joinSeg = new TicketSegment();
				if (ticketSegments.size() < maxSegment) {
					joinSeg.setSegmentVisibility(View.VISIBLE);
					joinSeg.bindSegment(selectedDate.getTimeTicketList().get(ticketSegments.size()));
				} else {
					joinSeg.setSegmentVisibility(View.GONE);
				}
				ticketSegments.add(joinSeg);
				segmentContainer.addView(joinSeg.getRootView());
			}
		}

		// clearSelected drops every chosen ticket, resets the counts shown in the new segments and
		// scrolls toward the comment header.
		if (clearSelected) {
			ticketCounts.clear();
			ticketSourceIds.clear();
			for (TicketSegment ticketSegment : ticketSegments) {
				ticketSegment.refreshChoices();
			}
			scrollToComments();
		}
	}

	/**
	 * 滚动到留言区上方
	 */
	private void scrollToComments() {
		mScrollView.post(new Runnable() {
			@Override
			public void run() {
				// Runs after layout. A top of 0 is taken as not measured and scrolls to the end;
				// otherwise the header lands at the bottom edge of the view. Example: top 3000 and
				// height 1200 scroll to 1800.
				int top = mCommentHeader.getTop();
				int height = mScrollView.getHeight();

				if (top == 0) {
					mScrollView.fullScroll(View.FOCUS_DOWN);
				} else {
					mScrollView.smoothScrollTo(0, top - height);
				}
			}
		});
	}

	/**
	 * 渲染邀约列表
	 */
	private void bindInvitees() {
		final int imagePadding = 24; //邀约图片左右共计padding
		final int imageSize = 36; //假设单个图片大小36dp

		// Columns are the pixel screen width minus 24, divided by dipToPx of 36, then minus one,
		// capped at the invitee count. Example: if 36 converts to 108 and the width is 1080, (1080
		// - 24) / 108 = 9, so at most 8 avatars.
		int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		//最多显示列数
		int maxCount = (screenWidth - imagePadding) / CommonUtils.dipToPx(context, imageSize);

		planInvite.setVisibility(View.GONE);
		if (activData.getInviteList() != null) {
			List<User> info = activData.getInviteList();
			final int count = info.size();
			planInviteLayout.removeAllViews();
			planInviteNumText.setText("(" + count + ")");
			planInvite.setVisibility(View.VISIBLE);

			// The section shows with the total in brackets, and an empty list hides it again. Null
			// entries are skipped, so fewer avatars than slots can appear.
			if (count != 0 && planInviteLayout != null) {
				maxCount--;
				maxCount = Math.min(maxCount, count);
				for (int i = 0; i < maxCount; i++) {
					View bj_layout_set = layoutInflater.inflate(
							R.layout.item_user_participate_layout, planInviteLayout, false);
					CircularImage avatar = (CircularImage) bj_layout_set
							.findViewById(R.id.item_user_participate_image);

					final User user = info.get(i);
					if (user != null && avatar != null) {
						TalvivanUtil.loadImage(avatar, user.getThumbAvatarUrl());
						bj_layout_set.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								UserHomeActivity.startWithUuidAndUser(context, "", user);
							}
						});
						planInviteLayout.addView(bj_layout_set);
					}
				}

				planInvite.setOnClickListener(new View.OnClickListener() {//跳转邀约列表
					@Override
					public void onClick(View v) {
						AllPraiseListActivity.start(context, "invite", activData.getActivity().getAuid(), null);
					}
				});
			} else {
				planInvite.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 渲染想去列表
	 */
	private void bindWantGo() {
		// The icon follows getInterestType. The section ends up hidden unless want users exist and the
		// count is nonzero.
		planWantGo.setVisibility(View.VISIBLE);
		if (activData.getInterestType() == 1) {
			mImgWantGo.setImageResource(R.drawable.xiangqu_1);
		} else {
			mImgWantGo.setImageResource(R.drawable.xiangqu_2);
		}
		final int imagePadding = 24; //头像区域左右共计padding
		final int imageSize = 36; //假设单个图片大小36dp

		int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		//最多显示列数
		int maxCount = (screenWidth - imagePadding) / CommonUtils.dipToPx(context, imageSize);

		planWantGo.setVisibility(View.GONE);
		if (activData.getInterestList() != null) {
			List<User> info = activData.getInterestList();
			// The count is the activity's interest number, not the list size, and the loop also
			// stops at the list end. Example: interest 20, a list of 5 and 8 slots show 5 avatars
			// under (20).
			final int count = activData.getActivity().getInterestNum();
			partinLayout.removeAllViews();
			partinNumText.setText("(" + count + ")");
			planWantGo.setVisibility(View.VISIBLE);

			if (count != 0 && partinLayout != null) {
				maxCount--;
				maxCount = Math.min(maxCount, count);
				for (int i = 0; i < maxCount; i++) {

					if (i >= count) {
						break;
					}

					if (i >= info.size()) {
						break;
					}

					View bj_layout_set = layoutInflater.inflate(
							R.layout.item_user_participate_layout, partinLayout, false);
					CircularImage avatar = (CircularImage) bj_layout_set
							.findViewById(R.id.item_user_participate_image);

					final User user = info.get(i);
					if (user != null && avatar != null) {
						TalvivanUtil.loadImage(avatar, user.getThumbAvatarUrl());
						bj_layout_set.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								UserHomeActivity.startWithUuidAndUser(context, user.getUuid(), user);
							}
						});
						partinLayout.addView(bj_layout_set);
					}
				}
				//跳转想去列表
				partinLayout.setOnClickListener(praiseClickListener);
				planWantGo.setOnClickListener(praiseClickListener);
			} else {
				planWantGo.setVisibility(View.GONE);
			}
		}
	}

	private View.OnClickListener praiseClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens the full interest list and passes the detail along with its auid.
			AllPraiseListActivity.start(context, "interest", activData.getAuid(), activData);
		}
	};

	/**
	 * 添加一张门票，换选其他门票时清空已选
	 */
	private void addTicket(String key, String sourceId) {
		// One ticket entry is kept at a time. A key not yet chosen, or the same key with another
		// source ticket, first clears all choices and resets every segment's count. Example: {A:
		// 2} plus B gives {B: 1}, and {A: 2} plus A gives {A: 3}. The get runs only when the key
		// exists, and both maps share keys.
		if (!ticketCounts.containsKey(key) || !ticketSourceIds.get(key).equals(sourceId)) {
			ticketCounts.clear();
			ticketSourceIds.clear();
			for (TicketSegment joinSeg : ticketSegments) {
				joinSeg.refreshChoices();
			}
		}

		int oldCount = getTicketCount(key);
		ticketCounts.put(key, oldCount + 1);
		ticketSourceIds.put(key, sourceId);
	}

	private void removeTicket(String key) {
		int oldCount = getTicketCount(key);
		// At one or below, the entry leaves both maps, so no count stays at zero.
		if (oldCount <= 1) {
			ticketCounts.remove(key);
			ticketSourceIds.remove(key);
		} else {
			ticketCounts.put(key, oldCount - 1);
		}
	}

	private int getTicketCount(String key) {
		// Absent keys count as 0.
		return ticketCounts.containsKey(key) ? ticketCounts.get(key) : 0;
	}

	/**
	 * 一个票段组的视图
	 */
	class TicketSegment {
		@BindView(R.id.plan_ticket_date)
		TextView planTicketDate;
		@BindView(R.id.plan_ticket_info)
		LinearLayout planTicketInfo;

		private View rootView;
		private List<Product> tickets = new ArrayList<>();
		private List<TicketChooseSegment> chooseSegments = new ArrayList<>();


		public TicketSegment() {
			// Inflated with segmentContainer as parent for layout params only, without attaching;
			// selectDate adds the root. The generated TicketSegment binding then fills the fields.
			rootView = LayoutInflater.from(ActivDetailActivity.this).inflate(
					R.layout.item_activ_ticket_segment, segmentContainer, false);
			ButterKnife.bind(this, rootView);
		}

		public void bindSegment(ActivityDetail.TimeSlot segData) {
			// Products are looked up in the map by each entry's Tuid, in list order, so tickets
			// lines up with getTicketList by index.
			tickets.clear();
			for (ActivityDetail.ChatRoom ticketItem : segData.getTicketList()) {
				String ticketId = ticketItem.getTuid();
				Product ticket = (Product) activData.getTicketMap().get(ticketId);
				tickets.add(ticket);
			}
			//票段组的日期
			String timeText = "";
			// The time is expected as start, " - ", end. Equal halves show the start with a start
			// suffix. Example: 10:00 - 10:00 shows as 10:00 plus the suffix, while 10:00 - 12:00
			// shows as is.
			if (segData.getTime().split(" - ")[0].equals(segData.getTime().split(" - ")[1])) {
				timeText = segData.getTime().split(" - ")[0] + "开始";
			} else {
				timeText = segData.getTime();
			}
			planTicketDate.setText(timeText);

			bindTicketChoices(segData);
		}

		public void bindTicketChoices(ActivityDetail.TimeSlot segData) {
			// Each row pairs the product at index i with the ticket entry at index i. Rows are
			// appended without clearing planTicketInfo, so this runs once per new segment.
			for (int i = 0; i < segData.getTicketList().size(); i++) {
				TicketChooseSegment segment = new TicketChooseSegment(
						tickets.get(i), segData.getTicketList().get(i)
				);
				chooseSegments.add(segment);
				planTicketInfo.addView(segment.getRootView());
			}
		}

		public void refreshChoices() {
			// Rereads each row's count after the shared maps change.
			for (TicketChooseSegment choiceSeg : chooseSegments) {
				choiceSeg.refreshCount();
			}
		}

		public View getRootView() {
			return rootView;
		}

		public void setSegmentVisibility(int visibility) {
			rootView.setVisibility(visibility);
		}

		/**
		 * 单个门票选择UI设置
		 */
		class TicketChooseSegment {
			@BindView(R.id.ticket_info)
			View ticketInfo;
			@BindView(R.id.ticket_name)
			TextView ticketName;
			@BindView(R.id.ticket_price)
			TextView ticketPrice;
			@BindView(R.id.ticket_price_old)
			TextView ticketPriceOld;
			@BindView(R.id.ticket_price_img)
			ImageView ticketPriceImg;
			@BindView(R.id.ticket_refund)
			LinearLayout ticketRefund;
			@BindView(R.id.ticket_sale_out)
			LinearLayout ticketSaleOutView;
			@BindView(R.id.ticket_select_num)
			LinearLayout ticketSelectNumView;
			@BindView(R.id.reduce_num)
			ImageButton reduceNum;
			@BindView(R.id.ticket_num)
			TextView ticketNum;
			@BindView(R.id.add_num)
			ImageButton addNum;
			private View rootView;

			private Product ticket;
			private ActivityDetail.ChatRoom ticketItem;
			private int selectedNum;
			public TicketChooseSegment(Product s, ActivityDetail.ChatRoom t) {
				rootView = LayoutInflater.from(ActivDetailActivity.this).inflate(
						R.layout.item_ticket, planTicketInfo, false
				);
				ButterKnife.bind(this, rootView);
				ticket = s;  //票类型
				ticketItem = t;
				// setupView needs ticket and ticketItem set first.
				setupView();
			}
			/* 填充数据 */
			private void setupView() {

				// refreshCount runs first, so selectedNum is current before the reduce button is
				// styled.
				refreshCount();
				ticketName.setText(ticket.getName());

				// The old price is struck through and shows only for flash sales.
				ticketPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
						| Paint.ANTI_ALIAS_FLAG);
				//显示闪购价格
				if (ticket.isFlashSale()) {
					ticketPrice.setText(ticket.getFlashPrice() + "");
					ticketPriceOld.setText(ticket.getPrice() + "");
					ticketPriceOld.setVisibility(View.VISIBLE);
				} else {
					ticketPrice.setText(ticket.getPrice() + "");
					ticketPriceOld.setVisibility(View.GONE);
				}

				updateReduceButton(selectedNum, reduceNum);
				reduceNum.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Counts are keyed by the entry's Duid, and the row redraws by reading the
						// shared map back.
						removeTicket(ticketItem.getDuid());
						refreshCount();
					}
				});
				addNum.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Flash tickets add only strictly inside the flash window and
								// below both the per-user limit and the flash stock. Other tickets
								// check only the user limit. Example: limit 2, flash stock 5 and 2
								// chosen shows the limit toast.
								if (ticket.isFlashSale()) { //闪购门票
									if (CommonUtils.parseTime(CommonUtils.getCurrentTime())
											< CommonUtils.parseTime(
											ticket.getFlashEndTime())
											&& CommonUtils.parseTime(CommonUtils.getCurrentTime())
											> CommonUtils.parseTime(
											ticket.getFlashStartTime())) {//在闪购时间内
										if (selectedNum
												< ticket.getUserBuyLimit()
												&& selectedNum <
												ticket.getFlashStock()) {//限制单人最多购买
											// Keyed by Duid with the product's Tuid as source, so
											// choosing a different Duid or product starts the
											// selection over.
											addTicket(
													ticketItem.getDuid(),
													ticket.getTuid()
											);
											refreshCount();
										} else {
											CommonUtils.showToastRes(
													context,
													R.string.worry_flash_pay2
											);
										}
									} else {
										CommonUtils.showToastRes(
												context,
												R.string.worry_flash_pay1
										);
									}
								} else {
									if (selectedNum
											< ticket.getUserBuyLimit()) {
										addTicket(
												ticketItem.getDuid(),
												ticket.getTuid()
										);

										refreshCount();
									} else {
										CommonUtils.showToast(
												context,
												"每人限购"
														+ ticket.getUserBuyLimit()
														+ "张"
										);
									}
								}
							}
						}

				);
				ticketNum.setOnClickListener(null);

				ticketInfo.setOnClickListener(

						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Size is set after show() to 90% of screen width and 70% of
								// height. Example: 1080 by 1920 gives 972 by 1344.
								TicketInfoDialog dialog = new TicketInfoDialog(
										context, ticket);
								dialog.show();

								Window window = dialog.getWindow();
								WindowManager.LayoutParams params = window
										.getAttributes();
								DisplayMetrics dm = context.getResources()
										.getDisplayMetrics();
								params.width = (int) (dm.widthPixels * 0.9);
								params.height = (int) (dm.heightPixels * 0.7);
								window.setAttributes(params);
							}
						}

				);
				//门票已售出，不能点击
				if (ticket.getStock() == 0) {
					ticketSaleOutView.setVisibility(View.VISIBLE);
					ticketSelectNumView.setVisibility(View.GONE);
				} else {//可以选择购买数量的布局
					ticketSaleOutView.setVisibility(View.GONE);
					ticketSelectNumView.setVisibility(View.VISIBLE);
				}
			}
			public void refreshCount() {

				// selectedNum mirrors the shared map, and the add limits read it.
				selectedNum = getTicketCount(ticketItem.getDuid());
				ticketNum.setText(selectedNum + "");

				updateReduceButton(selectedNum, reduceNum);

			}
			private void updateReduceButton(int count, ImageButton btn) {
				// The reduce button is enabled only above zero.
				if (count > 0) {
					btn.setEnabled(true);
					btn.setImageResource(R.drawable.new_reduce_click);
				} else {
					btn.setEnabled(false);
					btn.setImageResource(R.drawable.new_reduce);
				}
			}
			public View getRootView() {
				return rootView;
			}
		}

	}

}
