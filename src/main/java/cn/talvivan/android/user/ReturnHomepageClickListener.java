package cn.talvivan.android.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.talvivan.android.MainActivity;

/**
 * The result page's one action: back to the main screen, closing the pages over it.
 */
class ReturnHomepageClickListener implements View.OnClickListener {

    private final Activity activity;

    ReturnHomepageClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
