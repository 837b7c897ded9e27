/*
 * Shows one list for picking a city: a header, the hot cities, a second header, then every
 * province, all read from RuntimePrefs. onCreateView builds the list and fills it through
 * onComplete only when province data is present, and onComplete also installs the click handler. A
 * tapped city, or a province with exactly one city, is reported straight to the hosting
 * SelectCityActivity. A province with several cities opens a ProvinceFragment holding those
 * cities. Each CityItem carries a kind (0 city, 1 province, 2 header) that the adapter uses to
 * pick the row view and the click handler uses to pick the action.
 */
package cn.talvivan.android.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.model.City2;
import cn.talvivan.model.Province;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.RuntimePrefs;

import java.util.ArrayList;
import java.util.List;

public class CityFragment extends BaseFragment {

    private ListView listView;

    /**
     * Host activity, cast in onCreate, so this fragment can only be attached to a
     * SelectCityActivity; it receives the chosen city or the next fragment to show.
     */
    private SelectCityActivity activity;
    private RuntimePrefs dataManager;
    private CityAdapter adapter;

    /**
     * Flat row model shared by onComplete and CityAdapter; list positions index straight into it.
     */
    private List<CityItem> items;

    public CityFragment() {
        items = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = RuntimePrefs.getInstance(getActivity());
        activity = (SelectCityActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_pure_list, container, false);
        adapter = new CityAdapter();
        listView = (ListView) view.findViewById(R.id.pure_list);
        // 0x0 is a fully transparent ARGB colour, so the list shows whatever is behind it.
        listView.setBackgroundColor(0x0);
        listView.setAdapter(adapter);
        // When province data is not loaded yet, the list stays empty and no click listener is
        // installed.
        if (null != dataManager.getProvinceCities()) {
            onComplete();
        }
        return view;
    }

    private void onComplete() {
        // Clearing first means a repeated call rebuilds the rows instead of appending duplicates.
        items.clear();
        // With 3 hot cities and 34 provinces the list holds 39 rows: header at 0, hot cities at
        // 1–3, second header at 4, provinces at 5–38.
        items.add(new CityItem(getString(R.string.hot_city)));
        List<City2> cityList = dataManager.getHotCities();
        for (City2 city : cityList) {
            items.add(new CityItem(city));
        }
        items.add(new CityItem(getString(R.string.select_city)));
        List<Province> provinceList = dataManager.getProvinceCities();
        for (Province province : provinceList) {
            items.add(new CityItem(province));
        }
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows (type 2) match neither branch below, so tapping them does nothing.
                CityItem item = adapter.getEntry(position);
                if (item.type == 0) {
                    City2 city = item.city;
                    activity.onCitySelected(city);
                } else if (item.type == 1) {
                    Province province = item.province;
                    City2[] cityArray = province.getCityArray();
                    // A province with an empty city array matches neither branch, and the tap is
                    // ignored.
                    if (cityArray.length == 1) {
                        // 只有一个城市
                        City2 city = cityArray[0];
                        activity.onCitySelected(city);
                    } else if (cityArray.length > 1) {
                        // The province name is passed to showFragment along with the fragment that
                        // will list its cities.
                        ProvinceFragment fragment = ProvinceFragment.newInstance(cityArray);
                        activity.showFragment(fragment, true, province.getProvinceName());
                    }
                }
            }
        });
    }

    /**
     * Exactly one of city, province and title is set, matching type.
     */
    class CityItem {
        int type;
        City2 city;
        Province province;
        String title;

        CityItem(Province province) {
            type = 1;
            this.province = province;
        }

        CityItem(City2 city) {
            type = 0;
            this.city = city;
        }

        CityItem(String title) {
            type = 2;
            this.title = title;
        }
    }

    class CityAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getEntry(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public CityItem getEntry(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; nothing here reads the ids.
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // getView uses this kind to choose between a plain header TextView and the inflated
            // row layout.
            return getEntry(position).type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            View view = convertView;
            // Each recycled view carries its kind in its tag. City and province rows share
            // item_place_province, so one can be reused for the other. A view is dropped only when
            // exactly one side is a header.
            if (null != view && ((type == 2) != (((Integer) view.getTag()) == 2))) {
                view = null;
            }
            if (null == view) {
                if (type == 2) {
                    TextView text = new TextView(getActivity());
                    view = text;
                    text.setTextColor(getResources().getColor(R.color.talvivan_gray_text4));
                    text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    // Gives 12dp on the left, 6dp top and bottom and none on the right, converted
                    // to pixels.
                    int padding = CommonUtils.dipToPx(getActivity(), 12);
                    int p6 = CommonUtils.dipToPx(getActivity(), 6);
                    text.setPadding(padding, p6, 0, p6);
                } else {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_place_province, parent, false);
                }
                // Set only when the view is created; the reuse check above reads it back.
                view.setTag(type);
            }
            CityItem item = getEntry(position);
            if (item.type == 2) {
                TextView text = (TextView) view;
                text.setText(item.title);
            } else {
                // City and province rows fill the same name field and differ only in where the
                // text comes from.
                TextView textView = (TextView) view.findViewById(R.id.item_province_name);
                if (item.type == 0) {
                    textView.setText(item.city.getCityName());
                } else {
                    textView.setText(item.province.getProvinceName());
                }
            }
            return view;
        }
    }
}
