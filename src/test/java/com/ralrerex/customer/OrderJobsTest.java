/*
 * Drives the customer app's order screens under Robolectric, from choosing vehicle, places, time,
 * contacts and cargo to placing, listing, changing, cancelling and rating orders. Small helpers
 * find visible views by their exact text, tap the nearest clickable ancestor, read the topmost
 * dialog and hand a finished screen's result back to its parent, so each job reads as a user's
 * steps. order() builds orders through the server's HTTP endpoints and moves them to a wanted
 * status, and stored() reads them back from the server's store for assertions. Each test logs in
 * with its own phone number, but the store and its seed are shared by every test. The jobs come
 * first, followed by tests of the rules they rest on.
 */
package com.ralrerex.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.feim.common.CommonApp;
import com.feim.common.bean.MessageEvent;
import com.feim.common.utils.SpUtil;
import com.feim.common.widget.CommonTitleBar;
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrerex.customer.activity.LeftMenuActivity;
import com.ralrerex.customer.activity.MainActivity;
import com.ralrerex.customer.activity.OrderDetailActivity;
import com.ralrerex.customer.activity.OrderListActivity;
import com.ralrerex.customer.activity.PayActivity;
import com.ralrerex.customer.bean.OrderBean;
import com.ralrerex.customer.utils.JPushReceiver;
import com.ralrerex.stub.Store;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.youth.banner.Banner;

import cn.jpush.android.api.NotificationMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Placing and following orders, through the app's screens and the server stand-in. */
public class OrderJobsTest extends JobTest {
    /**
     * Kept from home() so a later step can deliver a new intent to the same running home screen,
     * as deleteAndOrderAgain does with the 再来一单 intent.
     */
    private ActivityController<MainActivity> mainController;

    /** The host starts no content provider (a device starts Picasso's with the app); the tap guard outlives a test. */
    /** Logged in, on the home form with the vehicles loaded (the first-start agreement accepted). */
    private MainActivity home(String phone) throws Exception {
        login(phone);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        settle();
        // A first start may show an AlertDialog; its positive button accepts it, and settling
        // again lets the form go on before the vehicle line is awaited.
        if (dialog() instanceof AlertDialog) {
            ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
        // The vehicle line starts with 最大载重 only once vehicle data is shown, so tests touch the
        // form after the vehicles have arrived.
        until(() -> text(main, R.id.tv_car_info).startsWith("最大载重"));
        return main;
    }

    /**
     * Depth-first pre-order search: a view is tested before its children, and children in index
     * order, so the first match in layout order wins. A view that is INVISIBLE or GONE hides its
     * whole subtree, and with no match the result is null.
     */
    private static View first(View root, Predicate<View> match) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(root)) {
            return root;
        }
        // The ViewGroup check is part of the loop condition, so a leaf view ends the search at
        // once without a cast.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = first(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View root, String text) {
        // The whole text must match exactly, so a view showing a longer label that merely contains
        // the text does not count.
        return first(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private static void shows(View root, String text) {
        assertNotNull("no view shows " + text, find(root, text));
    }

    private static void put(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static TextView edit(View root) {
        // The first visible EditText in the tree, for popups whose input field is reached without
        // an id.
        return (TextView) first(root, v -> v instanceof EditText);
    }

    /** Taps the view showing the text, or its nearest clickable parent. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        // A label inside a row often has no listener itself, so the loop climbs to the first
        // ancestor that has one; if none has, the click lands on the topmost View ancestor, whose
        // parent is no longer a View.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    /** The window of the topmost showing dialog. */
    private static View top() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searched from the newest shown dialog backwards, skipping ones already dismissed, so
        // when one popup opens another the later one is returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i).getWindow().getDecorView();
            }
        }
        throw new AssertionError("no dialog");
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static void until(java.util.function.BooleanSupplier condition) {
        // Turns a timed-out wait into a test failure instead of a quiet false.
        assertTrue(waitFor(condition));
    }

    private static void later() {
        // Moves the system clock on one second without running queued work; jobs call it before a
        // submit so the taps are spaced in time for the app's tap guard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    private static void pass() {
        // Unlike later(), this runs the main looper's tasks that fall due within the next two
        // seconds, which the banner drag and list refreshes need.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the views, joined by spaces. */
    private static String texts(Activity a, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            // The separator is added only after something is written: views showing A and B give
            // "A B", one view gives its text alone, and no ids give an empty string.
            out.append(out.length() == 0 ? "" : " ").append(text(a, id));
        }
        return out.toString();
    }

    private static String title(Activity a) {
        return ((CommonTitleBar) a.findViewById(R.id.title_bar)).getCenterTextView().getText().toString();
    }

    private static void menu(Activity a) {
        ((CommonTitleBar) a.findViewById(R.id.title_bar)).getRightImageButton().performClick();
        settle();
    }

