package cn.talvivan.android.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.api.ContactApi;
import cn.talvivan.util.PrefUtil;
import eu.siacs.conversations.ui.bj;

/**
 * 设置界面的 activity
 *
 */
public class SettingActivity extends bj{
	public static final String systemUserKey = "system_user";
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

	ContactApi apiClient = new ContactApi(d_3);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		a(R.string.setting);

		d(R.layout.activity_setting);

		ButterKnife.inject(this);
		aboutPointLayout.setOnClickListener(new AboutPointClickListener(this));
		aboutUsLayout.setOnClickListener(new AboutUsClickListener(this));
		pushMsgLayout.setOnClickListener(new PushMsgClickListener(this));
		logout.setOnClickListener(new LogoutClickListener(this));

		// 初始化邀请功能
    	int invite = PrefUtil.getInt(this, "InvitePerson");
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
		if (requestCode == inviteRequestCode && resultCode == RESULT_OK) {
			inviteLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void n() {	}
}
