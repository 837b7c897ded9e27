/*
 * Shows a list of cities handed in at creation and reports the tapped one to the hosting activity.
 * newInstance stores the array as a Gson JSON string in the fragment arguments, and onCreate
 * parses it back and keeps the host cast to SelectCityActivity. onCreateView then wires a list
 * whose adapter and click handler both index the same cities array, so list position i always maps
 * to cities[i].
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

import com.google.gson.Gson;

public class CityListFragment extends BaseFragment {

	public static final String KEY_CITY_ARRAY = "city_array";
	
	private ListView listView;
	private CityAdapter adapter;
	private City2[] cities;
	
	private SelectCityActivity activity;
	
	/**
	 * The cities travel as one JSON string under KEY_CITY_ARRAY, so onCreate must read that same
	 * key and parse it as City2[].
	 */
	public static CityListFragment newInstance(City2[] cities) {
		CityListFragment fragment = new CityListFragment();
		Bundle args = new Bundle();
		args.putString(KEY_CITY_ARRAY, new Gson().toJson(cities));
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if any other activity hosts this fragment; the click
		// handler uses this reference to report the selection.
		activity = (SelectCityActivity) getActivity();
		Bundle args = getArguments();
		// With no arguments cities stays null, and getCount reads cities.length, so the fragment
		// is meant to be created through newInstance.
		if (args != null) {
			cities = new Gson().fromJson(args.getString(KEY_CITY_ARRAY), City2[].class);
		}
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_pure_list, container, false);
		adapter = new CityAdapter();
		listView = (ListView) view.findViewById(R.id.pure_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				City2 city = cities[i];
				activity.onCitySelected(city);
			}
		});
		return view;
	}
	
	class CityAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return cities.length;
		}

		public City2 getCity(int i) {
			return cities[i];
		}

		@Override
		public Object getItem(int i) {
			return getCity(i);
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A row is inflated only when no recycled view is passed in. The province row
				// layout is reused for cities, with its right arrow hidden on every bind.
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_place_province, parent, false);
			}
			TextView cityName = (TextView) convertView.findViewById(R.id.item_province_name);
			convertView.findViewById(R.id.item_right_arrow).setVisibility(View.GONE);
			cityName.setText(getCity(i).getCityName());
			return convertView;
		}
	}

}
