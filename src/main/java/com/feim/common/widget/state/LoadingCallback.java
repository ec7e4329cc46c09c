/*
 * Supplies the loading layout as a LoadSir state view through onCreateView.
 */
package com.feim.common.widget.state;

import com.kingja.loadsir.callback.Callback;
import com.ralrerex.customer.R;

/**
 * LoadSir state: loading.
 */
public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.common_loading;
    }
}
