/*
 * OkHttp interceptor that puts a fixed set of headers on every outgoing request, and can derive a
 * new interceptor whose header map merges extra entries over its own.
 */
package com.elnoren.network.okhttp;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    /**
     * Held by reference, so later changes to the caller's map show up on later requests.
     */
    private Map<String, String> mHeader;

    public HeaderInterceptor(Map<String, String> header) {
        mHeader = header;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (mHeader != null && !mHeader.isEmpty()) {
            for (Map.Entry<String, String> entry : mHeader.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null && key.trim().length() > 0) {
                    // header() replaces any header of the same name already on the request; keys
                    // that differ only by surrounding spaces end up as one name.
                    builder.header(key.trim(), value);
                }
            }
        }
        return chain.proceed(builder.build());
    }

    /**
     * Entries from the argument override this instance's entries with the same key, while this
     * instance keeps its own map unchanged.
     */
    public HeaderInterceptor newHeaderInterceptor(Map<String, String> header) {
        Map<String, String> h = new HashMap<>();
        if (mHeader != null) {
            h.putAll(mHeader);
        }
        if (header != null) {
            h.putAll(header);
        }
        return new HeaderInterceptor(h);
    }
}
