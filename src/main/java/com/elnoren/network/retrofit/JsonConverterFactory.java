/*
 * Retrofit converter factory that ignores the requested type and annotations. It hands every
 * response body to a JsonResponseBodyConverter wrapping the one JsonConverter passed to create().
 */
package com.elnoren.network.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts every response body through one JsonConverter.
 */
public class JsonConverterFactory extends Converter.Factory {
    private final JsonConverter<?> converter;

    private JsonConverterFactory(JsonConverter<?> converter) {
        this.converter = converter;
    }

    public static JsonConverterFactory create(JsonConverter<?> converter) {
        return new JsonConverterFactory(converter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A new wrapper is built for each lookup, but every wrapper shares the same converter
        // instance.
        return new JsonResponseBodyConverter<>(converter);
    }
}
