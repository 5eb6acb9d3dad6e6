/*
 * Each create call builds a new HeaderInterceptor with User-Agent and Accept-Language taken from
 * Network's default values, not from any configured ones.
 */
package com.elnoren.network;

import com.elnoren.network.okhttp.HeaderInterceptor;

import java.util.HashMap;
import java.util.Map;

public class DefaultHeaderInterceptorFactory extends HeaderInterceptorFactory {
    @Override
    public HeaderInterceptor create() {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", Network.getDefaultUserAgent());
        headers.put("Accept-Language", Network.getDefaultAcceptLanguage());
        return new HeaderInterceptor(headers);
    }
}
