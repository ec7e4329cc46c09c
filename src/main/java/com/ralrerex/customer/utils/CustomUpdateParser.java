/*
 * Turns the server's version-check JSON into an UpdateEntity for the XUpdate library. It decides
 * both whether a newer build exists and whether to prompt now. On the settings screen any newer
 * build is offered. Elsewhere a prompt is allowed once per version per day, tracked by one long in
 * SpUtil under KEY_NEW_VERSION_UPDATE. A forced update skips that daily limit but still needs a
 * newer build.
 */
package com.ralrerex.customer.utils;

import com.ralrerex.customer.App;
import com.ralrerex.customer.activity.SettingActivity;
import com.ralrerex.customer.bean.VersionBean;
import com.feim.common.bean.ResponseBean;
import com.feim.common.utils.AppManager;
import com.feim.common.utils.AppUtil;
import com.feim.common.utils.SpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.lang.reflect.Type;
import java.util.Calendar;

public class CustomUpdateParser implements IUpdateParser {

    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        Gson gson = new Gson();
        Type objectType = new TypeToken<ResponseBean<VersionBean>>() {
        }.getType();
        // Errors from Gson, or from the number parsing further down, are not caught here and leave
        // through the throws clause.
        ResponseBean<VersionBean> resultBean = gson.fromJson(json, objectType);
        VersionBean versionBean = resultBean.getData();
        if (versionBean != null) {
            // This is true only when the foreground activity is SettingActivity; otherwise the
            // daily check below decides.
            boolean needUpdate = AppManager.getAppManager().currentActivity().getComponentName().getClassName().equals(SettingActivity.class.getName());
            if (!needUpdate) {
                // 非设置页时每个版本每天只提示一次
                long versionNum = Long.parseLong(versionBean.getCustomerAndroidVersionNum() + "" + Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                // versionNum joins version and day of year as text, e.g. version "25" on day 123
                // gives 25123. A match with this stored value means a prompt was already allowed
                // today.
                long savedVersionDay = SpUtil.getInstance().getLongValue(Constants.KEY_NEW_VERSION_UPDATE);
                if (savedVersionDay == versionNum) {
                    needUpdate = false;
                } else {
                    needUpdate = true;
                    // This is stored before the version comparison, so the day is marked even when
                    // the server build is not newer than the installed one.
                    SpUtil.getInstance().setLongValue(Constants.KEY_NEW_VERSION_UPDATE, versionNum);
                }
            }
            // Only the exact string "1" counts as forced.
            boolean isForceUpdate = "1".equals(versionBean.getCustomerAndroidIsForceupdate());
            // The update is offered only if the server code exceeds the installed versionCode and
            // the daily rule or the force flag allows it. Example: "25" against installed 24,
            // already prompted today, is true only with the force flag.
            boolean hasUpdate = Integer.parseInt(versionBean.getCustomerAndroidVersionNum()) > AppUtil.getVersionCode(App.mInstance) && (needUpdate || isForceUpdate);
            return new UpdateEntity().setHasUpdate(hasUpdate)
                    .setIsIgnorable(false)
                    .setForce(isForceUpdate)
                    .setVersionCode(Integer.parseInt(versionBean.getCustomerAndroidVersionNum()))
                    .setVersionName(versionBean.getCustomerAndroidVersionName())
                    .setUpdateContent(versionBean.getCustomerAndroidLog())
                    .setDownloadUrl(versionBean.getCustomerAndroidDownload())
                    .setSize(0);
        }
        // A response without data yields null instead of an entity.
        return null;
    }

    @Override
    public void parseJson(String json, IUpdateParseCallback callback) throws Exception {

    }

    /**
     * Returning false has XUpdate use the synchronous parseJson(String) above.
     */
    @Override
    public boolean isAsyncParser() {
        return false;
    }
}
