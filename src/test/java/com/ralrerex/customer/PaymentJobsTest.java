/*
 * Drives the customer app's payment, wallet, recharge and coupon screens under Robolectric against
 * a stub server, checking both what each screen shows and what the server's store holds
 * afterwards. Each test uses its own phone number and calls user, which logs in and can top up the
 * wallet through a recharge that a stub endpoint marks paid; order then creates an order for that
 * token. Screens are opened with start, worked with tap, click, poke, row and press, and the next
 * screen is picked up with follow. Server state is read back through server.store() and account.
 */
package com.ralrerex.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.feim.common.CommonApp;
import com.feim.common.utils.ClickUtils;
import com.feim.common.utils.SpUtil;
import com.feim.common.widget.CommonTitleBar;
import com.ralrerex.customer.activity.CertificationActivity;
import com.ralrerex.customer.activity.CouponActivity;
import com.ralrerex.customer.activity.CouponBuy;
import com.ralrerex.customer.activity.CouponBuyList;
import com.ralrerex.customer.activity.CouponDisableActivity;
import com.ralrerex.customer.activity.HtmlTextActivity;
import com.ralrerex.customer.activity.LeftMenuActivity;
import com.ralrerex.customer.activity.MainActivity;
import com.ralrerex.customer.activity.MingxiActivity;
import com.ralrerex.customer.activity.OrderDetailActivity;
import com.ralrerex.customer.activity.PayActivity;
import com.ralrerex.customer.activity.RechargeActivity;
import com.ralrerex.customer.wxapi.WXPayEntryActivity;
import com.ralrerex.stub.Store;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Payment, wallet and coupons. */
public class PaymentJobsTest extends JobTest {

    // ---- helpers

