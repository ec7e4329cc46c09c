/*
 * Paints a white rounded card with a drop shadow behind the children. The constructor sets the
 * paint, layer and padding once, and onDraw fits the card to the current size.
 */
package com.feim.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout on a white rounded card with a soft shadow around it.
 */
public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF card = new RectF();
    private final float shadow;
    private final float radius;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        shadow = 5 * density;
        radius = 8 * density;
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(shadow, 0, shadow / 3, 0x33000000);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // A FrameLayout skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
        int p = (int) shadow;
        setPadding(getPaddingLeft() + p, getPaddingTop() + p, getPaddingRight() + p, getPaddingBottom() + p);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The card is inset by the shadow on each side, matching the added padding. At density 2
        // the shadow is 10 px and the corner radius is 16 px.
        card.set(shadow, shadow, getWidth() - shadow, getHeight() - shadow);
        canvas.drawRoundRect(card, radius, radius, paint);
    }
}
