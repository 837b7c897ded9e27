package cn.talvivan.android.controller;

import android.content.Intent;
import android.view.View;

import cn.talvivan.android.DestinationActivity;

/** A destination of a free plan's route opens the plans of that place. */
class PlaceClickListener implements View.OnClickListener {
    private final PartnerPlanFreeController controller;
    private final String place;

    PlaceClickListener(PartnerPlanFreeController controller, String place) {
        this.controller = controller;
        this.place = place;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(controller.context, DestinationActivity.class);
        intent.putExtra("search_plan_name", place);
        intent.putExtra("search_plan_title", place);
        controller.context.startActivity(intent);
    }
}
