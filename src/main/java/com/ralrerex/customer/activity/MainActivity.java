/*
 * Runs the main booking screen: the user picks an origin and a destination, a loading time window,
 * a vehicle type from a server list, cargo details and two contacts, then submits an order. Form
 * state lives in fields that several methods share: fromBean/toBean with their "lon,lat" strings,
 * temprate/weight/capital/cargoDes, the selected vehicle index, the time window in seconds and the
 * current fee quote. Once origin, destination and cargo temperature are all set, any change to
 * them or to the vehicle calls orderFee, which replaces the quote. submitClick checks every field
 * and requires a quote before orderSave posts the order and opens the order detail and payment
 * screens. Most code that reads banCheBeanList needs getBanChe to have finished first, and the
 * startup loads in initData run only after the agreement check reports consent.
 */
package com.ralrerex.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ralrerex.customer.App;
import com.ralrerex.customer.R;
import com.ralrerex.customer.adapter.NoticeAdapter;
import com.ralrerex.customer.bean.BanCheBean;
import com.ralrerex.customer.bean.ContactBean;
import com.ralrerex.customer.bean.CouponBean;
import com.ralrerex.customer.bean.CouponToBuyBean;
import com.ralrerex.customer.bean.LocationBean;
import com.ralrerex.customer.bean.OrderBean;
import com.ralrerex.customer.bean.OrderFeeBean;
import com.ralrerex.customer.bean.PickBean;
import com.ralrerex.customer.bean.ServiceBean;
import com.ralrerex.customer.bean.TabEntity;
import com.ralrerex.customer.bean.UrlBean;
import com.ralrerex.customer.bean.UserBean;
import com.ralrerex.customer.utils.Constants;
import com.ralrerex.customer.utils.CustomUpdateParser;
import com.ralrerex.customer.utils.HttpConst;
import com.ralrerex.customer.utils.PushUtil;
import com.ralrerex.customer.utils.UserUtil;
import com.ralrerex.customer.widget.BanChePopup;
import com.ralrerex.customer.widget.CouponPopup;
import com.feim.common.CommonApp;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.MessageEvent;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.AgreementUtil;
import com.feim.common.utils.AppManager;
import com.feim.common.utils.ClickUtils;
import com.feim.common.utils.JpushBugFix;
import com.feim.common.utils.LogUtil;
import com.feim.common.utils.SpUtil;
import com.feim.common.utils.TimeUtil;
import com.feim.common.utils.ToastUtil;
import com.feim.common.widget.CommonTitleBar;
import com.feim.common.widget.placeholder.CorpDrawableBuilder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hyb.library.PreventKeyboardBlockUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.mob.MobSDK;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.crashreport.CrashReport;
import com.tot.badges.IconBadgeNumManager;
import com.xuexiang.xupdate.XUpdate;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * ButterKnife fills the BindView fields from ids in R.layout.activity_main. mContext and mTitleBar
 * are not declared here, so they come from the BaseActivity chain.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.banner_notice)
    Banner banner_notice;
    @BindView(R.id.ll_banner_notice)
    LinearLayout ll_banner_notice;
    @BindView(R.id.mTabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.sv_content)
    ScrollView sv_content;
    @BindView(R.id.ll_from)
    LinearLayout ll_from;
    @BindView(R.id.tv_from)
    TextView tv_from;
    @BindView(R.id.tv_from_detail)
    TextView tv_from_detail;
    @BindView(R.id.ll_to)
    LinearLayout ll_to;
    @BindView(R.id.tv_to)
    TextView tv_to;
    @BindView(R.id.tv_to_detail)
    TextView tv_to_detail;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_from_name)
    TextView tv_from_name;
    @BindView(R.id.tv_to_name)
    TextView tv_to_name;
    @BindView(R.id.tv_car_info)
    TextView tv_car_info;
    @BindView(R.id.tv_banche)
    TextView tv_banche;
    @BindView(R.id.et_more)
    EditText et_more;
    @BindView(R.id.et_qwyf)
    EditText et_qwyf;
    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;
    /**
     * iv_kuohao and tv_juli become visible only when a quote arrives, and are hidden again on a
     * quote error or a form reset.
     */
    @BindView(R.id.iv_kuohao)
    ImageView iv_kuohao;
    @BindView(R.id.tv_juli)
    TextView tv_juli;
    @BindView(R.id.tv_dj)
    TextView tv_dj;
    @BindView(R.id.v_divider)
    View v_divider;

    /**
     * Vehicle types from the server. The list is null until getBanChe succeeds, and the tabs, the
     * banner pages and position all index into it.
     */
    List<BanCheBean> banCheBeanList;
    /**
     * Chosen origin and destination. Each one is set from a picker result or from a loaded order,
     * and the matching *_lola string is then derived from it.
     */
    LocationBean fromBean;
    LocationBean toBean;
    /**
     * Starting and receiving contacts. Null means not yet filled in, which submitClick rejects.
     */
    ContactBean fromContact;
    ContactBean toContact;

    /**
     * Hour bounds for the time picker. Start hours run from min to max - 1 and end hours up to
     * max, so the last end option is "24:00".
     */
    final int min = 0;
    final int max = 24;
    /**
     * Number of day entries in the first picker column. The building loop always pads the list up
     * to this count, whether or not "today" is included.
     */
    final int dayCount = 30;
    /**
     * SDF formats the display label for later days, while YEAR_SDF formats the PickBean value that
     * later has "HH:mm" appended and is parsed back into a timestamp.
     */
    final SimpleDateFormat SDF = new SimpleDateFormat("MM月dd日");
    final SimpleDateFormat YEAR_SDF = new SimpleDateFormat("yyyy年MM月dd日");

    /**
     * Calendar the picker options were built from. It is advanced one day per entry while the
     * options are built, so afterwards it points at the last day offered.
     */
    Calendar c;
    OptionsPickerView<PickBean> pvOptions;
    /**
     * Start and end of the loading window in epoch seconds. A value of 0 means no time has been
     * picked, and submitClick blocks on that.
     */
    long fromSeconds = 0, toSeconds = 0;
    /**
     * Index of the selected vehicle in banCheBeanList. orderFee and orderSave read it to send the
     * vehicle id.
     */
    int position = 0;
    /**
     * The three picker levels are day, start hour for that day, and end hour for that start hour.
     * They are nested in parallel, so options3List.get(d).get(s) lists the end hours for day d and
     * start index s.
     */
    List<PickBean> options1List = null;
    List<List<PickBean>> options2List = null;
    List<List<List<PickBean>>> options3List = null;
    /**
     * Hour of day at which the options were last built. showTimeDialog compares it with the
     * current hour to decide whether to rebuild.
     */
    int hour = -1;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        View view = mTitleBar.getRightCustomView();
        // Both title bar buttons send a logged-out user to LoginActivity instead of the requested
        // screen.
        view.findViewById(R.id.tv_my_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserUtil.getInstance().isLogin()) {
                    ActivityRouter.startActivity(mContext, OrderListActivity.class);
                } else {
                    ActivityRouter.startActivity(mContext, LoginActivity.class);
                }
            }
        });
        view.findViewById(R.id.iv_xiaoxi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserUtil.getInstance().isLogin()) {
                    ActivityRouter.startActivity(mContext, NoticeActivity.class);
                } else {
                    ActivityRouter.startActivity(mContext, LoginActivity.class);
                }
            }
        });
        Drawable drawable = getResources().getDrawable(R.drawable.selector_radio_button);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first. Here
        // they make an 18 dp square radio icon in front of the checkbox text.
        drawable.setBounds(0, 0, AutoSizeUtils.dp2px(mContext, 18), AutoSizeUtils.dp2px(mContext, 18));
        cb_agreement.setCompoundDrawables(drawable, null, null, null);
        // The leading spaces separate the text from the drawable. If this text changes, the span
        // offsets below must move with it.
        SpannableString spannableString = new SpannableString("   同意《冰鲜客运输协议》 ");
        // characters 5..14 are the clickable agreement title
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "运输协议");
                ActivityRouter.startActivity(mContext, HtmlTextActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the underline is removed here, because the accent colour comes from the
                // ForegroundColorSpan added over the same range.
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(span, 5, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorAccent)), 5, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cb_agreement.setText(spannableString);
        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpan.
        cb_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Scrolls down only when content lies below the visible area. For example, a
                    // child 2000 px tall, scrollY 500 and a view height of 1200 give 2000 > 1700,
                    // so the view jumps to the bottom.
                    if (sv_content.getChildAt(0).getMeasuredHeight() > sv_content.getScrollY() + sv_content.getHeight()) {
                        sv_content.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }
            }
        });
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reruns the whole startup sequence, including the agreement check. The refresh
                // spinner is closed after 2000 ms no matter how the requests turn out.
                initData();
                refreshLayout.finishRefresh(2000);
            }
        });
        // The quote's distance opens the price standard of that quote.
        tv_juli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Sends the current quote's fee_set list as a Serializable extra for
                // PriceStandardActivity.
                bundle.putSerializable("fee_set", (Serializable) orderFee.getFee_set());
                ActivityRouter.startActivity(mContext, PriceStandardActivity.class, bundle);
            }
        });
        try {
            // Sets the launcher icon badge to 0. Any exception is only logged, so the rest of
            // setup still runs.
            new IconBadgeNumManager().setIconBadgeNum(App.mInstance, null, 0);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        // The cargo popup is built once and reused. Each confirm stores the four cargo fields and
        // then asks for a new quote, which goes out only if both locations are already set.
        popupView = (BanChePopup) new XPopup.Builder(mContext).asCustom(new BanChePopup(mContext, new BanChePopup.SelectListener() {
            @Override
            public void selectOK(String beizhu, int wendai, String wendaiName, String weight, String capital) {
                cargoDes = beizhu;
                temprate = wendai;
                MainActivity.this.weight = weight;
                MainActivity.this.capital = capital;
                // Shows something like "description TempName 5吨 20方", joining the chosen weight in
                // tons and volume with the popup's temperature label.
                tv_banche.setText(cargoDes + " " + wendaiName + " " + MainActivity.this.weight + "吨 " + MainActivity.this.capital + "方");
                orderFee();
            }
        }));
    }

    @Override
    protected void initData() {
        AgreementUtil.checkAgree(this, new AgreementUtil.AgreementListener() {
            @Override
            public void agree() {
                ((App) CommonApp.mInstance).initBugly();
                MobSDK.submitPolicyGrantResult(true, null);
                JpushBugFix.webviewSetPath(App.mInstance);
                // A logged-in user gets a refreshed profile and the vehicle list. Otherwise the
                // login screen opens, and getBanChe waits for the ACTION_LOGIN event.
                if (UserUtil.getInstance().isLogin()) {
                    showUser();
                    getUserInfo();
                    getBanChe();
                } else {
                    ActivityRouter.startActivity(mContext, LoginActivity.class);
                }
                XUpdate.newBuild(mContext)
                        .updateUrl("https://update.example/apis/api/update/updateInfo")
                        .updateParser(new CustomUpdateParser()).update();
                getServiceInfo();
                getRollNoticeList();
                // Asks about notifications only once. The flag is written right after the prompt
                // is scheduled, whether or not the user goes on to settings.
                if (!SpUtil.getInstance().getBooleanValue(Constants.KEY_NO_CHECK_NOTIFICATION)) {
                    checkNotification();
                    SpUtil.getInstance().setBooleanValue(Constants.KEY_NO_CHECK_NOTIFICATION, true);
                }
                // A stored coupon order number is checked on the server. If its state is 1 the
                // order is cancelled before the key is cleared; any other state clears the key at
                // once. If a request fails, the key stays and the check runs again on the next
                // initData.
                String orderNo = SpUtil.getInstance().getStringValue(Constants.KEY_COUPON_ORDER);
                if (!TextUtils.isEmpty(orderNo)) {
                    Map<String, String> paramMap = new HashMap<>();
                    OkUtil.post("/api/coupon/getOrderState/" + orderNo, paramMap, new JsonCallback<ResponseBean<CouponToBuyBean>>() {
                        @Override
                        public void onSuccess(ResponseBean<CouponToBuyBean> bean) {
                            if (1 == bean.getData().getState()) {
                                Map<String, String> paramMap = new HashMap<>();
                                OkUtil.post("/api/coupon/orderCancel/" + orderNo, paramMap, new JsonCallback<ResponseBean<Object>>() {
                                    @Override
                                    public void onSuccess(ResponseBean<Object> bean) {
                                        SpUtil.getInstance().setStringValue(Constants.KEY_COUPON_ORDER, "");
                                    }
                                });
                            } else {
                                SpUtil.getInstance().setStringValue(Constants.KEY_COUPON_ORDER, "");
                            }
                        }
                    });
                }
                PushUtil.getInstance().init(mContext);
            }

            @Override
            public void click(int type) {
                Bundle bundle = new Bundle();
                bundle.putString("title", type == 1 ? "服务协议" : "隐私政策");
                ActivityRouter.startActivity(mContext, HtmlTextActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onTitleListener(View view, int action, String extra) {
        // Only the left title button is handled, and it opens the side menu through the same login
        // gate.
        if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
            openLeftMenu();
        }
    }

    /**
     * Keeps the tab strip, the banner page, the car info line and the quote on one vehicle. The
     * index must be valid for banCheBeanList, which must already be loaded.
     */
    private void carSelect(int index) {
        position = index;
        mTabLayout.setCurrentTab(position);
        banner.setCurrentItem(position);
        // Car info text, for example "最大载重5 | 载货体积20 | 长宽高4.2x2x2", joining the vehicle's load
        // weight, volume and size.
        tv_car_info.setText("最大载重" + banCheBeanList.get(position).getLoadWeight() +
                " | 载货体积" + banCheBeanList.get(position).getCapital() +
                " | 长宽高" + banCheBeanList.get(position).getSize());
        orderFee();
    }

    @OnClick({R.id.ll_from, R.id.ll_to, R.id.tv_ok, R.id.ll_time, R.id.ll_from_info, R.id.ll_to_info, R.id.tv_djgz,
            R.id.iv_left, R.id.iv_right, R.id.ll_banche})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left) {
            // The arrows move one vehicle at a time and do not wrap. With 3 vehicles on tab 2, the
            // right arrow does nothing.
            if (banCheBeanList != null && banCheBeanList.size() != 0) {
                int currentTab = mTabLayout.getCurrentTab();
                if (currentTab > 0) {
                    carSelect(currentTab - 1);
                }
            }
        } else if (id == R.id.iv_right) {
            if (banCheBeanList != null && banCheBeanList.size() != 0) {
                int currentTab = mTabLayout.getCurrentTab();
                if (currentTab < banCheBeanList.size() - 1) {
                    carSelect(currentTab + 1);
                }
            }
        } else if (id == R.id.ll_from) {
            if (UserUtil.getInstance().isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("locationBean", fromBean);
                // The current origin, which may be null, goes to MapActivity so that it can show
                // the previous choice.
                ActivityRouter.startActivityForResult(this, MapActivity.class, 1, bundle);
            } else {
                ActivityRouter.startActivity(this, LoginActivity.class);
            }
        } else if (id == R.id.ll_to) {
            if (UserUtil.getInstance().isLogin()) {
                Bundle bundle = new Bundle();
                // The destination picker is a different activity from the origin picker, and it
                // receives flag 1 together with the current destination.
                bundle.putInt("flag", 1);
                bundle.putSerializable("locationBean", toBean);
                ActivityRouter.startActivityForResult(this, LocationActivity.class, 2, bundle);
            } else {
                ActivityRouter.startActivity(this, LoginActivity.class);
            }
        } else if (id == R.id.ll_time) {
            showTimeDialog();
        } else if (id == R.id.ll_from_info) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "发车人信息");
            bundle.putSerializable("contact", fromContact);
            ActivityRouter.startActivityForResult(this, ContactActivity.class, 3, bundle);
        } else if (id == R.id.ll_to_info) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "接车人信息");
            bundle.putSerializable("contact", toContact);
            ActivityRouter.startActivityForResult(this, ContactActivity.class, 4, bundle);
        } else if (id == R.id.ll_banche) {
            if (UserUtil.getInstance().isLogin()) {
                popupView.showView(cargoDes, temprate, weight, capital);
            } else {
                ActivityRouter.startActivity(this, LoginActivity.class);
            }
        } else if (id == R.id.tv_djgz) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "定金规则");
            ActivityRouter.startActivity(mContext, HtmlTextActivity.class, bundle);
        } else if (id == R.id.tv_ok) {
            // submitClick runs only when ClickUtils.isFastClick() returns true, which filters out
            // repeated taps on the submit button.
            if (ClickUtils.isFastClick()) {
                submitClick();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                String orderno = bundle.getString("orderno", "");
                if (!TextUtils.isEmpty(orderno)) {
                    initOrder(orderno);
                }
            }
        }
        super.onNewIntent(intent);
    }

    /**
     * Loads an existing order and copies its locations, contacts, notes, cargo and vehicle into
     * the form fields, the same ones the user would otherwise fill in by hand.
     */
    private void initOrder(String orderno) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("orderno", orderno);
        OkUtil.post(HttpConst.ORDER_INFO, paramMap, new JsonCallback<ResponseBean<OrderBean>>() {
            @Override
            public Context showLoadingDialog() {
                return mContext;
            }

            @Override
            public void onSuccess(ResponseBean<OrderBean> bean) {
                OrderBean orderBean = bean.getData();
                fromBean = new LocationBean();
                // An origin such as "CityA·PlaceB" is split on the middle dot into city CityA and
                // title PlaceB. Without a dot, the whole string becomes the title and the city
                // comes from getOriginCity.
                String[] originSplit = orderBean.getOrigin().split("·");
                fromBean.setTitle(originSplit.length == 1 ? orderBean.getOrigin() : originSplit[1]);
                fromBean.setSnippet(orderBean.getOriginAddress());
                fromBean.setCity(originSplit.length == 1 ? orderBean.getOriginCity() : originSplit[0]);
                // The stored coordinates are "lon,lat", so index 0 is the longitude and index 1
                // the latitude.
                String[] lolaSplit = orderBean.getOriginLola().split(",");
                fromBean.setLon(Double.parseDouble(lolaSplit[0]));
                fromBean.setLat(Double.parseDouble(lolaSplit[1]));
                // false skips a quote for each side on its own. The quote is requested once,
                // later, through carSelect when the order's vehicle is matched.
                fromBeanChanged(false);

                toBean = new LocationBean();
                String[] destinationSplit = orderBean.getDestination().split("·");
                toBean.setTitle(destinationSplit.length == 1 ? orderBean.getDestination() : destinationSplit[1]);
                toBean.setSnippet(orderBean.getDestinationAddress());
                toBean.setCity(destinationSplit.length == 1 ? orderBean.getDestinationCity() : destinationSplit[0]);
                String[] lolaSplit1 = orderBean.getDestinationLola().split(",");
                toBean.setLon(Double.parseDouble(lolaSplit1[0]));
                toBean.setLat(Double.parseDouble(lolaSplit1[1]));
                toBeanChanged(false);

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
                // Needs banCheBeanList to be loaded. Every vehicle whose id equals the order's
                // vehicle is selected, and each match triggers a quote request.
                for (int i = 0; i < banCheBeanList.size(); i++) {
                    if (banCheBeanList.get(i).getId() == orderBean.getVehicle()) {
                        carSelect(i);
                    }
                }
            }
        });
    }

    /**
     * Shows the prompt only when notifications are disabled. "去设置" opens the system settings for
     * this app, and "取消" just closes the dialog.
     */
    private void checkNotification() {
        boolean isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!isOpened) {
            new XPopup.Builder(mContext).isDestroyOnDismiss(true)
                    .asConfirm("", "请在“通知”中打开通知权限", "取消", "去设置", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            try {
                                Intent intent = new Intent();
                                // The settings intent depends on the API level: Android 8.0 and up
                                // use the official package extra, 5.0 to 7.1 use the
                                // "app_package"/"app_uid" extras, and older versions use the app
                                // details page.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                                    intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                    intent.putExtra("app_package", getPackageName());
                                    intent.putExtra("app_uid", getApplicationInfo().uid);
                                } else {
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                }
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If the chosen settings screen cannot be started, the generic app
                                // details page is opened instead.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }
                        }
                    }, null, false).show();
        }
    }

    /**
     * Compares the cached user with the server copy field by field and calls a setter only for
     * fields that differ.
     */
    private void getUserInfo() {
        Map<String, String> paramMap = new HashMap<>();
        OkUtil.get(HttpConst.USER_INFO, paramMap, new JsonCallback<ResponseBean<UserBean>>() {
            @Override
            public void onSuccess(ResponseBean<UserBean> bean) {
                UserBean userBean = UserUtil.getInstance().getUserBean();
                UserBean data = bean.getData();
                if (userBean.getUser_role() != data.getUser_role()) {
                    UserUtil.getInstance().setUser_role(data.getUser_role());
                }
                if (!userBean.getPic().equals(data.getPic())) {
                    UserUtil.getInstance().setPic(data.getPic());
                }
                if (!userBean.getShowname().equals(data.getShowname())) {
                    UserUtil.getInstance().setShowname(data.getShowname());
                }
                if (!userBean.getNickname().equals(data.getNickname())) {
                    UserUtil.getInstance().setNickname(data.getNickname());
                }
                if (!userBean.getPhone().equals(data.getPhone())) {
                    UserUtil.getInstance().setPhone(data.getPhone());
                }
                if (userBean.getAuth_status() != data.getAuth_status()) {
                    UserUtil.getInstance().setAuth_status(data.getAuth_status());
                }
                if (userBean.getEnterprise_auth_status() != data.getEnterprise_auth_status()) {
                    UserUtil.getInstance().setEnterprise_auth_status(data.getEnterprise_auth_status());
                }
                // For vip, only a change between null and non-null is copied. A change from one
                // non-null value to another leaves the cache as it was.
                if (userBean.getVip() == null && data.getVip() != null || userBean.getVip() != null && data.getVip() == null) {
                    UserUtil.getInstance().setVip(data.getVip());
                }
                if (userBean.getIs_service_staff() != data.getIs_service_staff()) {
                    UserUtil.getInstance().setIsService(data.getIs_service_staff());
                }
            }
        });
    }

    private void getServiceInfo() {
        Map<String, String> paramMap = new HashMap<>();
        OkUtil.get(HttpConst.SERVICE_INFO, paramMap, new JsonCallback<ResponseBean<ServiceBean>>() {
            @Override
            public void onSuccess(ResponseBean<ServiceBean> bean) {
                ServiceBean serviceBean = bean.getData();
                // Stores the service phone number and hours in SpUtil under their keys, where
                // later reads can find them without a request.
                SpUtil.getInstance().setStringValue(Constants.KEY_SERVICE_PHONE, serviceBean.getNumber());
                SpUtil.getInstance().setStringValue(Constants.KEY_SERVICE_TIME, serviceBean.getTime());
            }
        });
    }

    private void getRollNoticeList() {
        OkUtil.get(HttpConst.ROLL_NOTICE_LIST, null, new JsonCallback<ResponseBean<List<UrlBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<UrlBean>> bean) {
                // The notice strip is made visible only for a non-empty list. An empty or null
                // list leaves it as the layout set it.
                if (bean.getData() != null && bean.getData().size() > 0) {
                    ll_banner_notice.setVisibility(View.VISIBLE);
                    banner_notice.setAdapter(new NoticeAdapter(bean.getData())).addBannerLifecycleObserver(MainActivity.this);
                }
            }
        });
    }

    private void getBanChe() {
        OkUtil.get(HttpConst.BAN_CHE_INFO, null, new JsonCallback<ResponseBean<List<BanCheBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<BanCheBean>> bean) {
                // Replaces the vehicle list and rebuilds the tabs and banner pages from it, so tab
                // index and page index refer to the same vehicle.
                banCheBeanList = bean.getData();
                ArrayList<CustomTabEntity> tabs = new ArrayList<>();
                for (BanCheBean banCheBean : banCheBeanList) {
                    tabs.add(new TabEntity(banCheBean.getName()));
                }
                mTabLayout.setTabData(tabs);
                mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        // Choosing a tab only moves the banner. The banner's page-selected
                        // callback then runs carSelect, which finishes the sync.
                        banner.setCurrentItem(position);
                    }

                    @Override
                    public void onTabReselect(int position) {

                    }
                });

                banner.setAdapter(new BannerImageAdapter<BanCheBean>(banCheBeanList) {
                    @Override
                    public void onBindView(BannerImageHolder holder, BanCheBean data, int position, int size) {
                        // CENTER_INSIDE scales logos down to fit but never up. The same
                        // grey-backed placeholder is used while loading and on error.
                        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        Picasso.get().load(data.getLogo())
                                .placeholder(CorpDrawableBuilder.build(ActivityCompat.getDrawable(mContext, R.mipmap.image_placeholder), Color.parseColor("#F5F5F5")))
                                .error(CorpDrawableBuilder.build(ActivityCompat.getDrawable(mContext, R.mipmap.image_placeholder), Color.parseColor("#F5F5F5")))
                                .into(holder.imageView);
                    }
                }).addBannerLifecycleObserver(MainActivity.this).addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        carSelect(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                })
                        .setIndicator(new CircleIndicator(MainActivity.this), false);

                // Fills the info line for the first vehicle when the list loads, without calling
                // carSelect, so no quote is requested here. This assumes the list has at least one
                // entry.
                tv_car_info.setText("最大载重" + banCheBeanList.get(0).getLoadWeight() +
                        " | 载货体积" + banCheBeanList.get(0).getCapital() +
                        " | 长宽高" + banCheBeanList.get(0).getSize());
            }
        });
    }

    /**
     * Called after a login event. It shows the coupon popup only when the server returns at least
     * one coupon.
     */
    private void getNewCoupon() {
        Map<String, String> paramMap = new HashMap<>();
        OkUtil.get(HttpConst.NEW_COUPON, paramMap, new JsonCallback<ResponseBean<List<CouponBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<CouponBean>> bean) {
                List<CouponBean> couponBeanList = bean.getData();
                if (couponBeanList != null && couponBeanList.size() > 0) {
                    new XPopup.Builder(mContext).isDestroyOnDismiss(true).asCustom(new CouponPopup(mContext, couponBeanList)).show();
                }
            }
        });
    }

    /**
     * Requests a price quote for the current route, cargo and vehicle. It does nothing until both
     * coordinates are set and temprate is not -1.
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
        // The old quote is cleared before the request, so submitClick cannot use a stale price
        // while the request is running or after it fails.
        orderFee = null;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("origin_lola", origin_lola);
        paramMap.put("destination_lola", destination_lola);
        paramMap.put("capital", capital);
        paramMap.put("size", "");
        paramMap.put("temprate", String.valueOf(temprate));
        // Reads the selected vehicle's id, so banCheBeanList must already be loaded when a quote
        // is requested.
        paramMap.put("vehicle", String.valueOf(banCheBeanList.get(position).getId()));
        paramMap.put("weight", weight);
        paramMap.put("is_invoice", "0");
        OkUtil.post(HttpConst.ORDER_FEE, paramMap, new JsonCallback<ResponseBean<OrderFeeBean>>() {
            @Override
            public Context showLoadingDialog() {
                return mContext;
            }

            @Override
            public void onSuccess(ResponseBean<OrderFeeBean> bean) {
                orderFee = bean.getData();
                iv_kuohao.setVisibility(View.VISIBLE);
                tv_juli.setVisibility(View.VISIBLE);
                // Shows the distance as, say, "12.5km" and puts the quoted fee into the editable
                // expected-fee field, which is what submitClick later sends as totalDriver.
                tv_juli.setText(orderFee.getDistance() + "km");
                et_qwyf.setText(orderFee.getFee());
                tv_dj.setText("支付定金 ¥ " + orderFee.getDeposit() + " (可退)，");
            }

            @Override
            protected void onError(Exception e) {
                super.onError(e);
                // On failure the quote stays null and the distance link is hidden, so submission
                // is blocked until a later quote succeeds.
                orderFee = null;
                iv_kuohao.setVisibility(View.GONE);
                tv_juli.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The most recent successful quote. Null means none is usable, and submitClick stops on null.
     */
    OrderFeeBean orderFee;

    /**
     * Checks run in a fixed order, and only the first failure shows its message. For example, with
     * no agreement tick and no origin, the user sees only the agreement message.
     */
    private void submitClick() {
        if (!cb_agreement.isChecked()) {
            ToastUtil.show("请先同意《冰鲜客运输协议》");
            return;
        }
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
        // The trimmed expected fee is stored in a field so that orderSave can send it.
        totalDriver = et_qwyf.getText().toString().trim();
        if (TextUtils.isEmpty(totalDriver)) {
            ToastUtil.show("请填写期望金额");
            return;
        }
        orderSave();
    }

    /**
     * Saves recent cities, posts the order, and on success opens the order detail and payment
     * screens. fromBean, toBean and both contacts must be non-null, which submitClick has already
     * checked.
     */
    private void orderSave() {
        String from_city = fromBean.getCity();
        String to_city = toBean.getCity();
        // remember recently used cities, newest first, at most six
        String cityArray = SpUtil.getInstance().getStringValue(Constants.LOCAL_CITY_ARRAY);
        if (!cityArray.contains(from_city)) {
            cityArray = from_city + "," + cityArray;
        }
        if (!cityArray.contains(to_city)) {
            cityArray = to_city + "," + cityArray;
        }
        // Worked example: a stored "A,B," with a new from city C and an existing to city A becomes
        // "C,A,B,". Splitting it gives C, A, B, and the loop writes back at most the first six,
        // each followed by a comma.
        List<String> userCityList = Arrays.asList(cityArray.split(","));
        userCityList.remove("");
        StringBuilder userCityBuilder = new StringBuilder();
        for (int i = 0; i < Math.min(userCityList.size(), 6); i++) {
            userCityBuilder.append(userCityList.get(i));
            userCityBuilder.append(",");
        }
        SpUtil.getInstance().setStringValue(Constants.LOCAL_CITY_ARRAY, userCityBuilder.toString());

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("capital", capital);
        // Times are sent as epoch seconds, as computed by the time picker.
        paramMap.put("carload_time_end", String.valueOf(toSeconds));
        paramMap.put("carload_time_start", String.valueOf(fromSeconds));
        paramMap.put("carstate", "0");
        paramMap.put("cartype", et_more.getText().toString().trim());
        paramMap.put("destination_addr", toBean.getTitle());
        paramMap.put("destination_addr_second", toBean.getSnippet());
        paramMap.put("destination_lola", destination_lola);
        paramMap.put("driver_id", "0");
        paramMap.put("is_invoice", "0");
        // An origin titled "当前位置" (current location) is sent under the fixed label "装车位置" (loading
        // location) instead.
        paramMap.put("origin_addr", fromBean.getTitle().equals("当前位置") ? "装车位置" : fromBean.getTitle());
        paramMap.put("origin_addr_second", fromBean.getSnippet());
        paramMap.put("origin_lola", origin_lola);
        paramMap.put("pickman", toContact.getName());
        paramMap.put("pickphone", toContact.getPhone());
        paramMap.put("remark", "");
        paramMap.put("size", "");
        paramMap.put("startman", fromContact.getName());
        paramMap.put("startphone", fromContact.getPhone());
        paramMap.put("temprate", String.valueOf(temprate));
        paramMap.put("totalDriver", totalDriver);
        paramMap.put("vehicle", String.valueOf(banCheBeanList.get(position).getId()));
        paramMap.put("weight", weight);
        paramMap.put("cargoDes", cargoDes);
        OkUtil.post(HttpConst.ORDER_SAVE, paramMap, new JsonCallback<ResponseBean<OrderBean>>() {
            @Override
            public Context showLoadingDialog() {
                return mContext;
            }

            @Override
            public void onSuccess(ResponseBean<OrderBean> bean) {
                OrderBean data = bean.getData();
                // Only the order number is copied into a fresh OrderBean, so the status passed on
                // is that new bean's default value.
                OrderBean orderBean = new OrderBean();
                orderBean.setOrderno(data.getOrderno());
                Bundle bundle = new Bundle();
                bundle.putString("orderno", orderBean.getOrderno());
                bundle.putInt("status", orderBean.getStatus());
                // The detail screen is started first and the payment screen second, so payment
                // opens above the order detail.
                ActivityRouter.startActivity(mContext, OrderDetailActivity.class, bundle);
                Bundle bundle1 = new Bundle();
                bundle1.putString("orderno", orderBean.getOrderno());
                bundle1.putInt("payModeId", 2);
                ActivityRouter.startActivity(mContext, PayActivity.class, bundle1);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The agreement box is unticked each time the activity starts, so it must be ticked again
        // before each submit.
        cb_agreement.setChecked(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The side menu needs a login; otherwise the login screen opens.
     */
    private void openLeftMenu() {
        if (UserUtil.getInstance().isLogin()) {
            ActivityRouter.startActivity(mContext, LeftMenuActivity.class);
        } else {
            ActivityRouter.startActivity(mContext, LoginActivity.class);
        }
    }

    /**
     * volatile because the Timer thread clears the flag while the UI thread reads and sets it.
     */
    volatile boolean mBackKeyPressed = false;

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms exits the whole app through AppManager. The Timer clears
        // the flag on its own background thread, then stops itself.
        if (!mBackKeyPressed) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mBackKeyPressed = true;
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mBackKeyPressed = false;
                    timer.cancel();
                }
            }, 2000);
        } else {
            AppManager.getAppManager().AppExit();
        }
    }

    BanChePopup popupView;

    /**
     * Builds or refreshes the three-level time options, builds the picker on first use, then shows
     * it with the default selection.
     */
    private void showTimeDialog() {
        Calendar now = Calendar.getInstance();
        // rebuild the day/hour options whenever the current hour has changed
        if (c == null || now.get(Calendar.HOUR_OF_DAY) != hour) {
            c = now;
            hour = now.get(Calendar.HOUR_OF_DAY);
            if (options1List == null) {
                options1List = new ArrayList<>();
                options2List = new ArrayList<>();
                options3List = new ArrayList<>();
            } else {
                options1List.clear();
                options2List.clear();
                options3List.clear();
            }
            // "Today" is offered only before 23:00. At 23:xx the first entry is "tomorrow", and
            // the list still reaches dayCount entries because the padding loop starts from the
            // current size.
            if (hour < 23) {
                options1List.add(new PickBean("今天", YEAR_SDF.format(c.getTime())));
            }
            // c is advanced before each label is formatted, so "tomorrow" and each later day get
            // their own dates in order.
            c.add(Calendar.DAY_OF_MONTH, 1);
            options1List.add(new PickBean("明天", YEAR_SDF.format(c.getTime())));
            for (int i = options1List.size(); i < dayCount; i++) {
                c.add(Calendar.DAY_OF_MONTH, 1);
                options1List.add(new PickBean(SDF.format(c.getTime()), YEAR_SDF.format(c.getTime())));
            }
            for (int i = 0; i < options1List.size(); i++) {
                List<PickBean> options2 = new ArrayList<>();
                // Only today's entry starts at the current hour. At 14:xx today offers 14:00 to
                // 23:00 (10 starts), while other days offer 0:00 to 23:00 (24 starts).
                int start = (i == 0 && options1List.get(i).getName().equals("今天") && hour >= min && hour < max) ? hour : min;
                for (int j = start; j < max; j++) {
                    options2.add(new PickBean(j + ":00", j + ":00"));
                }
                options2List.add(options2);
            }

            for (int i = 0; i < options2List.size(); i++) {
                List<List<PickBean>> options3 = new ArrayList<>();
                for (int j = 0; j < options2List.get(i).size(); j++) {
                    String str = options2List.get(i).get(j).getName();
                    // The start hour is read back from labels like "14:00". End options then run
                    // from the next hour up to max, so start 14:00 gives 15:00 to 24:00.
                    int startHour = Integer.parseInt(str.substring(0, str.indexOf(":")));
                    List<PickBean> options4 = new ArrayList<>();
                    for (int m = startHour + 1; m <= max; m++) {
                        options4.add(new PickBean(m + ":00", m + ":00"));
                    }
                    options3.add(options4);
                }
                options3List.add(options3);
            }
        }
        // The picker and its listeners are built only once, and setPicker runs only then. Later
        // rebuilds clear and refill the same list objects in place instead of creating new ones.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    if (options1List != null && options1List.size() != 0) {
                        PickBean pickBean1 = options1List.get(options1);
                        PickBean pickBean2 = options2List.get(options1).get(option2);
                        PickBean pickBean3 = options3List.get(options1).get(option2).get(options3);
                        tv_time.setText(pickBean1.getPickerViewText() + " " + pickBean2.getPickerViewText() + "-" + pickBean3.getPickerViewText());
                        // The day value from YEAR_SDF joined with "HH:mm" is parsed with the
                        // matching pattern and converted from milliseconds to seconds. The start
                        // and end share the same day value.
                        fromSeconds = TimeUtil.string2Millis(pickBean1.getValue() + pickBean2.getPickerViewText(), new SimpleDateFormat("yyyy年MM月dd日HH:mm")) / 1000;
                        toSeconds = TimeUtil.string2Millis(pickBean1.getValue() + pickBean3.getPickerViewText(), new SimpleDateFormat("yyyy年MM月dd日HH:mm")) / 1000;
                    } else {
                        ToastUtil.show("请重新选择时间");
                    }
                }
            }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                @Override
                public void onOptionsSelectChanged(int options1, int option2, int options3) {
                    // When the day column changes, the hour wheels reset. Today selects its first
                    // start hour; any other day selects start index 9, which is 9:00 because those
                    // days start at 0:00. End index 1 means the second end option, so 9:00 pairs
                    // with 11:00.
                    if (options1 != lastSelectDay) {
                        if (options1 == 0) {
                            pvOptions.setSelectOptions(options1, 0, 1);
                        } else {
                            pvOptions.setSelectOptions(options1, 9, 1);
                        }
                        lastSelectDay = options1;
                    }
                }
            })
                    .setLayoutRes(R.layout.view_picker_time, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                            TextView tv_ok = v.findViewById(R.id.tv_ok);
                            tv_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // returnData hands the current wheel positions to the
                                    // OnOptionsSelectListener above, which updates the label and
                                    // both timestamps.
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
                    })
                    .build();
            pvOptions.setPicker(options1List, options2List, options3List);
        }
        // Every opening starts at the first day, the first start hour and the second end option,
        // whatever was picked before.
        pvOptions.setSelectOptions(0, 0, 1);
        pvOptions.show();
    }

    /**
     * Day index last seen by the change listener, used to spot a day switch.
     */
    int lastSelectDay = 0;

    private void showUser() {
        // Tags crash reports with the logged-in user's id as the device id, so a user must be
        // logged in when this runs.
        CrashReport.setDeviceId(App.mInstance, UserUtil.getInstance().getUserBean().getUserid());
    }

    /**
     * Resets the form after a payment success or failure. The vehicle selection and the agreement
     * tick are left as they are, and temprate goes back to -1 so quoting waits for new cargo
     * input.
     */
    private void clearData() {
        fromBean = null;
        tv_from.setText("");
        tv_from_detail.setVisibility(View.GONE);
        origin_lola = null;
        toBean = null;
        tv_to.setText("");
        tv_to_detail.setVisibility(View.GONE);
        destination_lola = null;
        orderFee = null;
        iv_kuohao.setVisibility(View.GONE);
        tv_juli.setVisibility(View.GONE);
        fromContact = null;
        tv_from_name.setText("");
        toContact = null;
        tv_to_name.setText("");
        fromSeconds = 0;
        toSeconds = 0;
        tv_time.setText("");
        et_more.setText("");
        cargoDes = "";
        temprate = -1;
        weight = "";
        capital = "";
        tv_banche.setText("");
        et_qwyf.setText("");
    }

    /**
     * Updates the origin display and derives origin_lola as "lon,lat" from the doubles, for
     * example "120.15,30.28". A quote is requested only when asked for and when a destination
     * exists.
     */
    private void fromBeanChanged(boolean needReOrderFee) {
        tv_from.setText(fromBean.getTitle());
        if (TextUtils.isEmpty(fromBean.getSnippet())) {
            tv_from_detail.setVisibility(View.GONE);
        } else {
            tv_from_detail.setText(fromBean.getSnippet());
            tv_from_detail.setVisibility(View.VISIBLE);
        }
        origin_lola = fromBean.getLon() + "," + fromBean.getLat();
        if (toBean != null && needReOrderFee) {
            orderFee();
        }
    }

    /**
     * Null or empty means no origin has been chosen, and both orderFee and submitClick check this.
     */
    String origin_lola;

    private void toBeanChanged(boolean needReOrderFee) {
        tv_to.setText(toBean.getTitle());
        if (TextUtils.isEmpty(toBean.getSnippet())) {
            tv_to_detail.setVisibility(View.GONE);
        } else {
            tv_to_detail.setText(toBean.getSnippet());
            tv_to_detail.setVisibility(View.VISIBLE);
        }
        // Mirrors fromBeanChanged for the destination, filling destination_lola in the same
        // "lon,lat" format.
        destination_lola = toBean.getLon() + "," + toBean.getLat();
        if (fromBean != null && needReOrderFee) {
            orderFee();
        }
    }

    String destination_lola;
    String cargoDes = "";
    /**
     * temprate -1 means no cargo has been entered; weight and capital are sent to the server as
     * the strings shown.
     */
    int temprate = -1;
    String weight = "";
    String capital = "";
    /**
     * Expected fee text as read at submit time.
     */
    String totalDriver = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            fromBean = (LocationBean) data.getSerializableExtra("locationBean");
            if (fromBean != null) {
                fromBeanChanged(true);
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            toBean = (LocationBean) data.getSerializableExtra("locationBean");
            if (toBean != null) {
                toBeanChanged(true);
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            fromContact = (ContactBean) data.getSerializableExtra("contact");
            tv_from_name.setText(fromContact.getName());
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            toContact = (ContactBean) data.getSerializableExtra("contact");
            tv_to_name.setText(toContact.getName());
        }
    }

    @Override
    protected void onEventComing(MessageEvent event) {
        super.onEventComing(event);
        if (event.getCode() == Constants.ACTION_TOKEN_INVALID) {
            UserUtil.getInstance().setUserBean(null);
        } else if (event.getCode() == Constants.ACTION_LOGIN) {
            showUser();
            getBanChe();
            getNewCoupon();
        } else if (event.getCode() == Constants.ACTION_LOGIN_OUT ||
                event.getCode() == Constants.ACTION_IS_SERVICE_CHANGE) {
            // nothing to do for these events
        } else if (event.getCode() == Constants.ACTION_PAY_SUCCESS ||
                event.getCode() == Constants.ACTION_PAY_FAIL) {
            clearData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the keyboard helper each time the activity pauses.
        PreventKeyboardBlockUtil.getInstance(this).unRegister();
    }
}
