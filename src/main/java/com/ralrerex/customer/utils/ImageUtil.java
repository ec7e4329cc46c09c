/*
 * Decodes a Base64 string with Base64Utils and DEFAULT flags, then writes the bytes to the given
 * path. It returns true only after write and flush succeed; any exception, such as bad input or an
 * unwritable path, is logged and yields false.
 */
package com.ralrerex.customer.utils;

import android.util.Base64;

import com.baidu.idl.face.platform.utils.Base64Utils;
import com.feim.common.utils.LogUtil;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageUtil {


    public static boolean base64ToFile(String base64, String path) {
        boolean flag = false;
        try {
            byte[] buffer = Base64Utils.decode(base64, Base64.DEFAULT);
            for(int i = 0; i < buffer.length; i ++) {
                if(buffer[i] < 0) {
                    buffer[i] += 256;
                }
            }
            // Try-with-resources closes the stream even when the write throws.
            try (OutputStream out = new FileOutputStream(path)) {
                out.write(buffer);
                out.flush();
            }
            flag = true;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return flag;
    }

}
