package com.feim.common.http;

import com.feim.common.bean.ResponseBean;

/**
 * A request the server answered with a status other than "1"; carries that envelope.
 */
public class MyException extends Exception {
    private final ResponseBean errorBean;

    public MyException(ResponseBean errorBean) {
        super(errorBean.msg);
        this.errorBean = errorBean;
    }

    public ResponseBean getErrorBean() {
        return errorBean;
    }
}
