/*
 * Gives every screen the same lifecycle. onCreate sets the layout, binds views, wires the title
 * bar and registers for events before it calls initView and then initData; onDestroy undoes the
 * registration and the bindings. Runtime permissions are wrapped as well:
 * requestRuntimePermisssions stores one pending listener, and onRequestPermissionsResult takes it
 * back and reports to it.
 */
package com.feim.common.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.feim.common.bean.MessageEvent;
import com.feim.common.interfaces.PermissionListener;
import com.feim.common.widget.CommonTitleBar;
import com.ralrerex.customer.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base screen: content view from getLayoutId(), ButterKnife bindings, the title bar (id title_bar,
 * optional) wired to onTitleListener, then initView(savedInstanceState, extras) and initData().
 * Screens that return true from useEventBus() receive MessageEvents in onEventComing on the main
 * thread.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Request code that marks this class's own permission requests, so that
     * onRequestPermissionsResult ignores results for any other code.
     */
    private static final int REQUEST_PERMISSIONS = 0x7E01;

    protected Context mContext;
    protected CommonTitleBar mTitleBar;
    private Unbinder unbinder;
    /**
     * Listener of the request in flight; a second request made before the result arrives replaces
     * it, so the first listener is never called.
     */
    private PermissionListener permissionListener;

    protected abstract int getLayoutId();

    /** extras are the Intent's extras, or an empty Bundle when there are none. */
    protected abstract void initView(Bundle savedInstanceState, Bundle extras);

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        // Binding must come after setContentView, because ButterKnife looks up views in the layout
        // that was just set.
        unbinder = ButterKnife.bind(this);
        View titleBar = findViewById(R.id.title_bar);
        // instanceof is also false for null, so a layout without title_bar, or with another view
        // type under that id, leaves mTitleBar null.
        if (titleBar instanceof CommonTitleBar) {
            mTitleBar = (CommonTitleBar) titleBar;
            mTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
                @Override
                public void onClicked(View v, int action, String extra) {
                    onTitleListener(v, action, extra);
                }
            });
        }
        // Screens that keep useEventBus false never register, so onMessageEvent is never called
        // for them.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        Bundle extras = getIntent().getExtras();
        initView(savedInstanceState, extras == null ? new Bundle() : extras);
        initData();
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check keeps unregister from being called on screens that never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    protected boolean useEventBus() {
        return false;
    }

    protected void onEventComing(MessageEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        onEventComing(event);
    }

    protected void postEvent(MessageEvent event) {
        EventBus.getDefault().post(event);
    }

    /** Title bar clicks: action 2 is the left (back) button, 4 the right image button. */
    protected void onTitleListener(View v, int action, String extra) {
        if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
            finish();
        }
    }

    /** Asks for the permissions not yet granted; onGranted when all are granted, else onDenied. */
    protected void requestRuntimePermisssions(String[] permissions, PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When every permission is already held, onGranted runs at once and no system dialog
        // appears; an empty permissions array also ends here.
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        permissionListener = listener;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS || permissionListener == null) {
            return;
        }
        // The listener is cleared before it is called, so a repeated or late result with this code
        // finds none and returns.
        PermissionListener listener = permissionListener;
        permissionListener = null;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant result counts as denied; e.g. an interrupted
            // request delivers an empty grantResults, so every permission is reported as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }
}
