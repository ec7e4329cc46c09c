/*
 * Gives the Robolectric job tests a shared base: an in-process StubServer and helpers that drive
 * the app's activities the way a person would. Before each test, resetApp starts the server on
 * first use, puts its URL in the "server" system property and resets static singletons that
 * Robolectric leaves alone between tests. The helpers launch activities, pump the main looper so
 * network answers are delivered (waitFor, settle), follow the intents a screen started, read and
 * set views, and post forms straight to the server. login chains those posts and installs the
 * result in UserUtil, so screens opened afterwards see a logged-in user.
 */
package com.ralrerex.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.feim.common.CommonApp;
import com.feim.common.utils.ClickUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralrerex.customer.bean.UserBean;
import com.ralrerex.customer.utils.UserUtil;
import com.ralrerex.stub.StubServer;
import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared base of the job tests: the server stand-in in-process, the app's screens driven as a person would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public abstract class JobTest {
    /**
     * Static, so one server and its store serve every test in this JVM, and data written by one
     * test is still there in the next.
     */
    protected static StubServer server;

    @Before
    public void resetApp() throws Exception {
        // Started only while still null. The port passed is 0, and every URL is built from
        // whatever port getPort reports.
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("server", "http://127.0.0.1:" + server.getPort());
        // singletons outlive Robolectric's per-test reset: a fresh bus holding this test's application, and no user
        set(EventBus.class.getDeclaredField("defaultInstance"), null, null);
        // Clearing defaultInstance first makes getDefault build a new bus, so subscribers
        // registered in an earlier test stop receiving events. The current application is then
        // registered on that new bus.
        EventBus.getDefault().register(CommonApp.mInstance);
        set(UserUtil.class.getDeclaredField("userBean"), UserUtil.getInstance(), null);
        set(Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled"), null, true);
        set(ClickUtils.class.getDeclaredField("lastClick"), null, -1L);
        // The butterknife debounce flag and the click timestamp reset just above keep click state
        // from an earlier test from reaching this one. The static token is emptied along with the
        // user.
        CommonApp.token = "";
        // the host creates the manifest's providers; Robolectric doesn't
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * setAccessible lets private fields be written. The target is null for static fields such as
     * EventBus.defaultInstance.
     */
    private static void set(Field field, Object target, Object value) throws Exception {
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), at most ~10 s. */
    protected static boolean waitFor(BooleanSupplier condition) {
        // The looper is idled before each check, so an answer already queued passes in the first
        // round. A timeout or an interrupt returns false instead of throwing, which is why callers
        // wrap the call in assertTrue.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Lets pending requests finish. */
    protected static void settle() {
        // Waits a fixed 30 rounds of idling and a 10 ms sleep, about 300 ms, with no condition.
        // Answers slower than that are missed; waitFor covers those cases.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup() takes the activity through create, start, resume and becoming visible. settle
        // then lets any requests sent along the way be answered before the caller inspects the
        // activity.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** The activity the given one (or the application) started last, launched; null when none. */
    protected static Activity follow(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started screen is followed
        // only once. Starts made through the application context are recorded on the application's
        // shadow, hence the fallback.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next == null ? null : launch(next);
    }

    @SuppressWarnings("unchecked")
    protected static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The id must exist in the activity's current views. settle lets any request the click fires
     * be answered.
     */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        settle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The visible texts under a view, in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE hides its whole
     * subtree, and empty texts are skipped. Buttons and EditTexts count too, since they are
     * TextViews.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Plain HTTP to the server stand-in: a form POST to a path under /apis, answering the envelope. */
    protected static JsonObject call(String path, String token, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        // Reads params as name/value pairs, and the i + 1 < length test drops an odd last element.
        // Only values are URL-encoded. Example: ("phone", "137", "purpose", "1") gives
        // phone=137&purpose=1.
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/apis" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Statuses of 400 and above are read from the error stream, so an error envelope is still
        // parsed rather than getInputStream throwing.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /** A new account with a password, logged in as the app does after a login (UserUtil.setUserBean). */
    protected static UserBean login(String phone) throws Exception {
        // The verification code is read from the server's store instead of being received.
        // Registration and password login then follow, both using one fixed password.
        call("/api/user/sendYzm", null, "phone", phone, "purpose", "1");
        String code = server.store().codes.get(phone);
        call("/api/user/register", null, "phone", phone, "verify_code", code, "password", "abc12345",
                "usertype", "customer", "device_code", "test");
        JsonObject answer = call("/api/user/sjmmLogin", null, "phone", phone, "password", "abc12345",
                "usertype", "customer", "device_code", "test");
        // The login answer's data object becomes the UserBean, with realPhone set from the phone
        // used. setUserBean then makes the app treat this account as the logged-in user.
        UserBean user = new Gson().fromJson(answer.get("data"), UserBean.class);
        user.setRealPhone(phone);
        UserUtil.getInstance().setUserBean(user);
        return user;
    }
}
