/*
 * Shows where an activity gathers. start serialises an Activity2 to JSON in the launching Intent,
 * and onCreate reads it back, fills the title and address labels and drops a marker on an AMap 2D
 * map. The gathering coordinates are converted from the Baidu coordinate system first. The
 * lifecycle callbacks forward to the MapView, which the map SDK needs in order to create, pause,
 * save and release its state.
 */
package cn.talvivan.android.plan;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.android.SimpleSubpageActivity;
import cn.talvivan.model.Activity2;
import cn.talvivan.util.CommonUtils;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

public class ActivLocationActivity extends SimpleSubpageActivity{

    public static final String EXTRA_ACTIVITY = "Activ";
    @BindView(R.id.activ_map)
    MapView mapView;
    /** Set only by the ButterKnife 6 injector; the ButterKnife 8 binding used here fills mapView. */
    MapView activMapView;
    @BindView(R.id.activ_title)
    TextView activTitleText;
    @BindView(R.id.activ_address)
    TextView activAddressText;

    private AMap aMap;
    private UiSettings uiSettings;
    private Activity2 activInfo;

    /**
     * The object travels as a JSON string under EXTRA_ACTIVITY, so only what CommonUtils
     * serialises survives the trip.
     */
    public static void start(Context context, Activity2 activInfo) {
        Intent intent = new Intent(context, ActivLocationActivity.class);
        intent.putExtra(EXTRA_ACTIVITY, CommonUtils.toJson(activInfo));
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_activ_location);
        ButterKnife.bind(this);
        setTitleText("活动地址");
        // Must follow bind, which fills mapView, and gets the saved state so the map can restore
        // itself before loadActivity fetches it.
        mapView.onCreate(savedInstanceState);
        loadActivity();
    }

    private void loadActivity(){
        // Relies on the activity having been launched through start, which is what puts the JSON
        // under this key.
        activInfo = CommonUtils.fromJson(getIntent().getStringExtra(EXTRA_ACTIVITY), Activity2.class);

        activTitleText.setText(activInfo.getTitle());
        activAddressText.setText(activInfo.getGatherAddr());

        setupMap();
    }

    /**
     * 初始化地图
     */
    private void setupMap(){
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(true);
        // Stored coordinates are in the Baidu system; converting them puts the marker and camera
        // where AMap draws that place.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.BAIDU);
        converter.coord(new LatLng(activInfo.getGatherAddrLat(), activInfo.getGatherAddrLng())); //原坐标点
        MarkerOptions markerOption = new MarkerOptions()
                .position(converter.convert()) // 标记的经纬度
                .title(activInfo.getTitle()) // 标记的位置名字
                .snippet(activInfo.getGatherAddr()) // 标记的位置地址
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.weizhi_1)));
        aMap.addMarker(markerOption);
        // The camera is centred on the converted point first and then zoomed to level 18 as a
        // separate update; convert is called again rather than reusing the marker's position.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(converter.convert()));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle callback forwards to mapView after the activity's own handling.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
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
    }
}
