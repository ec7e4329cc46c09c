/*
 * Runs the customer app's side menu, notice list, customer-service, feedback, driver-map, push and
 * price-standard screens end to end against the shared StubServer. Each test first logs in with
 * its own phone number or the fixed staff account, then opens screens with start or by clicking
 * and following the intent that was started. Server state is seeded straight into server.store()
 * (messages, order status) and read back from it (feedback). Push is simulated by broadcasting
 * JPush actions to the app's own package, while Events records the MessageEvent codes posted on
 * the bus. The second group checks the single rules the jobs depend on.
 */
package com.ralrerex.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.feim.common.bean.MessageEvent;
import com.feim.common.utils.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralrerex.customer.activity.DriverMapActivity;
import com.ralrerex.customer.activity.LeftMenuActivity;
import com.ralrerex.customer.activity.LoginActivity;
import com.ralrerex.customer.activity.MainActivity;
import com.ralrerex.customer.activity.NoticeActivity;
import com.ralrerex.customer.activity.OrderDetailActivity;
import com.ralrerex.customer.activity.PriceStandardActivity;
import com.ralrerex.customer.activity.ReportActivity;
import com.ralrerex.customer.activity.ServiceActivity;
import com.ralrerex.customer.bean.LocationBean;
import com.ralrerex.customer.bean.UserBean;
import com.ralrerex.customer.bean.VipBean;
import com.ralrerex.customer.utils.UserUtil;
import com.ralrerex.stub.Store;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Side menu, messages, service, feedback, driver map, push and the joined orphan screens. */
public class MenuJobsTest extends JobTest {

    // ---- jobs

