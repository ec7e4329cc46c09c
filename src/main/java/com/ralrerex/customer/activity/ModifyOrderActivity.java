/*
 * Lets the user edit an existing order. The order arrives in the launch bundle. The screen first
 * fetches the list of vehicle types from the server, and only after that list arrives does it fill
 * the form from the order, because vehicle selection and fee quoting index into that list.
 * Changing either location, the cargo details or the vehicle requests a new fee quote, which fills
 * in the distance and the expected fee. The location and contact fields are set through other
 * screens via activity results, and the loading time comes from a three-level day / start-hour /
 * end-hour picker. Submitting validates every field, including that a quote exists, then posts the
 * changed order and finishes with RESULT_OK.
 */
package com.ralrerex.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.BanCheBean;
import com.ralrerex.customer.bean.ContactBean;
import com.ralrerex.customer.bean.LocationBean;
import com.ralrerex.customer.bean.OrderBean;
import com.ralrerex.customer.bean.OrderFeeBean;
import com.ralrerex.customer.bean.PickBean;
import com.ralrerex.customer.bean.TabEntity;
import com.ralrerex.customer.utils.Constants;
import com.ralrerex.customer.utils.HttpConst;
import com.ralrerex.customer.utils.UserUtil;
import com.ralrerex.customer.widget.BanChePopup;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.ClickUtils;
import com.feim.common.utils.SpUtil;
import com.feim.common.utils.TimeUtil;
import com.feim.common.utils.ToastUtil;
import com.feim.common.widget.placeholder.CorpDrawableBuilder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyOrderActivity extends BaseActivity {

    @BindView(R.id.sv_content)
    ScrollView sv_content;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.tv_from)
    TextView tv_from;
    @BindView(R.id.tv_from_detail)
    TextView tv_from_detail;
    @BindView(R.id.tv_to)
    TextView tv_to;
    @BindView(R.id.tv_to_detail)
    TextView tv_to_detail;
    @BindView(R.id.iv_kuohao)
    ImageView iv_kuohao;
    @BindView(R.id.tv_juli)
    TextView tv_juli;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_from_name)
    TextView tv_from_name;
    @BindView(R.id.tv_to_name)
    TextView tv_to_name;
    @BindView(R.id.tv_banche)
    TextView tv_banche;
    @BindView(R.id.et_more)
    EditText et_more;
    @BindView(R.id.et_qwyf)
    EditText et_qwyf;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.mTabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.tv_car_info)
    TextView tv_car_info;

    /**
     * Null until getBanChe succeeds. The tabs, the banner pages and position all index into this
     * list.
     */
    List<BanCheBean> banCheBeanList;
    Calendar c;
    /**
     * min and max bound the start hours offered per day (max itself is excluded). dayCount is the
     * total number of day entries in the picker.
     */
    final int min = 0, max = 24, dayCount = 30;
    /**
     * SDF gives the short day label. YEAR_SDF gives the picker value, which is later joined with
     * "H:00" and parsed with the pattern yyyy年MM月dd日HH:mm.
     */
    final SimpleDateFormat SDF = new SimpleDateFormat("MM月dd日");
    final SimpleDateFormat YEAR_SDF = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Loading window start and end in epoch seconds. Zero means unset, and submitClick rejects it.
     */
    long fromSeconds = 0, toSeconds = 0;
    OrderBean orderBean;
    LocationBean fromBean, toBean;
    /**
     * Index of the selected vehicle in banCheBeanList. It is kept in step with the tab and the
     * banner by carSelect.
     */
    int position = 0;
    /**
     * Picker data: the days; per day, the start hours; per day and start hour, the end hours.
     */
    List<PickBean> options1List = null;
    List<List<PickBean>> options2List = null;
    List<List<List<PickBean>>> options3List = null;

    ContactBean fromContact, toContact;
    /**
     * Clock hour at which the picker lists were last built. The initial -1 forces a build on the
     * first opening.
     */
    int hour = -1;
    BanChePopup popupView;
    String cargoDes = "";
    /**
     * -1 means no cargo details chosen yet, and both orderFee and submitClick stop on it.
     */
    int temprate = -1;
    String weight = "", capital = "";
    String totalDriver = "";
    /**
     * Coordinates as "lon,lat". They are rebuilt by fromBeanChanged / toBeanChanged and sent to
     * both the quote and the save request.
     */
    String origin_lola, destination_lola;
    /**
     * Latest fee quote. It is cleared before each quote request and on error, so submitting is
     * blocked while a quote is pending or has failed.
     */
    OrderFeeBean orderFee;
    OptionsPickerView<PickBean> pvOptions;
    /**
     * Day column last seen by the picker's change listener. It is used to reset the hour columns
     * when the day changes.
     */
    int lastSelectDay = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle mBundle) {

        // Pull-to-refresh refetches the vehicles, and initOrder then re-applies orderBean, so
        // on-screen edits are replaced by the order's stored values. finishRefresh(2000) closes
        // the indicator after a fixed delay, whatever the request outcome.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
                refreshLayout.finishRefresh(2000);
            }
        });

        // The cargo popup is built once. Confirming it stores the cargo fields, rewrites the
        // summary label and requests a new quote.
        popupView = (BanChePopup) new XPopup.Builder(mContext)
                .asCustom(new BanChePopup(mContext, new BanChePopup.SelectListener() {
                    @Override
                    public void selectOK(String cargoDes, int temprate, String temprateStr, String weight, String capital) {
                        ModifyOrderActivity.this.cargoDes = cargoDes;
                        ModifyOrderActivity.this.temprate = temprate;
                        ModifyOrderActivity.this.weight = weight;
                        ModifyOrderActivity.this.capital = capital;

                        tv_banche.setText(ModifyOrderActivity.this.cargoDes + " " + temprateStr + " " + ModifyOrderActivity.this.weight + "吨 " + ModifyOrderActivity.this.capital + "方");
                        orderFee();
                    }
                }));

        // orderBean is only read here; initOrder uses it later, from getBanChe's success callback.
        orderBean = (OrderBean) mBundle.getSerializable("orderBean");
    }

    @Override
    protected void initData() {
        getBanChe();
    }

    /**
     * Keeps the tab, the banner and the capacity text on the same vehicle. It does not request a
     * quote; the arrow and banner callers call orderFee afterwards.
     */
    private void carSelect(int position) {
        this.position = position;
        mTabLayout.setCurrentTab(position);
        banner.setCurrentItem(position);
        tv_car_info.setText("最大载重" + banCheBeanList.get(position).getLoadWeight() + " | 载货体积" + banCheBeanList.get(position).getCapital() + " | 长宽高" + banCheBeanList.get(position).getSize());

    }

    @OnClick({R.id.iv_left, R.id.iv_right, R.id.ll_from, R.id.ll_to, R.id.ll_time, R.id.ll_from_info, R.id.ll_to_info, R.id.ll_banche, R.id.tv_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                int i_left = mTabLayout.getCurrentTab();
                // On the first tab the left arrow does nothing, so the index never goes below 0.
                if (i_left > 0) {
                    carSelect(i_left - 1);
                    orderFee();
                }
                break;
            case R.id.iv_right:
                int i_right = mTabLayout.getCurrentTab();
                // The list may still be loading; the bound stops on the last tab (index size - 1).
                if (banCheBeanList != null && i_right < banCheBeanList.size() - 1) {
                    carSelect(i_right + 1);
                    orderFee();
                }
                break;
            case R.id.ll_from:
                // Both location pickers require login. Request codes 1 and 2 are matched in
                // onActivityResult. The destination picker also gets flag 1.
                if (UserUtil.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("locationBean", fromBean);
                    ActivityRouter.startActivityForResult(ModifyOrderActivity.this, MapActivity.class, 1, bundle);
                } else {
                    ActivityRouter.startActivity(ModifyOrderActivity.this, LoginActivity.class);
                }
                break;
            case R.id.ll_to:
                if (UserUtil.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 1);
                    bundle.putSerializable("locationBean", toBean);
                    ActivityRouter.startActivityForResult(ModifyOrderActivity.this, LocationActivity.class, 2, bundle);
                } else {
                    ActivityRouter.startActivity(ModifyOrderActivity.this, LoginActivity.class);
                }
                break;
            case R.id.ll_time:
                showTimeDialog();
                break;
            case R.id.ll_from_info:
                // Contact screens need no login. They receive the current contact and return the
                // edited one under request codes 3 and 4.
                Bundle b3 = new Bundle();
                b3.putString("title", "发车人信息");
                b3.putSerializable("contact", fromContact);
                ActivityRouter.startActivityForResult(ModifyOrderActivity.this, ContactActivity.class, 3, b3);
                break;
            case R.id.ll_to_info:
                Bundle b4 = new Bundle();
                b4.putString("title", "接车人信息");
                b4.putSerializable("contact", toContact);
                ActivityRouter.startActivityForResult(ModifyOrderActivity.this, ContactActivity.class, 4, b4);
                break;
            case R.id.ll_banche:
                if (UserUtil.getInstance().isLogin()) {
                    popupView.showView(cargoDes, temprate, weight, capital);
                } else {
                    ActivityRouter.startActivity(ModifyOrderActivity.this, LoginActivity.class);
                }
                break;
            case R.id.tv_ok:
                // 多次点击
                if (ClickUtils.isFastClick()) {
                    submitClick();
                }
                break;
        }
    }

    /**
     * Rebuilds all form state from orderBean. A place name such as "CityA·Depot" splits into city
     * "CityA" and title "Depot"; a name without "·" is used whole as the title, with the city
     * taken from the separate city field. The Lola strings are "lon,lat", longitude first.
     */
    private void initOrder() {

        fromBean = new LocationBean();
        String[] originTitle = orderBean.getOrigin().split("·");
        fromBean.setTitle(originTitle.length == 1 ? orderBean.getOrigin() : originTitle[1]);
        fromBean.setSnippet(orderBean.getOriginAddress());
        fromBean.setCity(originTitle.length == 1 ? orderBean.getOriginCity() : originTitle[0]);
        String[] originLolas = orderBean.getOriginLola().split(",");
        fromBean.setLon(Double.parseDouble(originLolas[0]));
        fromBean.setLat(Double.parseDouble(originLolas[1]));
        // false skips quoting here; a single orderFee call at the end runs after the vehicle has
        // been selected.
        fromBeanChanged(false);

        toBean = new LocationBean();
        String[] destinationTitle = orderBean.getDestination().split("·");
        toBean.setTitle(destinationTitle.length == 1 ? orderBean.getDestination() : destinationTitle[1]);
        toBean.setSnippet(orderBean.getDestinationAddress());
        toBean.setCity(destinationTitle.length == 1 ? orderBean.getDestinationCity() : destinationTitle[0]);
        String[] destinationLolas = orderBean.getDestinationLola().split(",");
        toBean.setLon(Double.parseDouble(destinationLolas[0]));
        toBean.setLat(Double.parseDouble(destinationLolas[1]));
        toBeanChanged(false);

        fromSeconds = orderBean.getCarloadTimeStart();
        toSeconds = orderBean.getCarloadTimeEnd();
        // Times are stored in seconds, so they are multiplied by 1000 for formatting, giving e.g.
        // "03月05日 08:00-10:00".
        String date1 = TimeUtil.millis2String(fromSeconds * 1000, new SimpleDateFormat("MM月dd日 HH:mm"));
        String date2 = TimeUtil.millis2String(toSeconds * 1000, new SimpleDateFormat("HH:mm"));
        tv_time.setText(date1 + "-" + date2);

        fromContact = new ContactBean();
        fromContact.setName(orderBean.getStartman());
        fromContact.setPhone(orderBean.getStartphone());
        tv_from_name.setText(fromContact.getName());

        toContact = new ContactBean();
        toContact.setName(orderBean.getPickman());
        toContact.setPhone(orderBean.getPickphone());
        tv_to_name.setText(toContact.getName());

        et_more.setText(orderBean.getCartype());
        cargoDes = orderBean.getCargoDes();
        temprate = orderBean.getTemprate();
        weight = orderBean.getWeight();
        capital = orderBean.getCapital();
        tv_banche.setText(cargoDes + " " + orderBean.getTemprateName() + " " + weight + "吨 " + capital + "方");

        // Prefilled with the order's expected fee, but the orderFee call below overwrites it with
        // the quoted fee if the quote succeeds.
        et_qwyf.setText(orderBean.getTotalDriver()); // 期望

        // Selects the vehicle whose id matches the order's. If none matches, position keeps its
        // previous value.
        for (int i = 0; i < banCheBeanList.size(); i++) {
            if (banCheBeanList.get(i).getId() == orderBean.getVehicle()) {
                carSelect(i);
            }
        }
        orderFee();
    }

    /**
     * Fetches the vehicle types, then builds one tab and one banner page per type, then calls
     * initOrder. Tab taps only move the banner; the banner's page-selected callback runs carSelect
     * and orderFee, so a tab change reaches the quote through the banner.
     */
    private void getBanChe() {
        OkUtil.get(HttpConst.BAN_CHE_INFO, null, new JsonCallback<ResponseBean<List<BanCheBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<BanCheBean>> responseBean) {
                banCheBeanList = responseBean.getData();

                ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
                for (BanCheBean bcb : banCheBeanList) {
                    mTabEntities.add(new TabEntity(bcb.getName()));
                }
                mTabLayout.setTabData(mTabEntities);
                mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        banner.setCurrentItem(position);
                    }

                    @Override
                    public void onTabReselect(int position) {
                    }
                });
                banner.setAdapter(new BannerImageAdapter<BanCheBean>(banCheBeanList) {
                    @Override
                    public void onBindView(BannerImageHolder holder, BanCheBean data, int position, int size) {
                        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        Picasso.get().load(data.getLogo())
                                .placeholder(CorpDrawableBuilder.build(ActivityCompat.getDrawable(mContext, R.mipmap.image_placeholder), Color.parseColor("#F5F5F5")))
                                .error(CorpDrawableBuilder.build(ActivityCompat.getDrawable(mContext, R.mipmap.image_placeholder), Color.parseColor("#F5F5F5")))
                                .into(holder.imageView);
                    }
                }).addBannerLifecycleObserver(ModifyOrderActivity.this)
                        .addOnPageChangeListener(new OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                carSelect(position);
                                orderFee();
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        }).setIndicator(new CircleIndicator(ModifyOrderActivity.this), false);

                // Shows the first vehicle's capacity until initOrder selects the order's vehicle.
                // This reads index 0, so it expects a non-empty list.
                tv_car_info.setText("最大载重" + banCheBeanList.get(0).getLoadWeight() + " | 载货体积" + banCheBeanList.get(0).getCapital() + " | 长宽高" + banCheBeanList.get(0).getSize());

                initOrder();
            }
        });
    }

    /**
     * Returns silently until both coordinates and the cargo temperature are set, so early calls
     * from the change handlers send no request.
     */
    private void orderFee() {
        if (TextUtils.isEmpty(origin_lola)) {
            return;
        }
        if (TextUtils.isEmpty(destination_lola)) {
            return;
        }
        if (temprate == -1) {
            return;
        }

        // Cleared before sending so that a quote for the previous inputs cannot be submitted while
        // this one is pending.
        orderFee = null;

        Map<String, String> params = new HashMap<>();
        params.put("origin_lola", origin_lola);
        params.put("destination_lola", destination_lola);
        params.put("capital", capital);
        params.put("size", "");
        params.put("temprate", temprate + "");
        params.put("vehicle", banCheBeanList.get(position).getId() + "");
        params.put("weight", weight);
        // size is always sent empty and is_invoice is always sent as "0".
        params.put("is_invoice", "0");

        OkUtil.post(HttpConst.ORDER_FEE, params, new JsonCallback<ResponseBean<OrderFeeBean>>() {
            @Override
            public void onSuccess(ResponseBean<OrderFeeBean> responseBean) {
                orderFee = responseBean.getData();
                iv_kuohao.setVisibility(View.VISIBLE);
                tv_juli.setVisibility(View.VISIBLE);
                tv_juli.setText(orderFee.getDistance() + "km");
                // A successful quote replaces whatever the user typed in the expected-fee field.
                et_qwyf.setText(orderFee.getFee());
            }

            @Override
            protected void onError(Exception e) {
                super.onError(e);
                // On failure the distance is hidden and orderFee stays null, so submitClick
                // refuses with the price-calculation message.
                orderFee = null;
                iv_kuohao.setVisibility(View.GONE);
                tv_juli.setVisibility(View.GONE);
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    /**
     * The checks run in order, and the first failing one shows its toast and stops. A quote must
     * exist before the time, cargo or contacts are checked.
     */
    private void submitClick() {
        if (TextUtils.isEmpty(origin_lola)) {
            ToastUtil.show("请填写起点");
            return;
        }
        if (TextUtils.isEmpty(destination_lola)) {
            ToastUtil.show("请填写终点");
            return;
        }
        if (orderFee == null) {
            ToastUtil.show("价格计算失败，请重新选择起点终点");
            return;
        }
        if (fromSeconds == 0 || toSeconds == 0) {
            ToastUtil.show("请选择装车时间");
            return;
        }
        if (temprate == -1) {
            ToastUtil.show("请填写货物信息");
            return;
        }
        if (fromContact == null) {
            ToastUtil.show("请填写发车人信息");
            return;
        }
        if (toContact == null) {
            ToastUtil.show("请填写接车人信息");
            return;
        }
        totalDriver = et_qwyf.getText().toString().trim();
        if (TextUtils.isEmpty(totalDriver)) {
            ToastUtil.show("请填写期望金额");
            return;
        }

        orderSave();
    }

    /**
     * First updates the recent-cities list kept in SpUtil, then posts the edited order. Cities not
     * already contained in the stored string are prepended: with the stored value "A,B,", from C
     * and to A, the result is "C,A,B,". At most six cities are kept, each followed by a comma.
     */
    private void orderSave() {
        String from_city = fromBean.getCity();
        String to_city = toBean.getCity();
        String local_city_array = SpUtil.getInstance().getStringValue(Constants.LOCAL_CITY_ARRAY);
        if (!local_city_array.contains(from_city)) {
            local_city_array = from_city + "," + local_city_array;
        }
        if (!local_city_array.contains(to_city)) {
            // The destination city is prepended after the origin city, so when both are new the
            // destination ends up first.
            local_city_array = to_city + "," + local_city_array;
        }
        // split drops trailing empty strings, so the trailing comma of the stored value does not
        // produce an extra entry.
        List<String> array = Arrays.asList(local_city_array.split(","));
        array.remove("");
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < Math.min(array.size(), 6); i++) {
            buffer.append(array.get(i));
            buffer.append(",");
        }
        SpUtil.getInstance().setStringValue(Constants.LOCAL_CITY_ARRAY, buffer.toString());

        Map<String, String> oparas = new HashMap<>();
        oparas.put("orderno", orderBean.getOrderno());
        oparas.put("capital", capital);
        oparas.put("carload_time_end", toSeconds + "");
        oparas.put("carload_time_start", fromSeconds + "");
        // carstate is always "0"; remark and size are always sent empty.
        oparas.put("carstate", "0");
        oparas.put("cartype", et_more.getText().toString().trim());
        oparas.put("destination_addr", toBean.getTitle());
        oparas.put("destination_addr_second", toBean.getSnippet());
        oparas.put("destination_lola", destination_lola);
        oparas.put("is_invoice", "0");
        // A title of "当前位置" is replaced by "装车位置" before sending; any other title is sent
        // unchanged.
        oparas.put("origin_addr", fromBean.getTitle().equals("当前位置") ? "装车位置" : fromBean.getTitle());
        oparas.put("origin_addr_second", fromBean.getSnippet());
        oparas.put("origin_lola", origin_lola);
        oparas.put("pickman", toContact.getName()); // 接车人信息
        oparas.put("pickphone", toContact.getPhone());
        oparas.put("remark", "");
        oparas.put("size", "");
        oparas.put("startman", fromContact.getName()); // 发车人信息
        oparas.put("startphone", fromContact.getPhone());
        oparas.put("temprate", temprate + "");
        oparas.put("totalDriver", totalDriver); // 期望
        oparas.put("vehicle", banCheBeanList.get(position).getId() + "");
        oparas.put("weight", weight);
        oparas.put("cargoDes", cargoDes);
        OkUtil.post(HttpConst.ORDER_CHANGE, oparas, new JsonCallback<ResponseBean<OrderBean>>() {
            @Override
            public void onSuccess(ResponseBean<OrderBean> responseBean) {
                ToastUtil.show("成功");
                // RESULT_OK tells the launching screen that the order changed.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    /**
     * The picker lists are rebuilt only on the first opening or when the clock hour differs from
     * the hour they were built in. Otherwise the cached lists are reused.
     */
    private void showTimeDialog() {
        Calendar now = Calendar.getInstance();
        if (c == null || now.get(Calendar.HOUR_OF_DAY) != hour) {
            hour = now.get(Calendar.HOUR_OF_DAY);
            // c is the current time and is advanced day by day below, so after the build it no
            // longer holds now.
            c = now;

            if (options1List == null) {
                options1List = new ArrayList<>();
                options2List = new ArrayList<>();
                options3List = new ArrayList<>();
            } else {
                options1List.clear();
                options2List.clear();
                options3List.clear();
            }

            // "Today" is offered only before 23:00. At 23:00 or later the first entry is
            // "tomorrow".
            if (hour < 23) {
                options1List.add(new PickBean("今天", YEAR_SDF.format(c.getTime())));
            }

            c.add(Calendar.DATE, 1);
            options1List.add(new PickBean("明天", YEAR_SDF.format(c.getTime())));
            // Fills the list up to dayCount entries. At 10:00 that is today, tomorrow and 28 more
            // dates, making 30; at 23:00 it is tomorrow and 29 more dates.
            for (int i = options1List.size(); i < dayCount; i++) {
                c.add(Calendar.DATE, 1);
                options1List.add(new PickBean(SDF.format(c.getTime()), YEAR_SDF.format(c.getTime())));
            }

            for (int i = 0; i < options1List.size(); i++) {
                List<PickBean> option = new ArrayList<>();
                // Today's start hours begin at the current hour, e.g. 14:00 through 23:00 at
                // 14:xx. Every other day offers 0:00 through 23:00.
                for (int j = (i == 0 && options1List.get(i).getName().equals("今天") && hour >= min && hour < max) ? hour : min; j < max; j++) {
                    option.add(new PickBean(j + ":00", j + ":00"));
                }
                options2List.add(option);
            }

            for (int i = 0; i < options2List.size(); i++) {
                List<List<PickBean>> options = new ArrayList<>();
                for (int j = 0; j < options2List.get(i).size(); j++) {
                    String str = options2List.get(i).get(j).getName();
                    // The end hours run from one hour after the start up to 24:00, e.g. a start of
                    // 22:00 offers 23:00 and 24:00.
                    int start_hour = Integer.parseInt(str.substring(0, str.indexOf(":")));
                    List<PickBean> option = new ArrayList<>();
                    for (int k = start_hour + 1; k < 24 + 1; k++) {
                        option.add(new PickBean(k + ":00", k + ":00"));
                    }
                    options.add(option);
                }
                options3List.add(options);
            }
        }

        // The picker is built and given its lists only once. Later rebuilds refill the same list
        // objects through clear rather than replacing them.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    if (options1List == null || options1List.size() == 0) {
                        ToastUtil.show("请重新选择时间");
                        return;
                    }
                    PickBean item1 = options1List.get(options1);
                    PickBean item2 = options2List.get(options1).get(option2);
                    PickBean item3 = options3List.get(options1).get(option2).get(options3);
                    tv_time.setText(item1.getPickerViewText() + " " + item2.getPickerViewText() + "-" + item3.getPickerViewText());
                    // The day value (yyyy年MM月dd日) is joined with the hour text and parsed, then
                    // divided by 1000 for seconds. With SimpleDateFormat's default lenient
                    // parsing, an end of 24:00 resolves to midnight of the following day.
                    fromSeconds = TimeUtil.string2Millis(item1.getValue() + item2.getPickerViewText(), new SimpleDateFormat("yyyy年MM月dd日HH:mm")) / 1000;
                    toSeconds = TimeUtil.string2Millis(item1.getValue() + item3.getPickerViewText(), new SimpleDateFormat("yyyy年MM月dd日HH:mm")) / 1000;
                }
            }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                @Override
                public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    // On a day change, today jumps to its first start hour (the current hour).
                    // Other days jump to start index 9, which is 9:00 because those days begin at
                    // 0:00. End index 1 is the second end hour, e.g. 11:00 for a 9:00 start.
                    if (options1 != lastSelectDay) {
                        if (options1 == 0) {
                            pvOptions.setSelectOptions(options1, 0, 1);
                        } else {
                            pvOptions.setSelectOptions(options1, 9, 1);
                        }
                        lastSelectDay = options1;
                    }
                }
            }).setLayoutRes(R.layout.view_picker_time, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                    TextView tv_ok = v.findViewById(R.id.tv_ok);
                    // Confirm dismisses the picker and calls returnData, which hands the current
                    // selection to onOptionsSelect above.
                    tv_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pvOptions.dismiss();
                            pvOptions.returnData();
                        }
                    });
                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pvOptions.dismiss();
                        }
                    });
                }
            }).build();
            pvOptions.setPicker(options1List, options2List, options3List);
        }

        // Each opening resets the selection to the first day, its first start hour and the second
        // end hour.
        pvOptions.setSelectOptions(0, 0, 1);
        pvOptions.show();
    }

    /**
     * Refreshes the origin labels (hiding the detail line when the snippet is empty) and rebuilds
     * origin_lola, e.g. lon 120.1 and lat 30.2 give "120.1,30.2". It requests a new quote only
     * when calPrice is true and a destination exists.
     */
    private void fromBeanChanged(boolean calPrice) {
        tv_from.setText(fromBean.getTitle());
        if (TextUtils.isEmpty(fromBean.getSnippet())) {
            tv_from_detail.setVisibility(View.GONE);
        } else {
            tv_from_detail.setText(fromBean.getSnippet());
            tv_from_detail.setVisibility(View.VISIBLE);
        }
        origin_lola = fromBean.getLon() + "," + fromBean.getLat();
        if (toBean != null && calPrice) {
            orderFee();
        }
    }

    /**
     * Mirror of fromBeanChanged for the destination. It requests a quote only when calPrice is
     * true and an origin exists.
     */
    private void toBeanChanged(boolean calPrice) {
        tv_to.setText(toBean.getTitle());
        if (TextUtils.isEmpty(toBean.getSnippet())) {
            tv_to_detail.setVisibility(View.GONE);
        } else {
            tv_to_detail.setText(toBean.getSnippet());
            tv_to_detail.setVisibility(View.VISIBLE);
        }
        destination_lola = toBean.getLon() + "," + toBean.getLat();
        if (fromBean != null && calPrice) {
            orderFee();
        }
    }

    /**
     * Request codes 1 and 2 return locations and are ignored when the extra is null. Codes 3 and 4
     * return contacts, which only update the names shown. Results other than RESULT_OK are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            fromBean = (LocationBean) data.getSerializableExtra("locationBean");
            if (fromBean == null) {
                return;
            }
            fromBeanChanged(true);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            toBean = (LocationBean) data.getSerializableExtra("locationBean");
            if (toBean == null) {
                return;
            }
            toBeanChanged(true);
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            fromContact = (ContactBean) data.getSerializableExtra("contact");
            tv_from_name.setText(fromContact.getName());
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            toContact = (ContactBean) data.getSerializableExtra("contact");
            tv_to_name.setText(toContact.getName());
        }
    }
}
