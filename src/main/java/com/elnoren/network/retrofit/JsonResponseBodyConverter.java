/*
 * Adapts a JsonConverter to Retrofit's response converter interface; convert() hands the raw body
 * to it and returns whatever it produces.
 */
package com.elnoren.network.retrofit;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private JsonConverter<T> converter;

    public JsonResponseBodyConverter(JsonConverter<T> converter) {
        this.converter = converter;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        return converter.convert(responseBody);
    }
}
