// Stand-in for the Android-PickerView wheel library (com.contrarywind): a wheel showing five rows with the
// selected one in the middle; dragging or tapping a row changes the selection and reports it.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private int currentItem;
    private OnItemSelectedListener listener;
    private float downY;
    private int downItem;
    private boolean dragged;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (40 * density);
    }

    /** Items are shown by IPickerViewData.getPickerViewText(), others by toString(). */
    public void setItems(List<?> list) {
        items.clear();
        if (list != null) {
            for (Object o : list) {
                items.add(o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o));
            }
        }
        setCurrentItem(currentItem);
    }

    /** Selects without reporting; clamped to the items. */
    public void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(index, items.size() - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ROWS, heightMeasureSpec));
    }

    /**
     * Rows are drawn flat at a fixed spacing, with the middle row darker, while the library's
     * wheel draws them scaled onto a curved drum.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int centerTop = (getHeight() - itemHeight) / 2;
        paint.setColor(0xffdddddd);
        canvas.drawLine(0, centerTop, getWidth(), centerTop, paint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, paint);
        float baseline = centerTop + (itemHeight - paint.ascent() - paint.descent()) / 2;
        for (int row = -VISIBLE_ROWS / 2; row <= VISIBLE_ROWS / 2; row++) {
            int index = currentItem + row;
            if (index >= 0 && index < items.size()) {
                paint.setColor(row == 0 ? 0xff2a2a2a : 0xffa8a8a8);
                canvas.drawText(items.get(index), getWidth() / 2f, baseline + row * itemHeight, paint);
            }
        }
    }

    /**
     * The selection follows the finger one row per item height and stops when the finger lifts;
     * the library's wheel also flings with inertia and settles on a row, which this stub does not
     * do.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragged = true;
                }
                if (dragged) {
                    setCurrentItem(downItem + Math.round((downY - event.getY()) / itemHeight));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    int row = (int) Math.floor((event.getY() - (getHeight() - itemHeight) / 2f) / itemHeight);
                    setCurrentItem(downItem + row);
                    performClick();
                }
                if (currentItem != downItem && listener != null) {
                    listener.onItemSelected(currentItem);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
