package cn.talvivan.android.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.c.a_2;

/**
 * The WeChat SDK delivers its results to an activity with exactly this package and class name, so
 * neither may be renamed.
 */
public class WXEntryActivity extends a_2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
    }
}
