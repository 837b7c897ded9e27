/*
 * A plain FragmentActivity that only locks its screen to portrait, without the title, analytics or
 * dialog setup that BaseActivity adds.
 */
package cn.talvivan.android;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class PortraitActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
