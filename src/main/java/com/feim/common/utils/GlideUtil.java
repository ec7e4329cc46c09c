/*
 * Loads a model into an ImageView via Glide, either plainly or cropped to a circle, optionally
 * with placeholder and error drawables. Each call checks usable first, so a null context or a
 * destroyed Activity skips the load instead of reaching Glide.with.
 */
package com.feim.common.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide; the model may be an address, a File or a resource id.
 */
public class GlideUtil {

    public static void showImg(Context context, Object model, ImageView view) {
        if (usable(context)) {
            Glide.with(context).load(model).into(view);
        }
    }

    public static void showImgCircle(Context context, Object model, ImageView view) {
        if (usable(context)) {
            Glide.with(context).load(model).apply(RequestOptions.circleCropTransform()).into(view);
        }
    }

    public static void showImgCircle(Context context, String url, ImageView view, int placeholder, int error) {
        if (usable(context)) {
            Glide.with(context).load(url)
                    .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(error))
                    .into(view);
        }
    }

    private static boolean usable(Context context) {
        // Glide.with throws for a destroyed Activity, hence this check; non-Activity contexts such
        // as the application pass.
        return context != null && !(context instanceof Activity && ((Activity) context).isDestroyed());
    }
}
