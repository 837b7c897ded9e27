/*
 * Entry activity that relies entirely on the inherited callback activity; its onCreate only
 * delegates to the superclass.
 */
package cn.talvivan.android.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
    }
}
