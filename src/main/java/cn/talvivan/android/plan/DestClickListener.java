package cn.talvivan.android.plan;

import android.view.View;

/** A tap on the departure of a same-city plan opens the city and district picker. */
class DestClickListener implements View.OnClickListener {
    private final CreatePlanFirstActivity host;

    DestClickListener(CreatePlanFirstActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.showCityDialog();
    }
}
