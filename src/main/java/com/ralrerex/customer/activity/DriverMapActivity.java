/*
 * Shows drivers on a map, grouped into clusters, and lets the user filter them by a type supplied
 * by the server. The user can tap one driver to see its details, then call that driver or send it
 * to MainActivity. initView sets up the map and a ClusterManager that draws the markers and also
 * listens to marker taps and camera moves. getData fetches the drivers for the current type and
 * replaces the clustered items. The first successful answer also builds one radio button per type;
 * choosing a button sets type and calls getData again.
 */
package com.ralrerex.customer.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.DriverBean;
import com.ralrerex.customer.bean.DriverLocationResp;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.PhoneUtil;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.DefaultClusterRenderer;
import com.tencent.tencentmap.mapsdk.vector.utils.ui.IconGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 驾驶员分布地图
 */
public class DriverMapActivity extends BaseActivity {
    private FragmentManager fm;
    private SupportMapFragment supportMapFragment;
    //地图逻辑部分入口
    protected TencentMap tencentMap;
    //地图交互部分入口
    protected UiSettings mapUiSettings;
    @BindView(R.id.rg_time)
    RadioGroup rg_time;
    @BindView(R.id.rl_driver_info)
    RelativeLayout rl_driver_info;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_banche)
    TextView tv_banche;

    /**
     * These three lists stay in the same order: entry i of typeBeanList is shown by
     * radioButtonList[i], whose view id is radioButtonIDList[i].
     */
    List<RadioButton> radioButtonList = new ArrayList<>();
    List<Integer> radioButtonIDList = new ArrayList<>();
    List<DriverLocationResp.TypeBean> typeBeanList = new ArrayList<>();
    List<DriverBean> driverLocationList = new ArrayList<>();

    /**
     * Type sent to the position endpoint; it stays 2 until the user picks another button. A new
     * button starts checked only if its type equals this value.
     */
    int type = 2;

    private ClusterManager<DriverBean> clusterManager;

    /**
     * Driver from the last tapped marker; both buttons in onClick read it.
     */
    DriverBean selectDriver;

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        fm = getSupportFragmentManager();
        supportMapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map_frag);
        tencentMap = supportMapFragment.getMap();
        mapUiSettings = tencentMap.getUiSettings();
        tencentMap.setBuilding3dEffectEnable(false);//是否显示3D楼块
        mapUiSettings.setLogoScale(0.7f);//Logo缩放比例
        mapUiSettings.setTiltGesturesEnabled(false);//是否允许以手势俯仰地图
        mapUiSettings.setRotateGesturesEnabled(false);//是否允许以手势旋转地图

        // The manager is registered below as the map's marker-click and camera-change listener. It
        // re-clusters when the view changes and passes taps on item markers to the item listener.
        clusterManager = new ClusterManager<DriverBean>(this, tencentMap);

        NonHierarchicalDistanceBasedAlgorithm algorithm = new NonHierarchicalDistanceBasedAlgorithm<DriverBean>(this);
        // At the current zoom, items closer than this screen distance are merged into one cluster.
        algorithm.setMaxDistanceAtZoom(35);
        clusterManager.setAlgorithm(algorithm);

        DefaultClusterRenderer renderer = new CustomIconClusterRenderer(this, tencentMap, clusterManager);

        // Set after construction, so this value replaces the 1 set in the renderer's constructor.
        renderer.setMinClusterSize(4);
        // Bounds the renderer uses to group cluster sizes when drawing cluster icons.
        renderer.setBuckets(new int[]{5, 10, 20, 50});
        clusterManager.setRenderer(renderer);

        tencentMap.setOnMarkerClickListener(clusterManager);
        clusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<DriverBean>() {
            @Override
            public boolean onClusterItemClick(DriverBean driverBean) {
                selectDriver = driverBean;
                tv_id.setText(String.valueOf(driverBean.getDriver_id()));
                tv_name.setText(driverBean.getName());
                tv_phone.setText(driverBean.getPhone());
                tv_banche.setText(driverBean.getVehicle());
                rl_driver_info.setVisibility(View.VISIBLE);
                // Returns false, so the tap is not reported as handled.
                return false;
            }
        });

        tencentMap.setOnCameraChangeListener(clusterManager);
    }

    @Override
    protected void initData() {
        getData();
    }

    @OnClick({R.id.tv_ok, R.id.tv_phone})
    void onClick(View v) {
        switch (v.getId()) {
            // Sends the tapped driver to MainActivity in a Bundle under "driverBean", the same key
            // DriverActivity uses for its result.
            case R.id.tv_ok:
                Bundle bundle = new Bundle();
                bundle.putSerializable("driverBean", selectDriver);
                ActivityRouter.startActivity(mContext, MainActivity.class, bundle);
                break;
            case R.id.tv_phone:
                // Dials the tapped driver's number, the same one shown in tv_phone.
                PhoneUtil.call(mContext, selectDriver.getPhone());
                break;
        }
    }

    private void getData() {
        // Old markers are removed before the request, so a type change replaces the markers
        // instead of adding to them. A failed request leaves the map without markers.
        clusterManager.clearItems();

        HashMap<String, String> param = new HashMap<>();
        OkUtil.get("/api/location/getdriverPosition/" + type, param, new JsonCallback<ResponseBean<DriverLocationResp>>() {
            @Override
            public void onSuccess(ResponseBean<DriverLocationResp> response) {
                driverLocationList = response.getData().getConArr();
                typeBeanList = response.getData().getType();
                // The types are shown in the reverse of their arrival order. Reversing before the
                // loop keeps the index-aligned lists in that reversed order.
                Collections.reverse(typeBeanList);


                clusterManager.addItems(driverLocationList);
                clusterManager.cluster();


                // The camera fits the box spanned by these four fixed points with no padding,
                // whatever drivers came back. Each answer therefore resets any zoom or pan.
                LatLng east = new LatLng(50, 135.23);
                LatLng west = new LatLng(40, 73.4);
                LatLng south = new LatLng(3.52, 120.00);
                LatLng north = new LatLng(53.33, 80.00);
                List<LatLng> latLngList = new ArrayList<>();
                latLngList.add(east);
                latLngList.add(west);
                latLngList.add(south);
                latLngList.add(north);
                tencentMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(
                        LatLngBounds.builder().include(latLngList).build(), 0, 0, 0, 0));

                // Buttons are built on the first success only. Later answers just refresh the
                // markers, and the listener below reads their reassigned typeBeanList by index.
                if (radioButtonList.size() != 0)
                    return;

                // Example: if the reversed types are 3, 2, 1 and type is 2, three buttons are
                // added and the second is checked. setRadioBtnAttribute has already appended its
                // id, so radioButtonIDList.get(i) exists when check runs.
                for (int i = 0; i < typeBeanList.size(); i++) {
                    RadioButton radioButton = new RadioButton(mContext);
                    setRadioBtnAttribute(radioButton, typeBeanList.get(i).getName());
                    radioButtonList.add(radioButton);
                    rg_time.addView(radioButton);
                    if (typeBeanList.get(i).getType() == type)
                        rg_time.check(radioButtonIDList.get(i));
                }
                // Set after the loop: rg_time.check reports the change twice, and this answer
                // already holds the checked type's drivers.
                rg_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Maps the checked view id back to its position, then to the type at the
                        // same index in typeBeanList.
                        int i = radioButtonIDList.indexOf(checkedId);
                        type = typeBeanList.get(i).getType();
                        getData();
                    }
                });
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }


    /**
     * Styles one button and gives it a new view id, appending that id to radioButtonIDList.
     * Calling it once per button, in loop order, keeps the id list aligned with typeBeanList. A
     * null button returns before any id is added.
     */
    private void setRadioBtnAttribute(RadioButton radioButton, String text) {
        if (radioButton == null)
            return;
        radioButton.setBackgroundResource(R.drawable.selector_driver_map_item);
        radioButton.setTextColor(AppCompatResources.getColorStateList(mContext, R.color.selector_driver_item_text));
        radioButton.setButtonDrawable(null);//去掉单选按钮
        radioButton.setTextSize(11);
        int id = View.generateViewId();
        radioButtonIDList.add(id);
        radioButton.setId(id);
        radioButton.setText(text);
        radioButton.setMinWidth(AutoSizeUtils.dp2px(mContext, 42));
        radioButton.setPadding(AutoSizeUtils.dp2px(mContext, 4), AutoSizeUtils.dp2px(mContext, 2), AutoSizeUtils.dp2px(mContext, 4), AutoSizeUtils.dp2px(mContext, 2));
        radioButton.setGravity(Gravity.CENTER);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(AutoSizeUtils.dp2px(mContext, 5), 0, AutoSizeUtils.dp2px(mContext, 5), 0);
        radioButton.setLayoutParams(layoutParams);
    }

    /**
     * Draws each single driver as a 15dp icon made from one reused ImageView; clusters keep the
     * default drawing.
     */
    class CustomIconClusterRenderer extends DefaultClusterRenderer<DriverBean> {
        private IconGenerator mIconGenerator;
        private ImageView mItemImageView;

        public CustomIconClusterRenderer(Context context, TencentMap map, ClusterManager clusterManager) {
            super(context, map, clusterManager);
            mIconGenerator = new IconGenerator(DriverMapActivity.this.getApplicationContext());
            mItemImageView = new ImageView(DriverMapActivity.this.getApplicationContext());
            //**Here you can set your custom imageview width and height.
            mItemImageView.setLayoutParams(new ViewGroup.LayoutParams(AutoSizeUtils.dp2px(DriverMapActivity.this.mContext, 15), AutoSizeUtils.dp2px(DriverMapActivity.this.mContext, 15)));
            mIconGenerator.setContentView(mItemImageView);
            //**Here you can set cluster size.
            setMinClusterSize(1);
        }

        @Override
        public void onBeforeClusterRendered(Cluster<DriverBean> cluster, MarkerOptions markerOptions) {
            super.onBeforeClusterRendered(cluster, markerOptions);
        }

        @Override
        public void onBeforeClusterItemRendered(DriverBean driverBean, MarkerOptions markerOptions) {
            // Order status 2 selects the other drawable. The ImageView is shared by every item, so
            // makeIcon copies it into a bitmap right after the drawable is set.
            mItemImageView.setImageDrawable((driverBean.getOrder_status() == 2) ? (DriverMapActivity.this.getResources().getDrawable(R.drawable.shape_driver_map_doing)) : (DriverMapActivity.this.getResources().getDrawable(R.drawable.shape_driver_map_default)));
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon()));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver_map;
    }


}
