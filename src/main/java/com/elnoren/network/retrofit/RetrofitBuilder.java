/*
 * Gathers settings for a Retrofit instance and builds it against a base URL. When no OkHttpClient
 * is supplied, the client-side settings are forwarded to OkHttpBuilder, whose setters normalise
 * the timeouts; otherwise those settings are ignored. Call adapters and the converter fall back to
 * defaults when not set.
 */
package com.elnoren.network.retrofit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elnoren.json.gson.GSON;
import com.elnoren.network.HeaderInterceptorFactory;
import com.elnoren.network.okhttp.CookieHandler;
import com.elnoren.network.okhttp.OkHttpBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitBuilder {
    private HeaderInterceptorFactory headerInterceptorFactory;
    private CallAdapter.Factory callAdapterFactory;
    private Converter.Factory converterFactory;
    private JsonConverter<?> jsonConverter;
    private boolean trustServerCertificate;
    /**
     * Null until addInterceptors or setInterceptors is called, and never holds null entries.
     */
    private List<Interceptor> interceptors;
    private long connectTimeout = OkHttpBuilder.CONNECT_TIMEOUT;
    private long readTimeout = OkHttpBuilder.READ_TIMEOUT;
    private long writeTimeout = OkHttpBuilder.WRITE_TIMEOUT;
    private CookieHandler cookieHandler;

    /**
     * Appends to the current list, skipping nulls; even a call with no arguments creates the list,
     * which then yields an empty array in build().
     */
    public RetrofitBuilder addInterceptors(Interceptor... interceptors) {
        if (this.interceptors == null) {
            this.interceptors = new ArrayList<>();
        }
        if (interceptors != null && interceptors.length > 0) {
            for (Interceptor interceptor : interceptors) {
                if (interceptor != null) {
                    this.interceptors.add(interceptor);
                }
            }
        }
        return this;
    }

    public Retrofit build(@NonNull String baseUrl) {
        return build(null, baseUrl);
    }

    /**
     * A supplied client is used as is, so the timeouts, interceptors, header factory, cookie
     * handler and trust flag affect only a client built here.
     */
    public Retrofit build(@Nullable OkHttpClient client, @NonNull String baseUrl) {
        if (client == null) {
            OkHttpBuilder builder = new OkHttpBuilder();
            builder.setTrustServerCertificate(trustServerCertificate);
            // Raw values are normalised here, so a read timeout of 0 set on this builder becomes
            // 30000 ms.
            builder.setConnectTimeout(connectTimeout);
            builder.setReadTimeout(readTimeout);
            builder.setWriteTimeout(writeTimeout);
            builder.setHeaderInterceptorFactory(headerInterceptorFactory);
            // The list is copied into a new array, so later changes to the list do not reach this
            // client.
            builder.setInterceptors(interceptors != null ? interceptors.toArray(new Interceptor[interceptors.size()]) : null);
            builder.setCookieHandler(cookieHandler);
            client = builder.build();
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(client);
        // Retrofit rejects a malformed URL here with IllegalArgumentException, and a base URL with
        // a path must end in a slash.
        builder.baseUrl(baseUrl);
        CallAdapter.Factory callAdapterFactory = this.callAdapterFactory;
        // Without an explicit factory, both the LiveData and RxJava2 adapters are registered with
        // LiveData first, so Retrofit consults it before RxJava2; an explicit factory replaces
        // both.
        if (callAdapterFactory == null) {
            builder.addCallAdapterFactory(LiveDataCallAdapterFactory.create());
            callAdapterFactory = RxJava2CallAdapterFactory.create();
        }
        builder.addCallAdapterFactory(callAdapterFactory);
        Converter.Factory converterFactory = this.converterFactory;
        // Precedence runs from the explicit converter factory, to the JSON converter, to Gson from
        // GSON.create(), and exactly one converter is registered.
        if (converterFactory == null) {
            if (jsonConverter != null) {
                converterFactory = JsonConverterFactory.create(jsonConverter);
            } else {
                converterFactory = GsonConverterFactory.create(GSON.create());
            }
        }
        builder.addConverterFactory(converterFactory);
        return builder.build();
    }

    public RetrofitBuilder setCallAdapterFactory(CallAdapter.Factory callAdapterFactory) {
        this.callAdapterFactory = callAdapterFactory;
        return this;
    }

    public RetrofitBuilder setConnectTimeout(long connectTimeout) {
        // Stored as given, in milliseconds; the range checks happen when build() passes it to
        // OkHttpBuilder.
        this.connectTimeout = connectTimeout;
        return this;
    }

    public RetrofitBuilder setConverterFactory(Converter.Factory converterFactory) {
        this.converterFactory = converterFactory;
        return this;
    }

    public RetrofitBuilder setCookieHandler(CookieHandler cookieHandler) {
        this.cookieHandler = cookieHandler;
        return this;
    }

    public RetrofitBuilder setHeaderInterceptorFactory(HeaderInterceptorFactory headerInterceptorFactory) {
        this.headerInterceptorFactory = headerInterceptorFactory;
        return this;
    }

    /**
     * Replaces earlier interceptors instead of appending, reusing the list and dropping nulls.
     */
    public RetrofitBuilder setInterceptors(Interceptor... interceptors) {
        if (this.interceptors == null) {
            this.interceptors = new ArrayList<>();
        } else {
            this.interceptors.clear();
        }
        if (interceptors != null && interceptors.length > 0) {
            for (Interceptor interceptor : interceptors) {
                if (interceptor != null) {
                    this.interceptors.add(interceptor);
                }
            }
        }
        return this;
    }

    public RetrofitBuilder setJsonConverter(JsonConverter<?> jsonConverter) {
        this.jsonConverter = jsonConverter;
        return this;
    }

    /**
     * Takes an int, widened to the long field.
     */
    public RetrofitBuilder setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public RetrofitBuilder setTrustServerCertificate(boolean trustServerCertificate) {
        this.trustServerCertificate = trustServerCertificate;
        return this;
    }

    public RetrofitBuilder setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }
}
