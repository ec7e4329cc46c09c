/*
 * Returns an opaque Drawable that fills with a colour and then draws an optional icon centred at
 * its own size. An icon larger than the bounds is shrunk to fit them.
 */
package com.feim.common.widget.placeholder;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Placeholder for images of any size: a solid fill with the icon at its own size in the centre.
 */
public class CorpDrawableBuilder {

    public static Drawable build(final Drawable icon, final int bgColor) {
        return new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                canvas.drawColor(bgColor);
                if (icon != null) {
                    Rect b = getBounds();
                    // An icon without an intrinsic size fills the bounds. For example, bounds of
                    // 300 x 200 and a 48 x 48 icon give left 126 and top 76.
                    int w = icon.getIntrinsicWidth() > 0 ? Math.min(icon.getIntrinsicWidth(), b.width()) : b.width();
                    int h = icon.getIntrinsicHeight() > 0 ? Math.min(icon.getIntrinsicHeight(), b.height()) : b.height();
                    int left = b.left + (b.width() - w) / 2;
                    int top = b.top + (b.height() - h) / 2;
                    icon.setBounds(left, top, left + w, top + h);
                    icon.draw(canvas);
                }
            }

            // Alpha and colour filter requests have no effect.
            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
            }

            // Reported as opaque whatever bgColor's alpha is.
            @Override
            public int getOpacity() {
                return PixelFormat.OPAQUE;
            }
        };
    }
}
