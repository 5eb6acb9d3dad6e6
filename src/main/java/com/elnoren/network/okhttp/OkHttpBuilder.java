/*
 * Collects timeouts, interceptors and a cookie handler, then turns them into a new OkHttpClient on
 * each build() call. The timeout setters normalise their input, so stored values are always
 * positive milliseconds no larger than Integer.MAX_VALUE. build() adds the header interceptor
 * before the custom ones, so it runs first in OkHttp's application interceptor chain.
 */
package com.elnoren.network.okhttp;

import com.elnoren.network.HeaderInterceptorFactory;
import com.elnoren.network.util.OkHttpUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkHttpBuilder {

    public static final long CONNECT_TIMEOUT = TimeUnit.SECONDS.toMillis(15);
    public static final long READ_TIMEOUT = TimeUnit.SECONDS.toMillis(30);
    public static final long WRITE_TIMEOUT = TimeUnit.SECONDS.toMillis(30);
    /**
     * Upper clamp for all three timeouts: 2147483647 ms, a little under 25 days.
     */
    public static final long TIMEOUT_MAX_VALUE = Integer.MAX_VALUE;

    private long connectTimeout = CONNECT_TIMEOUT;
    private long readTimeout = READ_TIMEOUT;
    private long writeTimeout = WRITE_TIMEOUT;
    private HeaderInterceptorFactory headerInterceptorFactory;
    /**
     * The varargs array is kept as passed; null means no extra interceptors.
     */
    private Interceptor[] interceptors;
    private boolean trustServerCertificate;
    private CookieHandler cookieHandler;

    public OkHttpClient build() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // 0表示不会超时。
        builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        if (headerInterceptorFactory != null) {
            // create() is called once per build(), so each client is given the interceptor from
            // its own call.
            builder.addInterceptor(headerInterceptorFactory.create());
        }
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        if (cookieHandler != null) {
            // Installed only when a handler is set; otherwise OkHttp keeps its default cookie jar.
            builder.cookieJar(new PersistentCookieJar(cookieHandler));
        }
        if (trustServerCertificate) {
            OkHttpUtil.trustServerCertificate(builder);
        }
        return builder.build();
    }

    public boolean isTrustServerCertificate() {
        return trustServerCertificate;
    }

    /**
     * @param connectTimeout 毫秒，默认15000毫秒，15秒。
     */
    public OkHttpBuilder setConnectTimeout(long connectTimeout) {
        // Zero or negative input restores the default, so 0 becomes 15000 ms, while 3000000000 is
        // clamped to 2147483647.
        if (connectTimeout <= 0) {
            connectTimeout = CONNECT_TIMEOUT;
        } else if (connectTimeout > TIMEOUT_MAX_VALUE) {
            connectTimeout = TIMEOUT_MAX_VALUE;
        }
        this.connectTimeout = connectTimeout;
        return this;
    }

    public OkHttpBuilder setCookieHandler(CookieHandler cookieHandler) {
        this.cookieHandler = cookieHandler;
        return this;
    }

    /**
     * Returns void, unlike most setters here, so it cannot be chained.
     */
    public void setHeaderInterceptorFactory(HeaderInterceptorFactory headerInterceptorFactory) {
        this.headerInterceptorFactory = headerInterceptorFactory;
    }

    public OkHttpBuilder setInterceptors(Interceptor... interceptors) {
        this.interceptors = interceptors;
        return this;
    }

    /**
     * @param readTimeout 毫秒，默认30000毫秒，30秒。
     */
    public OkHttpBuilder setReadTimeout(long readTimeout) {
        // Same normalisation as the connect timeout, with 30000 ms as the fallback for zero or
        // negative input.
        if (readTimeout <= 0) {
            readTimeout = READ_TIMEOUT;
        } else if (readTimeout > TIMEOUT_MAX_VALUE) {
            readTimeout = TIMEOUT_MAX_VALUE;
        }
        this.readTimeout = readTimeout;
        return this;
    }

    public void setTrustServerCertificate(boolean trustServerCertificate) {
        this.trustServerCertificate = trustServerCertificate;
    }

    /**
     * @param writeTimeout 毫秒，默认30000毫秒，30秒。
     */
    public OkHttpBuilder setWriteTimeout(long writeTimeout) {
        // As above, falling back to 30000 ms.
        if (writeTimeout <= 0) {
            writeTimeout = WRITE_TIMEOUT;
        } else if (writeTimeout > TIMEOUT_MAX_VALUE) {
            writeTimeout = TIMEOUT_MAX_VALUE;
        }
        this.writeTimeout = writeTimeout;
        return this;
    }
}
