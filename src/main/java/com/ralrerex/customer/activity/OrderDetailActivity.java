/*
 * Shows one freight order and lets the customer act on it, with a map of the route behind a bottom
 * sheet of order details. initView reads the launch extras and sets up the sheet and map. initData
 * then either renders the passed order or fetches it by order number. getData stores the order and
 * status and calls initOrderView, which sets the status-dependent views and ends in addMarker,
 * which draws markers and a planned driving route. Actions such as paying, cancelling, adding a
 * tip or confirming receipt post ACTION_ORDER_CHANGE events, and onEventComing receives them and
 * fetches the order again. cancelInfo loads the cancel time limit and fee that the cancel prompt
 * reads, and every MapView lifecycle call is forwarded from the activity.
 */
package com.ralrerex.customer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.CancelInfoBean;
import com.ralrerex.customer.bean.OrderBean;
import com.ralrerex.customer.utils.Constants;
import com.ralrerex.customer.utils.DistanceUtil;
import com.ralrerex.customer.utils.HttpConst;
import com.ralrerex.customer.utils.StringUtils;
import com.ralrerex.customer.widget.DriverInfoPopup;
import com.ralrerex.customer.widget.MyInfoWindow;
import com.ralrerex.customer.widget.OrderCancelPopup;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.MessageEvent;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.DateUtil;
import com.feim.common.utils.GlideUtil;
import com.feim.common.utils.LogUtil;
import com.feim.common.utils.NumUtil;
import com.feim.common.utils.PhoneUtil;
import com.feim.common.utils.TimeUtil;
import com.feim.common.utils.ToastUtil;
import com.feim.common.widget.CommonTitleBar;
import com.feim.common.widget.ShadowLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Menu labels for the title bar's right button. initOrderView assigns them only for statuses 1
     * to 3, and the button is shown only for those statuses, so the list is null until an order in
     * one of them has been rendered.
     */
    String[] orderMoreActions;
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.tv_status_name)
    TextView tv_status_name;
    @BindView(R.id.tv_take_time)
    TextView tv_take_time;
    @BindView(R.id.tv_from_name)
    TextView tv_from_name;
    @BindView(R.id.tv_from_detail)
    TextView tv_from_detail;
    @BindView(R.id.tv_to_name)
    TextView tv_to_name;
    @BindView(R.id.tv_to_detail)
    TextView tv_to_detail;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_model)
    TextView tv_model;
    @BindView(R.id.tv_banche)
    TextView tv_banche;
    @BindView(R.id.tv_note)
    TextView tv_note;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_fee)
    TextView tv_fee;
    @BindView(R.id.rl_driver_info)
    RelativeLayout rl_driver_info;
    @BindView(R.id.tv_driver_name)
    TextView tv_driver_name;
    @BindView(R.id.tv_driver_num)
    TextView tv_driver_num;
    @BindView(R.id.iv_driver_avatar)
    ImageView iv_driver_avatar;
    /**
     * Taken from mapView in initMap, which initView runs before initData, so it exists before any
     * addMarker call.
     */
    TencentMap mMap;
    UiSettings mapUiSettings;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.iv_call)
    ImageView iv_call;
    @BindView(R.id.sl_status2)
    ShadowLayout sl_status2;
    /**
     * Driver marker, assigned in addMarker only for statuses 3 and 4 when a driver position is
     * present. The route callback reads it to set the distance snippet.
     */
    Marker marker;
    /**
     * Key sent to the order-info request in getData. It is empty when the launch bundle has no
     * "orderno".
     */
    String orderno;
    /**
     * Either passed in through the "order" extra or replaced by each successful fetch. The click
     * handlers and menu actions read it without a null check, so they rely on it being set first.
     */
    OrderBean orderBean;
    @BindView(R.id.iv_bottom_arrow)
    ImageView iv_bottom_arrow;
    @BindView(R.id.nsv_bottom)
    NestedScrollView nsv_bottom;
    /**
     * Controls the expand and collapse state of nsv_bottom. setBottomExp toggles it, and its
     * callback keeps the arrow icon in step.
     */
    BottomSheetBehavior behavior;
    /**
     * Right-hand arrow placed on tv_driver_name for statuses 3 to 5 and removed for status 6. Its
     * bounds are set once in initView.
     */
    Drawable drawable;
    @BindView(R.id.pingfenview)
    LinearLayout pingfenview;
    @BindView(R.id.pingfen)
    TextView pingfen;
    //订单状态（1待付款、2待接单、3待装车、4运送中、5已送达、6已完成、7已取消）
    int status;

    /**
     * Both stay empty until cancelInfo succeeds. While cancelMinute is empty, the status-3 cancel
     * prompt treats the time limit as already reached.
     */
    String cancelMinute = "";
    String cancelFee = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView(Bundle state, Bundle bundle) {
        // A missing "order" extra leaves orderBean null, which makes initData fetch the order. A
        // missing "status" gives 0, which matches no order status.
        orderBean = (OrderBean) bundle.getSerializable("order");
        orderno = bundle.getString("orderno", "");
        status = bundle.getInt("status", 0);
        // setCompoundDrawables draws a drawable at its own bounds, so the 10dp square bounds must
        // be set before initOrderView attaches it.
        drawable = getResources().getDrawable(R.mipmap.ic_right_arrow_black);
        drawable.setBounds(0, 0, AutoSizeUtils.dp2px(mContext, 10), AutoSizeUtils.dp2px(mContext, 10));
        behavior = BottomSheetBehavior.from(nsv_bottom);
        // Shows the down arrow while the sheet is fully expanded and the up arrow in every other
        // state, dragging and settling included.
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    iv_bottom_arrow.setImageResource(R.mipmap.ic_arrow_down);
                } else {
                    iv_bottom_arrow.setImageResource(R.mipmap.ic_arrow_up);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        // The sheet opens fully expanded.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Must run before initData, because rendering the order ends in addMarker, which uses
        // mMap.
        initMap();
        // Hidden until initOrderView shows it for statuses 1 to 3, so the menu cannot open before
        // orderMoreActions is set.
        mTitleBar.getRightImageButton().setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // With no order passed in, the order is fetched by orderno and rendered when the reply
        // arrives. The cancel limits are requested in both cases, and that request runs alongside
        // the fetch.
        if (orderBean == null) {
            getData(false);
        } else {
            initOrderView();
        }
        cancelInfo();
    }

    private void initMap() {
        // Turns off 3D buildings, the my-location button, tilt and rotate gestures, and scales the
        // map logo to 0.7.
        mMap = mapView.getMap();
        mMap.setInfoWindowAdapter(new MyInfoWindow(mContext));
        mMap.setBuilding3dEffectEnable(false); //关闭3D楼块效果
        mapUiSettings = mMap.getUiSettings(); //获取UiSettings对象
        mapUiSettings.setMyLocationButtonEnabled(false);
        mapUiSettings.setLogoScale(.7f);
        mapUiSettings.setTiltGesturesEnabled(false);
        mapUiSettings.setRotateGesturesEnabled(false);
    }

    /**
     * Splits "x,y" at the comma and parses both parts as doubles. Callers use index 1 as latitude
     * and index 0 as longitude, so the string holds longitude first: "116.4,39.9" becomes
     * LatLng(39.9, 116.4). A string with no comma throws ArrayIndexOutOfBoundsException, and a
     * part that is not a number throws NumberFormatException.
     */
    private double[] getLola(String str) {
        String[] arr = str.split(",");
        return new double[]{Double.parseDouble(arr[0]), Double.parseDouble(arr[1])};
    }

    private void addMarker() {
        // Clears earlier markers and polylines, so drawing again after a refresh does not stack
        // overlays.
        mMap.clearAllOverlays();
        LatLng from = new LatLng(getLola(orderBean.getOriginLola())[1], getLola(orderBean.getOriginLola())[0]);
        LatLng to = new LatLng(getLola(orderBean.getDestinationLola())[1], getLola(orderBean.getDestinationLola())[0]);
        mMap.addMarker(new MarkerOptions(from).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_qidian)));
        Marker toMarker = mMap.addMarker(new MarkerOptions(to).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_zhongdian)));
        // For delivered (5) and completed (6) orders, the destination marker gets a status title
        // and opens its info window.
        if (status == 5 && toMarker != null) {
            toMarker.setTitle("已送达");
            toMarker.showInfoWindow();
        } else if (status == 6 && toMarker != null) {
            toMarker.setTitle("已完成");
            toMarker.showInfoWindow();
        }

        // Chooses the route to plan. Status 3 with a driver position plans from the driver to the
        // loading origin. Status 4 with a driver position plans from the driver to the
        // destination. Every other case, including 3 or 4 without a position, plans from the
        // origin to the destination.
        DrivingParam driving = null;
        if (status == 3 && !TextUtils.isEmpty(orderBean.getCurrentLola())) {//司机位置到装车点
            LatLng driverLatLng = new LatLng(getLola(orderBean.getCurrentLola())[1], getLola(orderBean.getCurrentLola())[0]);
            marker = mMap.addMarker(new MarkerOptions(driverLatLng).title("司机位置").icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_driver)));
            if (marker != null)
                marker.showInfoWindow();
            driving = new DrivingParam(driverLatLng, from);
        } else if (status == 4 && !TextUtils.isEmpty(orderBean.getCurrentLola())) {//当前位置到目的地
            LatLng driverLatLng = new LatLng(getLola(orderBean.getCurrentLola())[1], getLola(orderBean.getCurrentLola())[0]);
            marker = mMap.addMarker(new MarkerOptions(driverLatLng).title("司机位置").icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_driver)));
            if (marker != null)
                marker.showInfoWindow();
            driving = new DrivingParam(driverLatLng, to);
        } else {
            driving = new DrivingParam(from, to);
        }

        // The route request runs asynchronously. Camera movement, the polyline and the distance
        // snippet all happen only in its success callback.
        TencentSearch tencentSearch = new TencentSearch(this);
        tencentSearch.getRoutePlan(driving, new HttpResponseListener<DrivingResultObject>() {
            @Override
            public void onSuccess(int statusCode, DrivingResultObject drivingResult) {
                // When the result is null or has no routes, only an error is logged, so the map
                // keeps its markers with no line and no camera move.
                if (drivingResult != null && drivingResult.result.routes.size() > 0) {
                    List<DrivingResultObject.Route> list = drivingResult.result.routes;

                    // Keeps the route with the smallest distance. minDistance starts at
                    // Integer.MAX_VALUE, so any realistic first route replaces it.
                    DrivingResultObject.Route shortestRoute = new DrivingResultObject.Route();
                    float minDistance = Integer.MAX_VALUE;
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).distance < minDistance) {
                            minDistance = list.get(j).distance;
                            shortestRoute = list.get(j);
                        }
                    }

                    // A one-point polyline gives bounds with no size, so the camera centres on
                    // that point at zoom 15 instead. Otherwise the line is drawn and the camera
                    // fits its bounds with padding of 30, 30, 50 and 140 dp, leaving room below
                    // for the sheet.
                    if (shortestRoute.polyline.size() == 1) {
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(shortestRoute.polyline.get(0), 15));
                    } else {
                        mMap.addPolyline(new PolylineOptions().addAll(shortestRoute.polyline));
                        mMap.moveCamera(CameraUpdateFactory
                                .newLatLngBoundsRect(LatLngBounds.builder().include(shortestRoute.polyline).build()
                                        , AutoSizeUtils.dp2px(mContext, 30)
                                        , AutoSizeUtils.dp2px(mContext, 30)
                                        , AutoSizeUtils.dp2px(mContext, 50)
                                        , AutoSizeUtils.dp2px(mContext, 140)));
                    }
                    if (marker != null) {
                        // The route distance is cast to whole units for DistanceUtil. The label
                        // reads "to loading point" for status 3 and "to destination" otherwise.
                        int dis = (int) shortestRoute.distance;
                        marker.setSnippet((orderBean.getStatus() == 3 ? "距离装车点：" : "距离终点：") + DistanceUtil.getFriendlyLength(dis));
                    }
                } else {
                    LogUtil.e("路线规划失败");
                }
            }

            @Override
            public void onFailure(int statusCode, String message, Throwable throwable) {
                // Network or service failures are logged and shown to the user as a toast.
                LogUtil.e(message);
                ToastUtil.show(message);
            }
        });
    }

    @Override
    protected void onTitleListener(View view, int action, String extra) {
        super.onTitleListener(view, action, extra);
        // Only the right title button opens the list built from orderMoreActions, which
        // initOrderView sets per status.
        if (action == CommonTitleBar.ACTION_RIGHT_BUTTON) {
            // Drops down a list anchored at the tapped button, with no dimmed background, and
            // discards the popup once it is dismissed.
            new XPopup.Builder(mContext)
                    .hasShadowBg(false)
                    .isDestroyOnDismiss(true)
                    .atView(view)
                    .asAttachList(orderMoreActions, new int[]{}, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, final String text) {
                            // Choices are matched by their label text rather than by position, so
                            // the array order in initOrderView can change without breaking this.
                            if (text.equals("修改信息")) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("orderBean", orderBean);
                                // Request code 1 makes onActivityResult post a refreshing
                                // ACTION_ORDER_CHANGE when the edit screen returns RESULT_OK.
                                ActivityRouter.startActivityForResult((Activity) mContext, ModifyOrderActivity.class, 1, bundle);
                            } else if (text.equals("取消订单")) {
                                String popupText = "";
                                // The fee warning applies only in status 3 with a non-zero
                                // goloadtime, and only when the load window opens within
                                // cancelMinute minutes, or while that limit is not known. Times
                                // are in seconds, hence the * 1000. For example, with
                                // cancelMinute "30" the limit is 1,800,000 ms, so a window
                                // starting 20 minutes from now shows the warning.
                                if (orderBean.getStatus() == 3 && orderBean.getGoloadtime() != 0L) {
                                    if (TextUtils.isEmpty(cancelMinute) || orderBean.getCarloadTimeStart() * 1000L - System.currentTimeMillis() < Integer.parseInt(cancelMinute) * 60 * 1000) {//小于配置值
                                        // The fee figure appears only when cancelFee is non-empty
                                        // and not zero. Otherwise the prompt warns that the driver
                                        // has set off but names no charge.
                                        if (!TextUtils.isEmpty(cancelFee) && Double.parseDouble(cancelFee) != 0) {
                                            popupText = "司机已发车，取消将收取" + cancelFee + "元手续费。是否确定取消？";
                                        } else {
                                            popupText = "司机已发车，是否确定取消";
                                        }
                                    } else {
                                        popupText = "是否确定取消？";
                                    }
                                } else {
                                    popupText = "是否确定取消？";
                                }

                                // The reason confirmed in OrderCancelPopup is sent by cancelOrder
                                // as "canceled_cause".
                                new XPopup.Builder(mContext)
                                        .asCustom(new OrderCancelPopup(mContext, popupText, new OnInputConfirmListener() {
                                            @Override
                                            public void onConfirm(String text) {
                                                cancelOrder(text);
                                            }
                                        }))
                                        .show();
                            } else {
                                LogUtil.d(text);
                            }
                        }
                    })
                    .show();
        }
    }

    @OnClick({R.id.tv_ok, R.id.iv_call, R.id.rl_driver_info, R.id.iv_bottom_arrow, R.id.tv_fee, R.id.chakanpingfen, R.id.tv_fapiao, R.id.tv_status_name})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_status_name:
                // Tapping the status line dials the driver phone that status 2 shows in its text,
                // when one exists.
                if (orderBean != null && !TextUtils.isEmpty(orderBean.getNeedpickDriverPhone())) {
                    PhoneUtil.call(mContext, orderBean.getNeedpickDriverPhone());
                }
                break;
            case R.id.tv_ok:
                // The main button acts by status. Status 1 opens payment with payModeId 2. Status
                // 4 opens payment flagged "is_paylater". Status 5 asks for confirmation before
                // calling received. initOrderView hides this button in the other statuses.
                if (orderBean.getStatus() == 1) {//待付款
                    Bundle bundle = new Bundle();
                    bundle.putString("orderno", orderBean.getOrderno());
                    bundle.putInt("payModeId", 2);
                    ActivityRouter.startActivity(mContext, PayActivity.class, bundle);
                } else if (orderBean.getStatus() == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderno", orderBean.getOrderno());
                    bundle.putString("is_paylater", "1");
                    ActivityRouter.startActivity(mContext, PayActivity.class, bundle);
                } else if (orderBean.getStatus() == 5) {
                    new XPopup.Builder(this).isDestroyOnDismiss(true)
                            .asConfirm("", "已确认车辆到达目的地？", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    received();
                                }
                            })
                            .show();
                }
                break;
            case R.id.iv_call:
                // Dials the assigned driver's phone.
                PhoneUtil.call(mContext, orderBean.getDriverPhone());
                break;
            case R.id.rl_driver_info:
                // Opens a popup built from the current order that shows the driver's details.
                new XPopup.Builder(mContext)
                        .asCustom(new DriverInfoPopup(mContext, orderBean))
                        .show();
                break;

            case R.id.iv_bottom_arrow:
                setBottomExp();
                break;
            case R.id.tv_fee:
                new XPopup.Builder(mContext)
                        .asInputConfirm("加小费", "", "追加小费金额(单位：元)", new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                // Non-numeric input is rejected with a toast and nothing is sent.
                                // Valid input is posted as the tip with paytype "0".
                                if (!StringUtils.isNumber(text)) {
                                    ToastUtil.show("请输入有效金额，无需带单位");
                                    return;
                                }

                                Map<String, String> map = new HashMap<>();
                                map.put("orderno", orderBean.getOrderno());
                                map.put("paytype", "0");
                                map.put("tip", text);

                                OkUtil.post(HttpConst.ADD_FEE, map, new JsonCallback<ResponseBean<Object>>() {

                                    @Override
                                    public void onSuccess(ResponseBean<Object> objectResponseBean) {
                                        ToastUtil.show("成功");
                                        // A true payload makes every ACTION_ORDER_CHANGE
                                        // subscriber, this screen included, refetch the order.
                                        postEvent(new MessageEvent(Constants.ACTION_ORDER_CHANGE, true));
                                    }
                                });

                            }
                        })
                        .show();
                break;
            case R.id.chakanpingfen:
                // Opens the rating list for the assigned driver, keyed by driver id.
                Bundle bundle = new Bundle();
                bundle.putString("driver", orderBean.getDriverId());
                ActivityRouter.startActivity(this, ToPingJiaListActivity.class, bundle);
                break;
            case R.id.tv_fapiao:
                ActivityRouter.startActivity(this, InvoiceActivity.class);
                break;
        }
    }

    private void setBottomExp() {
        // Only a fully expanded sheet collapses. Any other state, such as collapsed or mid-drag,
        // expands it.
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * quiet suppresses the status-change broadcast. onEventComing passes true for
     * ACTION_NOTIFY_ORDER_CHANGE.
     */
    private void getData(boolean quiet) {
        Map<String, String> map = new HashMap<>();
        map.put("orderno", orderno);

        OkUtil.post(HttpConst.ORDER_INFO, map, new JsonCallback<ResponseBean<OrderBean>>() {

            @Override
            public void onSuccess(ResponseBean<OrderBean> orderBeanResponseBean) {
                // Broadcasts ACTION_ORDER_CHANGE with false only when the fetched status differs
                // from the one held and the call is not quiet. Because the payload is false, this
                // activity's own onEventComing does not fetch again, so one refresh cannot set off
                // another.
                if (status != orderBeanResponseBean.getData().getStatus() && !quiet) {
                    postEvent(new MessageEvent(Constants.ACTION_ORDER_CHANGE, false));
                }
                // The old status is compared above before these lines overwrite it. Reversing the
                // order would mean a change is never detected.
                orderBean = orderBeanResponseBean.getData();
                status = orderBean.getStatus();
                initOrderView();
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    private void initOrderView() {
        // Sets the title, menu, status line, driver card, rating panel, main button and tip button
        // for each status. A status outside 1 to 7 leaves these views as they were, while the
        // fields below are still filled.
        switch (orderBean.getStatus()) {
            case 1:
                //待付款
                mTitleBar.getCenterTextView().setText("待付款");
                mTitleBar.getRightImageButton().setVisibility(View.VISIBLE);
                orderMoreActions = new String[]{"修改信息", "取消订单"};
                ll_status.setVisibility(View.VISIBLE);
                tv_status_name.setText("等待付款");
                rl_driver_info.setVisibility(View.GONE);
                sl_status2.setVisibility(View.GONE);
                tv_ok.setVisibility(View.VISIBLE);
                tv_ok.setText("立即付款");
                tv_fee.setVisibility(View.GONE);
                break;
            case 2:
                //待接单
                mTitleBar.getCenterTextView().setText("待接单");
                mTitleBar.getRightImageButton().setVisibility(View.VISIBLE);
                orderMoreActions = new String[]{"修改信息", "取消订单"};
                ll_status.setVisibility(View.VISIBLE);

                // When a specific driver is waiting to accept, the line names that driver and
                // gives the phone number that tapping tv_status_name dials.
                if (TextUtils.isEmpty(orderBean.getNeedpickDriverPhone())) {
                    tv_status_name.setText("等待司机接单");
                } else {
                    tv_status_name.setText("等待" + orderBean.getNeedpickDriverName() + "接单 电话：" + orderBean.getNeedpickDriverPhone());
                }

                rl_driver_info.setVisibility(View.GONE);
                sl_status2.setVisibility(View.GONE);
                tv_ok.setVisibility(View.GONE);
                tv_fee.setVisibility(View.VISIBLE);
                break;
            case 3:
                //待装车
                mTitleBar.getCenterTextView().setText("待装车");
                mTitleBar.getRightImageButton().setVisibility(View.VISIBLE);
                orderMoreActions = new String[]{"取消订单"};
                ll_status.setVisibility(View.GONE);
                rl_driver_info.setVisibility(View.VISIBLE);
                tv_driver_name.setCompoundDrawables(null, null, drawable, null);
                sl_status2.setVisibility(View.GONE);
                tv_ok.setVisibility(View.GONE);
                tv_fee.setVisibility(View.VISIBLE);
                break;
            case 4:
                //运送中
                mTitleBar.getCenterTextView().setText("运送中");
                mTitleBar.getRightImageButton().setVisibility(View.GONE);
                ll_status.setVisibility(View.GONE);
                rl_driver_info.setVisibility(View.VISIBLE);
                tv_driver_name.setCompoundDrawables(null, null, drawable, null);
                sl_status2.setVisibility(View.GONE);
                // In transit, the pay button is hidden when paymode is 1, when paymode is 2 and
                // the earnest payment time is set, or when paymode is 3 and the arrival payment
                // time is set. Otherwise it shows "pay freight", which opens payment with
                // "is_paylater".
                if (orderBean.getPaymode() == 1
                        || (orderBean.getPaymode() == 2 && orderBean.getEarnestPaytime() != 0)
                        || (orderBean.getPaymode() == 3 && orderBean.getReachPaytime() != 0)) {
                    tv_ok.setVisibility(View.GONE);
                } else {
                    tv_ok.setVisibility(View.VISIBLE);
                    tv_ok.setText("支付运费");
                }
                tv_fee.setVisibility(View.VISIBLE);
                break;
            case 5:
                //已送达
                mTitleBar.getCenterTextView().setText("已送达");
                mTitleBar.getRightImageButton().setVisibility(View.GONE);
                ll_status.setVisibility(View.GONE);
                rl_driver_info.setVisibility(View.VISIBLE);
                tv_driver_name.setCompoundDrawables(null, null, drawable, null);
                sl_status2.setVisibility(View.GONE);
                tv_ok.setVisibility(View.VISIBLE);
                tv_ok.setText("确认收货");
                tv_fee.setVisibility(View.GONE);
                break;
            case 6:
                //已完成
                mTitleBar.getCenterTextView().setText("已完成");
                mTitleBar.getRightImageButton().setVisibility(View.GONE);
                ll_status.setVisibility(View.GONE);
                rl_driver_info.setVisibility(View.VISIBLE);
                tv_driver_name.setCompoundDrawables(null, null, null, null);
                // A completed order makes the driver card non-clickable, shows the call icon and
                // shows the sl_status2 panel.
                rl_driver_info.setClickable(false);
                iv_call.setVisibility(View.VISIBLE);
                sl_status2.setVisibility(View.VISIBLE);
                tv_ok.setVisibility(View.GONE);
                tv_fee.setVisibility(View.GONE);
                break;
            case 7:
                //已取消
                mTitleBar.getCenterTextView().setText("已取消");
                mTitleBar.getRightImageButton().setVisibility(View.GONE);
                ll_status.setVisibility(View.VISIBLE);
                tv_status_name.setText("已取消");
                rl_driver_info.setVisibility(View.GONE);
                sl_status2.setVisibility(View.GONE);
                tv_ok.setVisibility(View.GONE);
                tv_fee.setVisibility(View.GONE);
                break;
        }

        // The avatar is loaded as a circle only when a picture URL exists, with the mipmap "tou"
        // as placeholder and error image.
        if (!TextUtils.isEmpty(orderBean.getPic())) {
            GlideUtil.showImgCircle(mContext, orderBean.getPic(), iv_driver_avatar, R.mipmap.tou, R.mipmap.tou);
        }

        // Driver name, plate and score are filled only once a driver phone exists, meaning a
        // driver is assigned. The score panel is hidden when there is no score.
        if (!TextUtils.isEmpty(orderBean.getDriverPhone())) {
            tv_driver_name.setText(orderBean.getDriverRespectful() + " ");
            tv_driver_num.setText(orderBean.getPlateNumber());

            if (TextUtils.isEmpty(orderBean.getDriverScore())) {
                pingfenview.setVisibility(View.GONE);
            } else {
                pingfenview.setVisibility(View.VISIBLE);
                pingfen.setText(orderBean.getDriverScore() + "分");
            }

        }

        // Load times come in seconds and are converted to milliseconds for the date helpers.
        long takeTime1 = orderBean.getCarloadTimeStart() * 1000L;
        long takeTime2 = orderBean.getCarloadTimeEnd() * 1000L;
        String time1 = "";
        // The start is shown as "today HH:mm", "tomorrow HH:mm" or "MM月dd日 HH:mm", and the end
        // always as HH:mm, because the window is treated as lying within a single day.
        if (DateUtil.isToday(takeTime1)) {
            time1 = "今天" + TimeUtil.millis2String(takeTime1, new SimpleDateFormat("HH:mm"));
        } else if (DateUtil.isTomorrow(takeTime1)) {
            time1 = "明天" + TimeUtil.millis2String(takeTime1, new SimpleDateFormat("HH:mm"));
        } else {
            time1 = TimeUtil.millis2String(takeTime1, new SimpleDateFormat("MM月dd日 HH:mm"));
        }
        String time2 = TimeUtil.millis2String(takeTime2, new SimpleDateFormat("HH:mm"));
        // An end at midnight reads as 24:00, so a window from 20:00 to midnight today shows
        // "今天20:00-24:00" rather than ending in "00:00".
        time2 = time2.equals("00:00") ? "24:00" : time2;
        String dateTime = time1 + "-" + time2;
        tv_take_time.setText("装车时间：" + dateTime);
        tv_from_name.setText(orderBean.getOrigin());
        tv_from_detail.setText(orderBean.getOriginAddress());
        tv_to_name.setText(orderBean.getDestination());
        tv_to_detail.setText(orderBean.getDestinationAddress());
        tv_distance.setText(orderBean.getDistance() + "km");
        // The driver total is parsed with Double.parseDouble, so a null or non-numeric value
        // throws here before the map is drawn.
        tv_price.setText("运费：¥" + NumUtil.numFormat(Double.parseDouble(orderBean.getTotalDriver())));
        tv_model.setText("车型：" + orderBean.getVehicleName());
        tv_banche.setText("货物信息：" + orderBean.getCargoDes() + " " + orderBean.getTemprateName() + " " + orderBean.getWeight() + "吨 " + orderBean.getCapital() + "方");
        // An empty note field shows "none".
        tv_note.setText(TextUtils.isEmpty(orderBean.getCartype()) ? "用车备注：无" : "用车备注：" + orderBean.getCartype());
        // Drawn last, after status has been updated, so the markers and route match the order just
        // rendered.
        addMarker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 (the edit screen) and 3, when they return RESULT_OK, both post a
        // refreshing order-change event.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            postEvent(new MessageEvent(Constants.ACTION_ORDER_CHANGE, true));
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            postEvent(new MessageEvent(Constants.ACTION_ORDER_CHANGE, true));
        }
    }

    @Override
    protected void onEventComing(MessageEvent messageEvent) {
        super.onEventComing(messageEvent);
        // ACTION_ORDER_CHANGE refetches only when its payload is true, which is how getData's own
        // false broadcast is ignored here. ACTION_NOTIFY_ORDER_CHANGE refetches quietly, so it
        // never rebroadcasts. ACTION_PAY_SUCCESS refetches normally.
        if (messageEvent.getCode() == Constants.ACTION_ORDER_CHANGE) {
            // The event payload is cast to Boolean, so an ACTION_ORDER_CHANGE event must carry a
            // Boolean.
            if ((Boolean) messageEvent.getData()) {
                getData(false);
            }
        } else if (messageEvent.getCode() == Constants.ACTION_NOTIFY_ORDER_CHANGE) {
            getData(true);
        } else if (messageEvent.getCode() == Constants.ACTION_PAY_SUCCESS) {
            getData(false);
        }
    }

    /**
     * Sends the order number with the cancel reason. On success, the refresh event is posted at
     * once and the toast follows 1500 ms later on the Timer's thread.
     */
    private void cancelOrder(String text) {
        Map<String, String> map = new HashMap<>();
        map.put("orderno", orderBean.getOrderno());
        map.put("canceled_cause", text);

        OkUtil.post(HttpConst.ORDER_CANCEL, map, new JsonCallback<ResponseBean<Object>>() {

            @Override
            public void onSuccess(ResponseBean<Object> objectResponseBean) {
                final Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        ToastUtil.show("取消成功");
                        // Cancelling the timer inside its only task ends the Timer thread after
                        // that single run.
                        timer.cancel();
                    }
                };

                timer.schedule(timerTask, 1500);
                postEvent(new MessageEvent(Constants.ACTION_ORDER_CHANGE, true));
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    private void received() {
        HashMap map = new HashMap();

        // The order number is appended to the GET path, and the parameter map stays empty. On
        // success, the posted event causes a refetch that re-renders the order.
        OkUtil.get("/api/orderTrans/received/" + orderBean.getOrderno(), map, new JsonCallback<ResponseBean<Object>>() {

            @Override
            public void onSuccess(ResponseBean<Object> objectResponseBean) {
                ToastUtil.show("成功");
                postEvent(new MessageEvent(Constants.ACTION_ORDER_CHANGE, true));
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    private void cancelInfo() {
        HashMap map = new HashMap<>();

        // There is no failure override here, so a failed request leaves cancelMinute and cancelFee
        // empty.
        OkUtil.get(HttpConst.CANCEL_INFO, map, new JsonCallback<ResponseBean<CancelInfoBean>>() {

            @Override
            public void onSuccess(ResponseBean<CancelInfoBean> response) {
                cancelMinute = response.getData().getCustomer_cancel_minute();
                cancelFee = response.getData().getCustomer_cancel_fee();
            }
        });
    }

    /**
     * MapView has to receive each activity lifecycle call to start, pause and release the map, so
     * every callback below forwards to it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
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
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mapView.onRestart();
    }
}
