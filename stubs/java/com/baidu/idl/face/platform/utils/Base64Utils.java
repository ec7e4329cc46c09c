// Stand-in for the Baidu face SDK (a camera device SDK): base64 decoding. Plain stand-in that lets the project's code run.
package com.baidu.idl.face.platform.utils;

import android.util.Base64;

public class Base64Utils {

    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }
}
