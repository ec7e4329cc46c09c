package com.feim.common.bean;

/**
 * Server envelope {"status": .., "msg": .., "data": ..}; status "1" is success.
 */
public class ResponseBean<T> {
    public String status;
    public String msg;
    public T data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
