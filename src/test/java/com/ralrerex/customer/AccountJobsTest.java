/*
 * Robolectric tests that walk the customer app's start-up, login, registration, password, profile,
 * settings and update screens against a stub server. The tests check both the screens and the
 * stub's store of users, codes and tokens. Each test opens screens with start or launch, takes the
 * activity they started with follow, and taps through tap, which moves the shadow clock first.
 * Slow results are waited on with waitFor, and settle runs the pending work. Some tests edit the
 * store or the stub's version through call before acting. The update tests always put the version
 * back in finally, so other tests see the default version again.
 */
package com.ralrerex.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.feim.common.CommonApp;
import com.feim.common.utils.ClickUtils;
import com.feim.common.utils.SpUtil;
import com.feim.common.widget.CommonTitleBar;
import com.flyco.tablayout.CommonTabLayout;
import com.ralrerex.customer.activity.ChangePasswordActivity;
import com.ralrerex.customer.activity.HtmlTextActivity;
import com.ralrerex.customer.activity.LoginActivity;
import com.ralrerex.customer.activity.LoginPswActivity;
import com.ralrerex.customer.activity.MainActivity;
import com.ralrerex.customer.activity.PersonalActivity;
import com.ralrerex.customer.activity.SetPasswordActivity;
import com.ralrerex.customer.activity.SettingActivity;
import com.ralrerex.customer.activity.VerifyCodeActivity;
import com.ralrerex.customer.utils.UserUtil;
import com.ralrerex.stub.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import cn.jpush.android.api.JPushInterface;

/** Start-up, account, profile and settings. */
public class AccountJobsTest extends JobTest {

    /** Taps the agreement dialog's link labelled text. */
    private static void tapLink(AlertDialog d, String label) {
        // The label must be present in the message and covered by a ClickableSpan; otherwise the
        // [0] lookup throws.
        TextView message = d.findViewById(android.R.id.message);
        Spanned s = (Spanned) message.getText();
        int at = s.toString().indexOf(label);
        // Calls the span's onClick with the message view, as a real tap on the link would.
        s.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(message);
        // Lets the work posted by the click run before the caller asserts anything.
        settle();
    }

    private static CommonTitleBar bar(Activity a) {
        return a.findViewById(R.id.title_bar);
    }

    private static String title(Activity a) {
        // Reads the screen title from the title bar's centre text.
        return bar(a).getCenterTextView().getText().toString();
    }

    /** A guarded tap: the clock moves on past ClickUtils' 500 ms first. */
    private static void tap(Activity a, int id) {
        // Inside a test, consecutive taps happen at the same clock reading. Without this step,
        // ClickUtils would swallow every tap after the first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(a, id);
    }

    private static String toast() {
        // Only the most recent toast is visible, so each assertion must come right after the step
        // that shows it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The home screen of an app whose agreement was accepted on an earlier launch. */
    private static MainActivity home() {
        // Sets the stored agreement flag so MainActivity skips the agreement dialog, unlike the
        // first launch tested in firstLaunchAgreementThenLogin.
        SpUtil.getInstance().setBooleanValue("KEY_AGREEMENT", true);
        return start(MainActivity.class, null);
    }

    /** From LoginActivity: the phone typed, the next step opened. */
    private static Activity decide(Activity login, String phone) {
        type(login, R.id.et_phone, phone);
        tap(login, R.id.tv_ok);
        // Waits until the app has queued an activity start, because the choice of next screen
        // depends on a server answer.
        assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        // Returns the screen LoginActivity chose for this phone number.
        return follow(login);
    }

    /** On VerifyCodeActivity: the code the server sent typed in, next tapped. */
    private static void enterCode(Activity verify, String phone) {
        // The stub records a code only after the send request reaches it. Waiting for it ensures
        // that the code typed next is the code the server will check.
        assertTrue(waitFor(() -> server.store().codes.containsKey(phone)));
        type(verify, R.id.et_code, server.store().codes.get(phone));
        tap(verify, R.id.tv_next);
    }

    /** Taps the view showing label in the dialog in front. */
    private static void press(String label) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the label, and the last match
        // is clicked.
        dialog().getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
        settle();
    }

