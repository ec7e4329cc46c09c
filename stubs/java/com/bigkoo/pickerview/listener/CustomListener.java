// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): lets the caller wire its custom picker layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
