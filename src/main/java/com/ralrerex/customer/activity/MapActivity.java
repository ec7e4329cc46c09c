/*
 * Shows a map whose centre is the chosen point, and turns each resting centre into a place by
 * querying POSITION_INFO with its coordinates. A place passed in as an extra is shown without a
 * request. Otherwise the map starts at a fixed point, and initData may move it to the device's
 * last known fix once location permission is granted. Every lookup goes through getPosition, which
 * clears locationBean and records its coordinate string in lola, so only the newest answer is
 * shown and confirming needs that answer. The search row opens LocationActivity, and its result is
 * passed straight through.
 */
package com.ralrerex.customer.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.LocationBean;
import com.ralrerex.customer.utils.HttpConst;
import com.ralrerex.customer.utils.LocationUtil;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.interfaces.PermissionListener;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.ToastUtil;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the loading place: the place under the centre pin is looked up when the map stops moving.
 * Answers RESULT_OK with "locationBean". The search row hands over to LocationActivity.
 */
public class MapActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The map view needs the host's lifecycle calls; the onStart to onDestroy overrides at the end
     * forward them.
     */
    MapView map_view;
    TencentMap tencentMap;
    TextView tv_title;
    TextView tv_address;
    /**
     * The place under the pin; null until the lookup for the current centre has answered.
     */
    LocationBean locationBean;
    /**
     * "lon,lat" of the latest lookup, so an answer for an older centre is dropped.
     */
    String lola;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        map_view = findViewById(R.id.map_view);
        tv_title = findViewById(R.id.tv_title);
        tv_address = findViewById(R.id.tv_address);
        findViewById(R.id.ll_search).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        tencentMap = map_view.getMap();
        locationBean = (LocationBean) extras.getSerializable("locationBean");
        if (locationBean != null) {
            // Every camera move on this screen uses zoom level 16.
            tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(locationBean.getLat(), locationBean.getLon()), 16));
            // For a passed place, lola is set without any request, so later answers are compared
            // against this value.
            lola = locationBean.getLon() + "," + locationBean.getLat();
            showLocation();
        } else {
            // 默认天安门，定位成功后移到当前位置
            tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.908823, 116.39747), 16));
            getPosition(39.908823, 116.39747);
        }
        tencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                // Fires for every move that comes to rest, whether the user dragged the map or
                // moveCamera moved it.
                getPosition(cameraPosition.target.latitude, cameraPosition.target.longitude);
            }
        });
    }

    @Override
    protected void initData() {
        // There is nothing to locate when the caller already gave a place or when the location
        // service is off; the map then stays where initView put it.
        if (locationBean != null || !LocationUtil.isLocServiceEnable(this)) {
            return;
        }
        requestRuntimePermisssions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionListener() {
            @Override
            public void onGranted() {
                moveToLastLocation();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
            }
        });
    }

    @SuppressWarnings("MissingPermission")
    private void moveToLastLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Tries the GPS fix first, then the network provider. With neither, the map does not move
        // and the current lookup stands.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16));
            // Starts the lookup for this point at once. lola then holds this point, so an older
            // request still in flight is dropped when it answers.
            getPosition(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * Asks the server for the place at lon,lat; the first answer names the pin's place.
     */
    private void getPosition(final double lat, final double lon) {
        // The server takes longitude first while this method takes latitude first. For lat 39.9
        // and lon 116.4 the string is 116.4,39.9.
        final String location = lon + "," + lat;
        lola = location;
        // Until this lookup answers, tapping tv_ok only shows 请选择位置.
        locationBean = null;
        tv_title.setText("正在获取位置...");
        tv_address.setText("");
        Map<String, String> params = new HashMap<>();
        params.put("location", location);
        OkUtil.get(HttpConst.POSITION_INFO, params, new JsonCallback<ResponseBean<List<LocationBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<LocationBean>> bean) {
                // Drops an answer when a newer lookup has replaced lola. For example, drag to A,
                // then to B: A's reply compares A's string with B's and returns, and B's answer is
                // still pending. An empty or null list leaves the loading text on screen.
                if (!location.equals(lola) || bean.getData() == null || bean.getData().isEmpty()) {
                    return;
                }
                locationBean = bean.getData().get(0);
                // The pin's own coordinates overwrite the ones in the answer, so the result sits
                // exactly at the map centre.
                locationBean.setLon(lon);
                locationBean.setLat(lat);
                showLocation();
            }
        });
    }

    private void showLocation() {
        tv_title.setText(locationBean.getTitle());
        tv_address.setText(locationBean.getSnippet());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_search) {
            Bundle bundle = new Bundle();
            // Request code 2 is the code that onActivityResult checks.
            bundle.putInt("flag", 2);
            ActivityRouter.startActivityForResult(this, LocationActivity.class, 2, bundle);
        } else if (v.getId() == R.id.tv_ok) {
            if (locationBean == null) {
                ToastUtil.show("请选择位置");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("locationBean", locationBean));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A place chosen in the search is this screen's answer too.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // Forwards the search screen's Intent unchanged, so the caller reads the same
            // locationBean extra whichever way the place was picked.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        map_view.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        map_view.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map_view.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        map_view.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map_view.onDestroy();
    }
}