    /**
     * Set by profile so that later assertions can read the side menu's views, for example its
     * login label and avatar.
     */
    private static Activity menu;

    /** Home → side menu (title left) → its header: the profile screen. */
    private static Activity profile(MainActivity main) {
        bar(main).getChildAt(0).performClick();
        menu = follow(main);
        tap(menu, R.id.ll_login);
        return follow(menu);
    }

    /** The address Glide was last asked to show in the view, once it is shown. */
    private static Object shown(ImageView view) throws Exception {
        // Glide keeps the view's current request in this tag. The test waits until the request
        // completes before reading it.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(waitFor(() -> ((Request) request).isComplete()));
        // The request's private field "model" holds what was loaded. It is read by reflection and
        // is a URL string or a File.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    /**
     * Covers the first launch from the launcher intent: the agreement dialog, its two links,
     * accepting it, the data cached after accepting, and a second launch that skips the dialog.
     */
    @Test
    public void firstLaunchAgreementThenLogin() {
        // Notifications are switched off so that the app shows its prompt to enable them, which is
        // checked below.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity start = launch(launcher);
        Activity main = follow(start);
        assertTrue(main instanceof MainActivity);
        AlertDialog agreement = (AlertDialog) dialog();
        tapLink(agreement, "《服务协议》");
        Activity html = follow(main);
        assertTrue(html instanceof HtmlTextActivity);
        assertTrue(waitFor(() -> text(html, R.id.tv_content).length() > 0));
        assertEquals("服务协议", title(html));
        tapLink(agreement, "《隐私政策》");
        // The second link is checked only through the title extra of the start it queued; that
        // screen is not opened.
        assertEquals("隐私政策", shadowOf(main).getNextStartedActivity().getStringExtra("title"));

        agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(follow(main) instanceof LoginActivity);
        // After the agreement is accepted, the service phone and service time arrive and are
        // saved, and JPush has a registration id.
        assertTrue(waitFor(() -> !SpUtil.getInstance().getStringValue("KEY_SERVICE_PHONE").isEmpty()));
        assertFalse(SpUtil.getInstance().getStringValue("KEY_SERVICE_TIME").isEmpty());
        assertFalse(JPushInterface.getRegistrationID(main).isEmpty());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("请在“通知”中打开通知权限"));

        // Clears the recorded dialogs so that dialog() returns null unless the second launch shows
        // a new one.
        ShadowDialog.reset();
        Activity again = launch(new Intent(main, MainActivity.class));
        assertNull(dialog());
        assertTrue(follow(again) instanceof LoginActivity);
    }

    /**
     * The stub sends each phone to a different screen. 13700070201 goes to code entry with action
     * 2 and purpose "1". 13800138000 goes to the password screen. 13900139000 goes to code entry
     * with action 1.
     */
    @Test
    public void loginDecision() {
        LoginActivity login = start(LoginActivity.class, null);
        tap(login, R.id.tv_ok);
        assertEquals("请输入手机号", toast());
        // A ten-digit number fails the format check before any request is made.
        type(login, R.id.et_phone, "1380013800");
        tap(login, R.id.tv_ok);
        assertEquals("手机号格式不正确", toast());
        Activity next = decide(login, "13700070201");
        assertTrue(next instanceof VerifyCodeActivity);
        assertEquals(2, next.getIntent().getIntExtra("action", 0));
        assertEquals("1", next.getIntent().getStringExtra("purpose"));
        assertTrue(decide(login, "13800138000") instanceof LoginPswActivity);
        next = decide(login, "13900139000");
        assertTrue(next instanceof VerifyCodeActivity);
        assertEquals(1, next.getIntent().getIntExtra("action", 0));
    }

