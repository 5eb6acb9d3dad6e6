package com.elnoren.network.retrofit;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Turns a response body into the value a service method returns.
 */
public interface JsonConverter<T> {
    T convert(ResponseBody body) throws IOException;
}
