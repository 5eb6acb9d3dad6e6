/*
 * Creates OkHttpBuilder instances set up from Network's current settings: the trust flag,
 * OkHttpBuilder's timeout constants, the header interceptor factory and the cookie handler. Each
 * call reads Network again, so a builder reflects whatever setup was in effect when it was
 * created.
 */
package com.elnoren.network;

import com.elnoren.ElnorenTokenInterceptorFactory;
import com.elnoren.network.okhttp.OkHttpBuilder;

public class OkHttp {
    public static OkHttpBuilder builder() {
        OkHttpBuilder okHttpBuilder = new OkHttpBuilder();
        okHttpBuilder.setTrustServerCertificate(Network.isTrustServerCertificate());
        // Timeouts come from OkHttpBuilder's constants because Configuration has no timeout
        // settings.
        okHttpBuilder.setConnectTimeout(OkHttpBuilder.CONNECT_TIMEOUT);
        okHttpBuilder.setReadTimeout(OkHttpBuilder.READ_TIMEOUT);
        okHttpBuilder.setWriteTimeout(OkHttpBuilder.WRITE_TIMEOUT);
        okHttpBuilder.setHeaderInterceptorFactory(Network.getHeaderInterceptorFactory());
        okHttpBuilder.setCookieHandler(Network.getCookieHandler());
        return okHttpBuilder;
    }

    public static OkHttpBuilder tokenBuilder() {
        OkHttpBuilder tokenBuilder = new OkHttpBuilder();
        tokenBuilder.setTrustServerCertificate(Network.isTrustServerCertificate());
        tokenBuilder.setConnectTimeout(OkHttpBuilder.CONNECT_TIMEOUT);
        tokenBuilder.setReadTimeout(OkHttpBuilder.READ_TIMEOUT);
        tokenBuilder.setWriteTimeout(OkHttpBuilder.WRITE_TIMEOUT);
        tokenBuilder.setHeaderInterceptorFactory(Network.getHeaderInterceptorFactory());
        tokenBuilder.setCookieHandler(Network.getCookieHandler());
        // The only difference from builder() is the interceptors from new ElnorenTokenInterceptorFactory().create(). Shared
        // settings must be kept in step between the two methods.
        tokenBuilder.setInterceptors(new ElnorenTokenInterceptorFactory().create());
        return tokenBuilder;
    }
}
