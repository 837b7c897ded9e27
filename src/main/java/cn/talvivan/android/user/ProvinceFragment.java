/*
 * Lists the cities of one province and reports the tapped one to the hosting SelectCityActivity.
 * newInstance writes the city array into the fragment arguments as a JSON string. onCreate parses
 * it back into cities, which both the adapter and the click handler index by list position. Rows
 * reuse the province row layout with its arrow hidden.
 */
package cn.talvivan.android.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class ProvinceFragment extends BaseFragment {

    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    public static final String cityArrayKey = "city_array";

    public static ProvinceFragment newInstance(City2[] cityArray) {
        ProvinceFragment fragment = new ProvinceFragment();
        Bundle args = new Bundle();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Holding the cities as a JSON string lets them live in the arguments Bundle, which stays
        // with the fragment when it is recreated.
        String jsonStr = gson.toJson(cityArray);
        args.putString(cityArrayKey, jsonStr);
        fragment.setArguments(args);
        return fragment;
    }

    private ListView listView;

    private City2[] cities;
    private SelectCityActivity activity;
    private ProvinceAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to a SelectCityActivity host.
        activity = (SelectCityActivity) getActivity();
        Bundle bundle = getArguments();
        // cities is assigned only when arguments exist, so the fragment is meant to be created
        // through newInstance.
        if (null != bundle) {
            String cityStr = bundle.getString(cityArrayKey);
            // Gson builds a new array of new City2 objects, not the instances that were passed to
            // newInstance.
            cities = new com.google.gson.Gson().fromJson(cityStr, City2[].class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_pure_list, container, false);
        adapter = new ProvinceAdapter();
        listView = (ListView) view.findViewById(R.id.pure_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header rows, so a list position is the array index directly.
                City2 city = cities[position];
                activity.onCitySelected(city);
            }
        });
        return view;
    }

    class ProvinceAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getCity(position);
        }

        @Override
        public int getCount() {
            return cities.length;
        }

        public City2 getCity(int position) {
            return cities[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; nothing here reads the ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // There is only one row layout, so any recycled view can be reused as is.
            if (null == view) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_place_province, parent, false);
            }
            TextView textView = (TextView) view.findViewById(R.id.item_province_name);
            View arrow = view.findViewById(R.id.item_right_arrow);
            // Hidden on every bind, because tapping a city selects it rather than opening another
            // level.
            arrow.setVisibility(View.GONE);
            City2 city = getCity(position);
            textView.setText(city.getCityName());
            return view;
        }
    }
}
