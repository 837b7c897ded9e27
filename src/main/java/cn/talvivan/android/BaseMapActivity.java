package cn.talvivan.android;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

/**
 * A map with one marked place: the "y" (latitude) and "x" (longitude) extras
 * (TalvivanUtil.showMap).
 */
public class BaseMapActivity extends SimpleSubpageActivity {

    protected MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("位置");
        mapView = new MapView(this);
        mapView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mapView.onCreate(savedInstanceState);
        setContent(mapView);

        LatLng place = new LatLng(getIntent().getDoubleExtra("y", 0), getIntent().getDoubleExtra("x", 0));
        mapView.getMap().addMarker(new MarkerOptions().position(place));
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(place, 15));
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
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
