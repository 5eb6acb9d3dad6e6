/*
 * Builds Gson instances whose handling of numbers, booleans, strings and string lists goes through
 * the lenient adapters registered below. With these, a quoted number or a numeric boolean can
 * still fill a numeric or boolean field. The static helpers create a fresh Gson from newBuilder on
 * every call. Callers can also take newBuilder and add their own settings before create.
 */
package com.elnoren.json.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * | type              | TypeToken
 * | --                | --
 * | 字符串数组          | new TypeToken<List<String>>(){}.getType()
 */
public class GSON {

    /**
     * The integer, long, float, double and boolean adapters declare no fields, so one instance of
     * each is shared by every builder.
     */
    private static final IntegerTypeAdapter INTEGER_TYPE_ADAPTER = new IntegerTypeAdapter();
    private static final LongTypeAdapter LONG_TYPE_ADAPTER = new LongTypeAdapter();
    private static final FloatTypeAdapter FLOAT_TYPE_ADAPTER = new FloatTypeAdapter();
    private static final DoubleTypeAdapter DOUBLE_TYPE_ADAPTER = new DoubleTypeAdapter();
    private static final BooleanTypeAdapter BOOLEAN_TYPE_ADAPTER = new BooleanTypeAdapter();
    private static final StringTypeAdapter STRING_TYPE_ADAPTER = new StringTypeAdapter();
    private static final StringArrayListTypeAdapter STRING_ARRAY_LIST_TYPE_ADAPTER = new StringArrayListTypeAdapter();
    private static final StringLinkedListTypeAdapter STRING_LINKED_LIST_TYPE_ADAPTER = new StringLinkedListTypeAdapter();

    private GSON() {
    }

    /**
     * Each call builds a new Gson, and fromJson and toJson below go through it every time.
     */
    public static Gson create() {
        return newBuilder().create();
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }

    public static GsonBuilder newBuilder() {
        // setLenient relaxes syntax checks while parsing. Primitive and boxed forms each need
        // their own registration, because registerTypeAdapter matches the exact type. List<String>
        // reuses the ArrayList adapter, so a List<String> field is filled by that adapter.
        return new GsonBuilder()
                .setLenient()
                .registerTypeAdapter(int.class, INTEGER_TYPE_ADAPTER)
                .registerTypeAdapter(Integer.class, INTEGER_TYPE_ADAPTER)
                .registerTypeAdapter(long.class, LONG_TYPE_ADAPTER)
                .registerTypeAdapter(Long.class, LONG_TYPE_ADAPTER)
                .registerTypeAdapter(float.class, FLOAT_TYPE_ADAPTER)
                .registerTypeAdapter(Float.class, FLOAT_TYPE_ADAPTER)
                .registerTypeAdapter(double.class, DOUBLE_TYPE_ADAPTER)
                .registerTypeAdapter(Double.class, DOUBLE_TYPE_ADAPTER)
                .registerTypeAdapter(boolean.class, BOOLEAN_TYPE_ADAPTER)
                .registerTypeAdapter(Boolean.class, BOOLEAN_TYPE_ADAPTER)
                .registerTypeAdapter(String.class, STRING_TYPE_ADAPTER)
                .registerTypeAdapter(new TypeToken<List<String>>() { }.getType(), STRING_ARRAY_LIST_TYPE_ADAPTER)
                .registerTypeAdapter(new TypeToken<ArrayList<String>>() { }.getType(), STRING_ARRAY_LIST_TYPE_ADAPTER)
                .registerTypeAdapter(new TypeToken<LinkedList<String>>() { }.getType(), STRING_LINKED_LIST_TYPE_ADAPTER);
    }

    public static String toJson(Object src) {
        return create().toJson(src);
    }
}