    /**
     * Registers a new number: code, then password. Afterwards the three sign-up screens are
     * closed, the stub holds the password, the home tabs match the stub's vehicles, a dialog
     * containing "可用" appears, and the user is logged in.
     */
    @Test
    public void register() {
        String phone = "13700070301";
        MainActivity main = home();
        Activity login = follow(main);
        Activity verify = decide(login, phone);
        enterCode(verify, phone);
        Activity set = follow(verify);
        assertTrue(set instanceof SetPasswordActivity);
        tap(set, R.id.tv_ok);
        assertEquals("请输入密码", toast());
        type(set, R.id.et_password, "abc12345");
        tap(set, R.id.tv_ok);
        assertTrue(waitFor(() -> set.isFinishing()));
        assertTrue(login.isFinishing() && verify.isFinishing());
        assertEquals("abc12345", server.store().users.get(phone).password);
        CommonTabLayout tabs = main.findViewById(R.id.mTabLayout);
        // Waits because the tabs are built from a request made after login.
        assertTrue(waitFor(() -> tabs.getTabCount() == server.store().vehicles.size()));
        assertTrue(waitFor(() -> dialog() != null && String.join(",", texts(dialog().getWindow().getDecorView())).contains("可用")));
        assertTrue(UserUtil.getInstance().isLogin());
    }

    /**
     * Logs in by SMS code. A wrong seven-digit code is refused first; then the real code succeeds
     * and both screens close.
     */
    @Test
    public void codeLogin() {
        String phone = "13700070401";
        server.store().register(phone, "");
        Activity login = start(LoginActivity.class, null);
        Activity verify = decide(login, phone);
        type(verify, R.id.et_code, "1234567");
        tap(verify, R.id.tv_next);
        assertTrue(waitFor(() -> "验证码错误".equals(toast())));
        enterCode(verify, phone);
        assertTrue(waitFor(() -> verify.isFinishing()));
        assertTrue(login.isFinishing());
        assertEquals(server.store().users.get(phone).userid, UserUtil.getInstance().getUserBean().getUserid());
        // The token the app keeps in CommonApp.token must map, on the stub, to the logged-in
        // user's id.
        assertEquals(server.store().users.get(phone).userid, server.store().tokens.get(CommonApp.token));
    }

    /**
     * Logs in by password. A wrong password is refused first; the right one then logs the user in,
     * and the app shows and keeps the number in masked form.
     */
    @Test
    public void passwordLogin() {
        String phone = "13700070501";
        server.store().register(phone, "abc12345");
        Activity login = start(LoginActivity.class, null);
        Activity psw = decide(login, phone);
        type(psw, R.id.et_password, "abc123456");
        tap(psw, R.id.tv_ok);
        assertTrue(waitFor(() -> "密码错误".equals(toast())));
        type(psw, R.id.et_password, "abc12345");
        tap(psw, R.id.tv_ok);
        assertTrue(waitFor(() -> psw.isFinishing()));
        assertTrue(login.isFinishing());
        assertEquals(server.store().users.get(phone).userid, server.store().tokens.get(CommonApp.token));
        assertEquals("137****0501", UserUtil.getInstance().getUserBean().getPhone());
        // A fresh LoginActivity is prefilled with the last phone number that logged in.
        assertEquals(phone, text(start(LoginActivity.class, null), R.id.et_phone));
    }

    /** On SetPasswordActivity (action 3): a bad password refused, then the good one sent. */
    private static void resetTo(Activity set, String password) {
        // "abcdefgh" contains letters only and fails the format check.
        type(set, R.id.et_password, "abcdefgh");
        tap(set, R.id.tv_ok);
        assertEquals("密码格式不正确", toast());
        type(set, R.id.et_password, password);
        tap(set, R.id.tv_ok);
        assertTrue(waitFor(() -> set.isFinishing()));
    }

