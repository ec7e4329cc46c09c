// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): told when the user turns a wheel.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
