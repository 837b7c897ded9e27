/*
 * Shows an AMap 2D map in one of two modes. If start supplied coordinates, it marks that point
 * (titled with the given text) and centres on it at zoom 18. Otherwise it follows the device and
 * offers a send button that returns the current address and coordinates as the activity result.
 * The activity is its own LocationSource: enabling my-location makes the map call activate, which
 * starts an AMapLocationClient. Each fix then arrives in onLocationChanged, which stores it in
 * currentLocation and may place the marker and move the camera. onPause tears the client down
 * through deactivate and clears hasCentered.
 */
package cn.talvivan.android.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.talvivan.android.R;
import cn.talvivan.android.SimpleSubpageActivity;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

public class LocationAMapActivity extends SimpleSubpageActivity implements AMapLocationListener, LocationSource{
    private static final String KEY_LAT = "LAT";
    private static final String KEY_LNG = "LNG";
    private static final String KEY_TITLE = "TITLE";
    private AMap aMap;
    MapView mapView;
    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Becomes true once the first good fix has been handled; reset in onPause.
     */
    private boolean hasCentered = false;
    private LatLng targetLatLng;
    private UiSettings uiSettings;
    private Marker marker;
    private String markerTitle;
    /**
     * Latest fix received while active, including fixes whose error code is nonzero.
     */
    private AMapLocation currentLocation;

    public static void start(Context context, double lat, double lng, String title) {
        Intent intent = new Intent(context, LocationAMapActivity.class);
        intent.putExtra(KEY_LAT, lat);
        intent.putExtra(KEY_LNG, lng);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("位置信息");
        mapView = new MapView(context);
        setContent(mapView);
        // The MapView must receive onCreate with the saved state before setupMap calls getMap on
        // it.
        mapView.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Either extra switches to target mode; a missing coordinate defaults to 0.
        if(intent.hasExtra(KEY_LAT)||intent.hasExtra(KEY_LNG)){
            targetLatLng =new LatLng(intent.getDoubleExtra(KEY_LAT,0),intent.getDoubleExtra(KEY_LNG, 0));
            markerTitle = intent.getStringExtra(KEY_TITLE);
        }
        if(targetLatLng==null){
            showRightText(R.string.send, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sending needs a fix that carries a non-empty address; otherwise a toast is
                    // shown and the screen stays open.
                    if (currentLocation == null
                            || TextUtils.isEmpty(currentLocation.getAddress())) {
                        CommonUtils.showToastRes(context, R.string.location_failed);
                        return;
                    }
                    String addr = currentLocation.getAddress();
                    LogUtil.e("addr" + addr);
                    if (TextUtils.isEmpty(addr)) {
                        addr = currentLocation.getCity();
                    }
                    LogUtil.e("city" + addr);
                    if (TextUtils.isEmpty(addr)) {
                        addr = currentLocation.getProvince();
                    }
                    LogUtil.e("province" + addr);
                    LogUtil.e("lat", "----" + currentLocation.getLatitude());
                    LogUtil.e("lng", "----" + currentLocation.getLongitude());
                    // The result extras are keyed addr, lat and lng.
                    Intent intent = new Intent(LocationAMapActivity.this, ChatDetailActivity.class);
                    intent.putExtra("addr", addr);
                    intent.putExtra("lat", currentLocation.getLatitude());
                    intent.putExtra("lng", currentLocation.getLongitude());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }else {
            // Target mode shows no send button.
            resetHeader();
        }
        setupMap();
    }

    private void setupMap() {
        // The map is fetched once. Enabling my-location in setupLocationSource is what makes the
        // map call activate.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupLocationSource();
        }
        if (targetLatLng!= null) {
            showMarker(targetLatLng);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng, 18));
        }

        uiSettings =aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(true);
    }

    private void setupLocationSource() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        deactivate();
        // Cleared so the next good fix after resuming is treated as the first one again.
        hasCentered=false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client is already null if onPause ran deactivate.
        if(locationClient!=null){
            locationClient.onDestroy();
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // onLocationChanged ignores fixes while this is null, so nothing is handled after
        // deactivate.
        locationListener = listener;
        // The client is created only when none exists, so repeated activate calls do not start a
        // second one.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); // 设置高精度定位模式
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            // Stopped and destroyed, then nulled, so the next activate builds a fresh client.
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // currentLocation is updated even for failed fixes, which is why the send handler checks
        // the address itself.
        if (locationListener!=null && amapLocation != null) {
            currentLocation = amapLocation;
            if (amapLocation != null
                    &&amapLocation.getErrorCode() == 0) {
                LatLng latLng = new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());
                // The marker is placed only on the first good fix. Without a target point the
                // camera follows every fix at zoom 18; a target point stays centred.
                if(!hasCentered) {
                    hasCentered=true;
                    amapLocation.getAddress();
                    showMarker(latLng);
                }
                // Without a target point, the camera follows every good fix at zoom 18; in target
                // mode it stays on the target.
                if (targetLatLng == null) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
                }
            } else {
                // A failed fix is only logged; the marker and the camera are left unchanged.
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                LogUtil.e("AmapErr",errText);
            }
        }
    }

    /**
     * Adds at most one marker; later calls do nothing. In target mode setupMap has already placed
     * it at the target, so device fixes never move it. The 0.5/0.5 anchor centres the icon on the
     * point.
     */
    private void showMarker(LatLng latLng) {
        if (marker == null) {
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.icon_gcoding));
            MarkerOptions options = new MarkerOptions();
            options.icon(bitmapDescriptor);
            options.anchor(0.5f,0.5f);
            options.position(latLng);
            if (!TextUtils.isEmpty(markerTitle)) {
                options.title(markerTitle);
            }
            marker = aMap.addMarker(options);
        }
    }
}
