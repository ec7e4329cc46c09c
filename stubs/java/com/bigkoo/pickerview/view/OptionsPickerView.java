// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): three linked wheels in the caller's layout
// (the first three com.contrarywind.view.WheelView in it, options1..options3), shown in a bottom Dialog.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final List<WheelView> wheels = new ArrayList<>();
    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener,
                             OnOptionsSelectListener selectListener, OnOptionsSelectChangeListener changeListener) {
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        View root = LayoutInflater.from(context).inflate(layoutRes, null);
        findWheels(root);
        // The library finds its wheels by id; this stub takes the first three WheelViews found in
        // a depth-first walk of the caller's layout and throws if there are fewer.
        if (wheels.size() < 3) {
            throw new IllegalStateException("The picker layout needs three com.contrarywind.view.WheelView");
        }
        for (int i = 0; i < 3; i++) {
            final int level = i;
            wheels.get(i).setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (level < 2) {
                        refresh(level + 1);
                    }
                    if (OptionsPickerView.this.changeListener != null) {
                        OptionsPickerView.this.changeListener.onOptionsSelectChanged(current(0), current(1), current(2));
                    }
                }
            });
        }
        if (customListener != null) {
            customListener.customLayout(root);
        }
        // Always shown as a bottom Dialog here; by default the library adds the picker to the
        // activity's decor view and uses a Dialog only when told to.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    private void findWheels(View view) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findWheels(group.getChildAt(i));
            }
        }
    }

    private int current(int level) {
        return wheels.get(level).getCurrentItem();
    }

    /** Loads the items of wheel `level` for the selection above it, keeping its index where it still fits. */
    private void refresh(int level) {
        List<T> items = null;
        if (level == 1 && options2 != null && current(0) < options2.size()) {
            items = options2.get(current(0));
        } else if (level == 2 && options3 != null && current(0) < options3.size()
                && current(1) < options3.get(current(0)).size()) {
            items = options3.get(current(0)).get(current(1));
        }
        wheels.get(level).setItems(items);
        wheels.get(level).setVisibility(items == null ? View.GONE : View.VISIBLE);
        if (level < 2) {
            refresh(level + 1);
        }
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options2 = options2Items;
        options3 = options3Items;
        wheels.get(0).setItems(options1Items);
        refresh(1);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheels.get(0).setCurrentItem(option1);
        refresh(1);
        wheels.get(1).setCurrentItem(option2);
        refresh(2);
        wheels.get(2).setCurrentItem(option3);
    }

    public void returnData() {
        if (selectListener != null) {
            selectListener.onOptionsSelect(current(0), current(1), current(2), null);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
