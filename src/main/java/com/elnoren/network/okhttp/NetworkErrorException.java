/*
 * Checked exception for failed HTTP calls; RetrofitResponse builds one from the error body or the
 * status message.
 */
package com.elnoren.network.okhttp;

import android.annotation.TargetApi;
import android.os.Build;

public class NetworkErrorException extends Exception {

    public NetworkErrorException() {
    }

    public NetworkErrorException(String message) {
        super(message);
    }

    public NetworkErrorException(String message, Throwable cause) {
        super(message, cause);
    }

    public NetworkErrorException(Throwable cause) {
        super(cause);
    }

    /**
     * Annotated for Android N, the level that provides this four-argument Exception constructor.
     */
    @TargetApi(Build.VERSION_CODES.N)
    protected NetworkErrorException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
