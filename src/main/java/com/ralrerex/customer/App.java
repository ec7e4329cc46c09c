/*
 * Application class that first runs the base setup in super.onCreate, then makes sure a pictures
 * folder exists under the app's external files area. It then configures the shared OkGo HTTP
 * client, the default SmartRefresh header and footer and the XUpdate checker, and last initialises
 * the user utility. The remaining overrides answer the base class: which activities pass the
 * filter, which classes are the main and login screens, and which host string to use.
 */
package com.ralrerex.customer;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.ralrerex.customer.activity.LoginActivity;
import com.ralrerex.customer.activity.MainActivity;
import com.ralrerex.customer.activity.SettingActivity;
import com.ralrerex.customer.utils.UserUtil;
import com.feim.common.CommonApp;
import com.feim.common.activity.AppStart;
import com.feim.common.activity.Welcom;
import com.feim.common.utils.AppManager;
import com.feim.common.utils.LogUtil;
import com.feim.common.utils.ToastUtil;
import com.feim.common.version.OKGoUpdateHttpService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.bugly.crashreport.CrashReport;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class App extends CommonApp {
    /**
     * Shared timeout in milliseconds: 30 * 1000 = 30000, i.e. 30 seconds, applied to connect, read
     * and write alike.
     */
    private final int TIMEOUT = 30 * 1000;

    @Override
    public void onCreate() {
        super.onCreate();
        // ImageDir, inherited from the base class, is set from the app-specific external pictures
        // directory, which Android lets the app use without a storage permission.
        ImageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();

        File appDir = new File(ImageDir);
        if (!appDir.exists()) {
            // mkdir creates only the last folder level, and its boolean result is not checked.
            appDir.mkdir();
        }
        initOKGo();
        initSmartRefresh();
        initXUpdate();
        UserUtil.getInstance().initUserUtil();
    }

    public void initBugly() {
        CrashReport.initCrashReport(mInstance, "YOUR_BUGLY_APP_ID", false);
        CrashReport.setDeviceModel(mInstance, phoneModel);
    }


    /**
     * Builds one OkHttpClient with a logging interceptor and the 30-second timeouts, then installs
     * it as OkGo's global client, so requests made through OkGo afterwards use these settings.
     */
    private void initOKGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        //是否开启日志打印
        loggingInterceptor.setPrintLevel(!isDebug ? HttpLoggingInterceptor.Level.NONE : HttpLoggingInterceptor.Level.BODY);
        // Log lines go out at INFO level; with the print level set just above, bodies are logged
        // only while isDebug is true, and nothing is logged otherwise.
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        builder.readTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        builder.connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        // Global defaults: no response caching (cache time -1) and zero automatic retries, so a
        // failed request reaches its callback once and is not repeated.
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .setRetryCount(0);
    }

    /**
     * Registers factories that SmartRefreshLayout calls to build a classic header and footer for
     * layouts that do not supply their own.
     */
    private void initSmartRefresh() {
        //设置默认的 Header 与 Footer
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }

    /**
     * Sets XUpdate to non-automatic, GET-based checks on any network type, with no silent install,
     * and routes every failure through the listener below.
     */
    private void initXUpdate() {
        XUpdate.get()
                .debug(isDebug)
                .isWifiOnly(false)//不限制只在wifi下检查版本更新
                .isGet(true)//默认设置使用get请求检查版本
                .isAutoMode(false)//默认设置非自动模式，可根据具体使用配置
                .setOnUpdateFailureListener(new OnUpdateFailureListener() {
                    @Override
                    public void onFailure(UpdateError error) {
                        // Each failure is logged first, whichever screen is showing.
                        LogUtil.d("XUpdate: " + error.getDetailMsg());
                        // Exceptions from the activity lookup or the toast are swallowed, so
                        // nothing thrown here leaves the update callback.
                        try {
                            Activity activity = AppManager.getAppManager().currentActivity();
                            // 仅在设置页提示，错误码 3001 除外
                            if (activity.getComponentName().getClassName().equals(SettingActivity.class.getName())) {
                                if (error.getCode() == 2004) {
                                    ToastUtil.show(error.toString());
                                } else if (error.getCode() != 3001) {
                                    ToastUtil.show(error.toString());
                                }
                            }
                        } catch (Exception e) {

                        }

                    }
                })
                .supportSilentInstall(false)
                .setIUpdateHttpService(new OKGoUpdateHttpService())//这个必须设置！实现网络请求功能。
                .init(this);
    }

    @Override
    public boolean onFilter(Activity activity) {
        // Returns false for the main, start and welcome screens and true for every other activity.
        if (activity instanceof MainActivity) {
            return false;
        }
        if (activity instanceof AppStart) {
            return false;
        }
        if (activity instanceof Welcom) {
            return false;
        }
        return true;
    }

    @Override
    public Class<?> getMainActivity() {
        return MainActivity.class;
    }

    @Override
    public Class<?> getLoginActivity() {
        return LoginActivity.class;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed after the base context is attached and before other classes
        // load, which is why it runs here rather than in onCreate.
        MultiDex.install(this);
    }

    /**
     * Host string handed to the base class.
     */
    @Override
    public String getHOST() {
        return "https://www.shop.example/apis";
    }
}
