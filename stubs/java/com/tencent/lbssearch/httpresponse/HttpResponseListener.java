// Stand-in for the Tencent LBS search SDK (a web service): the answer callback. Plain stand-in that lets the project's code run.
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T> {
    void onSuccess(int statusCode, T object);

    void onFailure(int statusCode, String responseString, Throwable throwable);
}
