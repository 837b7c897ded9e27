package cn.talvivan.android.plan.dialog;

import android.view.View;

/** The return area: closes the chooser without paying. */
class ReturnClickListener implements View.OnClickListener {
    private final PayChooserDialog dialog;

    ReturnClickListener(PayChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
