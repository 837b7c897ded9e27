package cn.talvivan.android.home;

import android.view.View;

import cn.talvivan.customui.PlaceClickListener;
import cn.talvivan.model.Destination;
import cn.talvivan.model.HomeItem;

/** A banner row of the home page: opens the destination it shows. */
class VehicleLicenceListener implements View.OnClickListener {
	private final HomeFragment.HomeItemAdapter host;
	private final Destination destination;
	private final HomeItem item;

	VehicleLicenceListener(HomeFragment.HomeItemAdapter host, Destination destination, HomeItem item) {
		this.host = host;
		this.destination = destination;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		PlaceClickListener.openDestination(v.getContext(), destination);
	}
}
