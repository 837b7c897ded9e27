package cn.talvivan.android;

import android.os.Bundle;
import android.view.View;

/**
 * The welcome page shown over the main screen on the app's first launch (SplashActivity); its
 * button closes it.
 */
public class FirstLaunchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_launch);
        findViewById(R.id.first_launch_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