    /**
     * Resets the password by code along two routes: from the password login screen, and from the
     * change-password screen while logged in. After both, the user is logged in with an unchanged
     * phone number.
     */
    @Test
    public void forgottenPassword() throws Exception {
        String phone = "13700070601";
        server.store().register(phone, "abc12345");
        Activity login = start(LoginActivity.class, null);
        Activity psw = decide(login, phone);
        tap(psw, R.id.tv_forget);
        Activity verify = follow(psw);
        enterCode(verify, phone);
        resetTo(follow(verify), "new12345");
        assertEquals("new12345", server.store().users.get(phone).password);
        assertTrue(waitFor(() -> psw.isFinishing() && login.isFinishing() && verify.isFinishing()));
        assertEquals(server.store().users.get(phone).userid, server.store().tokens.get(CommonApp.token));

        String other = "13700070602";
        login(other);
        Activity change = start(ChangePasswordActivity.class, null);
        tap(change, R.id.tv_forget);
        Activity verify2 = follow(change);
        enterCode(verify2, other);
        resetTo(follow(verify2), "xyz12345");
        assertEquals("xyz12345", server.store().users.get(other).password);
        assertTrue(verify2.isFinishing());
        assertEquals(other, UserUtil.getInstance().getUserBean().getRealPhone());
    }

    /**
     * Runs the change-password checks in order: old password empty, new password empty, then a
     * digits-only new password. It then proves the new password works on LoginPswActivity.
     */
    @Test
    public void changePassword() throws Exception {
        String phone = "13700070701";
        login(phone);
        Activity setting = start(SettingActivity.class, null);
        tap(setting, R.id.tv_password);
        Activity change = follow(setting);
        tap(change, R.id.tv_ok);
        assertEquals("请输入旧密码", toast());
        // login() created this user with the password "abc12345", as wrongAnswersChangeNothing
        // confirms.
        type(change, R.id.et_password, "abc12345");
        tap(change, R.id.tv_ok);
        assertEquals("请输入新密码", toast());
        type(change, R.id.et_new_password, "12345678");
        tap(change, R.id.tv_ok);
        assertEquals("新密码格式不正确", toast());
        type(change, R.id.et_new_password, "new12345");
        tap(change, R.id.tv_ok);
        assertTrue(waitFor(() -> change.isFinishing()));
        Bundle b = new Bundle();
        b.putString("phone", phone);
        Activity psw = start(LoginPswActivity.class, b);
        type(psw, R.id.et_password, "new12345");
        tap(psw, R.id.tv_ok);
        assertTrue(waitFor(() -> psw.isFinishing()));
    }

    /**
     * Part one logs out from settings, reached through the side menu. Part two removes the token
     * on the stub so that the next request logs the user out.
     */
    @Test
    public void logoutAndExpiredToken() throws Exception {
        login("13700070801");
        profile(home());
        bar(menu).getRightImageButton().performClick();
        Activity setting = follow(menu);
        tap(setting, R.id.tv_logout);
        assertFalse(UserUtil.getInstance().isLogin());
        // Logging out clears the stored user and the JPush alias as well as the in-memory login.
        assertEquals("", SpUtil.getInstance().getStringValue("KEY_USER"));
        assertNull(JPushInterface.alias);
        assertTrue(setting.isFinishing());
        assertEquals("立即登录", text(menu, R.id.tv_login));

        login("13700070802");
        MainActivity main = home();
        server.store().tokens.remove(CommonApp.token);
        Activity personal = start(PersonalActivity.class, null);
        // Opening PersonalActivity sends a request with the dead token. The app then logs out,
        // closes that screen, keeps MainActivity and opens login from it.
        assertTrue(waitFor(() -> !UserUtil.getInstance().isLogin()));
        assertTrue(personal.isFinishing());
        assertFalse(main.isFinishing());
        assertTrue(follow(main) instanceof LoginActivity);
    }

    /**
     * Cancels the account after confirming the dialog. The stub deletes the user and the app logs
     * out.
     */
    @Test
    public void cancelAccount() throws Exception {
        String phone = "13700070901";
        login(phone);
        Activity setting = start(SettingActivity.class, null);
        tap(setting, R.id.tv_cancel);
        press("确定");
        assertTrue(waitFor(() -> setting.isFinishing()));
        assertEquals("账号已注销", toast());
        assertNull(server.store().users.get(phone));
        assertFalse(UserUtil.getInstance().isLogin());
    }

