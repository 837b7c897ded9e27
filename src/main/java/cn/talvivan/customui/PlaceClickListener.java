package cn.talvivan.customui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.talvivan.android.DestinationActivity;
import cn.talvivan.model.Destination;

/** A place tile of the home page: opens that destination's page (plans and tour pics there). */
public class PlaceClickListener implements View.OnClickListener {
    private final HomePlaceView host;
    private final Destination destination;

    PlaceClickListener(HomePlaceView host, Destination destination) {
        this.host = host;
        this.destination = destination;
    }

    @Override
    public void onClick(View v) {
        openDestination(host.getContext(), destination);
    }

    /** DestinationActivity looks the place up by the name in "search_plan_name". */
    public static void openDestination(Context context, Destination destination) {
        Intent intent = new Intent(context, DestinationActivity.class);
        intent.putExtra("search_plan_name", destination.getName());
        intent.putExtra("search_plan_type", 1);
        intent.putExtra("search_plan_title", destination.getName());
        context.startActivity(intent);
    }
}