    @Test
    public void sideMenuShowsTheUserAndLeadsOn() throws Exception {
        // staffLogin logs in an account already held in the server's store, without registering
        // it. That account's data supplies the certified text and the extra first grid entry
        // checked below.
        UserBean staff = staffLogin();
        MainActivity main = home();
        titleButton(main, 0);
        Activity menu = follow(main);
        assertTrue(menu instanceof LeftMenuActivity);
        assertEquals(staff.getShowname(), text(menu, R.id.tv_login));
        // With no VipBean set, the VIP icon is hidden. Setting one below shows the icon once the
        // menu has had looper time.
        assertEquals(View.GONE, menu.findViewById(R.id.iv_vip).getVisibility());
        assertEquals("认证通过", text(menu, R.id.tv_renzheng));
        assertEquals(Arrays.asList("司机位置", "购买优惠券", "优惠卡券", "发票申请", "邀请有奖", "意见反馈", "联系客服"), grid(menu));
        UserUtil.getInstance().setVip(new VipBean());
        settle();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.iv_vip).getVisibility());

        // tapGrid only peeks at the started intent, so each start stays queued, and nextName
        // reduces it to a short class name.
        assertEquals("DriverMapActivity", tapGrid(menu, "司机位置"));
        assertEquals("ReportActivity", tapGrid(menu, "意见反馈"));
        assertEquals("ServiceActivity", tapGrid(menu, "联系客服"));
        titleButton(menu, 2);
        assertEquals("SettingActivity", nextName(menu));
        click(menu, R.id.zhichi);
        // The dial intent has no component, so it is taken with getNextStartedActivity and checked
        // by its action and tel: data rather than by name.
        Intent dial = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008005678", dial.getDataString());

        // Logging out drops the staff-only first entry from the grid and turns the header into the
        // login prompt.
        UserUtil.getInstance().setUserBean(null);
        settle();
        assertEquals("立即登录", text(menu, R.id.tv_login));
        assertEquals(Arrays.asList("购买优惠券", "优惠卡券", "发票申请", "邀请有奖", "意见反馈", "联系客服"), grid(menu));
        click(menu, R.id.ll_login);
        assertEquals("LoginActivity", nextName(menu));
    }

    @Test
    public void sideMenuBannerAndMerchantsOpenTheirPages() throws Exception {
        login("13711000002");
        LeftMenuActivity menu = start(LeftMenuActivity.class, null);
        Banner banner = menu.findViewById(R.id.banner);
        // Waits until the banner has an adapter holding both server items.
        assertTrue(waitFor(() -> banner.getAdapter() != null && banner.getRealCount() == 2));
        // clickBanner takes ViewPager2 adapter positions, not indexes into the banner's data.
        clickBanner(menu, banner, 1);
        assertEquals("CouponActivity", nextName(menu));
        clickBanner(menu, banner, 2);
        assertEquals("WebActivity", nextName(menu));
        // nextName only peeked at WebActivity above. This call takes that intent and checks the
        // url it carries.
        assertTrue(shadowOf(menu).getNextStartedActivity().getStringExtra("url").endsWith("/img/4ecdc4.png"));

        assertEquals(View.VISIBLE, menu.findViewById(R.id.btview).getVisibility());
        GridView merchants = menu.findViewById(R.id.gridview);
        assertEquals(2, merchants.getAdapter().getCount());
        // The merchant item view is built from the adapter with no convertView, so it can be
        // clicked without a layout pass.
        View first = merchants.getAdapter().getView(0, null, merchants);
        assertEquals("冷库租赁", ((TextView) first.findViewById(R.id.title)).getText().toString());
        first.findViewById(R.id.itemview).performClick();
        // The expected short name is Web, a different component from the WebActivity the banner
        // opened.
        assertEquals("Web", nextName(menu));
        Intent page = shadowOf(menu).getNextStartedActivity();
        assertEquals("冷库租赁", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/img/1abc9c.png"));
    }

    @Test
    public void homeShowsTheRollingNotices() throws Exception {
        login("13711000003");
        MainActivity main = home();
        assertTrue(waitFor(() -> main.findViewById(R.id.ll_banner_notice).getVisibility() == View.VISIBLE));
        Banner notices = main.findViewById(R.id.banner_notice);
        assertEquals(2, notices.getRealCount());
        // Laying out the window makes the ViewPager2's inner RecyclerView bind its pages. Without
        // it, findViewHolderForAdapterPosition returns null.
        layout(main);
        RecyclerView pages = (RecyclerView) notices.getViewPager2().getChildAt(0);
        // Reads the page at the banner's current item, that is, the notice on screen right now.
        View shown = pages.findViewHolderForAdapterPosition(notices.getCurrentItem()).itemView;
        assertEquals("春节期间运力紧张，请提前下单", ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void messagesMarkTheUnreadAndOpenTheirPage() throws Exception {
        login("13711000004");
        Store.User u = server.store().users.get("13711000004");
        // ctime and the stored read time are both in seconds.
        long now = System.currentTimeMillis() / 1000;
        u.messages.add(message(5, "", "OD-OLD", "司机已接单", now - 100));
        // The new message is inserted at index 0, so it becomes the first row.
        u.messages.add(0, message(0, "RechargeActivity", "", "充值有礼", now));
        // A read time of now - 50 falls between the two messages. The one at now is newer, so it
        // should be bold; the one at now - 100 is older, so it should be plain.
        SpUtil.getInstance().setLongValue("KEY_READ_TIME", now - 50);

        MainActivity main = home();
        ((ViewGroup) main.findViewById(R.id.title_bar)).findViewById(R.id.iv_xiaoxi).performClick();
        Activity list = follow(main);
        assertTrue(list instanceof NoticeActivity);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 2));
        layout(list);
        assertTrue(bold(rows, 0));
        assertFalse(bold(rows, 1));
        // Opening the list moved the read time up to the newest ctime, which is now.
        assertEquals(now, SpUtil.getInstance().getLongValue("KEY_READ_TIME"));

        // Row 0 is type 0 and opens the page named in gopageAndroid. Row 1 is type 5 and opens the
        // order detail for its orderno.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("RechargeActivity", nextName(list));
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("OrderDetailActivity", nextName(list));
        assertEquals("OD-OLD", shadowOf(list).getNextStartedActivity().getStringExtra("orderno"));

        // a later visit: what was read stays plain
        NoticeActivity again = start(NoticeActivity.class, null);
        RecyclerView rows2 = again.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> rows2.getAdapter().getItemCount() == 2));
        layout(again);
        // With the read time now equal to this message's ctime, the row is no longer bold, so only
        // strictly newer messages count as unread.
        assertFalse(bold(rows2, 0));
    }

    @Test
    public void customerServiceShowsAndCallsTheLine() throws Exception {
        login("13711000005");
        LeftMenuActivity menu = start(LeftMenuActivity.class, null);
        tapGrid(menu, "联系客服");
        Activity service = follow(menu);
        assertTrue(service instanceof ServiceActivity);
        // Waits until the phone line loaded from the server is shown.
        assertTrue(waitFor(() -> "客服电话：400-800-1234".equals(text(service, R.id.tv_phone))));
        assertEquals("周一至周日 8:00-20:00", text(service, R.id.tv_time));
        click(service, R.id.tv_ok);
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void feedbackIsCheckedThenSent() throws Exception {
        UserBean user = login("13711000006");
        LeftMenuActivity menu = start(LeftMenuActivity.class, null);
        tapGrid(menu, "意见反馈");
        Activity report = follow(menu);
        assertTrue(report instanceof ReportActivity);
        // Input made only of spaces counts as empty.
        type(report, R.id.et_content, "   ");
        click(report, R.id.tv_ok);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        tick();
        type(report, R.id.et_content, "  司机很准时  ");
        click(report, R.id.tv_ok);
        assertTrue(waitFor(report::isFinishing));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> last = server.store().feedback.get(server.store().feedback.size() - 1);
        assertEquals(user.getUserid(), last.get("userid"));
        // The server stored the content trimmed, under the logged-in user's id.
        assertEquals("司机很准时", last.get("content"));
    }

    @Test
    public void driverMapShowsTypesMarkersAndTheTappedDriver() throws Exception {
        staffLogin();
        LeftMenuActivity menu = start(LeftMenuActivity.class, null);
        tapGrid(menu, "司机位置");
        Activity map = follow(menu);
        assertTrue(map instanceof DriverMapActivity);
        RadioGroup types = map.findViewById(R.id.rg_time);
        // The type buttons are added once the server answers, three of them, with the third
        // checked at first.
        assertTrue(waitFor(() -> types.getChildCount() == 3));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < types.getChildCount(); i++) {
            names.add(((RadioButton) types.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("VIP", "内部", "普通"), names);
        assertTrue(((RadioButton) types.getChildAt(2)).isChecked());
        // The driver panel stays hidden until a marker is tapped.
        assertEquals(View.GONE, map.findViewById(R.id.rl_driver_info).getVisibility());
        // Taps the map at a coordinate. The markers of the checked type decide which driver's
        // details appear.
        tapMap(map, new LatLng(31.30, 120.62));
        assertEquals("赵军", text(map, R.id.tv_name));

        // Switching to the second type reloads the markers before the next tap.
        types.getChildAt(1).performClick();
        settle();
        tapMap(map, new LatLng(31.17, 121.40));
        assertEquals(View.VISIBLE, map.findViewById(R.id.rl_driver_info).getVisibility());
        assertEquals("102", text(map, R.id.tv_id));
        assertEquals("李强", text(map, R.id.tv_name));
        assertEquals("6.8米冷藏车", text(map, R.id.tv_banche));
        click(map, R.id.tv_phone);
        assertEquals("tel:13700001002", shadowOf(map).getNextStartedActivity().getDataString());
        click(map, R.id.tv_ok);
        assertEquals("MainActivity", nextName(map));
    }

    @Test
    public void pushRegistersAtLoginAndClearsAtLogout() throws Exception {
        // Seeds an icon badge count of 7, which opening home is expected to reset to 0.
        RuntimeEnvironment.getApplication().getSharedPreferences("icon_badge", 0).edit().putInt("count", 7).commit();
        UserBean user = login("13711000008");
        // Logging in sets the push alias to the user id and a single customer tag. Both are read
        // as static fields of JPushInterface.
        assertEquals(user.getUserid(), JPushInterface.alias);
        assertEquals(Collections.singleton("customer"), JPushInterface.tags);
        home();
        assertFalse(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()).isEmpty());
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("icon_badge", 0).getInt("count", -1));
        // Logging out clears the alias and tags at once, with no looper time.
        UserUtil.getInstance().setUserBean(null);
        assertNull(JPushInterface.alias);
        assertTrue(JPushInterface.tags.isEmpty());
    }

    @Test
    public void pushArrivingRefreshesTheOrderAndOpeningGoesToItsPage() throws Exception {
        UserBean user = login("13711000009");
        String orderno = order(user);
        Bundle extras = new Bundle();
        extras.putString("orderno", orderno);
        extras.putInt("status", 1);
        // Status 1 is passed in the extras. The title is then waited for from the order the screen
        // loads from the server.
        OrderDetailActivity detail = start(OrderDetailActivity.class, extras);
        assertTrue(waitFor(() -> "待付款".equals(title(detail))));
        Events events = new Events();
        EventBus.getDefault().register(events);

        // Changing the status in the store first means the refresh the push triggers reads the new
        // state.
        server.store().status(server.store().orders.get(orderno), 2);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":4,\"orderno\":\"" + orderno + "\"}");
        assertTrue(waitFor(() -> "待接单".equals(title(detail))));
        // A received type 4 push posts 3006 and then 3014, in that order. pushOfOtherKinds shows
        // that other types post only 3006.
        assertEquals(Arrays.asList(3006, 3014), events.codes);

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":4,\"orderno\":\"" + orderno + "\",\"status\":2}");
        // Opening a notification starts the screen from the application context, so the intent is
        // taken from the application's shadow.
        Intent open = appNext();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(orderno, open.getStringExtra("orderno"));
        assertEquals(2, open.getIntExtra("status", 0));
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":0,\"gopage\":\"RechargeActivity\"}");
        assertEquals("com.ralrerex.customer.activity.RechargeActivity", appNext().getComponent().getClassName());

        // logged out: the app's start, which asks for login first
        UserUtil.getInstance().setUserBean(null);
        // Sets the same preference flags that home sets, before the start screen is launched.
        agreed();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":0,\"gopage\":\"RechargeActivity\"}");
        Activity front = launch(appNext());
        // Follows each screen the current front starts, consuming intents as it goes, until
        // nothing more is started. The last screen must be the login screen.
        for (Activity next = follow(front); next != null; next = follow(front)) {
            front = next;
        }
        assertTrue(front instanceof LoginActivity);
    }

    @Test
    public void priceStandardOpensFromTheHomeQuote() throws Exception {
        login("13711000010");
        MainActivity main = home();
        // Waits for the tabs to be filled before the form is used.
        assertTrue(waitFor(() -> ((ViewGroup) main.findViewById(R.id.mTabLayout)).getChildCount() > 0));
        // pick answers each place screen with a fixed LocationBean. Note that place takes
        // longitude before latitude.
        pick(main, R.id.ll_from, place("上海虹桥站", 121.320, 31.194));
        pick(main, R.id.ll_to, place("杭州勾庄农副产品市场", 120.098, 30.368));
        click(main, R.id.ll_banche);
        // The dialog's root view is reached through one of its fields, and the rest of the popup
        // is found from there.
        View popup = dialog().findViewById(R.id.et_goods_info).getRootView();
        RecyclerView temps = popup.findViewById(R.id.rv);
        assertTrue(waitFor(() -> temps.getAdapter() != null && temps.getAdapter().getItemCount() > 0));
        ((TextView) popup.findViewById(R.id.et_goods_info)).setText("冻虾");
        ((TextView) popup.findViewById(R.id.et_goods_weight)).setText("2");
        ((TextView) popup.findViewById(R.id.et_goods_capital)).setText("5");
        // Lays the popup out so the temperature list binds its rows before the first one is
        // tapped.
        layout(popup);
        temps.findViewHolderForAdapterPosition(0).itemView.performClick();
        popup.findViewById(R.id.btn_ok).performClick();
        TextView distance = main.findViewById(R.id.tv_juli);
        // The distance field appears once the quote comes back, and tapping it opens the price
        // standard.
        assertTrue(waitFor(() -> distance.getVisibility() == View.VISIBLE));

        distance.performClick();
        Activity standard = follow(main);
        assertTrue(standard instanceof PriceStandardActivity);
        // texts lists only visible texts, so the first one shown is the base fare label.
        List<String> shown = texts(standard.findViewById(R.id.ll_content));
        assertEquals("起步价", shown.get(0));
        assertTrue(shown.contains("超里程费"));
        assertTrue(shown.contains("6元/公里"));
        assertTrue(text(standard, R.id.tv_phone).startsWith("咨询电话：400-800-1234"));
    }

    // ---- rules and branches the jobs rest on

    @Test
    public void staffEntryFollowsEvent3015OnceAndLoggedOutTapsAreGated() throws Exception {
        login("13711000011");
        LeftMenuActivity menu = start(LeftMenuActivity.class, null);
        // An ordinary account has no staff entry.
        assertFalse(grid(menu).contains("司机位置"));
        // Setting the service flag twice still adds the entry only once: the grid below has seven
        // names and no duplicate.
        UserUtil.getInstance().setIsService(1);
        UserUtil.getInstance().setIsService(1);
        settle();
        assertEquals(Arrays.asList("司机位置", "购买优惠券", "优惠卡券", "发票申请", "邀请有奖", "意见反馈", "联系客服"), grid(menu));
        UserUtil.getInstance().setIsService(0);
        settle();
        assertEquals(Arrays.asList("购买优惠券", "优惠卡券", "发票申请", "邀请有奖", "意见反馈", "联系客服"), grid(menu));

        UserUtil.getInstance().setUserBean(null);
        settle();
        // Once logged out, the invite entry leads to login, while feedback still opens directly.
        assertEquals("LoginActivity", tapGrid(menu, "邀请有奖"));
        // Clears the queue between taps so nextName cannot report the intent left by the previous
        // tap.
        shadowOf(menu).clearNextStartedActivities();
        assertEquals("ReportActivity", tapGrid(menu, "意见反馈"));
        shadowOf(menu).clearNextStartedActivities();
        // The wallet button is gated the same way as the invite entry.
        click(menu, R.id.qianbao);
        assertEquals("LoginActivity", nextName(menu));
    }

    @Test
    public void pushOfOtherKindsOnlyCountsAndOpensTheDefault() throws Exception {
        login("13711000012");
        Events events = new Events();
        EventBus.getDefault().register(events);
        // Types 15 and 3 only post 3006, without the 3014 refresh that type 4 triggers.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":15,\"orderno\":\"OD1\"}");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":3}");
        assertEquals(Arrays.asList(3006, 3006), events.codes);

        // An opened type 15 push with an orderno goes to the order detail, while type 3 falls back
        // to the app's start screen.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":15,\"orderno\":\"OD1\",\"status\":4}");
        assertEquals(OrderDetailActivity.class.getName(), appNext().getComponent().getClassName());
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":3,\"orderno\":\"OD1\"}");
        assertEquals("com.feim.common.activity.AppStart", appNext().getComponent().getClassName());
    }

    @Test
    public void messageTapOpensOnlyLinkedKinds() throws Exception {
        login("13711000013");
        long now = System.currentTimeMillis() / 1000;
        List<Map<String, Object>> messages = server.store().users.get("13711000013").messages;
        // Row 0 is this type 1 message: it has an orderno but opens nothing. Type 26 opens with
        // its orderno.
        messages.add(message(1, "", "OD-X", "系统通知", now));
        messages.add(message(26, "", "OD-Y", "发票已开", now - 1));
        NoticeActivity list = start(NoticeActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 2));
        layout(list);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("OD-Y", shadowOf(list).getNextStartedActivity().getStringExtra("orderno"));
    }

    // ---- helpers

    /** Collects the bus events a screen would get. */
    public static class Events {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            codes.add(event.getCode());
        }
    }

    /**
     * Unlike login, this creates no account and does not set realPhone. The account must already
     * exist in the server's store with this password.
     */
    private static UserBean staffLogin() throws Exception {
        JsonObject answer = call("/api/user/sjmmLogin", null, "phone", "13800138000", "password", "a123456",
                "usertype", "customer", "device_code", "test");
        UserBean user = new Gson().fromJson(answer.get("data"), UserBean.class);
        UserUtil.getInstance().setUserBean(user);
        return user;
    }

    private static void agreed() {
        SpUtil.getInstance().setBooleanValue("KEY_AGREEMENT", true);
        SpUtil.getInstance().setBooleanValue("KEY_NO_CHECK_NOTIFICATION", true);
    }

    /**
     * home sets the agreement and notification-check flags before starting MainActivity.
     */
    private static MainActivity home() {
        agreed();
        return start(MainActivity.class, null);
    }

    /**
     * Moves the main looper's clock one second forward, running anything posted with a delay up to
     * that point.
     */
    private static void tick() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Child 0 is the title bar's left button, child 2 its right image button. */
    private static void titleButton(Activity activity, int child) {
        ((ViewGroup) activity.findViewById(R.id.title_bar)).getChildAt(child).performClick();
        settle();
    }

    /**
     * Child 1 of the title bar is read as the screen's title text.
     */
    private static String title(Activity activity) {
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.title_bar)).getChildAt(1)).getText().toString();
    }

    /**
     * Builds each grid item view from the adapter with no convertView, and takes the first visible
     * text of each as its name.
     */
    private static List<String> grid(Activity menu) {
        GridView grid = menu.findViewById(R.id.gridview1);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(texts(grid.getAdapter().getView(i, null, grid)).get(0));
        }
        return names;
    }

    /**
     * The name must be in the grid, since indexOf returns -1 otherwise and getView would be asked
     * for that position. The position also serves as the item id.
     */
    private static String tapGrid(Activity menu, String name) {
        GridView grid = menu.findViewById(R.id.gridview1);
        int position = grid(menu).indexOf(name);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        settle();
        return nextName(menu);
    }

    /**
     * Peeks without removing the intent. The ".activity." segment of the short class name is
     * stripped, so .activity.LoginActivity becomes LoginActivity.
     */
    private static String nextName(Activity from) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName().replace(".activity.", "");
    }

    /**
     * Takes and removes the next intent started through the application context, which is where
     * the push receiver's starts are recorded.
     */
    private static Intent appNext() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    /**
     * 720 by 1440 pixels is the class's 360 by 720 dp screen at xhdpi, which is 2 pixels per dp.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1440, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1440);
    }

    private static void clickBanner(Activity activity, Banner banner, int item) {
        banner.setCurrentItem(item, false);
        layout(activity);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(item).itemView.performClick();
    }

    /**
     * A null typeface counts as not bold. Otherwise the BOLD bit of the typeface's style decides.
     */
    private static boolean bold(RecyclerView rows, int position) {
        TextView title = rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title);
        return title.getTypeface() != null && (title.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }

    /**
     * The content repeats the title. ctime is in seconds, matching the read time kept in SpUtil.
     */
    private static Map<String, Object> message(int type, String page, String orderno, String title, long ctime) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("gopageAndroid", page);
        m.put("orderno", orderno);
        m.put("title", title);
        m.put("content", title);
        m.put("ctime", ctime);
        return m;
    }

    private static LocationBean place(String title, double lon, double lat) {
        LocationBean place = new LocationBean();
        place.setTitle(title);
        place.setSnippet("");
        place.setCity("");
        place.setLon(lon);
        place.setLat(lat);
        return place;
    }

    /** Taps a place row of the home form and answers the place screen it opens. */
    private static void pick(MainActivity main, int row, LocationBean place) {
        click(main, row);
        // Answers the pending startActivityForResult with RESULT_OK and the place under
        // "locationBean". tick then lets the form react.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("locationBean", place));
        tick();
    }

    private static void tapMap(Activity map, LatLng at) {
        SupportMapFragment fragment = (SupportMapFragment) ((DriverMapActivity) map).getSupportFragmentManager()
                .findFragmentById(R.id.map_frag);
        View view = fragment.getView();
        // The coordinate goes through the map's projection to screen pixels. A down event and an
        // up event 40 ms apart are sent 2 px above that point, both sharing down time t.
        Point p = fragment.getMap().getProjection().toScreenLocation(at);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, p.x, p.y - 2, 0));
        settle();
    }

    private static void push(String action, String extras) {
        // setPackage limits the broadcast to the app's own receivers, and the JSON string travels
        // in EXTRA_EXTRA.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        settle();
    }

    /** An order placed through the server, as the home screen does. */
    private static String order(UserBean user) throws Exception {
        // Times are in seconds: loading starts an hour from now and ends an hour after that. The
        // user's jwt goes in the token header, and the new orderno is read from data.
        long start = System.currentTimeMillis() / 1000 + 3600;
        JsonObject answer = call("/api/order/orderSave", user.getJwt(), "origin_lola", "121.320,31.194",
                "destination_lola", "120.098,30.368", "vehicle", "1", "temprate", "1", "totalDriver", "900",
                "carload_time_start", String.valueOf(start), "carload_time_end", String.valueOf(start + 3600),
                "origin_addr", "上海虹桥站", "destination_addr", "杭州勾庄", "startman", "甲", "startphone", "13711000091",
                "pickman", "乙", "pickphone", "13711000092", "cargoDes", "冻虾", "weight", "2", "capital", "5",
                "driver_id", "0");
        return answer.getAsJsonObject("data").get("orderno").getAsString();
    }
}
