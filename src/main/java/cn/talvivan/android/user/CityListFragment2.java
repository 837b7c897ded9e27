/*
 * Builds one scrolling list for SelectCityActivity from RuntimeStore data: a "hot city" header,
 * the hot cities, a "select city" header, then every province. onCreateView inflates the list and
 * fills it only when the store already holds a province list; otherwise the list stays empty. Each
 * row is a CityItem whose type decides both how CityAdapter draws it and what a tap does. A City2
 * row is handed straight to the activity. A Province row either resolves to its single City2 or
 * opens a CityListFragment showing all of its cities.
 */
package cn.talvivan.android.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.model.Province;
import cn.talvivan.model.City2;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.RuntimeStore;

import java.util.ArrayList;
import java.util.List;

public class CityListFragment2 extends BaseFragment {

    private ListView listView;

    private CityAdapter adapter;

    private RuntimeStore cityManager;

    private SelectCityActivity cityActivity;

    /**
     * Backing list shared with CityAdapter; populateList rebuilds it in place, so the adapter
     * keeps reading the same list object.
     */
    private List<CityItem> items = new ArrayList<CityItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cityManager = RuntimeStore.getInstance(getActivity());
        // The cast ties this fragment to a SelectCityActivity host; any other activity throws
        // ClassCastException here.
        cityActivity = (SelectCityActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_pure_list, container, false);
        adapter = new CityAdapter();

        listView = (ListView) view.findViewById(R.id.pure_list);
        listView.setAdapter(adapter);

        // A null province list skips population entirely, leaving the adapter with zero rows and
        // no click listener set.
        if (cityManager.getProvinceCityList() != null) {
            populateList();
        }
        return view;
    }

    private void populateList() {
        // Clearing first keeps a repeated call from appending the sections a second time.
        items.clear();
        items.add(new CityItem(this.getString(R.string.hot_city)));

        for (City2 city2 : cityManager.getHotCityList()) {
            items.add(new CityItem(city2));
        }
        items.add(new CityItem(this.getString(R.string.select_city)));

        for (Province city : cityManager.getProvinceCityList()) {
            items.add(new CityItem(city));
        }
        // The order of the adds above is the display order. For example, 3 hot cities and 2
        // provinces give 7 rows, with the headers at positions 0 and 4.
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityItem cityItem = adapter.getCityItem(position);
                // Header rows (type 2) match neither branch, so tapping a title does nothing.
                if (cityItem.type == 0) {
                    City2 province = cityItem.province;
                    cityActivity.onCitySelected(province);
                } else if (cityItem.type == 1) {
                    Province city = cityItem.city;
                    City2[] cities2 = city.getCityArray();

                    // A province whose city array is empty matches neither branch and the tap is
                    // ignored.
                    if (cities2.length == 1) {
                        cityActivity.onCitySelected(cities2[0]);
                    } else if (cities2.length > 1) {
                        CityListFragment fragment = CityListFragment.newInstance(cities2);
                        cityActivity.showFragment(fragment, true, city.getProvinceName());
                    }
                }
            }
        });
    }

    /**
     * Tagged row model: type 0 carries a City2 in province, type 1 a Province in city, and type 2
     * only a title; the fields for the other kinds stay null.
     */
    class CityItem {
        Province city;
        City2 province;
        String title;
        int type;

        CityItem(Province city) {
            type = 1;
            this.city = city;
        }

        CityItem(City2 province) {
            type = 0;
            this.province = province;
        }

        CityItem(String title) {
            type = 2;
            this.title = title;
        }
    }

    class CityAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getCityItem(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public CityItem getCityItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler works from the position instead.
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the row's own type, 0, 1 or 2, which getView also uses to choose the view
            // kind.
            return getCityItem(position).type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            // title rows are plain TextViews, so a recycled view of the other kind cannot be reused
            if (convertView != null && (type==2 ? true : false) != ((Integer) convertView.getTag()==2 ? true : false)) {
                convertView = null;
            }
            // New views are tagged with their row type so a later recycle can tell a bare TextView
            // from an inflated province row.
            if (convertView == null) {
                if (type == 2) {
                    TextView textView = new TextView(getActivity());
                    convertView = textView;

                    textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                            CommonUtils.dipToPx(getActivity(), 40)));
                    textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    textView.setTextColor(getResources().getColor(R.color.talvivan_gray_text4));
                    textView.setBackgroundColor(getResources().getColor(R.color.talvivan_background));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    textView.setPadding(CommonUtils.dipToPx(getActivity(), 12), CommonUtils.dipToPx(getActivity(), 6), 0, CommonUtils.dipToPx(getActivity(), 6));
                } else {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_place_province, parent,
                            false);
                }
                // The check above casts this tag to Integer, so every view created here must
                // receive one.
                convertView.setTag(type);
            }

            CityItem item = getCityItem(position);
            if (item.type == 2) {
                ((TextView)convertView).setText(item.title);
            } else {
                // City2 and Province rows share the inflated layout and differ only in which name
                // goes into item_province_name.
                TextView textView = (TextView) convertView.findViewById(R.id.item_province_name);
                if (item.type == 0) {
                    textView.setText(item.province.getCityName());
                } else {
                    textView.setText(item.city.getProvinceName());
                }
            }

            return convertView;

        }

    }
}
