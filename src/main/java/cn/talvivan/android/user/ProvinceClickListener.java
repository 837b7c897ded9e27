package cn.talvivan.android.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;

/**
 * A province picked on the living-place page: its cities open on the city page.
 */
class ProvinceClickListener implements AdapterView.OnItemClickListener {

    private final UserLivingProvinceActivity activity;

    ProvinceClickListener(UserLivingProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NSDictionary province = (NSDictionary) activity.locations[position];
        Intent intent = new Intent(activity, UserLivingCityActivity.class);
        intent.putExtra(UserLivingCityActivity.EXTRA_PROVINCE, province.get((Object) "province").toString());
        intent.putStringArrayListExtra(UserLivingCityActivity.EXTRA_CITY_ARRAY,
                activity.toNameList((NSArray) province.get((Object) "city")));
        activity.startActivity(intent);
    }
}
