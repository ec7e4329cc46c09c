/*
 * Implements the update library's HTTP hook with OkHttp: GET puts params in the query string, POST
 * sends them as a form body, and both pass the address through OkUtil.url first. Requests run
 * asynchronously on OkUtil.client(), and every outcome, success body or error, is posted to the
 * main Handler so callbacks run on the UI thread. A failed parse, a transport failure, a non-2xx
 * status or an error reading the body all end in onError.
 */
package com.feim.common.version;

import android.os.Handler;
import android.os.Looper;

import com.feim.common.http.OkUtil;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * XUpdate's network access, through OkUtil's client and address rules. Results arrive on the main
 * thread.
 */
public class OKGoUpdateHttpService implements IUpdateHttpService {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public void asyncGet(String url, Map<String, Object> params, IUpdateHttpService.Callback callBack) {
        // HttpUrl.parse returns null for text that is not an http or https URL, which is reported
        // through onError instead of throwing.
        HttpUrl parsed = HttpUrl.parse(OkUtil.url(url));
        if (parsed == null) {
            fail(callBack, new IOException("bad url " + url));
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Values go through String.valueOf, so a null value is sent as the text "null".
                builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        send(new Request.Builder().url(builder.build()).get().build(), callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, IUpdateHttpService.Callback callBack) {
        HttpUrl parsed = HttpUrl.parse(OkUtil.url(url));
        if (parsed == null) {
            fail(callBack, new IOException("bad url " + url));
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        send(new Request.Builder().url(parsed).post(form.build()).build(), callBack);
    }

    private void send(Request request, final IUpdateHttpService.Callback callBack) {
        OkUtil.client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // Non-2xx statuses become an IOException so they share the error path
                        // below.
                        throw new IOException("HTTP " + response.code());
                    }
                    // The body is read here on the OkHttp thread, since it can be read only once
                    // and must be consumed before close() in finally.
                    final String body = response.body() != null ? response.body().string() : "";
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(body);
                        }
                    });
                } catch (IOException e) {
                    fail(callBack, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void fail(final IUpdateHttpService.Callback callBack, final Throwable error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(error);
            }
        });
    }
}