    @Test
    public void profileScreen() throws Exception {
        String phone = "13700071001";
        login(phone);
        // Edits the stub's user before the profile loads, so the screen must show the server's
        // values. auth_status 3 is expected to read "认证通过", and enterprise_auth_status 2 "待审核".
        Store.User u = server.store().users.get(phone);
        u.nickname = "冰鲜";
        // The avatar URL points at an image served by the stub itself, so Glide can finish loading
        // it.
        u.pic = "http://127.0.0.1:" + server.getPort() + "/apis/stub/img/ff0000.png";
        u.auth_status = 3;
        u.enterprise_auth_status = 2;
        Activity personal = profile(home());
        assertTrue(waitFor(() -> "冰鲜".equals(text(personal, R.id.tv_nickname))));
        assertEquals("137****1001", text(personal, R.id.tv_phone));
        assertEquals("认证通过", text(personal, R.id.tv_renzheng));
        assertEquals("待审核", text(personal, R.id.tv_business));
        assertEquals(u.pic, shown(personal.findViewById(R.id.iv_avatar)));
    }

    /**
     * Changes the avatar by answering the picker's GET_CONTENT request with a small PNG. The
     * upload lands under the stub's files path and becomes the user's pic. The avatar screen shows
     * the local File, while the profile and side menu show the URL.
     */
    @Test
    public void changeAvatar() throws Exception {
        String phone = "13700071101";
        login(phone);
        Activity personal = profile(home());
        tap(personal, R.id.ll_avatar);
        Activity avatar = follow(personal);
        tap(avatar, R.id.tv_ok);
        File file = new File(avatar.getCacheDir(), "picked.png");
        // A small 8×8 image written into the cache directory plays the part of the picked file.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        Intent asked = shadowOf(avatar).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        // Answers the picker with the file's URI, as the system would.
        shadowOf(avatar).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(waitFor(() -> "成功".equals(toast())));
        String pic = server.store().users.get(phone).pic;
        assertTrue(pic.contains("/apis/stub/files/"));
        assertEquals(pic, UserUtil.getInstance().getUserBean().getPic());
        assertTrue(shown(avatar.findViewById(R.id.iv_avatar)) instanceof File);
        assertEquals(pic, shown(personal.findViewById(R.id.iv_avatar)));
        assertEquals(pic, shown(menu.findViewById(R.id.iv_avatar)));
    }

    /**
     * Edits the nickname on the content screen. Empty input is refused. Surrounding spaces are
     * trimmed before the stub saves the name, and the profile and menu update.
     */
    @Test
    public void changeNickname() throws Exception {
        String phone = "13700071201";
        login(phone);
        Activity personal = profile(home());
        tap(personal, R.id.ll_nickname);
        Activity content = follow(personal);
        assertEquals("昵称", title(content));
        tap(content, R.id.tv_ok);
        assertEquals("请填写昵称", toast());
        type(content, R.id.et_content, " 小冰 ");
        tap(content, R.id.tv_ok);
        assertTrue(content.isFinishing());
        // Robolectric does not deliver a finished activity's result by itself, so the result is
        // handed back to the profile screen here.
        shadowOf(personal).receiveResult(content.getIntent(), shadowOf(content).getResultCode(), shadowOf(content).getResultIntent());
        assertTrue(waitFor(() -> "成功".equals(toast())));
        assertEquals("小冰", server.store().users.get(phone).nickname);
        assertEquals("小冰", text(personal, R.id.tv_nickname));
        assertEquals("小冰", text(menu, R.id.tv_login));
    }

