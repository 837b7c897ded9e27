package cn.talvivan.android.plan;

import android.view.View;

/** When the typed departure loses the focus, it goes into the plan. */
class DestFocusListener implements View.OnFocusChangeListener {
    private final CreatePlanFirstActivity host;

    DestFocusListener(CreatePlanFirstActivity host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            host.plan.setDeparture(host.placeInput.getText().toString().trim());
        }
    }
}
