package com.feim.common.widget.state;

import com.kingja.loadsir.callback.Callback;
import com.ralrerex.customer.R;

/**
 * LoadSir state: loading failed; a tap on it reloads.
 */
public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.common_error;
    }
}
