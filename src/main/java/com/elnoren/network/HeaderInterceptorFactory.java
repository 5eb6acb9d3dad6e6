/*
 * Supplies HeaderInterceptor instances; Network hands the configured subclass on to the OkHttp and
 * Retrofits builders.
 */
package com.elnoren.network;

import com.elnoren.network.okhttp.HeaderInterceptor;

public abstract class HeaderInterceptorFactory {
    public abstract HeaderInterceptor create();
}
