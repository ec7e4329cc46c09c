/*
 * Builds and runs HTTP requests. get, post and request build a body from the params map, upload
 * builds a multipart body, and all of them go through execute. execute moves to the main thread,
 * adds the token header, opens the callback's dialog and enqueues the call on client(). OkHttp's
 * thread reads the body and posts deliver or fail back to the main thread, and an address that
 * does not parse is reported through fail without being sent.
 */
package com.feim.common.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.feim.common.CommonApp;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests to the app's server over the OkHttpClient held by OkGo. Paths are appended to
 * CommonApp.getHOST(); every request carries the header "token". GET sends the params as a query
 * string, POST as form fields, upload as multipart. Callbacks run on the main thread.
 */
public class OkUtil {
    /**
     * Handler on the main looper, used to bring every callback back to the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Created lazily and then kept; used only when OkGo holds no client.
     */
    private static OkHttpClient fallbackClient;

    public static <T> void get(String path, Map<String, String> params, JsonCallback<T> callback) {
        request(path, "GET", params, callback);
    }

    public static <T> void post(String path, Map<String, String> params, JsonCallback<T> callback) {
        request(path, "POST", params, callback);
    }

    /** method is "GET" or "POST". */
    public static <T> void request(String path, String method, Map<String, String> params, JsonCallback<T> callback) {
        Request.Builder builder = new Request.Builder();
        HttpUrl url = HttpUrl.parse(url(path));
        if (url == null) {
            execute(null, callback);
            return;
        }
        if ("GET".equalsIgnoreCase(method)) {
            HttpUrl.Builder query = url.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // For GET the params become query parameters, which OkHttp percent-encodes.
                    query.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            builder.url(query.build()).get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Null values are sent as empty strings; upload follows the same rule.
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            builder.url(url).post(form.build());
        }
        execute(builder, callback);
    }

    /** Multipart POST: the file under fileKey, the params as form fields. */
    public static <T> void upload(String path, Map<String, String> params, String fileKey, File file, JsonCallback<T> callback) {
        HttpUrl url = HttpUrl.parse(url(path));
        if (url == null) {
            execute(null, callback);
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        if (file != null) {
            // Without a file the request still goes out with only the form fields; the file part
            // is always typed application/octet-stream.
            body.addFormDataPart(fileKey, file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        execute(new Request.Builder().url(url).post(body.build()), callback);
    }

    /**
     * Full address of a path: relative paths are appended to CommonApp.getHOST(). When the system
     * property "server" is set (e.g. http://127.0.0.1:8080), its scheme, host and port replace
     * those of the address.
     */
    public static String url(String path) {
        String url = path != null && (path.startsWith("http://") || path.startsWith("https://"))
                ? path : CommonApp.mInstance.getHOST() + path;
        String server = System.getProperty("server");
        if (!TextUtils.isEmpty(server)) {
            HttpUrl target = HttpUrl.parse(server);
            HttpUrl parsed = HttpUrl.parse(url);
            if (target != null && parsed != null) {
                // Only scheme, host and port are swapped, and the address keeps its path and
                // query; a server value or an address that does not parse leaves the URL
                // unchanged.
                url = parsed.newBuilder().scheme(target.scheme()).host(target.host())
                        .port(target.port()).build().toString();
            }
        }
        return url;
    }

    /** The client OkGo was set up with. */
    public static synchronized OkHttpClient client() {
        // synchronized ensures the fallback client is created at most once across threads.
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        if (client != null) {
            return client;
        }
        if (fallbackClient == null) {
            fallbackClient = new OkHttpClient();
        }
        return fallbackClient;
    }

    private static <T> void execute(final Request.Builder builder, final JsonCallback<T> callback) {
        // Everything below runs on the main thread, so start can show its dialog and even the
        // bad-url failure arrives there.
        onMain(new Runnable() {
            @Override
            public void run() {
                if (builder == null) {
                    callback.fail(new IOException("bad url"));
                    return;
                }
                // The token is read when the request is sent, so a later change to CommonApp.token
                // applies to later requests; a null token is sent as "".
                builder.header("token", CommonApp.token == null ? "" : CommonApp.token);
                callback.start();
                // enqueue runs the call on OkHttp's own threads, and onFailure and onResponse run
                // there too, hence the posts back to MAIN.
                client().newCall(builder.build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.fail(e);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        String body;
                        try {
                            // The body is read off the main thread. A read failure is handled as a
                            // network failure, and a response without a body delivers "", which
                            // deliver turns into a parse error.
                            body = response.body() != null ? response.body().string() : "";
                        } catch (final IOException e) {
                            onFailure(call, e);
                            return;
                        } finally {
                            response.close();
                        }
                        final String result = body;
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.deliver(result);
                            }
                        });
                    }
                });
            }
        });
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
