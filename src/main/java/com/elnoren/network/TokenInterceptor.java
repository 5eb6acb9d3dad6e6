/*
 * OkHttp interceptor that rebuilds every outgoing request with a key header and a secret header,
 * both set from the values given at construction, then passes the copy on down the chain.
 */
package com.elnoren.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends its key and secret as headers with every request.
 */
public class TokenInterceptor implements Interceptor {
    private final String key;
    private final String secret;

    public TokenInterceptor(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any earlier value under the same name instead of appending a
        // duplicate.
        Request request = chain.request().newBuilder()
                .header("key", key)
                .header("secret", secret)
                .build();
        return chain.proceed(request);
    }
}
