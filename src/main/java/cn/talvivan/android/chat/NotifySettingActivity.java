/*
 * Shows a message-settings page with three switch rows: hide phone-book contacts, accept
 * invitations only from people the user follows, and accept private messages only from people the
 * user follows. onCreate sets the content layout before ButterKnife.bind, because the bound rows
 * live in that layout, and only then does setupToggles label the rows. Tapping a row flips its
 * switch.
 */
package cn.talvivan.android.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.android.SimpleSubpageActivity;
import cn.talvivan.customui.flatui.FlatToggleButton;
import cn.talvivan.util.ItemViewBinder;

public class NotifySettingActivity extends SimpleSubpageActivity {
	@BindView(R.id.forbid_phone_contact_row)
	View forbidPhoneContactRow;
	@BindView(R.id.only_focus_invite_row)
	View onlyFocusInviteRow;
	@BindView(R.id.only_focus_message_row)
	View onlyFocusMessageRow;
	
	public static void start(Context context){
		Intent intent = new Intent(context, NotifySettingActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_notify_setting);
		// Must follow setContentLayout; binding earlier would find no rows and the required-view
		// lookup would fail.
		ButterKnife.bind(this);
		setTitleText("消息设置");
		setupToggles();
	}
	
	private void setupToggles(){
		ItemViewBinder.bindSwitchItem(forbidPhoneContactRow, "屏蔽手机通讯录联系人", false, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// v is the tapped row, so the switch is looked up inside that row by id. The same
				// pattern is repeated for the other two rows.
				FlatToggleButton button = (FlatToggleButton) v.findViewById(R.id.switch_button);
				button.setChecked(!button.isChecked());
			}
		});
		ItemViewBinder.bindSwitchItem(onlyFocusInviteRow, "仅接受我关注的人的邀约", false, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlatToggleButton button = (FlatToggleButton) v.findViewById(R.id.switch_button);
				button.setChecked(!button.isChecked());
			}
		});
		ItemViewBinder.bindSwitchItem(onlyFocusMessageRow, "仅接受我关注的人的私信", false, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlatToggleButton button = (FlatToggleButton) v.findViewById(R.id.switch_button);
				button.setChecked(!button.isChecked());
			}
		});
	}

}
