/*
 * Builds five star images in a horizontal row and colours them by a mark. A tap goes through
 * setStarMark and then the listener, but only while the clickable flag that noOnclick flips is
 * set. Every star shares one closed path, which each drawable scales.
 */
package com.feim.common.widget;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars showing a mark from 0 to 5. Tapping star n sets the mark to n and reports it,
 * unless noOnclick(true) made the row display-only.
 */
public class Stars extends LinearLayout {
    private static final int COUNT = 5;
    private static final int ON = 0xFFFFB300;
    private static final int OFF = 0xFFDDDDDD;

    private boolean clickable = true;
    private OnStarChangeListener listener;

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    public Stars(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Each star is 22 dp square, and every star but the first has a quarter of that as a gap
        // before it.
        int size = (int) (22 * getResources().getDisplayMetrics().density);
        int gap = size / 4;
        for (int i = 0; i < COUNT; i++) {
            // A final copy of the 1-based position, because the listener cannot capture the
            // changing loop variable; the third star reports 3.
            final int value = i + 1;
            ImageView star = new ImageView(context);
            // The path's coordinates lie in a 2 x 2 box, matching starPath, and the shape scales
            // them to the drawable's bounds.
            ShapeDrawable shape = new ShapeDrawable(new PathShape(starPath(), 2, 2));
            shape.setIntrinsicWidth(size);
            shape.setIntrinsicHeight(size);
            star.setImageDrawable(shape);
            star.setPadding(i == 0 ? 0 : gap, 0, 0, 0);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickable) {
                        setStarMark(value);
                        if (listener != null) {
                            listener.onStarChange(value);
                        }
                    }
                }
            });
            addView(star);
        }
        // Starts with every star unlit. It must come after the loop because setStarMark reads the
        // children.
        setStarMark(0);
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.listener = listener;
    }

    /** true makes the row display-only. */
    public void noOnclick(boolean noClick) {
        clickable = !noClick;
    }

    /** Stars up to the mark (rounded) are lit. */
    public void setStarMark(float mark) {
        for (int i = 0; i < COUNT; i++) {
            // Assumes the first five children are the star ImageViews added in the constructor.
            ShapeDrawable shape = (ShapeDrawable) ((ImageView) getChildAt(i)).getDrawable();
            // Star i lights when i + 0.5 <= mark. A mark of 2.5 lights three stars, 2.4 lights
            // two, and 0 lights none.
            shape.getPaint().setColor(i + 0.5f <= mark ? ON : OFF);
            shape.invalidateSelf();
        }
    }

    /** A five-pointed star in a 2 x 2 box. */
    private static Path starPath() {
        Path path = new Path();
        for (int i = 0; i < 10; i++) {
            // Ten points alternate between outer radius 1 and inner radius 0.4, 36 degrees apart,
            // starting straight up from the centre (1, 1).
            double r = i % 2 == 0 ? 1 : 0.4;
            double a = Math.PI / 5 * i - Math.PI / 2;
            float x = (float) (1 + r * Math.cos(a));
            float y = (float) (1 + r * Math.sin(a));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