    /**
     * Changes the phone number. 13800138000 is refused as already registered. The new number is
     * confirmed by code (action 4); then the old user is gone and the new number appears in masked
     * form on every screen and in storage.
     */
    @Test
    public void changePhone() throws Exception {
        String phone = "13700071301", next = "13700071302";
        login(phone);
        Activity personal = profile(home());
        tap(personal, R.id.ll_phone);
        Activity change = follow(personal);
        assertEquals("您当前的手机号为 137****1301", text(change, R.id.tv_phone));
        tap(change, R.id.tv_ok);
        Activity newPhone = follow(change);
        type(newPhone, R.id.et_phone, "13800138000");
        tap(newPhone, R.id.tv_ok);
        assertTrue(waitFor(() -> "手机号已被注册".equals(toast())));
        type(newPhone, R.id.et_phone, next);
        tap(newPhone, R.id.tv_ok);
        Activity verify = follow(newPhone);
        assertEquals(4, verify.getIntent().getIntExtra("action", 0));
        enterCode(verify, next);
        assertTrue(waitFor(() -> verify.isFinishing()));
        assertTrue(change.isFinishing() && newPhone.isFinishing());
        assertNull(server.store().users.get(phone));
        assertNotNull(server.store().users.get(next));
        assertEquals("137****1302", text(personal, R.id.tv_phone));
        assertEquals(next, SpUtil.getInstance().getStringValue("KEY_PHONE"));
        assertEquals("137****1302", UserUtil.getInstance().getUserBean().getPhone());
        assertEquals("137****1302", text(menu, R.id.tv_login));
    }

    /**
     * Checks the version label and that the about text equals the seed's HTML rendered with
     * Html.fromHtml.
     */
    @Test
    public void about() throws Exception {
        Activity setting = start(SettingActivity.class, null);
        tap(setting, R.id.tv_about);
        Activity about = follow(setting);
        assertEquals("V1.0.0", text(about, R.id.tv_version));
        String content = server.store().seed.getAsJsonObject("texts").getAsJsonObject("about_us").get("content").getAsString();
        assertTrue(waitFor(() -> text(about, R.id.tv_content).equals(Html.fromHtml(content).toString())));
    }

    /** The update dialog in front: its texts. */
    private static String updateDialog() {
        // Returns "" when no dialog is in front, so assertEquals("", ...) means no prompt was
        // shown.
        return dialog() == null ? "" : String.join(",", texts(dialog().getWindow().getDecorView()));
    }

    /**
     * With no newer version, a manual check only shows a toast. After the stub's version is
     * raised, manual checks and the home screen both show a prompt with the log and a cancel
     * button. A second home launch after cancelling shows none, and a forced update drops the
     * cancel button.
     */
    @Test
    public void checkForUpdate() throws Exception {
        Activity setting = start(SettingActivity.class, null);
        tap(setting, R.id.ll_update);
        assertTrue(waitFor(() -> "已经是最新版本啦~".equals(toast())));
        assertEquals("", updateDialog());
        try {
            call("/stub/version", null, "customerAndroidVersionNum", "103", "customerAndroidVersionName", "1.0.1",
                    "customerAndroidLog", "修复问题");
            tap(setting, R.id.ll_update);
            assertTrue(waitFor(() -> updateDialog().contains("是否升级到1.0.1版本？")));
            assertTrue(updateDialog().contains("修复问题") && updateDialog().contains("取消"));
            press("取消");
            tap(setting, R.id.ll_update);
            assertTrue(waitFor(() -> updateDialog().contains("1.0.1")));
            press("取消");

            home();
            assertTrue(waitFor(() -> updateDialog().contains("1.0.1")));
            press("取消");
            // Clears recorded dialogs so that the next assertion cannot see the prompt already
            // dismissed.
            ShadowDialog.reset();
            home();
            settle();
            assertEquals("", updateDialog());

            // Only the force flag changes; the version set earlier stays.
            call("/stub/version", null, "customerAndroidIsForceupdate", "1");
            home();
            assertTrue(waitFor(() -> updateDialog().contains("1.0.1")));
            assertFalse(updateDialog().contains("取消"));
        } finally {
            // Restores the stub's default version and flags even if an assertion fails, so later
            // tests start without an update.
            call("/stub/version", null, "customerAndroidVersionNum", "102", "customerAndroidVersionName", "1.0.0",
                    "customerAndroidLog", "", "customerAndroidIsForceupdate", "0");
        }
    }

