package cn.talvivan.android.user;

import android.view.View;

import cn.talvivan.util.TalvivanUtil;

/**
 * The margin agreement, as a web page.
 */
class DetailAgreementClickListener implements View.OnClickListener {
    private final PayMarginActivity host;

    DetailAgreementClickListener(PayMarginActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        TalvivanUtil.openWebPage(host, "保证金协议", "http://www.travelapp.example/web/user/policy/margin/");
    }
}