    /** A quick tap: the debounce of ButterKnife opens again on the next main-loop turn. */
    private static void poke(Activity a, int id) {
        a.findViewById(id).performClick();
        // Running the main looper's pending tasks before returning lets a loop call poke many
        // times in a row with every click counted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the token that login leaves in CommonApp.token. A money of zero skips the top-up, so
     * the wallet starts empty.
     */
    private static String user(String phone, int money) throws Exception {
        login(phone);
        if (money > 0) {
            // The recharge's number comes from data.rechargeno, and the stub paid call settles it,
            // so the amount is in the wallet before the test's screens open.
            String rc = call("/api/customer/rechargeSave/" + money, CommonApp.token).getAsJsonObject("data").get("rechargeno").getAsString();
            call("/stub/paid/" + rc, null);
        }
        return CommonApp.token;
    }

    private static String order(String token) throws Exception {
        // Seconds since the epoch plus 86400, so the loading window opens one day ahead and closes
        // 3600 seconds later.
        long t = System.currentTimeMillis() / 1000 + 86400;
        // The arguments after the token are name/value pairs; data.orderno in the reply is the key
        // of the new order in the store.
        return call("/api/order/orderSave", token, "origin_lola", "121.320,31.194", "destination_lola", "121.561,31.320",
                "origin_addr", "上海虹桥站", "destination_addr", "上海东方国际水产中心", "startman", "张三", "startphone", "13812345678",
                "pickman", "李四", "pickphone", "13912345678", "cargoDes", "冻虾", "temprate", "1", "vehicle", "1",
                "totalDriver", "300", "carload_time_start", "" + t, "carload_time_end", "" + (t + 3600))
                .getAsJsonObject("data").get("orderno").getAsString();
    }

    /**
     * Pairs are read two at a time: extras("orderno", no) puts one string under "orderno". An odd
     * count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static Bundle extras(String... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            b.putString(kv[i], kv[i + 1]);
        }
        return b;
    }

    /** A new order's pay screen as OrderDetailActivity opens it (立即付款). */
    private static PayActivity payNew(String orderno) {
        Activity detail = start(OrderDetailActivity.class, extras("orderno", orderno));
        tap(detail, R.id.tv_ok);
        return (PayActivity) follow(detail);
    }

    /** A guarded tap (ClickUtils): the clock moves on first. */
    private static void tap(Activity a, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(a, id);
    }

    /** Taps the pay-type row holding the radio button. */
    private static void row(Activity a, int radio) {
        ((View) a.findViewById(radio).getParent()).performClick();
        settle();
    }

    /** Taps the visible text in the given view tree. */
    private static void press(View root, String label) {
        // The label is the assertion message, so a missing text fails with the text it looked for.
        View v = find(root, label);
        assertNotNull(label, v);
        v.performClick();
        settle();
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text equals label
     * exactly, or null if none does. contentEquals compares the CharSequence itself, so styled
     * text matches too.
     */
    private static View find(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Fails unless a dialog is showing, then returns its decor view as the root for find and
     * press.
     */
    private static View dialogView() {
        assertNotNull(dialog());
        return dialog().getWindow().getDecorView();
    }

    /**
     * Only the latest toast counts, so an earlier toast with the expected text does not satisfy a
     * check.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String title(Activity a) {
        return ((CommonTitleBar) a.findViewById(R.id.title_bar)).getCenterTextView().getText().toString();
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler_view);
    }

    private static List<String> rows(Activity a) {
        return texts(list(a));
    }

    /** The bonus preview under the amount field (the preset rows have their own tv_gift). */
    private static String gift(Activity a) {
        View count = a.findViewById(R.id.et_count);
        ViewGroup parent = (ViewGroup) count.getParent();
        // The preview is the next sibling after et_count in the same parent. If the layout moves
        // it, this lookup reads the wrong view.
        return ((TextView) parent.getChildAt(parent.indexOfChild(count) + 1)).getText().toString();
    }

    /**
     * Users in the store are keyed by phone number.
     */
    private static Store.User account(String phone) {
        return server.store().users.get(phone);
    }

    // ---- one test per job

    @Test
    public void walletPaysNewOrder() throws Exception {
        // The account is topped up with 200, and the final balance check starts from 210, so the
        // store credits 210 for this recharge. Text typed into MainActivity's et_more must be
        // cleared once the payment succeeds.
        String no = order(user("13709000001", 200));
        Activity main = start(MainActivity.class, null);
        type(main, R.id.et_more, "轻放");
        Activity detail = start(OrderDetailActivity.class, extras("orderno", no));
        tap(detail, R.id.tv_ok);
        PayActivity pay = (PayActivity) follow(detail);
        // The deposit is read from the store, so the price check holds whatever deposit the server
        // works out.
        String deposit = server.store().orders.get(no).deposit;
        assertEquals(deposit, text(pay, R.id.tv_price));
        assertEquals("确认支付", text(pay, R.id.tv_pay));
        tap(pay, R.id.tv_pay);
        assertTrue(waitFor(pay::isFinishing));
        assertEquals("支付成功，待司机接单", toast());
        // A paid order moves to status 2. The unpaid tests below see status 1.
        assertEquals(2, server.store().orders.get(no).status);
        assertEquals(210 - Double.parseDouble(deposit), account("13709000001").balance, 0.001);
        assertEquals("", text(main, R.id.et_more));
        // The detail screen refreshes after the payment, so its title is polled until it shows the
        // waiting-for-driver state.
        assertTrue(waitFor(() -> "待接单".equals(title(detail))));
    }

    @Test
    public void shortWalletOpensRecharge() throws Exception {
        // With an empty wallet, the pay button offers a recharge instead of paying, and tapping it
        // opens RechargeActivity.
        PayActivity pay = payNew(order(user("13709000002", 0)));
        assertEquals("去充值", text(pay, R.id.tv_pay));
        tap(pay, R.id.tv_pay);
        assertEquals(RechargeActivity.class, follow(pay).getClass());
    }

    @Test
    public void choosePayModeAndCashOnDeliveryNeedsCertification() throws Exception {
        // The pay mode starts at deposit. Full payment shows the order's total and cash on
        // delivery shows 0. Paying on delivery asks for real-name certification first, and
        // following that prompt leaves the order unpaid at status 1.
        String no = order(user("13709000003", 0));
        PayActivity pay = payNew(no);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_pay_type).getVisibility());
        assertEquals("支付定金", text(pay, R.id.tv_pay_type));
        click(pay, R.id.ll_pay_type);
        press(dialogView(), "全额支付");
        assertEquals("全额支付", text(pay, R.id.tv_pay_type));
        assertEquals(server.store().orders.get(no).total, text(pay, R.id.tv_price));
        click(pay, R.id.ll_pay_type);
        press(dialogView(), "到付");
        assertEquals("0", text(pay, R.id.tv_price));
        tap(pay, R.id.tv_pay);
        press(dialogView(), "去实名");
        assertEquals(CertificationActivity.class, follow(pay).getClass());
        assertEquals(1, server.store().orders.get(no).status);
    }

    @Test
    public void payFreightLaterAndAbandonPayment() throws Exception {
        // A top-up of 500 counts as 540 in the final balance. The order is paid through the API
        // with paymode 2. Then the stub advances it twice, so the detail screen offers to pay the
        // freight.
        String token = user("13709000004", 500);
        String no = order(token);
        call("/api/order/orderPaySubmit", token, "orderno", no, "paytype", "1", "paymode", "2");
        call("/stub/order/" + no + "/advance", null);
        call("/stub/order/" + no + "/advance", null);
        Activity detail = start(OrderDetailActivity.class, extras("orderno", no));
        assertEquals("支付运费", text(detail, R.id.tv_ok));
        tap(detail, R.id.tv_ok);
        PayActivity pay = (PayActivity) follow(detail);
        Store.Order o = server.store().orders.get(no);
        // The freight still owed is total minus deposit, the part the API payment above left open.
        assertEquals(Double.parseDouble(o.total) - Double.parseDouble(o.deposit), Double.parseDouble(text(pay, R.id.tv_price)), 0.001);
        tap(pay, R.id.tv_pay);
        assertTrue(waitFor(pay::isFinishing));
        assertEquals("支付成功", toast());
        assertTrue(o.earnestPaytime > 0);
        // Deposit plus freight make the whole total, so the wallet ends at 540 − total.
        assertEquals(540 - Double.parseDouble(o.total), account("13709000004").balance, 0.001);

        // Second part: leaving the pay screen of a new order with back, then answering yes, closes
        // it and still clears et_more on MainActivity.
        Activity main = start(MainActivity.class, null);
        type(main, R.id.et_more, "轻放");
        PayActivity other = payNew(order(token));
        other.onBackPressed();
        settle();
        press(dialogView(), "是");
        assertTrue(other.isFinishing());
        assertEquals("", text(main, R.id.et_more));
    }

    @Test
    public void wechatAndAlipayAnswers() throws Exception {
        // The WeChat row ends in the not-installed toast. The Alipay row ends in a cancel toast,
        // and the order stays unpaid at status 1.
        String no = order(user("13709000005", 0));
        PayActivity pay = payNew(no);
        row(pay, R.id.rb_wechat);
        tap(pay, R.id.tv_pay);
        assertEquals("您未安装微信", toast());
        row(pay, R.id.rb_alipay);
        tap(pay, R.id.tv_pay);
        assertTrue(waitFor(() -> "取消支付".equals(toast())));
        assertEquals(1, server.store().orders.get(no).status);

        // onResp is called directly with built answers. Code −1 shows the error text and code and
        // finishes the entry screen, and −2 shows the cancel toast.
        WXPayEntryActivity wx = start(WXPayEntryActivity.class, null);
        PayResp resp = new PayResp();
        resp.errCode = -1;
        resp.errStr = "签名错误";
        wx.onResp(resp);
        assertEquals("支付失败，错误信息：签名错误（-1）", toast());
        assertTrue(wx.isFinishing());
        resp.errCode = -2;
        start(WXPayEntryActivity.class, null).onResp(resp);
        assertEquals("取消支付", toast());
        // The stub marks the order paid before the success answer (code 0) arrives. settle then
        // lets the open PayActivity react and finish.
        call("/stub/paid/" + no, null, "paymode", "2");
        resp.errCode = 0;
        start(WXPayEntryActivity.class, null).onResp(resp);
        settle();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void balanceInSideMenu() throws Exception {
        // The balance is masked as **** until yincang is tapped, and a second tap masks it again.
        // A top-up of 100 shows as 100.00.
        user("13709000006", 100);
        Activity menu = start(LeftMenuActivity.class, null);
        assertEquals("****", text(menu, R.id.tv_account));
        click(menu, R.id.yincang);
        assertEquals("100.00", text(menu, R.id.tv_account));
        click(menu, R.id.yincang);
        assertEquals("****", text(menu, R.id.tv_account));
    }

    @Test
    public void recharge() throws Exception {
        // An empty amount is refused with a toast. Typing 300 previews a bonus of 10.0. The preset
        // at adapter position 2 fills 500 with a bonus of 40. The recharge pay screen has no
        // wallet option, and a cancelled Alipay leaves the recharge at state 1 for 500.
        user("13709000007", 0);
        Activity recharge = start(RechargeActivity.class, null);
        assertEquals("0.00", text(recharge, R.id.tv_account));
        tap(recharge, R.id.tv_ok);
        assertEquals("请选择或填写充值金额", toast());
        type(recharge, R.id.et_count, "300");
        assertTrue(waitFor(() -> "赠送10.0元".equals(gift(recharge))));
        // The view holder exists only for a laid-out row, and position 2 is the preset the next
        // checks expect to be 500.
        list(recharge).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("500", text(recharge, R.id.et_count));
        assertEquals("赠送40元", gift(recharge));
        tap(recharge, R.id.tv_ok);
        PayActivity pay = (PayActivity) follow(recharge);
        assertEquals("500", text(pay, R.id.tv_price));
        assertEquals(null, pay.findViewById(R.id.rb_wallet));
        tap(pay, R.id.tv_pay);
        assertTrue(waitFor(() -> "取消支付".equals(toast())));
        Store.Recharge rc = server.store().recharges.get(pay.getIntent().getStringExtra("rechargeno"));
        assertEquals(500, rc.amount, 0.001);
        assertEquals(1, rc.state);
    }

    @Test
    public void moneyDetailsPaged() throws Exception {
        // Eleven paid recharges of 1 to 11 fill more than one page. The first page holds 10 rows,
        // +11.00 among them, and loading more brings the count to 11.
        String token = user("13709000008", 0);
        for (int i = 1; i <= 11; i++) {
            String rc = call("/api/customer/rechargeSave/" + i, token).getAsJsonObject("data").get("rechargeno").getAsString();
            call("/stub/paid/" + rc, null);
        }
        Activity recharge = start(RechargeActivity.class, null);
        click(recharge, R.id.tv_mingxi);
        Activity mingxi = follow(recharge);
        assertEquals(MingxiActivity.class, mingxi.getClass());
        assertEquals("明细", title(mingxi));
        assertEquals(10, list(mingxi).getAdapter().getItemCount());
        assertTrue(rows(mingxi).contains("+11.00"));
        ((SmartRefreshLayout) mingxi.findViewById(R.id.refresh_layout)).autoLoadMore();
        assertTrue(waitFor(() -> list(mingxi).getAdapter().getItemCount() == 11));
    }

    @Test
    public void couponEntriesInSideMenu() throws Exception {
        // Both coupon entries in the side menu's grid open their screens.
        user("13709000009", 0);
        Activity menu = start(LeftMenuActivity.class, null);
        AdapterView<?> grid = menu.findViewById(R.id.gridview1);
        assertEquals(CouponBuy.class, openEntry(menu, grid, "购买优惠券").getClass());
        assertEquals(CouponActivity.class, openEntry(menu, grid, "优惠卡券").getClass());
    }

    /**
     * Finds the grid item by its LeftMenuBean name and clicks it, with the position as the id,
     * then returns the screen it opened. getChildAt(i) assumes item i is laid out as child i. A
     * label not in the grid fails the test.
     */
    private static Activity openEntry(Activity menu, AdapterView<?> grid, String label) {
        for (int i = 0; i < grid.getCount(); i++) {
            if (label.equals(((com.feim.common.bean.LeftMenuBean) grid.getItemAtPosition(i)).getName())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return follow(menu);
            }
        }
        throw new AssertionError(label + " not in the menu");
    }

    @Test
    public void browseAndSortCouponPackages() throws Exception {
        // The default order shows a 10 package first, and a package row reads "满100可用",
        // "购买后30天内到期", "8元" and "套餐内包含3张券". Each row of sorts holds a popup view id looked up by
        // name, the label the sort button then shows, and the money the first package must show.
        user("13709000010", 0);
        CouponBuy buy = start(CouponBuy.class, null);
        assertEquals("10", ((TextView) list(buy).getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
        assertTrue(rows(buy).containsAll(java.util.Arrays.asList("满100可用", "购买后30天内到期", "8元", "套餐内包含3张券")));
        String[][] sorts = {{"youhui", "按照优惠额度排列", "100"}, {"jiage", "按照价格排列", "10"}, {"time", "按照有效时间排列", "100"}};
        for (String[] s : sorts) {
            click(buy, R.id.order);
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            pop.getContentView().findViewById(buy.getResources().getIdentifier(s[0], "id", buy.getPackageName())).performClick();
            assertEquals(s[1], text(buy, R.id.order));
            assertTrue(waitFor(() -> {
                View first = list(buy).getChildAt(0);
                return first != null && s[2].equals(((TextView) first.findViewById(R.id.tv_money)).getText().toString());
            }));
        }
    }

    @Test
    public void buyCouponPackage() throws Exception {
        // Starting from a 100 balance, opens the first package. The count cannot go below 1 or
        // above the store's stock. Buying 2 costs 16, so the wallet ends at 84. The customer's
        // coupon at index 2 ends with an amount of 6, the two packages' coupons counted together.
        user("13709000011", 100);
        CouponBuy buy = start(CouponBuy.class, null);
        list(buy).getChildAt(0).findViewById(R.id.item).performClick();
        Activity detail = follow(buy);
        assertEquals("冰鲜客10元", text(detail, R.id.money));
        assertEquals("3张打车优惠券", text(detail, R.id.allnum));
        click(detail, R.id.jian);
        assertEquals("购买量不能小于1", toast());
        int stock = Integer.parseInt(server.store().couponSet(1).totalStock);
        // The count starts at 1, so stock − 1 increments bring it to stock.
        for (int i = 1; i < stock; i++) {
            poke(detail, R.id.jia);
        }
        assertEquals(String.valueOf(stock), text(detail, R.id.num));
        click(detail, R.id.jia);
        assertEquals("库存不足", toast());
        // Steps down from stock until the count reads 2.
        while (!"2".equals(text(detail, R.id.num))) {
            poke(detail, R.id.jian);
        }
        click(detail, R.id.goumai);
        PayActivity pay = (PayActivity) follow(detail);
        assertEquals("16", text(pay, R.id.tv_price));
        tap(pay, R.id.tv_pay);
        assertTrue(waitFor(pay::isFinishing));
        assertEquals("购买成功", toast());
        String no = pay.getIntent().getStringExtra("couponbuy");
        assertEquals(2, server.store().couponOrders.get(no).state);
        assertEquals(84, account("13709000011").balance, 0.001);
        assertEquals(6, account("13709000011").coupons.get(2).amount);
        // Resuming the detail screen after a paid purchase leaves the order at state 2.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
        settle();
        assertEquals(2, server.store().couponOrders.get(no).state);

        // A second purchase is abandoned with back and yes. The next resume cancels it (state 3)
        // and clears KEY_COUPON_ORDER.
        click(detail, R.id.goumai);
        PayActivity unpaid = (PayActivity) follow(detail);
        unpaid.onBackPressed();
        settle();
        press(dialogView(), "是");
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
        String no2 = unpaid.getIntent().getStringExtra("couponbuy");
        assertTrue(waitFor(() -> server.store().couponOrders.get(no2).state == 3));
        assertEquals("", SpUtil.getInstance().getStringValue("KEY_COUPON_ORDER"));
    }

    @Test
    public void purchaseRecords() throws Exception {
        // The coupon order is made and paid from the wallet through the API, with payType 1, so
        // the records screen is its only part under test.
        String token = user("13709000012", 100);
        String no = call("/api/coupon/saveOrderInfo", token, "couponSet", "2", "count", "2").getAsJsonObject("data").get("orderno").getAsString();
        call("/api/coupon/orderPay", token, "orderNo", no, "payType", "1");
        CouponBuy buy = start(CouponBuy.class, null);
        click(buy, R.id.liebiao);
        Activity records = follow(buy);
        assertEquals(CouponBuyList.class, records.getClass());
        assertTrue(rows(records).containsAll(java.util.Arrays.asList("冰鲜客30元打车优惠券", "50元", "订单编号：" + no, "x2")));
    }

    @Test
    public void myCouponsAndExpired() throws Exception {
        // Coupon 0 is marked used before the screen opens. It leaves the list and shows as the
        // single item on the expired screen. tv_use opens MainActivity, and the title bar's right
        // button opens the rules page.
        user("13709000013", 0);
        account("13709000013").coupons.get(0).isUsed = 1;
        CouponActivity coupons = start(CouponActivity.class, null);
        assertTrue(rows(coupons).containsAll(java.util.Arrays.asList("50", "满500可用", "查看已失效优惠券")));
        assertTrue(!rows(coupons).contains("满200可用"));
        list(coupons).getChildAt(0).findViewById(R.id.tv_use).performClick();
        assertEquals(MainActivity.class, follow(coupons).getClass());
        ((CommonTitleBar) coupons.findViewById(R.id.title_bar)).getRightImageButton().performClick();
        Activity rules = follow(coupons);
        assertEquals(HtmlTextActivity.class, rules.getClass());
        assertEquals("使用规则", rules.getIntent().getStringExtra("title"));
        press(list(coupons), "查看已失效优惠券");
        Activity expired = follow(coupons);
        assertEquals(CouponDisableActivity.class, expired.getClass());
        assertTrue(rows(expired).containsAll(java.util.Arrays.asList("20", "满200可用")));
        assertEquals(1, list(expired).getAdapter().getItemCount());
    }

    @Test
    public void newUserCouponPopupAfterRegistering() throws Exception {
        // MainActivity is already open when the user logs in. The popup listing the new coupons
        // appears, and the store empties the user's newCoupons.
        start(MainActivity.class, null);
        user("13709000014", 0);
        assertTrue(waitFor(() -> dialog() != null && find(dialogView(), "2张  满200可用") != null));
        assertTrue(account("13709000014").newCoupons.isEmpty());
    }

    // ---- rules and error paths the jobs rest on

    @Test
    public void chosenFullPaymentIsChargedInFull() throws Exception {
        // Choosing full payment saves paymode 1 and charges the whole total: 540 − total.
        String no = order(user("13709000021", 500));
        PayActivity pay = payNew(no);
        click(pay, R.id.ll_pay_type);
        press(dialogView(), "全额支付");
        tap(pay, R.id.tv_pay);
        assertTrue(waitFor(pay::isFinishing));
        Store.Order o = server.store().orders.get(no);
        assertEquals(1, o.paymode);
        assertEquals(540 - Double.parseDouble(o.total), account("13709000021").balance, 0.001);
    }

    @Test
    public void alreadyPaidOrNoNumberClosesPayScreen() throws Exception {
        // An order already paid closes the pay screen at once with the success toast. With no
        // extras the screen closes too. That toast is looked for among every toast shown, not only
        // the latest.
        String no = order(user("13709000022", 0));
        call("/stub/paid/" + no, null, "paymode", "2");
        PayActivity pay = start(PayActivity.class, extras("orderno", no));
        assertEquals("支付成功，待司机接单", toast());
        assertTrue(pay.isFinishing());
        PayActivity none = start(PayActivity.class, null);
        assertTrue(ShadowToast.showedToast("不支持的支付操作"));
        assertTrue(none.isFinishing());
    }

    @Test
    public void typedAmountReplacesPreset() throws Exception {
        // Typing an amount after picking a preset drops the preset's bonus preview, and the
        // recharge is created for the typed 50.
        user("13709000023", 0);
        Activity recharge = start(RechargeActivity.class, null);
        list(recharge).findViewHolderForAdapterPosition(1).itemView.performClick();
        type(recharge, R.id.et_count, "50");
        settle();
        assertEquals("", gift(recharge));
        tap(recharge, R.id.tv_ok);
        PayActivity pay = (PayActivity) follow(recharge);
        assertEquals(50, server.store().recharges.get(pay.getIntent().getStringExtra("rechargeno")).amount, 0.001);
    }

    @Test
    public void unpaidCouponOrderCancelledAtNextStart() throws Exception {
        // The number of an unpaid coupon order is saved under KEY_COUPON_ORDER before MainActivity
        // starts, together with the two boolean flags. Start-up cancels that order (state 3) and
        // clears the key.
        String token = user("13709000024", 0);
        String no = call("/api/coupon/saveOrderInfo", token, "couponSet", "1", "count", "1").getAsJsonObject("data").get("orderno").getAsString();
        SpUtil.getInstance().setStringValue("KEY_COUPON_ORDER", no);
        SpUtil.getInstance().setBooleanValue("KEY_AGREEMENT", true);
        SpUtil.getInstance().setBooleanValue("KEY_NO_CHECK_NOTIFICATION", true);
        start(MainActivity.class, null);
        assertTrue(waitFor(() -> server.store().couponOrders.get(no).state == 3));
        assertEquals("", SpUtil.getInstance().getStringValue("KEY_COUPON_ORDER"));
    }
}
