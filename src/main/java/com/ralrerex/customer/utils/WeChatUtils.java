package com.ralrerex.customer.utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatUtils {

    /**
     * Asks the WeChat SDK whether the WeChat app is installed on this device.
     */
    public static boolean isWeChatAppInstalled(Context context) {
        return WXAPIFactory.createWXAPI(context, null).isWXAppInstalled();
    }
}
