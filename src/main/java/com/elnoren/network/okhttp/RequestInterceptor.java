/*
 * Adds a fixed parameter map to every request passing through: as URL query parameters in GET
 * mode, or otherwise as a form body that turns the request into a POST. A null or empty map leaves
 * the request untouched. The optional charset controls how values are encoded in both modes.
 */
package com.elnoren.network.okhttp;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {

    public enum METHOD {
        POST, GET
    }

    private METHOD mMethod;
    private Map<String, String> mQueryMap;
    private Charset mCharset;

    public RequestInterceptor(METHOD method, Map<String, String> queryMap) {
        this(method, queryMap, null);
    }

    public RequestInterceptor(METHOD method, Map<String, String> queryMap, Charset charset) {
        mMethod = method;
        mQueryMap = queryMap;
        mCharset = charset;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        METHOD method = mMethod;
        Map<String, String> query = mQueryMap;
        Charset charset = mCharset;
        if (query != null && !query.isEmpty()) {
            if (method == METHOD.GET) {
                // Parameters are appended to any already in the URL, so an existing parameter with
                // the same name is kept, not replaced.
                HttpUrl.Builder builder = request.url().newBuilder();
                for (Map.Entry<String, String> entry : query.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key != null) {
                        key = key.trim();
                        // Null values are sent as empty strings, so a null value for a gives a= in
                        // the query.
                        value = value != null ? value : "";
                        // URLEncoder form-encodes, so with UTF-8 the value "a b" is sent as a+b.
                        if (charset != null) {
                            // already encoded in the given charset, so the builder must not encode it again
                            builder.addEncodedQueryParameter(key, URLEncoder.encode(value, charset.toString()));
                        } else {
                            builder.addQueryParameter(key, value);
                        }
                    }
                }
                HttpUrl url = builder.build();
                request = request.newBuilder().url(url).build();
            } else {
                FormBody.Builder builder;
                if (charset != null) {
                    // With a charset, FormBody encodes names and values in it instead of its
                    // default UTF-8.
                    builder = new FormBody.Builder(charset);
                } else {
                    builder = new FormBody.Builder();
                }
                for (Map.Entry<String, String> entry : query.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    builder.add(key, value != null ? value : "");
                }
                FormBody body = builder.build();
                if (body != null) {
                    // post() replaces the original method and body, whatever the incoming request
                    // used.
                    request = request.newBuilder().post(body).build();
                }
            }
        }
        return chain.proceed(request);
    }
}
