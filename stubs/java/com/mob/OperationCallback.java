// Stand-in for MobSDK core (com.mob): the answer to an SDK operation such as the privacy grant.
package com.mob;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T data);
}
