/*
 * Wraps the push SDK: init starts it, initAlias and initTags register the user's alias and tags,
 * and cleanAliasAndTags removes both. The last three use App.mInstance as context and the sequence
 * codes from Constants.
 */
package com.ralrerex.customer.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.ralrerex.customer.App;
import com.feim.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class PushUtil {

    private PushUtil() {
    }

    /**
     * Volatile plus the double check in getInstance create at most one instance across threads.
     */
    private static volatile PushUtil sInstance = null;

    public static PushUtil getInstance() {
        if (null == sInstance) {
            synchronized (PushUtil.class) {
                if (null == sInstance) {
                    sInstance = new PushUtil();
                }
            }
        }
        return sInstance;
    }


    public void init(Context context) {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
        LogUtil.d(JPushInterface.getRegistrationID(context));
    }


    public void initAlias(String alias) {
        JPushInterface.setAlias(App.mInstance, Constants.ALIAS_SET, alias);
    }


    public void initTags() {
        String tag = UserUtil.getInstance().getUserBean().getTag();
        // The tag field is comma-separated, and duplicates collapse in the set, so "a,b,a"
        // registers a and b.
        ArrayList<String> tagList = new ArrayList<String>(Arrays.asList(tag.split(",")));
        JPushInterface.setTags(App.mInstance, Constants.TAG_SET, new HashSet<>(tagList));
    }

    public void cleanAliasAndTags() {
        JPushInterface.deleteAlias(App.mInstance, Constants.ALIAS_CLEAN);
        JPushInterface.cleanTags(App.mInstance, Constants.TAG_CLEAN);

    }
}
