// Stand-in for XUpdate (com.xuexiang.xupdate): checks for a new version through the app's IUpdateHttpService
// (GET or POST per isGet), parses the answer with the app's IUpdateParser, shows an AlertDialog when there is
// an update (no cancel when forced; "忽略此版本" when ignorable) whose confirm opens the download URL, and
// reports every other outcome as an UpdateError to the failure listener.
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.util.HashMap;

public class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();
    private Application application;
    private boolean debug;
    private boolean isWifiOnly = true;
    private boolean isGet;
    private boolean isAutoMode;
    private OnUpdateFailureListener failureListener;
    private IUpdateHttpService httpService;

    public static XUpdate get() {
        return INSTANCE;
    }

    public XUpdate debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public XUpdate isWifiOnly(boolean isWifiOnly) {
        this.isWifiOnly = isWifiOnly;
        return this;
    }

    public XUpdate isGet(boolean isGet) {
        this.isGet = isGet;
        return this;
    }

    /** Auto mode skips the prompt and opens the download at once. */
    public XUpdate isAutoMode(boolean isAutoMode) {
        this.isAutoMode = isAutoMode;
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        this.failureListener = listener;
        return this;
    }

    /** Silent install needs system privileges; the download is always handed to the system. */
    public XUpdate supportSilentInstall(boolean supportSilentInstall) {
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService httpService) {
        this.httpService = httpService;
        return this;
    }

    public void init(Application application) {
        this.application = application;
    }

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final Handler main = new Handler(Looper.getMainLooper());
        private String updateUrl;
        private IUpdateParser parser;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public void update() {
            final XUpdate x = INSTANCE;
            if (x.isWifiOnly && !onWifi()) {
                fail(UpdateError.CHECK_NO_WIFI, null);
                return;
            }
            IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(final String result) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            parse(result);
                        }
                    });
                }

                @Override
                public void onError(Throwable throwable) {
                    fail(UpdateError.CHECK_NET_REQUEST, throwable.getMessage());
                }
            };
            if (x.debug) {
                Log.d("XUpdate", "checking " + updateUrl);
            }
            if (x.isGet) {
                x.httpService.asyncGet(updateUrl, new HashMap<String, Object>(), callback);
            } else {
                x.httpService.asyncPost(updateUrl, new HashMap<String, Object>(), callback);
            }
        }

        private boolean onWifi() {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        }

        private void parse(String result) {
            if (TextUtils.isEmpty(result)) {
                fail(UpdateError.CHECK_JSON_EMPTY, null);
                return;
            }
            try {
                if (parser.isAsyncParser()) {
                    parser.parseJson(result, new IUpdateParseCallback() {
                        @Override
                        public void onParseResult(final UpdateEntity entity) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    found(entity);
                                }
                            });
                        }
                    });
                } else {
                    found(parser.parseJson(result));
                }
            } catch (Exception e) {
                fail(UpdateError.CHECK_PARSE, e.getMessage());
            }
        }

        private SharedPreferences prefs() {
            Context base = INSTANCE.application != null ? INSTANCE.application : context;
            return base.getSharedPreferences("xupdate", Context.MODE_PRIVATE);
        }

        private void found(final UpdateEntity entity) {
            if (entity == null) {
                fail(UpdateError.CHECK_PARSE, null);
                return;
            }
            if (!entity.isHasUpdate()) {
                fail(UpdateError.CHECK_NO_NEW_VERSION, null);
                return;
            }
            if (entity.isIgnorable() && !entity.isForce()
                    && prefs().getInt("ignored_version", -1) == entity.getVersionCode()) {
                fail(UpdateError.CHECK_IGNORED_VERSION, null);
                return;
            }
            if (INSTANCE.isAutoMode) {
                download(entity);
                return;
            }
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                fail(UpdateError.PROMPT_ACTIVITY_DESTROY, null);
                return;
            }
            String message = TextUtils.isEmpty(entity.getUpdateContent()) ? "" : entity.getUpdateContent();
            if (entity.getSize() > 0) {
                message = "新版本大小：" + entity.getSize() + "KB\n\n" + message;
            }
            // A plain AlertDialog replaces the library's own update dialog, which has its own
            // layout and shows download progress.
            AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                    .setTitle("是否升级到" + entity.getVersionName() + "版本？")
                    .setMessage(message)
                    .setCancelable(!entity.isForce())
                    .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            download(entity);
                        }
                    });
            if (!entity.isForce()) {
                dialog.setNegativeButton("取消", null);
                if (entity.isIgnorable()) {
                    dialog.setNeutralButton("忽略此版本", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            prefs().edit().putInt("ignored_version", entity.getVersionCode()).apply();
                        }
                    });
                }
            }
            dialog.show();
        }

        /** Hands the APK URL to the system (browser or download manager). */
        private void download(UpdateEntity entity) {
            try {
                // Here the system opens the URL, while the library itself downloads the APK inside
                // the app with progress and then starts the install.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getDownloadUrl()));
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (Exception e) {
                fail(UpdateError.DOWNLOAD_FAILED, e.getMessage());
            }
        }

        private void fail(final int code, final String detail) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (INSTANCE.debug) {
                        Log.d("XUpdate", "update check ended: " + code + " " + detail);
                    }
                    if (INSTANCE.failureListener != null) {
                        INSTANCE.failureListener.onFailure(new UpdateError(code, detail));
                    }
                }
            });
        }
    }
}
