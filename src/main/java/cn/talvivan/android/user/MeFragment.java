/*
 * Drives the user's own tab. It shows the logged-in user's nick, follow and fan counts, points,
 * avatar and verification labels, and routes taps to login, the bill list, the identity status
 * request or the authentication screens. onCreateView injects the views, creates the UserApi,
 * wires the listeners and, for a logged-in user, fills the views from the app-wide current user
 * and asks the server for fresh user info. onResume reloads the user only when it is flagged as
 * modified, and it redraws the notify badge every time; that redraw in turn asks the server for
 * the red-dot counts. The `context` field set in onAttach feeds the intents and API calls.
 */
package cn.talvivan.android.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.talvivan.android.BaseFragment2;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.user.dialog.AuthDialog;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.api.UserApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.VerifyStatus;
import cn.talvivan.model.User;
import cn.talvivan.model.UserStats;
import cn.talvivan.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;
import cn.talvivan.util.TalvivanUtil;

/**
 * 自己的tab页
 */
public class MeFragment extends BaseFragment2 {

	/**
	 * The view fields are filled by ButterKnife.inject in onCreateView and nulled by the
	 * injector's reset. Until then any method that touches them would dereference null.
	 */
	@InjectView(R.id.user_home_left_image)
	View mHeaderLeftImage;
	@InjectView(R.id.user_home_right_image)
	ImageView mHeaderRightImage;
	@InjectView(R.id.user_home_title)
	TextView mTitleText;
	@InjectView(R.id.user_home_avatar_image)
	CircularImage mAvatarImage;
	@InjectView(R.id.user_home_avatar_tag_image)
	ImageView mAvatarTagImage;
	@InjectView(R.id.user_home_follow_layout)
	View mFollowLayout;
	@InjectView(R.id.user_home_follow_num_text)
	TextView mFollowNumText;
	@InjectView(R.id.user_home_fans_layout)
	View mFansLayout;
	@InjectView(R.id.user_home_fans_num_text)
	TextView mFansNumText;
	@InjectView(R.id.user_home_point_text)
	TextView mPointText;
	@InjectView(R.id.user_home_info_layout)
	View mPersonalInfoLayout;
	@InjectView(R.id.user_home_plan_layout)
	View mPlanLayout;
	@InjectView(R.id.user_home_tourpic_layout)
	View mTourpicLayout;
	@InjectView(R.id.user_home_huodong_layout)
	View mActivityLayout;
	@InjectView(R.id.user_home_identity_layout)
	View mIdentityLayout;
	@InjectView(R.id.user_home_identify_desc_text)
	TextView mIdentityDescText;
	@InjectView(R.id.user_service_car)
	View mCarIdentityLayout;
	@InjectView(R.id.user_home_service_layout)
	View mServiceLayout;
	@InjectView(R.id.user_home_helper_layout)
	View mHelperLayout;
	@InjectView(R.id.user_me_provider_text)
	TextView mBeProviderText;
	@InjectView(R.id.service_tourguide_status)
	TextView mTourGuideStatusText;
	@InjectView(R.id.service_carprovider_status)
	TextView mCarProviderStatusText;
	
	/**
	 * ContactApi实例
	 */
	UserApi requestManager;
	
	/**
	 * Holds the user that refreshUserInfo last drew; the click handlers read getCurrentUser()
	 * afresh instead.
	 */
	User currentUser;
	
