package com.ralrerex.customer.utils;

import android.text.TextUtils;

public class StringUtils {

    /**
     * True for a non-empty decimal number without sign or unit, such as "5", "5.5" or "0.50".
     */
    public static boolean isNumber(String str) {
        return !TextUtils.isEmpty(str) && str.matches("\\d+(\\.\\d+)?");
    }
}
