/*
 * Creates RetrofitBuilder instances that carry Network's trust flag, header interceptor factory
 * and cookie handler. Unlike OkHttp.builder, this sets no timeouts, so they are left to
 * RetrofitBuilder.
 */
package com.elnoren.network;

import com.elnoren.ElnorenTokenInterceptorFactory;
import com.elnoren.network.retrofit.RetrofitBuilder;

public class Retrofits {

    public static RetrofitBuilder builder() {
        return new RetrofitBuilder().setTrustServerCertificate(Network.isTrustServerCertificate())
                .setHeaderInterceptorFactory(Network.getHeaderInterceptorFactory())
                .setCookieHandler(Network.getCookieHandler());
    }

    /**
     * Same as builder(), plus the interceptors from new ElnorenTokenInterceptorFactory().create().
     */
    public static RetrofitBuilder tokenBuilder() {
        return builder().addInterceptors(new ElnorenTokenInterceptorFactory().create());
    }
}
