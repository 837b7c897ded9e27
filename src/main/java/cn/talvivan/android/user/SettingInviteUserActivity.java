/*
 * Invite screen: sets the layout, binds the phone field and the submit button, creates the
 * UserApi, and gives the submit button a listener built with this activity.
 */
package cn.talvivan.android.user;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.R;
import cn.talvivan.api.UserApi;

public class SettingInviteUserActivity extends BaseActivity2 {
    UserApi apiClient;

    @InjectView(R.id.invitor_phone_num) EditText phoneText;
    @InjectView(R.id.invitor_phone_button) Button submitPhone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(R.string.invite_person);

        setContentLayout(R.layout.activity_setting_invite_user);
        ButterKnife.inject(this);
        // Created in onCreate from the base class's context, after binding; apiClient is null
        // before this point.
        apiClient = new UserApi(context);
        submitPhone.setOnClickListener(new SubmitPhoneClickListener(this));

    }


}
