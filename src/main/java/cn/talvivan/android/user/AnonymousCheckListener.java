package cn.talvivan.android.user;

import android.widget.CompoundButton;

/**
 * The anonymous switch of the evaluation: the writer's name is hidden while it is on.
 */
class AnonymousCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final UserAddEvalActivity host;

    AnonymousCheckListener(UserAddEvalActivity host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        host.evaluation.setAnonymous(isChecked);
        host.anonymousText.setText(isChecked ? "匿名评价" : "公开评价");
    }
}
