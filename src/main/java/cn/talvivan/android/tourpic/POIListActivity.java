/*
 * Lets the user pick a place name and returns it to the activity that started this screen.
 * onCreate sets the title from the mode, creates a PoiSearch, binds views and runs initData.
 * initData reverse-geocodes the GPS position of each passed photo, watches the search box for
 * nearby keyword searches, and starts a default nearby search. The search listener, the geocode
 * callbacks and the text watcher all write into the shared mPoiList, which PoiListAdapter
 * displays. Tapping a row hands its name to returnPoi, and onDestroy releases the search object
 * and every GeoCoder that was created.
 */
package cn.talvivan.android.tourpic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.LoadingSubpageActivity;
import cn.talvivan.android.R;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class POIListActivity extends LoadingSubpageActivity {

	@InjectView(R.id.search_location)
	EditText mSearchEditText;
	@InjectView(R.id.poi_List)
	ListView mList;
	@InjectView(R.id.self_define_poi_text)
	View mSelfDefineText;
	
	/**
	 * Result extra key carrying the chosen place name.
	 */
	public static final String EXTRA_POI_PLACE = "POIPlace";
	/**
	 * Extra holding a String array of image URIs whose EXIF positions seed the list.
	 */
	public static final String EXTRA_IMAGE_LIST = "image_list";
	private static final String EXTRA_MODE = "calendar";
	/**
	 * Mode value that switches the title to the location string; any other mode, including the
	 * default 0, gets the other title.
	 */
	public static final int MODE_LOCATION = 111;
	
	/**
	 * Rows shown by PoiListAdapter. Search results, geocoded photo places and the typed keyword
	 * are all added here.
	 */
	private List<PoiInfo> mPoiList = new ArrayList<PoiInfo>();
	List<String> mPaths;
	List<String> mNames;
	/**
	 * Empty means the default keyword search is active. That controls the city header row and the
	 * keyword highlighting.
	 */
	private String mKeyword = "";
	PoiListAdapter mAdapter;
	private PoiSearch mPoiSearch;
	private GeoCoder mGeoCoder;
	/**
	 * Each photo with a GPS position gets its own GeoCoder. Earlier ones are kept here so that
	 * onDestroy can destroy them all.
	 */
	private List<GeoCoder> mEarlierGeoCoders = new ArrayList<GeoCoder>();
	private int mMode;

	/**
	 * Uses request code 0, so the chosen name comes back through the caller's onActivityResult.
	 */
	public static void start(Activity activity, int mode) {
		Intent intent = new Intent(activity, POIListActivity.class);
		intent.putExtra(EXTRA_MODE, mode);
		activity.startActivityForResult(intent, 0);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if (intent != null) {
			// Falls back to 0 when the extra is absent, which selects the non-location title.
			mMode = intent.getIntExtra(EXTRA_MODE, 0);
		}
		
		if (mMode == MODE_LOCATION) {
			setTitle(R.string.location);
		} else {
			setTitle(R.string.sgin_where_am_i);
		}
		
		// Created before initData, which may start a nearby search right away.
		mPoiSearch = PoiSearch.newInstance();
		
		setContent(R.layout.activity_poi_list);
		// Must follow setContent, because the bound views are looked up in that layout and
		// initData uses them.
		ButterKnife.inject(this);
		
		initData();
		mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {

			public void onGetPoiResult(PoiResult result) {
				// No result at all or nothing found empties the list, including any typed-keyword
				// row.
				if (result == null
						|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
					Toast.makeText(POIListActivity.this, "未找到结果",
							Toast.LENGTH_LONG).show();

					mPoiList.clear();
					mAdapter.notifyDataSetChanged();
					return;
				}
				if (result.error == SearchResult.ERRORNO.NO_ERROR) {
					// Marks where this batch starts, so the city header goes just before it. For
					// example, with 2 rows already present and 10 results, the header lands at
					// index 2 and the results at 3 to 12.
					int startIndex = mPoiList.size();
					mPoiList.addAll(result.getAllPoi());
					if (TextUtils.isEmpty(mKeyword)) {
						PoiInfo cityInfo = new PoiInfo();
						cityInfo.name = result.getAllPoi().get(0).city;
						mPoiList.add(startIndex, cityInfo);
					}
					mAdapter.notifyDataSetChanged();
				} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
					// Builds one message listing every suggested city, each followed by a comma.
					// The list itself is left as it was.
					String strInfo = "在";
					for (CityInfo cityInfo : result.getSuggestCityList()) {
						strInfo += cityInfo.city;
						strInfo += ",";
					}
					strInfo += "找到结果";
					Toast.makeText(POIListActivity.this, strInfo,
							Toast.LENGTH_LONG).show();
				}
			}

			public void onGetPoiDetailResult(PoiDetailResult result) {

			}
		});
	}

	private void initData() {
		mPaths = new ArrayList<String>();
		mNames = new ArrayList<String>();
		
		mPoiList.clear();
		Intent intent = getIntent();
		// Only photos that carry GPS EXIF data produce a suggestion. The others return null and
		// are skipped.
		if (intent.hasExtra(EXTRA_IMAGE_LIST)) {
			String[] imageUris = intent.getStringArrayExtra(EXTRA_IMAGE_LIST);
			// Suggest the places where the selected photos were taken
			for (String uri : imageUris) {
				LatLng llA = readLatLng(uri);
				if(llA != null){
					// Keeps the previous GeoCoder so it can still be destroyed later.
					if (mGeoCoder != null) {
						mEarlierGeoCoders.add(mGeoCoder);
					}
					mGeoCoder = GeoCoder.newInstance();
					mGeoCoder.reverseGeoCode((new ReverseGeoCodeOption())
							.location(llA));
					mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
						@Override
						public void onGetGeoCodeResult(GeoCodeResult arg0) {
						}
	
						@Override
						public void onGetReverseGeoCodeResult(
								ReverseGeoCodeResult reverseGeoCodeResult) {
							if (reverseGeoCodeResult == null
									|| reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
								return;
							}
							
							LogUtil.e(reverseGeoCodeResult.getBusinessCircle());
							PoiInfo poiInfo = new PoiInfo();
							// Takes the first comma-separated business circle, so "A,B" gives "A".
							// If that is empty, the first nearby POI's name is used instead.
							poiInfo.name = reverseGeoCodeResult.getBusinessCircle()
									.split(",")[0];
							poiInfo.address = reverseGeoCodeResult.getAddress();
							
							if (TextUtils.isEmpty(poiInfo.name)) {
								poiInfo.name = reverseGeoCodeResult.getPoiList().get(0).name;
							}
							
							mPoiList.add(poiInfo);
							mAdapter.notifyDataSetChanged();
							return;
						}
					});
				}
			}
		}

		// Every edit clears the list. Non-empty text becomes the first row, so the user can pick
		// exactly what they typed, and is searched within 1000 m of TalvivanApp.location. Empty
		// text falls back to the default keyword. With no known location no search runs, and only
		// the typed row remains.
		mSearchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				mPoiList.clear();
				if (s.length() != 0) {
					mKeyword = s.toString();
					PoiInfo cityInfo = new PoiInfo();
					cityInfo.name = mKeyword;
					mPoiList.add(cityInfo);
					if (TalvivanApp.location != null)
					mPoiSearch.searchNearby((new PoiNearbySearchOption())
							.location(
									new LatLng(TalvivanApp.location
											.getLatitude(),
											TalvivanApp.location.getLongitude()))
							.keyword(s.toString()).radius(1000));
				} else {
					mKeyword = "";
					if (TalvivanApp.location != null)
					mPoiSearch.searchNearby((new PoiNearbySearchOption())
							.location(
									new LatLng(TalvivanApp.location
											.getLatitude(),
											TalvivanApp.location.getLongitude()))
							.keyword(getResources().getString(R.string.poi_key_word))
							.radius(1000));
				}
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Initial nearby search with the default keyword, run only when a current location is
		// known.
		if (TalvivanApp.location != null) {
			double latitude = TalvivanApp.location.getLatitude();
			double longitude = TalvivanApp.location.getLongitude();
			mPoiSearch.searchNearby((new PoiNearbySearchOption())
					.location(new LatLng(latitude, longitude))
					.keyword(getResources().getString(R.string.poi_key_word))
					.radius(1000));
		}
		// Callbacks read this field when they fire, so results arriving from the searches and
		// geocodes started above land in this new list.
		mPoiList = new ArrayList<PoiInfo>();
		mAdapter = new PoiListAdapter(context);
		mList.setAdapter(mAdapter);
	}

	/**
	 * Reads the EXIF GPS tags of the file at the URI's path. Returns null when there are no tags
	 * or the file cannot be read. getLatLong puts latitude in index 0 and longitude in index 1.
	 */
	private LatLng readLatLng(String uri) {
		ExifInterface exif;
		float[] latlng = { 0, 0 };
		try {
			String path = Uri.parse(uri).getPath();
			exif = new ExifInterface(path);
			boolean hasLatLng = exif.getLatLong(latlng);
			if (hasLatLng) {
				LogUtil.e("lat = " + latlng[0] + "; lng = " + latlng[1]);
				return new LatLng(latlng[0], latlng[1]);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Destroys the PoiSearch and each GeoCoder created in initData before the superclass teardown.
	 */
	@Override
	protected void onDestroy() {
		mPoiSearch.destroy();
		for (GeoCoder geoCoder : mEarlierGeoCoders) {
			geoCoder.destroy();
		}
		if (mGeoCoder != null) {
			mGeoCoder.destroy();
		}
		super.onDestroy();
	}

	/**
	 * A user who is not logged in is sent to registration and stays on this screen. Otherwise the
	 * name is put into this activity's own intent and returned with RESULT_OK.
	 */
	private void returnPoi(String poi) {
		if (!TalvivanUtil.isLoggedIn()) {
			TalvivanUtil.openRegister(context);
		} else {
			Intent intent = getIntent();
			intent.putExtra(EXTRA_POI_PLACE, poi);
			
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Reads mPoiList directly, so changes show after notifyDataSetChanged. The constructor ignores
	 * its argument.
	 */
	class PoiListAdapter extends BaseAdapter {
		private class ViewHolder {
			public TextView nameText;
			public TextView addressText;
		}

		public PoiListAdapter(Context context) {
		}

		@Override
		public int getCount() {
			return mPoiList.size();
		}

		@Override
		public Object getItem(int position) {
			return mPoiList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated only when there is no recycled view. Recycled rows reuse the
			// holder stored in their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_poi_list, parent, false);
				holder = new ViewHolder();
				holder.nameText = (TextView) convertView
						.findViewById(R.id.poi_place_name);
				holder.addressText = (TextView) convertView
						.findViewById(R.id.poi_place);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final PoiInfo poi = mPoiList.get(position);
			holder.nameText.setText(poi.name);
			// Address-less rows, such as the typed keyword or the city header, hide the address
			// line.
			holder.addressText
					.setVisibility(TextUtils.isEmpty(poi.address) ? View.GONE
							: View.VISIBLE);
			holder.addressText.setText(poi.address);
			
			// Highlight the typed keyword inside the place name
			if (!TextUtils.isEmpty(mKeyword)) {
				// Colours only the first match. For example, "West Lake Park" with keyword "Lake"
				// gives start 5 and end 9. With no match the plain name set above stays.
				int start = poi.name.indexOf(mKeyword);
				if (start >= 0) {
					int end = start + mKeyword.length();
					SpannableStringBuilder style = new SpannableStringBuilder(
							poi.name);
					style.setSpan(
							new ForegroundColorSpan(context.getResources()
									.getColor(R.color.talvivan_blue_text2)),
							start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.nameText.setText(style);
				}
			}
			// Set on every bind so that a recycled row returns the name it currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					returnPoi(poi.name);
				}
			});
			
			return convertView;
		}
	}


}
