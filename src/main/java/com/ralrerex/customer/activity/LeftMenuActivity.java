/*
 * Shows a side menu screen with four parts: a header with the user's avatar, name, VIP badge,
 * real-name status and a masked wallet balance; a grid of menu entries; an ad banner; and a
 * merchant grid. initData sizes the banner, fills menuList for the current user's role and binds
 * the grid adapter. It then starts the wallet, service, ad and merchant requests, and each reply
 * fills its own field or view whenever it arrives. After the screen is open, onEventComing keeps
 * the header and the optional driver-location entry in step with login, logout, profile and
 * service-staff messages. onClick routes taps on the header, the order shortcuts and the balance
 * toggle, mostly sending guests to the login screen.
 */
package com.ralrerex.customer.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrerex.customer.R;
import com.ralrerex.customer.adapter.LeftMenuAdapter;
import com.ralrerex.customer.bean.ServiceBean;
import com.ralrerex.customer.bean.UrlBean;
import com.ralrerex.customer.bean.UserBean;
import com.ralrerex.customer.bean.WalletBean;
import com.ralrerex.customer.utils.Constants;
import com.ralrerex.customer.utils.HttpConst;
import com.ralrerex.customer.utils.UserUtil;
import com.feim.common.adapter.MyLeftMenuAdapter;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.LeftMenuBean;
import com.feim.common.bean.LeftMenuUrlBean;
import com.feim.common.bean.MessageEvent;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.GlideUtil;
import com.feim.common.utils.PhoneUtil;
import com.feim.common.widget.CommonTitleBar;
import com.feim.common.widget.NoScrollGridView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class LeftMenuActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.gridview)
    NoScrollGridView gridview;
    @BindView(R.id.gridview1)
    NoScrollGridView gridview1;
    @BindView(R.id.btview)
    LinearLayout btview;
    @BindView(R.id.yincang)
    ImageView yincang;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_renzheng)
    TextView tv_renzheng;
    @BindView(R.id.zhichi)
    TextView zhichi;
    String servicePhone;
    String verifyPhone;
    /**
     * Last wallet stored by getWallet. It is null before the first reply and after logout, and
     * then the balance toggle fetches it again instead of showing anything.
     */
    WalletBean walletBean;
    /**
     * Last status passed to initAuth, sent to the certification screen when the badge is tapped;
     * it stays 0 until initAuth first runs.
     */
    int auth_status;
    /**
     * Holds the grid entries. The optional "司机位置" entry may only ever sit at index 0, because
     * every add or remove check looks at index 0 alone. Putting another entry in front of it would
     * let it be added twice. After initData the list always holds at least the four fixed
     * entries, so get(0) has an element.
     */
    List<LeftMenuBean> menuList = new ArrayList<>();
    /**
     * Created in initData. The event handlers and showUser call notifyDataSetChanged on it, so
     * they rely on initData having run first.
     */
    MyLeftMenuAdapter myLeftMenuAdapter;

    /**
     * True while the balance is shown in plain text. Logout sets it back to false so the next
     * toggle starts from the masked state.
     */
    private boolean isCleartext = false;

    @Override
    protected void onEventComing(MessageEvent event) {
        super.onEventComing(event);
        // ACTION_LOGIN means a login or profile refresh: reload the header and fetch the wallet
        // again.
        if (event.getCode() == Constants.ACTION_LOGIN) {
            showUser();
            getWallet();
        } else if (event.getCode() == Constants.ACTION_LOGIN_OUT) {
            // Logout returns the header to its guest look: default avatar, login prompt, masked
            // balance with its closed icon, and hidden badges. It also clears walletBean so the
            // next toggle tap has to fetch again.
            GlideUtil.showImg(this, R.mipmap.tou, iv_avatar);
            tv_login.setText("立即登录");
            iv_vip.setVisibility(View.GONE);
            tv_account.setText("****");
            yincang.setImageResource(R.mipmap.img24);
            isCleartext = false;
            walletBean = null;
            tv_renzheng.setVisibility(View.GONE);
            //如果有司机位置
            if ("司机位置".equals(menuList.get(0).getName())) {
                menuList.remove(0);
                myLeftMenuAdapter.notifyDataSetChanged();
            }

        } else if (event.getCode() == Constants.ACTION_VIP_CHANGE) {
            // Any non-null payload shows the badge; the payload's value itself is not inspected.
            if (event.getData() != null) {
                iv_vip.setVisibility(View.VISIBLE);
            } else {
                iv_vip.setVisibility(View.GONE);
            }
        } else if (event.getCode() == Constants.ACTION_AVATAR_CHANGE) {
            GlideUtil.showImgCircle(this, event.getData(), iv_avatar);
        } else if (event.getCode() == Constants.ACTION_NAME_CHANGE) {
            // The payload is cast to String, so a payload of any other type throws
            // ClassCastException here.
            tv_login.setText((String) event.getData());
        } else if (event.getCode() == Constants.ACTION_IS_SERVICE_CHANGE) {//司机是否可点击定位
            // The payload is unboxed to int, so it must be a non-null Integer. A value of 1 adds
            // the driver-location entry at index 0 unless it is already there, and any other value
            // removes it if present. Example: the guest list [发票申请, 邀请有奖, 意见反馈, 联系客服] with payload
            // 1 becomes five entries with 司机位置 first, and a second 1 leaves it at five.
            if ((int) event.getData() == 1) {
                if (!"司机位置".equals(menuList.get(0).getName())) {
                    menuList.add(0, new LeftMenuBean("司机位置", R.mipmap.driver_location));
                }
            } else {
                if ("司机位置".equals(menuList.get(0).getName())) {
                    menuList.remove(0);
                }
            }
            myLeftMenuAdapter.notifyDataSetChanged();
        } else if (event.getCode() == Constants.ACTION_AUTH_CHANGE) {
            // Same unboxing rule as above; initAuth both styles the badge and stores the status
            // for the certification tap.
            initAuth((int) event.getData());
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_leftmenu;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {

    }

    @Override
    protected void initData() {
        // The banner is the display width minus 26 dp, and its height is a third of that width,
        // giving a 3:1 strip. Example: on a 1080 px display where 26 dp is 78 px, the width is
        // 1002 and the height is 334 by integer division.
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.width = getWindowManager().getDefaultDisplay().getWidth() - AutoSizeUtils.dp2px(mContext, 26);
        layoutParams.height = layoutParams.width / 3;
        banner.setLayoutParams(layoutParams);

        // Logged-in users whose role is not 1 get the two coupon entries in front of the four
        // shared ones. Guests and role 1 get only the four shared entries. In the shown code, only
        // the driver-location entry is added or removed after this.
        if (UserUtil.getInstance().isLogin() && UserUtil.getInstance().getUserBean().getUser_role() != 1) {
            menuList.add(new LeftMenuBean("购买优惠券", R.mipmap.ic_coupon));
            menuList.add(new LeftMenuBean("优惠卡券", R.mipmap.ic_coupon));
            menuList.add(new LeftMenuBean("发票申请", R.mipmap.img16));
            menuList.add(new LeftMenuBean("邀请有奖", R.mipmap.img19));
            menuList.add(new LeftMenuBean("意见反馈", R.mipmap.img22));
            menuList.add(new LeftMenuBean("联系客服", R.mipmap.ic_kefu));
        } else {
            menuList.add(new LeftMenuBean("发票申请", R.mipmap.img16));
            menuList.add(new LeftMenuBean("邀请有奖", R.mipmap.img19));
            menuList.add(new LeftMenuBean("意见反馈", R.mipmap.img22));
            menuList.add(new LeftMenuBean("联系客服", R.mipmap.ic_kefu));
        }
        myLeftMenuAdapter = new MyLeftMenuAdapter(LeftMenuActivity.this, menuList);
        gridview1.setAdapter(myLeftMenuAdapter);
        // Clicks are matched by entry name rather than position, because the optional entry at
        // index 0 shifts every other position by one. The coupon and invite entries send guests to
        // login, while invoice, feedback, support and driver location open without a login check.
        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("购买优惠券".equals(menuList.get(position).getName())) {//购买优惠券
                    if (UserUtil.getInstance().isLogin()) {
                        ActivityRouter.startActivity(LeftMenuActivity.this, CouponBuy.class);
                    } else {
                        ActivityRouter.startActivity(LeftMenuActivity.this, LoginActivity.class);
                    }
                } else if ("发票申请".equals(menuList.get(position).getName())) {//申请发票
                    ActivityRouter.startActivity(LeftMenuActivity.this, InvoiceActivity.class);
                } else if ("优惠卡券".equals(menuList.get(position).getName())) {
                    if (UserUtil.getInstance().isLogin()) {
                        ActivityRouter.startActivity(LeftMenuActivity.this, CouponActivity.class);
                    } else {
                        ActivityRouter.startActivity(LeftMenuActivity.this, LoginActivity.class);
                    }
                } else if ("联系客服".equals(menuList.get(position).getName())) {
                    ActivityRouter.startActivity(LeftMenuActivity.this, ServiceActivity.class);
                } else if ("邀请有奖".equals(menuList.get(position).getName())) {
                    if (UserUtil.getInstance().isLogin()) {
                        ActivityRouter.startActivity(LeftMenuActivity.this, InviteActivity.class);
                    } else {
                        ActivityRouter.startActivity(LeftMenuActivity.this, LoginActivity.class);
                    }
                } else if ("意见反馈".equals(menuList.get(position).getName())) {
                    ActivityRouter.startActivity(LeftMenuActivity.this, ReportActivity.class);
                } else if ("司机位置".equals(menuList.get(position).getName())) {
                    ActivityRouter.startActivity(LeftMenuActivity.this, DriverMapActivity.class);
                }
            }
        });

        // showUser must run after the adapter is set, because it edits menuList and notifies
        // myLeftMenuAdapter. The four requests are asynchronous, so their replies may come back in
        // any order.
        getWallet();
        showUser();
        getServiceInfo();
        getAD();
        getAmList();

    }


    @Override
    protected void onTitleListener(View v, int action, String extra) {
        // The left button closes the menu and the right one opens settings; other actions are
        // ignored.
        if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
            finish();
        } else if (action == CommonTitleBar.ACTION_RIGHT_BUTTON) {
            ActivityRouter.startActivity(this, SettingActivity.class);
        }
    }

    private void showUser() {
        // For guests nothing is changed, neither the header nor the menu.
        if (!UserUtil.getInstance().isLogin()) {
            return;
        }
        UserBean userBean = UserUtil.getInstance().getUserBean();
        // An empty or missing picture keeps whatever avatar is already shown.
        if (userBean.getPic() == null || userBean.getPic().equals("")) {
        } else {
            GlideUtil.showImgCircle(this, userBean.getPic(), iv_avatar);
        }
        tv_login.setText(UserUtil.getInstance().getUserBean().getShowname());
        if (userBean.getVip() != null) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        initAuth(userBean.getAuth_status());
        // This uses the same index-0 check as the service-staff event, so calling showUser again,
        // as ACTION_LOGIN does, never adds the entry twice.
        if (userBean.getIs_service_staff() == 1) {
            if (!"司机位置".equals(menuList.get(0).getName())) {
                menuList.add(0, new LeftMenuBean("司机位置", R.mipmap.driver_location));
            }
        } else {
            if ("司机位置".equals(menuList.get(0).getName())) {
                menuList.remove(0);
            }
        }
        myLeftMenuAdapter.notifyDataSetChanged();
    }

    private void getServiceInfo() {
        HashMap<String, String> map = new HashMap<>();
        // servicePhone and verifyPhone are set only when this request returns. Until then they stay
        // null, and the support button does nothing.
        OkUtil.get(HttpConst.SERVICE_INFO, map, new JsonCallback<ResponseBean<ServiceBean>>() {
            @Override
            public void onSuccess(ResponseBean<ServiceBean> bean) {
                ServiceBean data = bean.getData();
                servicePhone = data.getNumber();
                verifyPhone = data.getCar_service_verifyphone();
            }
        });
    }


    /**
     * Stores the status and styles the badge. Statuses 1, 2 and 4 get the grey outline with
     * secondary text, and 3 and 5 get the accent outline and color. Any other value matches no
     * case and keeps the previous text and style, but the badge is still made visible.
     */
    private void initAuth(int auth_status) {
        this.auth_status = auth_status;
        switch (auth_status) {
            case 1://未实名
                tv_renzheng.setBackgroundResource(R.drawable.r_huixian30);
                tv_renzheng.setTextColor(getResources().getColor(R.color.textSecondary));
                tv_renzheng.setText("未实名认证，立即认证");
                break;
            case 2://待审核
                tv_renzheng.setBackgroundResource(R.drawable.r_huixian30);
                tv_renzheng.setTextColor(getResources().getColor(R.color.textSecondary));
                tv_renzheng.setText("待审核");
                break;
            case 3:
                tv_renzheng.setBackgroundResource(R.drawable.r_huangxian30);
                tv_renzheng.setTextColor(getResources().getColor(R.color.colorAccentDark));
                tv_renzheng.setText("认证通过");
                break;
            case 4://失败
                tv_renzheng.setBackgroundResource(R.drawable.r_huixian30);
                tv_renzheng.setTextColor(getResources().getColor(R.color.textSecondary));
                tv_renzheng.setText("认证失败");
                break;
            case 5://完成
                tv_renzheng.setBackgroundResource(R.drawable.r_huangxian30);
                tv_renzheng.setTextColor(getResources().getColor(R.color.colorAccentDark));
                tv_renzheng.setText("已认证");
                break;
        }
        tv_renzheng.setVisibility(View.VISIBLE);

    }

    /**
     * Asks the ad endpoint for page 1 with 10 items of type 4 and fills the banner. If the reply
     * is null or has no items, the banner gets a single placeholder that shows the bundled banner
     * image. So whenever onSuccess runs, the banner ends up with an adapter and an indicator.
     */
    private void getAD() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "4");
        OkUtil.post("/api/ad/adInfo/" + 1 + "/" + 10, map, new JsonCallback<ResponseBean<List<UrlBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<UrlBean>> bean) {
                if (bean == null || bean.getData() == null || bean.getData().size() <= 0) {
                    List<UrlBean> list = new ArrayList<>();
                    // One empty UrlBean only gives the adapter a count of one; onBindView ignores
                    // its fields.
                    list.add(new UrlBean());
                    BannerImageAdapter bannerImageAdapter = new BannerImageAdapter<UrlBean>(list) {
                        @Override
                        public void onBindView(BannerImageHolder holder, UrlBean data, int position, int size) {
                            GlideUtil.showImg(mContext, R.mipmap.sybanner1, holder.imageView);
                        }
                    };
                    // The lifecycle observer ties the banner's autoplay to this activity's
                    // lifecycle. The fallback sets no click listener, so the placeholder does
                    // nothing when tapped.
                    banner.setAdapter(bannerImageAdapter)
                            .addBannerLifecycleObserver(LeftMenuActivity.this)
                            .setIndicator(new CircleIndicator(LeftMenuActivity.this));
                } else {
                    banner.setAdapter(new BannerImageAdapter<UrlBean>(bean.getData()) {
                                @Override
                                public void onBindView(BannerImageHolder holder, UrlBean data, int position, int size) {
                                    GlideUtil.showImg(mContext, data.getUrl(), holder.imageView);
                                }
                            })
                            .addBannerLifecycleObserver(LeftMenuActivity.this)
                            .setIndicator(new CircleIndicator(LeftMenuActivity.this))
                            .setOnBannerListener(new OnBannerListener<UrlBean>() {
                                @Override
                                public void OnBannerClick(UrlBean data, int position) {
                                    // Link type 2 opens an in-app screen whose class name is the
                                    // app package name plus ".activity." plus link_inside_android.
                                    // Example: package p and value Foo give p.activity.Foo. Type 3
                                    // loads link_outside in WebActivity under the "url" key, and
                                    // any other type ignores the tap.
                                    if (data.getLink_type() == 2) {
                                        ActivityRouter.toPoint(mContext, getPackageName() + ".activity." + data.getLink_inside_android());
                                    } else if (data.getLink_type() == 3) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", data.getLink_outside());
                                        ActivityRouter.startActivity(mContext, WebActivity.class, bundle);
                                    }
                                }
                            });
                }
            }
        });

    }

    /**
     * Requests page 1 with 10 merchants of type 1. The whole btview block is shown only when at
     * least one merchant comes back and is hidden otherwise, including for a null reply.
     */
    private void getAmList() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        OkUtil.post("/api/AlliedMerchants/amList/" + 1 + "/" + 10, map, new JsonCallback<ResponseBean<List<LeftMenuUrlBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<LeftMenuUrlBean>> bean) {
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    btview.setVisibility(View.VISIBLE);
                    LeftMenuAdapter leftMenuAdapter = new LeftMenuAdapter(LeftMenuActivity.this, bean.getData());
                    gridview.setAdapter(leftMenuAdapter);
                } else {
                    btview.setVisibility(View.GONE);
                }
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });

    }

    /**
     * Guests skip the request, so walletBean stays null for them. On success the wallet is only
     * stored; the balance text does not change until the eye icon is tapped.
     */
    private void getWallet() {
        if (!UserUtil.getInstance().isLogin()) {
            return;
        }
        OkUtil.get(HttpConst.WALLET_INFO, new HashMap<>(), new JsonCallback<ResponseBean<WalletBean>>() {
            @Override
            public void onSuccess(ResponseBean<WalletBean> bean) {
                walletBean = bean.getData();
            }
        });
    }

    @Override
    @OnClick({R.id.quanbu, R.id.daifukuan, R.id.daijiedan, R.id.jinxingzhong, R.id.yiwancheng,
            R.id.ll_login, R.id.yincang, R.id.qianbao, R.id.tv_renzheng, R.id.zhichi})
    public void onClick(View v) {
        // The five order shortcuts open OrderListActivity with tab index 0 to 4, in the order
        // quanbu, daifukuan, daijiedan, jinxingzhong, yiwancheng. Each one sends guests to login
        // instead.
        switch (v.getId()) {
            case R.id.quanbu:
                if (UserUtil.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 0);
                    ActivityRouter.startActivity(this, OrderListActivity.class, bundle);
                } else {
                    ActivityRouter.startActivity(this, LoginActivity.class);
                }
                break;
            case R.id.daifukuan:
                if (UserUtil.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 1);
                    ActivityRouter.startActivity(this, OrderListActivity.class, bundle);
                } else {
                    ActivityRouter.startActivity(this, LoginActivity.class);
                }
                break;
            case R.id.daijiedan:
                if (UserUtil.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 2);
                    ActivityRouter.startActivity(this, OrderListActivity.class, bundle);
                } else {
                    ActivityRouter.startActivity(this, LoginActivity.class);
                }
                break;
            case R.id.jinxingzhong:
                if (UserUtil.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 3);
                    ActivityRouter.startActivity(this, OrderListActivity.class, bundle);
                } else {
                    ActivityRouter.startActivity(this, LoginActivity.class);
                }
                break;
            case R.id.yiwancheng:
                if (UserUtil.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 4);
                    ActivityRouter.startActivity(this, OrderListActivity.class, bundle);
                } else {
                    ActivityRouter.startActivity(this, LoginActivity.class);
                }
                break;
            // The header row opens the profile for a logged-in user and login otherwise; the
            // wallet row below follows the same rule.
            case R.id.ll_login:
                if (UserUtil.getInstance().isLogin()) {
                    ActivityRouter.startActivity(this, PersonalActivity.class);
                } else {
                    ActivityRouter.startActivity(this, LoginActivity.class);
                }
                break;
            case R.id.qianbao:
                if (UserUtil.getInstance().isLogin()) {
                    ActivityRouter.startActivity(mContext, RechargeActivity.class);
                } else {
                    ActivityRouter.startActivity(this, LoginActivity.class);
                }
                break;
            // Opens certification without a login check and passes the last status from initAuth,
            // which is 0 if initAuth has not run.
            case R.id.tv_renzheng:
                Bundle bundle = new Bundle();
                bundle.putInt("auth_status", auth_status);
                ActivityRouter.startActivity(this, CertificationActivity.class, bundle);
                break;
            // If no wallet is loaded yet, the tap only starts getWallet and returns, leaving the
            // mask and isCleartext as they were, so the user must tap again after the reply. After
            // that, each tap flips between the masked text and the balance and swaps the icon.
            case R.id.yincang:
                if (!UserUtil.getInstance().isLogin()) {
                    ActivityRouter.startActivity(this, LoginActivity.class);
                } else {
                    if (walletBean == null) {
                        getWallet();
                        return;
                    }
                    if (isCleartext) {
                        yincang.setImageResource(R.mipmap.img24);
                        tv_account.setText("****");
                    } else {
                        yincang.setImageResource(R.mipmap.img23);
                        tv_account.setText(walletBean.getWallet_balance());
                    }
                    isCleartext = !isCleartext;
                }
                break;
            // Only verifyPhone is dialed here; servicePhone is not used by this button.
            case R.id.zhichi:
                if (TextUtils.isEmpty(verifyPhone)) {
                    return;
                }
                PhoneUtil.call(mContext, verifyPhone);
                break;
        }

    }

    /**
     * Turns on event-bus delivery for this screen, and onEventComing handles the codes it
     * receives.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }
}
