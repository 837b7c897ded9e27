/*
 * Routes an incoming link. When MainActivity is on top, the link is handled here and this screen
 * closes; otherwise the same intent, with its data and extras, is sent to MainActivity.
 */
package cn.talvivan.android;

import android.content.Intent;
import android.os.Bundle;

import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

public class WebJumpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(CommonUtils.isMainActivityTop(context)) {
            TalvivanUtil.handleDeepLink(this, getIntent());
            finish();
        } else {
            Intent intent = getIntent();
            intent.setClass(this, MainActivity.class);
            // These flags clear the existing task so that MainActivity starts as its new root.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
