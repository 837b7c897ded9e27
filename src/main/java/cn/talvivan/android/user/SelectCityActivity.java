/*
 * Shows a city list fragment and returns the chosen city to the caller with request code 259. The
 * result is set to cancelled at creation, so leaving without a choice reports cancel.
 * onCitySelected broadcasts the city locally, stores it app-wide and returns it as JSON.
 * getCityFromIntent turns the JSON back into a City2.
 */
package cn.talvivan.android.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import cn.talvivan.android.BaseSubpageActivity;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.model.City2;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;

public class SelectCityActivity extends BaseSubpageActivity {
    private static final String CITY_KEY = "city";
    private CityListFragment2 provinceFragment;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SelectCityActivity.class),
                259);
    }

    public static void startFromFragment(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(),
                SelectCityActivity.class), 259);
    }

    public static City2 getCityFromIntent(Intent intent) {
        return CommonUtils.fromJson(intent.getStringExtra(CITY_KEY), City2.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.select_city);
        findViewById(R.id.base_container).setBackgroundResource(R.color.base_backgroud);
        // Cancelled stays the result unless onCitySelected replaces it.
        setResult(RESULT_CANCELED);
        showFragment(new CityListFragment2(), false, "province");
    }


    public void onCitySelected(City2 city) {
        BroadcastHelper.sendLivingCityUpdated(LocalBroadcastManager.getInstance(this), city);
        TalvivanApp.getInstance().setCurrentCity(city);
        Intent intent = getIntent();
        // The key "city" matches CITY_KEY, which getCityFromIntent reads.
        intent.putExtra("city", CommonUtils.toJson(city));
        setResult(RESULT_OK, intent);
        // Finishing delivers the result to the caller's onActivityResult.
        finish();
    }
}