	/**
	 * 刷新updateHandler
	 */
	public static Handler updateHandler;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base class supplies the root view, and the layout ids are then injected from it.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		setContent(R.layout.fragment_tab_me_v4);
		// setupClickListeners and refreshUserInfo dereference injected fields, so both must run
		// after this call.
		ButterKnife.inject(this, view);
		initViews();
		loadData();
		// requestManager is null until this line, so initViews and loadData must not use it.
		requestManager = new UserApi(getActivity());
		setupClickListeners();
		// refreshUserInfo reads the current user without a null check, so it is only reached for a
		// logged-in user.
		if (TalvivanUtil.isLoggedIn()) {
			//登录用户信息修改
			refreshUserInfo();
			//初始化后取得用户数据，刷新数据
			requestManager.getUserInfoById(TalvivanUtil.getUserUuid(context),
					new UserLoadCallback(this));
		}
		return view;
	}
	
	/**
	 * 按钮点击监听初始化
	 */
	private void setupClickListeners() {
		mHeaderLeftImage.setOnClickListener(headerLeftClickListener);
		mHeaderRightImage.setOnClickListener(notifyClickListener);
		mAvatarImage.setOnClickListener(new AvatarClickListener(this));
		mFollowLayout.setOnClickListener(new FollowClickListener(this));
		mFansLayout.setOnClickListener(new FansClickListener(this));
		mPointText.setOnClickListener(new PointClickListener(this));
		mPlanLayout.setOnClickListener(new PlanClickListener(this));
		mTourpicLayout.setOnClickListener(new TourpicClickListener(this));
		mIdentityLayout.setOnClickListener(new IdentityClickListener(this));
		mHelperLayout.setOnClickListener(new HelperClickListener(this));
		mPersonalInfoLayout.setOnClickListener(new PersonalInfoClickListener(this));
		mActivityLayout.setOnClickListener(new ActivityClickListener(this));
		// updateHandler is a static field, so each new view creation replaces it with a handler
		// for the newest fragment.
		updateHandler = new UpdateHandler(this);
	}
	
	/**
	 * Field initializers run at construction, so this listener already exists when
	 * setupClickListeners and updateNotifyBadge run. Every badge redraw reuses this same instance.
	 */
	private View.OnClickListener notifyClickListener = new NotifyClickListener(this);

	private View.OnClickListener headerLeftClickListener = new HeaderLeftClickListener(this);

	/**
	 * 规定页面header右侧按钮
	 * @param resId
	 * @param listener
	 */
	@Override
	public void setHeaderRightImage(int resId, View.OnClickListener listener) {
		// Each call replaces both the icon and the click listener of the right header image.
		mHeaderRightImage.setImageResource(resId);
		mHeaderRightImage.setOnClickListener(listener);
	}

	/**
	 * 更新header右侧的小红点
	 */
	final void updateNotifyBadge() {
		// With no cached red-dot info, the method returns before drawing and before refreshRedDot,
		// so the server is not asked for counts either.
		if (TalvivanApp.getRedDotInfo() == null)
			return;
		// For example, a notify count of 3 picks the red icon and a count of 0 picks the plain
		// one.
		if (TalvivanApp.getRedDotInfo().getNotifyNum() > 0)
			setHeaderRightImage(R.drawable.icon_notify_red_selector_white,
					notifyClickListener);
		else
			setHeaderRightImage(R.drawable.icon_notify_selector_white,
					notifyClickListener);
		// The cached count is drawn first; the server request that follows may redraw the badge
		// when its count differs.
		refreshRedDot();
	}
	
	/**
	 * 服务按钮
	 */
	@OnClick(R.id.user_home_service_layout)
	public void goToTourGuide(View v) {
		// The analytics event fires before the login check, so taps by logged-out users are
		// counted too.
		com.umeng.analytics.MobclickAgent.onEvent(context, "UserTab_MyService");
		// The checks run in order: no user opens login; a tour guide or car provider goes to the
		// bill list; a non-zero guide status asks the server for identity status; otherwise a
		// name-verified user opens the agreement and anyone else gets the auth dialog.
		if (getCurrentUser() == null) {
			TalvivanUtil.openLogin(context);
		} else if (getCurrentUser().isTourGuide() || getCurrentUser().isProvideCar()) {
			// To my service list
			startActivity(new Intent(context, MyBillActivity.class));
		} else if (getCurrentUser().getGuideStatus() != 0) {
			// Processing
			requestManager.getGuiderIdentityStatus(new TourGuideCallback(this));
		} else {
			if (getCurrentUser().getIsNameAuth() == VerifyStatus.PASSED_VERIFY.getCode()) {
				Intent intent = new Intent(getActivity(), AuthAgreementActivity.class);
				// The extra key and value are literals here, while openCarService uses
				// AuthAgreementActivity's constants.
				intent.putExtra("auth_type", 3);
				startActivity(intent);
			}
			else
				new AuthDialog(context).show();
		}
	}
	
	/**
	 * 汽车按钮
	 */
	@OnClick(R.id.user_service_car)
	public void goToCar(View v) {
		openCarService();
	}
	
	/**
	 * 刷新本页面用户数据
	 */
	final void refreshUserInfo() {
		// Every read below assumes a non-null current user.
		currentUser = getCurrentUser();
		mTitleText.setText(getCurrentUser().getNick());
		setTitle(getCurrentUser().getNick());
		mFollowNumText.setText(String.valueOf(currentUser.getFocusNum()));
		mFansNumText.setText(String.valueOf(currentUser.getFansNum()));
		// For example, 120 coins shows as "积分 120".
		mPointText.setText("积分 " + String.valueOf(currentUser.getCoins()));
		TalvivanUtil.loadImage(mAvatarImage, getCurrentUser().getAvatarUrl());
		// A name-verified user gets the avatar tag and no identity prompt; anyone else gets the
		// prompt with the label for their current status.
		if (getCurrentUser().getIsNameAuth() == VerifyStatus.PASSED_VERIFY.getCode()) {
			mIdentityLayout.setVisibility(View.GONE);
			mAvatarTagImage.setVisibility(View.VISIBLE);
		} else {
			mIdentityLayout.setVisibility(View.VISIBLE);
			mAvatarTagImage.setVisibility(View.GONE);
			mIdentityDescText.setText(VerifyStatus.labelOf(getCurrentUser().getIsNameAuth()));
		}
		mCarProviderStatusText.setText(VerifyStatus.labelOf(getCurrentUser().getCarAuthStatus()));
		mTourGuideStatusText.setText(VerifyStatus.labelOf(getCurrentUser().getGuideStatus()));
		//运营人员
		if(currentUser.isOfficial()){
			mActivityLayout.setVisibility(View.VISIBLE);
			mPlanLayout.setVisibility(View.GONE);
			mBeProviderText.setText(R.string.my_bill);
		}else{
			mActivityLayout.setVisibility(View.GONE);
			mPlanLayout.setVisibility(View.VISIBLE);
			mBeProviderText.setText(R.string.be_provider);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		// requestManager used below was created in onCreateView, which runs before onResume.
		super.onResume();
		
		// The user is reloaded only when isUserModified asks for it, but the badge is updated on
		// every resume.
		if (TalvivanUtil.isUserModified(context))
			requestManager.getUserInfoById(TalvivanUtil.getUserUuid(context),
					new ResumeLoadCallback(this));
		
		// Update new message
		updateNotifyBadge();
	}
	
	/** Set when the fragment is attached; the activity it lives in. */
	Context context;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Stays null until attach; onCreateView and the click handlers pass it to intents and
		// APIs.
		this.context = context;
	}

	/** The logged-in user. */
	User getCurrentUser() {
		// May be null when no one is logged in; goToTourGuide and openCarService check for that,
		// and refreshUserInfo does not.
		return TalvivanApp.getInstance().getCurrentUser();
	}

	/** The tab draws its own header (title, notify and left images), so the base header goes. */
	private void initViews() {
		restoreState();
	}

	/** Asks the server for the red-dot counts again and redraws the notify badge with them. */
	private void refreshRedDot() {
		// Builds a fresh UserApi for each call rather than using requestManager.
		new UserApi(context).getRedDot(new ResponseListener() {
			@Override
			public void onResponse(int status, JSONObject data, String message) throws JSONException {
				// Any other status, or missing data, leaves the cached red-dot info untouched.
				if (status == 0 && data != null) {
					// The old count is read before the cache is overwritten; it counts as 0 when
					// nothing was cached.
					int before = TalvivanApp.getRedDotInfo() == null ? 0 : TalvivanApp.getRedDotInfo().getNotifyNum();
					UserStats stats = CommonUtils.fromJson(data.toString(), UserStats.class);
					// The cache is updated even if the fragment is no longer attached.
					TalvivanApp.setRedDotInfo(stats);
					// The badge is redrawn only while the fragment is added, its header view
					// exists and the count changed. For example, 0 to 4 switches to the red icon,
					// and 2 to 5 redraws the same red icon.
					if (isAdded() && mHeaderRightImage != null && stats != null && stats.getNotifyNum() != before) {
						setHeaderRightImage(stats.getNotifyNum() > 0 ? R.drawable.icon_notify_red_selector_white
								: R.drawable.icon_notify_selector_white, notifyClickListener);
					}
				}
			}
		});
	}

	/**
	 * The car service: an approved car provider goes to the bill list; anyone else starts the car
	 * authentication with its agreement.
	 */
	private void openCarService() {
		// Same login check as goToTourGuide, but only car-provider status leads to the bill list.
		if (getCurrentUser() == null) {
			TalvivanUtil.openLogin(context);
		} else if (getCurrentUser().isProvideCar()) {
			startActivity(new Intent(context, MyBillActivity.class));
		} else {
			Intent intent = new Intent(context, AuthAgreementActivity.class);
			intent.putExtra(AuthAgreementActivity.EXTRA_AUTH_TYPE, AuthAgreementActivity.TYPE_CAR);
			startActivity(intent);
		}
	}
}
