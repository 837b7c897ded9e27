/*
 * Shows an about screen with the app version and a tappable line that opens a web page through
 * TalvivanUtil.openWebPage.
 */
package cn.talvivan.android.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.LoadingSubpageActivity;
import cn.talvivan.android.R;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

public class AboutUsActivity extends LoadingSubpageActivity {
    @InjectView(R.id.about_us_ver)
    TextView verText;
    @InjectView(R.id.about_us_web)
    TextView webText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.about_talvivan);
        setContent(R.layout.activity_about_us);
        // Injection must follow setContent, because the required views are looked up in the layout
        // it adds and binding fails if they are missing.
        ButterKnife.inject(this);

        String version = CommonUtils.getAppVersion(context);
        // The version string comes from CommonUtils.getAppVersion and is prefixed with "Version ".
        verText.setText("Version " + version);

        webText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TalvivanUtil.openWebPage(context, getResources().getString(R.string.app_name), "http://www.app.example/mobile/");
            }
        });
    }
}
