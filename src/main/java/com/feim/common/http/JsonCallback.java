/*
 * Turns a raw response body into callbacks. OkUtil calls start before it sends, then either
 * deliver with the body or fail on a network error. deliver first reads only the status, and only
 * on "1" parses the body again into the full type T. Both paths end in onFinish, which closes any
 * loading dialog that start opened.
 */
package com.feim.common.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.feim.common.bean.MessageEvent;
import com.feim.common.bean.ResponseBean;
import com.feim.common.utils.CommonConst;
import com.feim.common.utils.LogUtil;
import com.feim.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of an OkUtil request. T is the whole envelope type (e.g. ResponseBean&lt;UserBean&gt;),
 * taken from the subclass's type argument. Status "1" goes to onSuccess, any other status to
 * onError as a MyException, network and parse failures to onError as they are. onFinish always
 * follows. All of them run on the main thread.
 */
public abstract class JsonCallback<T> {
    private static final Gson GSON = new Gson();
    private final Type type;
    private Dialog dialog;

    public JsonCallback() {
        // The type argument is read from the subclass, so new
        // JsonCallback<ResponseBean<UserBean>>() {...} gives ResponseBean<UserBean>; a raw or
        // type-variable argument falls back to plain ResponseBean.
        Type superType = getClass().getGenericSuperclass();
        Type arg = superType instanceof ParameterizedType
                ? ((ParameterizedType) superType).getActualTypeArguments()[0] : null;
        type = arg instanceof Class || arg instanceof ParameterizedType ? arg : ResponseBean.class;
    }

    /** For callers that build the envelope type themselves. */
    protected JsonCallback(Type type) {
        this.type = type;
    }

    public abstract void onSuccess(T body);

    /** A Context to show a loading dialog on while the request runs; null for none. */
    public Context showLoadingDialog() {
        return null;
    }

    /**
     * Overrides should call super to keep the toast: a server error shows the server's message, an
     * IOException a network message, and anything else a parse message.
     */
    protected void onError(Exception e) {
        LogUtil.e(String.valueOf(e));
        if (e instanceof MyException) {
            ToastUtil.show(((MyException) e).getErrorBean().msg);
        } else if (e instanceof IOException) {
            ToastUtil.show("网络连接失败，请稍后重试");
        } else {
            ToastUtil.show("数据解析失败");
        }
    }

    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            Context context = dialog.getContext();
            // The dialog is not dismissed once its activity is destroyed; it is cleared either
            // way, so a second onFinish does nothing.
            Activity activity = context instanceof Activity ? (Activity) context : null;
            if (activity == null || !activity.isDestroyed()) {
                dialog.dismiss();
            }
        }
        dialog = null;
    }

    /** Before the request is sent (main thread). */
    void start() {
        Context context = showLoadingDialog();
        // A dialog appears only on an Activity that is not finishing; any other Context, or null,
        // runs the request without one.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = loadingDialog(context);
            dialog.show();
        }
    }

    /** With the response body (main thread). */
    void deliver(String body) {
        T result = null;
        Exception error = null;
        try {
            // The first parse reads the envelope without the data type, so the status is known
            // even when data would not fit T.
            ResponseBean envelope = GSON.fromJson(body, ResponseBean.class);
            // An empty body makes fromJson return null, and a body without a status also lands
            // here; both become parse errors.
            if (envelope == null || envelope.status == null) {
                error = new JsonParseException("no envelope: " + body);
            } else if ("1".equals(envelope.status)) {
                result = GSON.fromJson(body, type);
            } else {
                // Status "401" also posts a token-invalid event, which CommonApp handles by
                // closing login-only screens and opening the login screen; onError still runs
                // afterwards.
                if ("401".equals(envelope.status)) {
                    EventBus.getDefault().post(new MessageEvent(CommonConst.ACTION_TOKEN_INVALID));
                }
                error = new MyException(envelope);
            }
        } catch (Exception e) {
            error = e;
        }
        // onSuccess and onError run outside the parsing try, so an exception thrown inside them is
        // not reported as a parse error, while finally still closes the dialog.
        try {
            if (error == null) {
                onSuccess(result);
            } else {
                onError(error);
            }
        } finally {
            onFinish();
        }
    }

    /** With a failure before any response (main thread). */
    void fail(Exception e) {
        try {
            onError(e);
        } finally {
            onFinish();
        }
    }

    private static Dialog loadingDialog(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (20 * density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setPadding(0, pad / 2, 0, 0);
        box.addView(text);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        // Touching outside does not close the dialog, but the back key still can, because the
        // dialog stays cancelable.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