    /**
     * The first back press only shows a toast; the second finishes MainActivity.
     */
    @Test
    public void twoBackPresses() {
        MainActivity main = home();
        main.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * The home screen loads the user from the server. A later change on the stub must show up when
     * the profile opens, so opening the profile fetches the user again.
     */
    @Test
    public void profileShowsWhatTheServerHoldsNow() throws Exception {
        String phone = "13700071701";
        login(phone);
        server.store().users.get(phone).nickname = "旧名";
        MainActivity main = home();
        assertTrue(waitFor(() -> "旧名".equals(UserUtil.getInstance().getUserBean().getNickname())));
        server.store().users.get(phone).nickname = "新名";
        Activity personal = profile(main);
        assertTrue(waitFor(() -> "新名".equals(UserUtil.getInstance().getUserBean().getNickname())));
        assertEquals("新名", text(personal, R.id.tv_nickname));
        assertEquals("新名", text(menu, R.id.tv_login));
    }

    /**
     * Wrong answers must change nothing: a wrong old password, a wrong code for a phone change,
     * and a wrong registration code. The last one is refused only when the password is submitted.
     */
    @Test
    public void wrongAnswersChangeNothing() throws Exception {
        String phone = "13700071801";
        login(phone);
        Activity change = start(ChangePasswordActivity.class, null);
        type(change, R.id.et_password, "abc123456");
        type(change, R.id.et_new_password, "new12345");
        tap(change, R.id.tv_ok);
        assertTrue(waitFor(() -> "原密码错误".equals(toast())));
        assertFalse(change.isFinishing());
        assertEquals("abc12345", server.store().users.get(phone).password);

        Bundle b = new Bundle();
        b.putString("phone", "13700071802");
        b.putInt("action", 4);
        Activity verify = start(VerifyCodeActivity.class, b);
        type(verify, R.id.et_code, "1234567");
        tap(verify, R.id.tv_next);
        assertTrue(waitFor(() -> "验证码错误".equals(toast())));
        assertFalse(verify.isFinishing());
        assertNotNull(server.store().users.get(phone));

        // Clears the local user so that LoginActivity sends the number through registration.
        UserUtil.getInstance().setUserBean(null);
        Activity login = start(LoginActivity.class, null);
        Activity register = decide(login, "13700071803");
        type(register, R.id.et_code, "1234567");
        tap(register, R.id.tv_next);
        Activity set = follow(register);
        type(set, R.id.et_password, "abc12345");
        tap(set, R.id.tv_ok);
        // The wrong code is reported only at the password step. The stub then creates no user and
        // the app stays logged out.
        assertTrue(waitFor(() -> "验证码错误".equals(toast())));
        assertFalse(set.isFinishing() || UserUtil.getInstance().isLogin());
        assertNull(server.store().users.get("13700071803"));
    }

    /**
     * After the prompt for 1.0.1 is cancelled, raising the stub to 1.0.2 makes the next home
     * launch prompt again.
     */
    @Test
    public void updatePromptOnceADayForEachVersion() throws Exception {
        try {
            call("/stub/version", null, "customerAndroidVersionNum", "103", "customerAndroidVersionName", "1.0.1");
            home();
            assertTrue(waitFor(() -> updateDialog().contains("1.0.1")));
            press("取消");
            call("/stub/version", null, "customerAndroidVersionNum", "104", "customerAndroidVersionName", "1.0.2");
            home();
            assertTrue(waitFor(() -> updateDialog().contains("1.0.2")));
        } finally {
            call("/stub/version", null, "customerAndroidVersionNum", "102", "customerAndroidVersionName", "1.0.0");
        }
    }
}