    /** Hands the finished screen's answer back, as the system does. */
    private static void back(Activity parent, Activity child) {
        assertTrue("still open, last toast: " + toast(), child.isFinishing());
        // The child's own intent goes in as the request, with the result code and data the child
        // set, so the parent's onActivityResult runs as a system delivery would; the assert first
        // proves the child finished, printing the last toast to explain a failure.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    private static void wheel(View picker, int id, int rows) {
        View w = picker.findViewById(id);
        float item = 40 * w.getResources().getDisplayMetrics().density;
        // Rows are taken as 40dp tall: (height − item)/2 is the top of the centred row, item ×
        // rows steps down, and item/2 reaches that row's middle. With height 200px and density 1,
        // item is 40 and rows 2 gives 80 + 80 + 20 = 180.
        float y = (w.getHeight() - item) / 2 + item * rows + item / 2;
        // A DOWN followed by an UP at the same point is a tap on that row, which wheels of this
        // kind treat as a scroll to it.
        w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        settle();
    }

    /** Origin on the map: the camera moved onto Hongqiao, then 确定. */
    private static void chooseFrom(Activity form) {
        Activity map = open(form, R.id.ll_from);
        ((MapView) map.findViewById(R.id.map_view)).getMap()
                .moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.194, 121.320), 16));
        until(() -> "上海虹桥站".equals(text(map, R.id.tv_title)));
        click(map, R.id.tv_ok);
        back(form, map);
    }

    private static void chooseTo(Activity form, String keyword, String place) {
        // Searches by keyword, waits for a result row naming the place, taps it, and returns the
        // choice to the form.
        Activity loc = open(form, R.id.ll_to);
        type(loc, R.id.et_keyword, keyword);
        click(loc, R.id.tv_search);
        until(() -> find(root(loc), place) != null);
        tap(root(loc), place);
        back(form, loc);
    }

    private static void chooseTo(Activity form) {
        chooseTo(form, "杭州", "杭州勾庄农副产品市场");
    }

    /** The picker: `days` rows down the day wheel (its window 9:00-11:00 follows), `ends` rows down the end wheel. */
    private static void chooseTime(Activity form, int days, int ends) {
        click(form, R.id.ll_time);
        // The picker is a dialog, so its window from top() holds both wheels and the 确定 button.
        View picker = top();
        wheel(picker, R.id.options1, days);
        wheel(picker, R.id.options3, ends);
        tap(picker, "确定");
    }

    private static Activity open(Activity from, int id) {
        click(from, id);
        return follow(from);
    }

    private static void submitContact(Activity contact, String name, String phone) {
        type(contact, R.id.et_name, name);
        type(contact, R.id.et_phone, phone);
        // The title bar's right button submits the contact; contacts() submits four times on one
        // screen, so each submit is spaced a second from the last.
        later();
        menu(contact);
    }

    private static void chooseContact(Activity form, int id, String name, String phone) {
        Activity contact = open(form, id);
        submitContact(contact, name, phone);
        back(form, contact);
    }

    private static String row(RecyclerView list, int i) {
        // Reads a row by child index, which equals the adapter position while the list is
        // unscrolled and every row fits, as with the two-row lists here.
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
    }

    private static void chooseCargo(Activity form) {
        // Waits for the temperature zones to load, then fills info, zone 冷藏, weight 2 and volume
        // 10; deleteAndOrderAgain expects the same 带鱼 冷藏 2吨 10方 back.
        click(form, R.id.ll_banche);
        View sheet = top();
        until(() -> find(sheet, "冷藏") != null);
        put(sheet, R.id.et_goods_info, "带鱼");
        tap(sheet, "冷藏");
        put(sheet, R.id.et_goods_weight, "2");
        put(sheet, R.id.et_goods_capital, "10");
        tap(sheet, "确定");
    }

    /** An order placed through the server (load start in seconds), paid at the gateway and moved by the driver's side. */
    private static String order(int status, long start, String vehicle) throws Exception {
        // Status 1 is a bare saved order, 2 to 6 are paid first, 3 to 5 also take one driver
        // advance per step, 6 adds the receipt call and 7 is cancelled straight from unpaid. The
        // addresses, contacts and cargo match the ones the form helpers choose.
        String token = CommonApp.token;
        JsonObject o = call("/api/order/orderSave", token, "origin_lola", "121.32,31.194", "destination_lola", "120.098,30.368",
                "vehicle", vehicle, "temprate", "2", "totalDriver", "1034", "carload_time_start", String.valueOf(start),
                "carload_time_end", String.valueOf(start + 7200), "origin_addr", "上海虹桥站", "origin_addr_second", "上海市闵行区申贵路1500号",
                "destination_addr", "杭州勾庄农副产品市场", "destination_addr_second", "杭州市余杭区良渚街道", "startman", "王发",
                "startphone", "13911112222", "pickman", "李收", "pickphone", "13933334444", "cargoDes", "带鱼", "weight", "2",
                "capital", "10");
        String no = o.getAsJsonObject("data").get("orderno").getAsString();
        // Payment covers statuses 2 to 6; 1 stays unpaid, and 7 is cancelled without ever being
        // paid.
        if (status >= 2 && status < 7) {
            call("/stub/paid/" + no, null);
        }
        // Status 7 makes the upper bound 2, so there is no advance; otherwise it is min(status,
        // 5). Status 6 runs s = 3, 4, 5, three advances, before the receipt; status 4 runs two;
        // statuses 1 and 2 run none.
        for (int s = 3; s <= (status == 7 ? 2 : Math.min(status, 5)); s++) {
            advance(no);
        }
        if (status == 6) {
            call("/api/orderTrans/received/" + no, token);
        } else if (status == 7) {
            call("/api/orderTrans/customerCancel", token, "orderno", no, "canceled_cause", "不用了");
        }
        // The stored status must equal the one asked for, so a step that fails to move the order
        // stops here rather than confusing the test that uses it.
        assertEquals(status, stored(no).status);
        return no;
    }

    /** The driver's side moves the order on (driver 101, busy or not). */
    private static void advance(String no) throws Exception {
        call("/stub/order/" + no + "/advance", null, "driver_id", "101");
    }

    private static String order(int status) throws Exception {
        // Loading starts a day ahead (86400 s) on vehicle 1; detailByStatus relies on the start
        // falling tomorrow for its 装车时间：明天 check.
        return order(status, now() + 86400, "1");
    }

    private static Store.Order stored(String no) {
        return server.store().orders.get(no);
    }

    private static Activity detail(String no) {
        Bundle b = new Bundle();
        b.putString("orderno", no);
        // The status is read from the store at call time, so detail() must be called after any
        // advance for the screen to get the current one.
        b.putInt("status", stored(no).status);
        return start(OrderDetailActivity.class, b);
    }

    @SuppressWarnings("unchecked")
    private static List<Marker> markers(Activity a) throws Exception {
        // The map keeps its markers in a private field, read by reflection; the list holds what
        // the detail screen added to its map.
        Field f = TencentMap.class.getDeclaredField("markers");
        f.setAccessible(true);
        return (List<Marker>) f.get(((MapView) a.findViewById(R.id.mapView)).getMap());
    }

    private static View tab(Activity list, String status) {
        for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            // A tab is found by its "status" argument, not by position, so the assertions do not
            // depend on which page is showing.
            if (status.equals(f.getArguments().getString("status"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + status);
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<OrderBean, ?> rows(View tab) {
        return (BaseQuickAdapter<OrderBean, ?>) ((RecyclerView) tab.findViewById(R.id.recycler_view)).getAdapter();
    }

    private static Calendar day(int ahead) {
        // Today's date moved by `ahead` days with the current time of day kept; callers set the
        // hour and minute themselves.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, ahead);
        return c;
    }

    private static long now() {
        // Unix seconds, the unit of the carload_time fields order() sends.
        return System.currentTimeMillis() / 1000;
    }

    private static int hour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /** Counts the order-change broadcasts (3004). */
    public static class Changes {
        /**
         * Bumped by on() for each event with code 3004; every other code adds 0.
         */
        int count;

        @Subscribe
        public void on(MessageEvent event) {
            count += event.getCode() == 3004 ? 1 : 0;
        }
    }

    // ---- jobs

    @Test
    public void chooseVehicle() throws Exception {
        MainActivity main = home("13788000001");
        // A positive height shows the scroll content was laid out, not just inflated.
        assertTrue(main.findViewById(R.id.sv_content).getHeight() > 0);
        assertEquals("最大载重3吨 | 载货体积16方 | 长宽高4.2*1.9*1.8米", text(main, R.id.tv_car_info));
        click(main, R.id.iv_right);
        assertEquals("最大载重8吨 | 载货体积35方 | 长宽高6.8*2.3*2.3米", text(main, R.id.tv_car_info));
        ViewPager2 pager = ((Banner) main.findViewById(R.id.banner)).getViewPager2();
        pager.beginFakeDrag();
        // Dragging left by 60% of the width passes the half-way point, so the banner settles on
        // the next vehicle once pass() runs the settle animation.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        pass();
        assertEquals("最大载重15吨 | 载货体积55方 | 长宽高9.6*2.3*2.4米", text(main, R.id.tv_car_info));
        // At the last vehicle the right arrow leaves the selection where it is.
        click(main, R.id.iv_right);
        assertTrue(text(main, R.id.tv_car_info).startsWith("最大载重15吨"));
        // Tapping the first vehicle's label jumps straight back to it, skipping the arrows.
        tap(root(main), "4.2米冷藏车");
        assertTrue(text(main, R.id.tv_car_info).startsWith("最大载重3吨"));
        click(main, R.id.iv_left);
        assertEquals(0, ((CommonTabLayout) main.findViewById(R.id.mTabLayout)).getCurrentTab());
    }

    @Test
    public void chooseEnds() throws Exception {
        MainActivity main = home("13788000002");
        chooseFrom(main);
        assertEquals("上海虹桥站 上海市闵行区申贵路1500号", texts(main, R.id.tv_from, R.id.tv_from_detail));
        chooseTo(main);
        assertEquals("杭州勾庄农副产品市场 杭州市余杭区良渚街道", texts(main, R.id.tv_to, R.id.tv_to_detail));
        // the history offers an earlier place again without a search
        chooseTo(main, "苏州", "苏州南环桥市场");
        assertEquals("苏州南环桥市场", text(main, R.id.tv_to));
        // Reopened without a search, the screen still lists the Hangzhou place from earlier, so
        // tapping it works without typing a keyword.
        Activity loc = open(main, R.id.ll_to);
        tap(root(loc), "杭州勾庄农副产品市场");
        back(main, loc);
        assertEquals("杭州勾庄农副产品市场", text(main, R.id.tv_to));
    }

    @Test
    public void chooseTimeWindow() throws Exception {
        MainActivity main = home("13788000003");
        int h = hour();
        // Confirming without touching the wheels takes the first row of each.
        click(main, R.id.ll_time);
        tap(top(), "确定");
        // today's hours start at the current hour; the window opens two hours wide, ending at 24:00 at most
        assertEquals(h < 22 ? "今天 " + h + ":00-" + (h + 2) + ":00" : h == 22 ? "今天 22:00-24:00" : "明天 0:00-2:00",
                text(main, R.id.tv_time));
        // One row down on the day wheel, end wheel untouched. From 23:00 the first day row is
        // already tomorrow, so one row down is the day after, which the picker shows as month and
        // day.
        chooseTime(main, 1, 0);
        assertEquals((h < 23 ? "明天" : new SimpleDateFormat("MM月dd日").format(day(2).getTime())) + " 9:00-11:00",
                text(main, R.id.tv_time));
    }

    @Test
    public void contacts() throws Exception {
        MainActivity main = home("13788000004");
        Activity c = open(main, R.id.ll_from_info);
        assertEquals("发车人信息", title(c));
        // Each row is name, phone and the expected toast: an empty name is refused before the
        // phone, then a missing phone, then the 7-digit number's format, and only the 11-digit one
        // succeeds.
        String[][] tries = {{"", "", "请输入姓名"}, {"王发", "", "请输入手机号"}, {"王发", "1391111", "手机号格式不正确"},
                {"王发", "13911112222", "成功"}};
        for (String[] t : tries) {
            submitContact(c, t[0], t[1]);
            assertEquals(t[2], toast());
        }
        // The last try succeeded and finished the screen, so its result can be handed back.
        back(main, c);
        assertEquals("王发", text(main, R.id.tv_from_name));
        chooseContact(main, R.id.ll_to_info, "李收", "13933334444");
        // Chosen twice so the recent list can be shown to keep one entry per contact.
        chooseContact(main, R.id.ll_to_info, "李收", "13933334444");
        // the recent list: newest first, once each, a pinned entry on top, a row answers itself
        Activity again = open(main, R.id.ll_from_info);
        RecyclerView list = again.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("李收（13933334444）", row(list, 0));
        // Pinning the second row, 王发, lifts it above the newer 李收.
        list.getChildAt(1).findViewById(R.id.iv_top_set).performClick();
        settle();
        assertEquals("王发（13911112222）", row(list, 0));
        // Tapping a row fills the form and finishes the screen by itself, so back() needs no
        // submit first.
        tap(list, "李收（13933334444）");
        back(main, again);
        assertEquals("李收", text(main, R.id.tv_from_name));
        // the system's contacts picker (granted, answering contact 7) fills the fields
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.contacts";
        picker.activityInfo.name = "Picker";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), picker);
        // The resolver answers any query with this one contact, whose number has spaces; the form
        // shows it without them, 13955556666.
        RoboCursor people = new RoboCursor();
        people.setColumnNames(Arrays.asList(ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.Contacts._ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER));
        people.setResults(new Object[][]{{"赵六", "7", "139 5555 6666"}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(people);
        Activity third = open(main, R.id.ll_to_info);
        click(third, R.id.iv_contact);
        // The picker's answer, the contact URI for id 7, is delivered for the intent the button
        // actually started.
        shadowOf(third).receiveResult(shadowOf(third).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("赵六 13955556666", texts(third, R.id.et_name, R.id.et_phone));
    }

    @Test
    public void cargo() throws Exception {
        MainActivity main = home("13788000005");
        click(main, R.id.ll_banche);
        View sheet = top();
        until(() -> find(sheet, "冷冻") != null);
        // The three arrays line up by index: the toast the next 确定 gives, the field that answers
        // it (0 for the zone, which is chosen by tapping its label) and the input.
        String[] said = {"请输入货品信息", "请选择温区范围", "请输入货品重量", "请输入货品体积"};
        int[] fields = {R.id.et_goods_info, 0, R.id.et_goods_weight, R.id.et_goods_capital};
        String[] input = {"带鱼", "冷冻", "2", "10"};
        for (int i = 0; i < 4; i++) {
            tap(sheet, "确定");
            assertEquals(said[i], toast());
            if (i == 1) {
                // each zone keeps its own icon once the remote logos have loaded
                settle();
                ImageView logo = ((View) find(sheet, "冷冻").getParent()).findViewById(R.id.iv_logo);
                assertEquals(R.mipmap.ic_temp_1_unselect, shadowOf(logo.getDrawable()).getCreatedFromResId());
                tap(sheet, input[i]);
            } else {
                put(sheet, fields[i], input[i]);
            }
        }
        // With all four filled, 确定 closes the sheet, leaving no dialog, and writes one summary
        // line to the form.
        tap(sheet, "确定");
        assertEquals("带鱼 冷冻 2吨 10方", text(main, R.id.tv_banche));
        assertNull(dialog());
        // Reopening the sheet shows the earlier inputs kept.
        click(main, R.id.ll_banche);
        assertEquals("带鱼", ((TextView) top().findViewById(R.id.et_goods_info)).getText().toString());
    }

    @Test
    public void quote() throws Exception {
        MainActivity main = home("13788000006");
        chooseFrom(main);
        chooseTo(main);
        // Both ends alone bring no distance; the quote also waits for the cargo.
        assertEquals(View.GONE, main.findViewById(R.id.tv_juli).getVisibility());
        chooseCargo(main);
        // The expected figures come from the same fee endpoint with the form's coordinates and
        // vehicle 1, so the test does not pin their values.
        JsonObject q = call("/api/order/orderFee", CommonApp.token, "origin_lola", "121.32,31.194",
                "destination_lola", "120.098,30.368", "vehicle", "1").getAsJsonObject("data");
        until(() -> main.findViewById(R.id.tv_juli).getVisibility() == View.VISIBLE);
        // Distance with km, the fee in the amount box, and the deposit line, joined by spaces.
        assertEquals(q.get("distance").getAsString() + "km " + q.get("fee").getAsString() + " 支付定金 ¥ "
                        + q.get("deposit").getAsString() + " (可退)，",
                texts(main, R.id.tv_juli, R.id.et_qwyf, R.id.tv_dj));
        // another vehicle, another quote
        click(main, R.id.iv_right);
        String fee2 = call("/api/order/orderFee", CommonApp.token, "origin_lola", "121.32,31.194",
                "destination_lola", "120.098,30.368", "vehicle", "2").getAsJsonObject("data").get("fee").getAsString();
        until(() -> fee2.equals(text(main, R.id.et_qwyf)));
    }

    @Test
    public void placeOrder() throws Exception {
        MainActivity main = home("13788000007");
        TextView box = main.findViewById(R.id.cb_agreement);
        ((Spanned) box.getText()).getSpans(0, box.length(), ClickableSpan.class)[0].onClick(box);
        Activity agreement = follow(main);
        assertEquals("运输协议", title(agreement));
        until(() -> text(agreement, R.id.tv_content).length() > 0);
        chooseFrom(main);
        chooseTo(main);
        // End wheel 13 rows down widens the window to 9:00-24:00, the span checked below.
        chooseTime(main, 1, 13);
        chooseContact(main, R.id.ll_from_info, "王发", "13911112222");
        chooseContact(main, R.id.ll_to_info, "李收", "13933334444");
        chooseCargo(main);
        until(() -> text(main, R.id.tv_juli).endsWith("km"));
        type(main, R.id.et_more, "加急");
        later();
        // The agreement box is still unticked, so this submit is refused.
        click(main, R.id.tv_ok);
        assertEquals("请先同意《冰鲜客运输协议》", toast());
        click(main, R.id.cb_agreement);
        later();
        click(main, R.id.tv_ok);
        // Started activities are popped in start order: payment first, then the detail screen.
        Intent pay = shadowOf(main).getNextStartedActivity();
        Intent detail = shadowOf(main).getNextStartedActivity();
        Store.Order o = stored(detail.getStringExtra("orderno"));
        // One joined comparison: detail class, payment class, the payment screen's order number
        // equal to the stored one, and payModeId 2.
        assertEquals(OrderDetailActivity.class.getName() + PayActivity.class.getName() + o.orderno + 2,
                detail.getComponent().getClassName() + pay.getComponent().getClassName() + pay.getStringExtra("orderno")
                        + pay.getIntExtra("payModeId", 0));
        // The note typed into et_more is stored in cartype; the freight and temperature are 1034
        // and 2.
        assertEquals("王发 13933334444 带鱼 加急 1034 2", o.startman + " " + o.pickphone + " " + o.cargoDes + " " + o.cartype
                + " " + o.totalDriver + " " + o.temprate);
        // 9:00 to 24:00, the midnight that ends that day
        Calendar nine = day(hour() < 23 ? 1 : 2);
        // Same day rule as the picker: before 23:00 one row down is tomorrow, otherwise the day
        // after.
        nine.set(Calendar.HOUR_OF_DAY, 9);
        nine.set(Calendar.MINUTE, 0);
        nine.set(Calendar.SECOND, 0);
        // Start is 9:00 of that day in seconds, and the span is 15 × 3600 = 54000 seconds.
        assertEquals(nine.getTimeInMillis() / 1000 + " " + 15 * 3600, o.carloadTimeStart + " " + (o.carloadTimeEnd - o.carloadTimeStart));
        // the recent cities are kept, and the place search filters by them
        assertEquals("杭州市,上海市,", SpUtil.getInstance().getStringValue("LOCAL_CITY_ARRAY"));
        View loc = root(open(main, R.id.ll_to));
        // Choosing 上海市 filters the history so the Hangzhou market is gone; 杭州市 brings it back.
        tap(loc, "上海市");
        assertNull(find(loc, "杭州勾庄农副产品市场"));
        tap(loc, "杭州市");
        shows(loc, "杭州勾庄农副产品市场");
    }

    @Test
    public void orderList() throws Exception {
        login("13788000008");
        // Eleven unpaid orders exceed one page of ten, so the eleventh needs a load-more.
        for (int i = 0; i < 11; i++) {
            order(1);
        }
        String paid = order(2);
        Activity menu = start(LeftMenuActivity.class, null);
        int[] shortcuts = {R.id.quanbu, R.id.daifukuan, R.id.daijiedan, R.id.jinxingzhong, R.id.yiwancheng};
        Activity list = null;
        // Each menu shortcut opens the list on the matching page, 0 to 4; `list` ends as the last
        // one opened.
        for (int i = 0; i < shortcuts.length; i++) {
            list = open(menu, shortcuts[i]);
            assertEquals(i, ((ViewPager) list.findViewById(R.id.mViewPager)).getCurrentItem());
        }
        View waiting = tab(list, "2");
        assertEquals(1, rows(waiting).getItemCount());
        shows(waiting, "订单号：" + paid);
        shows(waiting, "待接单");
        View unpaid = tab(list, "1");
        assertEquals(10, rows(unpaid).getItemCount());
        SmartRefreshLayout refresh = unpaid.findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        until(() -> rows(unpaid).getItemCount() == 11);
        // After a newer order, a refresh drops back to the first page of ten with the newest on
        // top.
        String newer = order(1);
        pass();
        refresh.autoRefresh();
        pass();
        until(() -> rows(unpaid).getItemCount() == 10 && newer.equals(rows(unpaid).getItem(0).getOrderno()));
    }

    @Test
    public void deleteAndOrderAgain() throws Exception {
        MainActivity main = home("13788000009");
        // A finished order on vehicle 2, the 8-ton truck that chooseVehicle reaches with one
        // arrow.
        String done = order(6, now() + 86400, "2");
        Activity list = open(main, R.id.tv_my_order);
        View finished = tab(list, "6");
        until(() -> rows(finished).getItemCount() == 1);
        tap(finished, "再来一单");
        // The reorder intent is handed to the running home screen through the kept controller
        // instead of starting a second one.
        mainController.newIntent(shadowOf(list).getNextStartedActivity());
        until(() -> text(main, R.id.tv_juli).endsWith("km"));
        assertEquals("上海虹桥站 杭州勾庄农副产品市场 王发 李收 带鱼 冷藏 2吨 10方",
                texts(main, R.id.tv_from, R.id.tv_to, R.id.tv_from_name, R.id.tv_to_name, R.id.tv_banche));
        assertTrue(text(main, R.id.tv_car_info).startsWith("最大载重8吨"));
        // The row is still in the finished tab; deleting asks for confirmation, then the store
        // marks the order hidden and the row leaves the list.
        tap(finished, "删除");
        tap(top(), "确定");
        assertEquals("删除成功", toast());
        assertTrue(stored(done).hidden);
        until(() -> rows(finished).getItemCount() == 0);
    }

    @Test
    public void detailByStatus() throws Exception {
        login("13788000010");
        // Titles for statuses 1 to 7, read at index s − 1.
        String[] titles = {"待付款", "待接单", "待装车", "运送中", "已送达", "已完成", "已取消"};
        for (int s = 1; s <= 7; s++) {
            Activity d = detail(order(s));
            assertEquals(titles[s - 1], title(d));
            List<Marker> m = markers(d);
            // Statuses 3 and 4 add the driver's marker to the two end markers.
            assertEquals(s == 3 || s == 4 ? 3 : 2, m.size());
            if (s == 1 || s == 2 || s == 7) {
                assertEquals(s == 1 ? "等待付款" : s == 2 ? "等待司机接单" : "已取消", text(d, R.id.tv_status_name));
            } else if (s < 5) {
                assertEquals("司机位置", m.get(2).getTitle());
                // Before loading the snippet gives the distance to the loading point, in transit
                // the distance to the end.
                assertTrue(m.get(2).getSnippet(), m.get(2).getSnippet().matches((s == 3 ? "距离装车点：" : "距离终点：") + "\\d+km"));
                assertEquals("张师傅 ", text(d, R.id.tv_driver_name));
            } else {
                assertEquals(s == 5 ? "已送达" : "已完成", m.get(1).getTitle());
            }
            if (s == 1) {
                assertTrue(text(d, R.id.tv_take_time).startsWith("装车时间：明天"));
                BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(d.findViewById(R.id.nsv_bottom));
                // The arrow toggles the bottom sheet: the first tap collapses it, the second
                // expands it again.
                click(d, R.id.iv_bottom_arrow);
                until(() -> sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
                click(d, R.id.iv_bottom_arrow);
                until(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    @Test
    public void modifyOrder() throws Exception {
        login("13788000011");
        String no = order(2);
        stored(no).totalDriver = "1100.00"; // paid at a freight that is not today's quote
        Activity d = detail(no);
        menu(d);
        tap(top(), "修改信息");
        Intent edit = shadowOf(d).getNextStartedActivity();
        // offline the vehicle list never comes, and the arrow does nothing
        System.setProperty("server", "http://127.0.0.1:1");
        click(launch(edit), R.id.iv_right);
        // Restored before the second launch, so that screen reaches the test server and loads the
        // order.
        System.setProperty("server", "http://127.0.0.1:" + server.getPort());
        Activity modify = launch(edit);
        until(() -> "上海虹桥站".equals(text(modify, R.id.tv_from)));
        type(modify, R.id.et_more, "轻放");
        later();
        click(modify, R.id.tv_ok);
        assertEquals("成功", toast());
        back(d, modify);
        // As in placeOrder, the note ends up in cartype.
        assertEquals("轻放", stored(no).cartype);
        until(() -> "用车备注：轻放".equals(text(d, R.id.tv_note)));
    }

    @Test
    public void cancelOrder() throws Exception {
        login("13788000012");
        // Loading starts in 600 seconds, so the driver has set off and loading is near, which
        // brings the 50 fee.
        String no = order(3, now() + 600, "1");
        Activity d = detail(no);
        menu(d);
        tap(top(), "取消订单");
        View popup = top();
        shows(popup, "司机已发车，取消将收取50元手续费。是否确定取消？");
        tap(popup, "确定");
        // Confirming with no reason is refused; picking a listed reason then goes through.
        assertEquals("请选择或输入取消原因", toast());
        tap(popup, "暂时不需要用车");
        tap(popup, "确定");
        assertEquals("暂时不需要用车 50", stored(no).canceledCause + " " + stored(no).cancelFee);
        until(() -> "已取消".equals(title(d)));
        until(() -> "取消成功".equals(toast()));
    }

    @Test
    public void addTip() throws Exception {
        login("13788000013");
        String no = order(2);
        Activity d = detail(no);
        // Each row holds input, toast and the stored tip after it; a unit suffix is refused and
        // leaves the tip at 0.
        String[][] tries = {{"5元", "请输入有效金额，无需带单位", "0"}, {"20", "成功", "20"}};
        for (String[] t : tries) {
            click(d, R.id.tv_fee);
            View popup = top();
            shows(popup, "加小费");
            edit(popup).setText(t[0]);
            tap(popup, "确定");
            assertEquals(t[1] + " " + t[2], toast() + " " + stored(no).tip);
        }
    }

    @Test
    public void confirmReceipt() throws Exception {
        login("13788000014");
        String no = order(5);
        Activity d = detail(no);
        // At status 5 (已送达) the main button reads 确认收货.
        assertEquals("确认收货", text(d, R.id.tv_ok));
        click(d, R.id.tv_ok);
        View confirm = top();
        shows(confirm, "已确认车辆到达目的地？");
        tap(confirm, "确定");
        assertEquals("成功", toast());
        assertEquals(6, stored(no).status);
        until(() -> "已完成".equals(title(d)));
    }

    @Test
    public void driver() throws Exception {
        login("13788000015");
        String no = order(3);
        Activity d = detail(no);
        click(d, R.id.rl_driver_info);
        View popup = top();
        shows(popup, "联系方式：13700001001");
        shows(popup, "板车类型：4.2米冷藏车");
        tap(popup, "复制司机信息");
        assertEquals("成功", toast());
        ClipboardManager clip = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text holds the name and phone on separate lines.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains("姓名：张伟\n联系方式：13700001001"));
        popup.findViewById(R.id.iv_call).performClick();
        // The call button starts a tel: intent for the driver's number.
        assertEquals("tel:13700001001", shadowOf(d).getNextStartedActivity().getDataString());
        // finished and rated: the call button and the driver's ratings
        advance(no);
        advance(no);
        call("/api/orderTrans/received/" + no, CommonApp.token);
        call("/api/order/commentOrder", CommonApp.token, "orderid", no, "content", "师傅很准时15", "comments", "[{\"id\":1,\"score\":4}]");
        Activity done = detail(no);
        click(done, R.id.iv_call);
        assertEquals("tel:13700001001", shadowOf(done).getNextStartedActivity().getDataString());
        Activity ratings = open(done, R.id.chakanpingfen);
        until(() -> text(ratings, R.id.tv_score).endsWith("分"));
        until(() -> find(root(ratings), "师傅很准时15") != null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rateDriver() throws Exception {
        login("13788000016");
        String no = order(6);
        // Index 4 opens the list on its fifth page, where the finished order sits.
        Bundle tab4 = new Bundle();
        tab4.putInt("index", 4);
        Activity list = start(OrderListActivity.class, tab4);
        View done = tab(list, "6");
        until(() -> rows(done).getItemCount() == 1);
        tap(done, "评价");
        Activity rate = follow(list);
        until(() -> find(root(rate), "准时到达") != null);
        // Submitting before choosing anything is refused.
        click(rate, R.id.tv_ok);
        assertEquals("请输入您对司机师傅的评价！", toast());
        tap(root(rate), "准时到达");
        ((ViewGroup) rate.findViewById(R.id.stars)).getChildAt(2).performClick();
        type(rate, R.id.commentEditText, "温控很好");
        // The checkbox stores the comment under 匿名用户.
        click(rate, R.id.checkbox);
        click(rate, R.id.tv_ok);
        assertEquals("评价成功", toast());
        assertTrue(rate.isFinishing());
        Map<String, Object> c = server.store().comments.get(0);
        assertEquals(no + " 准时到达 温控很好 匿名用户 3.0", c.get("orderno") + " " + c.get("tags") + " " + c.get("content") + " "
                + c.get("name") + " " + ((List<Map<String, Object>>) c.get("comments")).get(0).get("score"));
        assertEquals(1, stored(no).isComment);
    }

    @Test
    public void pushRefreshesDetail() throws Exception {
        login("13788000017");
        String no = order(2);
        Activity d = detail(no);
        assertEquals("待接单", title(d));
        Changes changes = new Changes();
        EventBus.getDefault().register(changes);
        // The store reaches status 3 before the push arrives, so the refresh it triggers reads
        // 待装车.
        advance(no);
        NotificationMessage push = new NotificationMessage();
        // The extras are a JSON string: type 5, the order number and the new status.
        push.notificationExtras = "{\"type\":5,\"orderno\":\"" + no + "\",\"status\":3}";
        new JPushReceiver().onNotifyMessageArrived(RuntimeEnvironment.getApplication(), push);
        until(() -> "待装车".equals(title(d)));
        // The title changed while no 3004 event was posted.
        assertEquals(0, changes.count);
    }

    // ---- rules the jobs rest on

    /** The form's checks come in order and each stops the order (请填写货物信息 cannot come: a quote needs the cargo). */
    @Test
    public void orderFormChecksInOrder() throws Exception {
        MainActivity main = home("13788000020");
        // Each toast is expected only after the previous check's fix; the branch for index i
        // applies the fix for toast i.
        String[] said = {"请先同意《冰鲜客运输协议》", "请填写起点", "请填写终点", "价格计算失败，请重新选择起点终点", "请选择装车时间",
                "请填写发车人信息", "请填写接车人信息", "请填写期望金额"};
        for (int i = 0; i < said.length; i++) {
            later();
            click(main, R.id.tv_ok);
            assertEquals(said[i], toast());
            if (i == 0) {
                click(main, R.id.cb_agreement);
            } else if (i == 1) {
                chooseFrom(main);
            } else if (i == 2) {
                chooseTo(main);
            } else if (i == 3) {
                // The price failure is cured by the cargo, because the quote waits for it.
                chooseCargo(main);
                until(() -> text(main, R.id.tv_juli).endsWith("km"));
            } else if (i == 4) {
                chooseTime(main, 1, 0);
            } else if (i == 5) {
                chooseContact(main, R.id.ll_from_info, "王发", "13911112222");
            } else if (i == 6) {
                chooseContact(main, R.id.ll_to_info, "李收", "13933334444");
                // A blank expected amount keeps the last check failing.
                type(main, R.id.et_qwyf, " ");
            }
        }
        String me = server.store().users.get("13788000020").userid;
        // No order for this user reached the store.
        assertTrue(server.store().orders.values().stream().noneMatch(o -> o.userid.equals(me)));
    }

    /** In transit 支付运费 shows only while freight is due: not after a full payment, yes after a deposit. */
    @Test
    public void payLaterButtonFollowsPaymode() throws Exception {
        login("13788000021");
        // An order paid by the plain paid call and moved into transit shows no 支付运费 button.
        assertEquals(View.GONE, detail(order(4)).findViewById(R.id.tv_ok).getVisibility());
        String no = order(1);
        // Paid with paymode 2, a deposit, then two advances bring it into transit with freight
        // due.
        call("/stub/paid/" + no, null, "paymode", "2");
        advance(no);
        advance(no);
        Activity d = detail(no);
        assertEquals("支付运费", text(d, R.id.tv_ok));
        click(d, R.id.tv_ok);
        Intent pay = shadowOf(d).getNextStartedActivity();
        assertEquals(no + " 1", pay.getStringExtra("orderno") + " " + pay.getStringExtra("is_paylater"));
    }

    /** The cancel fee is named, and taken, only once the driver set off and loading is near. */
    @Test
    public void cancelFeeOnlyWhenLoadingNear() throws Exception {
        login("13788000022");
        // Status 3 with loading a day ahead, so loading is not near.
        String no = order(3);
        // the limits failed to load: the prompt still opens, saying only that the driver set off
        JsonElement limits = server.store().seed.get("cancel");
        // A string where the limits object was makes their load fail.
        server.store().seed.addProperty("cancel", "服务繁忙");
        try {
            menu(detail(no));
        } finally {
            server.store().seed.add("cancel", limits); // the seed is shared by every test
        }
        // The menu opened inside the try is still the top dialog.
        tap(top(), "取消订单");
        shows(top(), "司机已发车，是否确定取消");
        // A fresh detail screen, with the limits back, gives the plain prompt with no fee.
        Activity d = detail(no);
        menu(d);
        tap(top(), "取消订单");
        View popup = top();
        shows(popup, "是否确定取消？");
        // A typed reason is accepted in place of a listed one.
        edit(popup).setText("行程有变");
        tap(popup, "确定");
        assertEquals("行程有变 0", stored(no).canceledCause + " " + stored(no).cancelFee);
        // The balance is 1034, the freight the order was placed with, so no fee was kept.
        assertEquals(1034, server.store().users.get("13788000022").balance, 0.001);
    }
}
