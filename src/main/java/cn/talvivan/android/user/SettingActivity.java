/*
 * Settings screen: once the layout is bound, each row gets its own click listener. The invite row
 * is hidden when the stored InvitePerson value is above zero, or after a successful return from
 * the invite request. Logout ends the chat account and the server session, clears the local user
 * state, broadcasts the change and closes the screen. Feedback opens a chat with a system user,
 * whose profile is cached in the user's preferences after the first fetch.
 */
package cn.talvivan.android.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import android.support.v4.content.LocalBroadcastManager;

import cn.talvivan.android.R;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.model.User;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import eu.siacs.conversations.entities.Account;

import org.json.JSONException;
import org.json.JSONObject;
import cn.talvivan.api.UserApi;
import cn.talvivan.util.PrefsUtil;
import eu.siacs.conversations.ui.BaseLoginActivity;

/**
 * 设置界面的 activity
 *
 */
public class SettingActivity extends BaseLoginActivity {
	/**
	 * Preference key under which openFeedbackChat caches the system user's profile as JSON.
	 */
	public static final String systemUserKey = "system_user";
	/**
	 * A result hides the invite row only when it comes back under this request code.
	 */
	public static final int inviteRequestCode = 1001;
	
	@InjectView(R.id.about_talvivan_layout) View aboutUsLayout;
	@InjectView(R.id.about_point_layout) View aboutPointLayout;
	@InjectView(R.id.push_msg_layout) View pushMsgLayout;
	@InjectView(R.id.setting_logout) Button logout;
	@InjectView(R.id.setting_invite_layout) View inviteLayout;
	@InjectView(R.id.feedback_layout) View feedbackLayout;
	@InjectView(R.id.version_update_layout) View versionUpdate;
	@InjectView(R.id.app_recomend_layout) View recommendLayout;
	@InjectView(R.id.evaluate_talvivan_layout) View rateTalvivanLayout;

	/**
	 * Built at construction time with this activity as the context, before onCreate runs.
	 */
	UserApi apiClient = new UserApi(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.setting);

		setContentLayout(R.layout.activity_setting);

		// Must follow setContentLayout, because the injector looks the views up in the content
		// just set; the listeners below depend on these fields being filled.
		ButterKnife.inject(this);
		aboutPointLayout.setOnClickListener(new AboutPointClickListener(this));
		aboutUsLayout.setOnClickListener(new AboutUsClickListener(this));
		pushMsgLayout.setOnClickListener(new PushMsgClickListener(this));
		logout.setOnClickListener(new LogoutClickListener(this));

		// 初始化邀请功能
    	int invite = PrefsUtil.getUserInt(this, "InvitePerson");
    	// Zero or less keeps the row clickable; any positive value hides it.
    	if (invite<=0){
    		inviteLayout.setOnClickListener(new InvitePersonClickListener(this));
    	}else{
    		inviteLayout.setVisibility(View.GONE);
    	}
    	rateTalvivanLayout.setOnClickListener(new RateClickListener(this));
    	inviteLayout.setOnClickListener(new InviteLayoutClickListener(this));
		feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
		versionUpdate.setOnClickListener(new VersionUpdateClickListener(this));
		recommendLayout.setOnClickListener(new RecommendClickListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for the invite request hides the row; cancelled results and
		// other request codes leave it as it is.
		if (requestCode == inviteRequestCode && resultCode == RESULT_OK) {
			inviteLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onServiceReady() {	}

	/**
	 * Logs out: ends the chat account, tells the server, and clears the current user and the
	 * user's stored data at once, without waiting for the reply.
	 */
	void logout() {
		User user = TalvivanApp.getInstance().getCurrentUser();
		// With no one logged in there is nothing to tear down, and no broadcast or finish happens
		// either.
		if (user == null) {
			return;
		}
		Account account = getAccount();
		// The chat account may be absent; then only the server and local steps run.
		if (account != null) {
			conversationService.logoutAccount(account);
		}
		apiClient.logout(user.getUuid(), user.getCid(), new ResponseListener() {
			@Override
			public void onResponse(int status, JSONObject json, String message) throws JSONException {
				// Local databases are wiped only when the server answers with status 0, while the
				// local state below is cleared whatever the answer.
				if (status == 0) {
					CommonUtils.clearDatabases(TalvivanApp.getInstance());
				}
			}
		});
		// These run right after the request is sent, so the current user is already gone when the
		// reply arrives; the callback uses only the app instance.
		TalvivanApp.getInstance().setCurrentUser(null);
		TalvivanApp.setRedDotInfo(null);
		PrefsUtil.clearUserPrefs(this);
		// Records the login change in the shared updateFlags map for code that checks it later.
		TalvivanApp.updateFlags.put("user_login_change", true);
		BroadcastHelper.sendUserLogout(LocalBroadcastManager.getInstance(this));
		finish();
	}

	/** Opens the chat with the system user, who takes the feedback; fetched once and kept. */
	void openFeedbackChat() {
		final User me = TalvivanApp.getInstance().getCurrentUser();
		// Without a current user there is no chat account to start from, so the login screen opens
		// instead.
		if (me == null) {
			TalvivanUtil.openLogin(this);
			return;
		}
		String userJson = PrefsUtil.getUserString(this, systemUserKey);
		// Cache hit: the stored JSON is parsed back into a User, and the chat opens without a
		// network call.
		if (userJson != null) {
			openChat(me.getChatAccount(), CommonUtils.fromJson(userJson, User.class).getChatAccount());
			return;
		}
		apiClient.getSystemUserInfo(new ResponseListener() {
			@Override
			public void onResponse(int status, JSONObject json, String message) throws JSONException {
				// Only status 0 caches the profile and opens the chat; any other status does
				// nothing, so the next tap tries the fetch again.
				if (status == 0) {
					User systemUser = CommonUtils.fromJson(json.toString(), User.class);
					// Stored before the chat opens, so later taps take the cached path above.
					PrefsUtil.putUserString(SettingActivity.this, systemUserKey, CommonUtils.toJson(systemUser));
					openChat(me.getChatAccount(), systemUser.getChatAccount());
				}
			}
		});
	}
}
