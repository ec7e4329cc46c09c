/*
 * Checks app start-up, the common module's request callbacks and its list paging against the stub
 * server. The first test checks what start-up sets up and that the launcher screen hands on to
 * MainActivity. The second sends requests through OkUtil and checks how JsonCallback splits them:
 * onSuccess, onError with the server's status, and an expired-token path that posts a MessageEvent
 * and opens LoginActivity. The third fills the notice list past one page and loads the rest.
 */
package com.ralrerex.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.feim.common.CommonApp;
import com.feim.common.activity.AppStart;
import com.feim.common.bean.MessageEvent;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.MyException;
import com.feim.common.http.OkUtil;
import com.lzy.okgo.OkGo;
import com.ralrerex.customer.activity.LoginActivity;
import com.ralrerex.customer.activity.MainActivity;
import com.ralrerex.customer.activity.NoticeActivity;
import com.ralrerex.customer.bean.LoginType;
import com.ralrerex.customer.bean.UserBean;
import com.ralrerex.stub.Store;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The start path, the common module's request split and its list paging. */
public class StartTest extends JobTest {
    @Test
    public void launcherStartsAppAndHandsOnToMainActivity() {
        // Start-up has already created the image directory and an OkGo client with at least one
        // interceptor.
        assertTrue(new File(CommonApp.ImageDir).isDirectory());
        assertNotNull(OkGo.getInstance().getOkHttpClient());
        assertFalse(OkGo.getInstance().getOkHttpClient().interceptors().isEmpty());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(AppStart.class.getName(), launcher.getComponent().getClassName());
        // Launches AppStart as the system would; the next activity it starts must be MainActivity.
        Activity start = launch(launcher);
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void jsonCallbackSplitsSuccessFailureAndExpiredToken() {
        // got gathers results in arrival order, and its size tells each wait when a request has
        // answered.
        final List<Object> got = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("phone", "13800138000");
        params.put("usertype", "customer");
        params.put("device_code", "t");
        OkUtil.post("/api/user/decideLogin", params, new JsonCallback<ResponseBean<LoginType>>() {
            @Override
            public void onSuccess(ResponseBean<LoginType> body) {
                got.add(body.getData().getLogin());
            }
        });
        assertTrue(waitFor(() -> got.size() == 1));
        assertEquals("sjmmLogin", got.get(0));

        // For this number the server answers with a failure. onError receives a MyException whose
        // ErrorBean status is "0", and super.onError keeps the default handling, which the toast
        // check then sees.
        params.put("phone", "13711110000");
        OkUtil.post("/api/user/decideLogin", params, new JsonCallback<ResponseBean<LoginType>>() {
            @Override
            public void onSuccess(ResponseBean<LoginType> body) {
                got.add("success");
            }

            @Override
            protected void onError(Exception e) {
                got.add(((MyException) e).getErrorBean().status);
                super.onError(e);
            }
        });
        assertTrue(waitFor(() -> got.size() == 2));
        assertEquals("0", got.get(1));
        assertEquals("手机号未注册", ShadowToast.getTextOfLatestToast());

        // The subscriber is registered before the profile request, so the event the request ends
        // in is caught.
        Events events = new Events();
        EventBus.getDefault().register(events);
        OkUtil.get("/api/user/profileCustomer", null, new JsonCallback<ResponseBean<UserBean>>() {
            @Override
            public void onSuccess(ResponseBean<UserBean> body) {
                got.add("success");
            }
        });
        assertTrue(waitFor(() -> events.codes.contains(65462)));
        // got stays at two, so onSuccess never ran for the profile request.
        assertEquals(2, got.size());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    public static class Events {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEvent event) {
            codes.add(event.getCode());
        }
    }

    @Test
    public void listBasePagesUntilTheLastPage() throws Exception {
        // Twelve notices are more than the first page of 10. Loading more stops at 12.
        UserBean user = login("13700000001");
        Store.User u = server.store().byId(user.getUserid());
        for (int i = 0; i < 12; i++) {
            server.store().notice(u, 1, "", "消息" + i, "内容" + i);
        }
        NoticeActivity notice = start(NoticeActivity.class, null);
        RecyclerView list = notice.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10));
        ((SmartRefreshLayout) notice.findViewById(R.id.refresh_layout)).autoLoadMore();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 12));
    }
}
