/*
 * Lists the city names passed in the intent's EXTRA_CITY_ARRAY under the living-place title, and
 * keeps the province from EXTRA_PROVINCE in province. CityAdapter reads the cities list, and
 * CityClickListener, given this activity, handles taps.
 */
package cn.talvivan.android.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.R;

import java.util.ArrayList;
import java.util.List;

public class UserLivingCityActivity extends BaseActivity2 {
    public static final String EXTRA_PROVINCE = "province";
    public static final String EXTRA_CITY_ARRAY = "city_arr";
    private CityAdapter adapter;
    String province;
    private List<String> cities = new ArrayList<>();
    private ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.view_pure_list);
        setTitleRes(R.string.living_place);
        adapter = new CityAdapter();
        listView = (ListView) findViewById(R.id.pure_list);
        listView.setAdapter(adapter);
        this.province = this.getIntent().getStringExtra(EXTRA_PROVINCE);
        ArrayList<String> cityArr = this.getIntent().getStringArrayListExtra(EXTRA_CITY_ARRAY);
        // Copies each name into cities, which the adapter reads. This needs the extra to be
        // present, and notifyDataSetChanged then redraws the list.
        for(String city : cityArr){
            cities.add(city);
        }
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new CityClickListener(this));
    }


    /**
     * Builds a new row on every call without reusing convertView, and hides that row's arrow view.
     */
    class CityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row has id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // context comes from BaseActivity2.
            View placeLayout = LayoutInflater.from(UserLivingCityActivity.this.context).inflate(R.layout.item_place_province,
                    parent, false);
            TextView cityNameTextView = (TextView) placeLayout.findViewById(R.id.item_province_name);
            placeLayout.findViewById(R.id.item_right_arrow).setVisibility(View.GONE);
            cityNameTextView.setText((String)getItem(position));
            return placeLayout;
        }
    }

}
