/*
 * Builds the report screen: the target user is named by the uuid extra of the starting intent, and
 * taps on the button go to ReportClickListener with that id.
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
import cn.talvivan.customui.ObservableScrollView;

public class ReportUserActivity extends BaseActivity2 {

    @InjectView(R.id.etReportReason)
    EditText etReason;
    @InjectView(R.id.btnReportUser)
    Button btnReportUser;


    UserApi reportService = new UserApi(this);

    public static final String UUID_EXTRA = "uuid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setHeaderTitle(R.string.title_activity_report_user);
        setContentLayout(R.layout.activity_report_user);
        ButterKnife.inject(this);

        ObservableScrollView scollLayout = (ObservableScrollView) findViewById(R.id.report_user_scroll_layout);
        scollLayout.setOnTouchListener(new ScrollTouchListener(this));

        // getStringExtra gives null when the intent lacks the uuid extra, and that null goes to
        // the listener unchanged.
        String uuid = getIntent().getStringExtra(UUID_EXTRA);

        btnReportUser.setOnClickListener(new ReportClickListener(this, uuid));
    }
}
