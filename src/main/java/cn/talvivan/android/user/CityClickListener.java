package cn.talvivan.android.user;

import android.view.View;
import android.widget.AdapterView;

import cn.talvivan.android.TalvivanApp;

/**
 * A city picked on the living-city page: the province and city become the pending living place,
 * and the page closes (the province page under it then closes itself too).
 */
class CityClickListener implements AdapterView.OnItemClickListener {

    private final UserLivingCityActivity activity;

    CityClickListener(UserLivingCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String city = (String) parent.getItemAtPosition(position);
        TalvivanApp.pendingLivingPlace = activity.province == null ? city : activity.province + " " + city;
        activity.finish();
    }
}
