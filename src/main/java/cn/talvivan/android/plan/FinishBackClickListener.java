package cn.talvivan.android.plan;

import android.app.Activity;
import android.view.View;

import cn.talvivan.android.TalvivanApp;

/** "Done" on a publish-success screen: the creation flow is over, every step of it closes. */
class FinishBackClickListener implements View.OnClickListener {
    private final Activity host;

    FinishBackClickListener(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        TalvivanApp.finishAll = true;
        host.finish();
    }
}
