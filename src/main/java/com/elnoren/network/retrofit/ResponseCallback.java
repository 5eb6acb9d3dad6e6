/*
 * Callback receiving either a converted response or the failure that prevented one.
 */
package com.elnoren.network.retrofit;

public interface ResponseCallback<T> {

    void onFailure(Throwable throwable);
    void onResponse(T response);
}
