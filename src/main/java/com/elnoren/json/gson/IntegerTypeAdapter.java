/*
 * Gson adapter for ints that reads through AdapterUtils.readInteger, so "12.9" gives 12. Any
 * exception is printed and yields null. Numbers are written unchanged.
 */
package com.elnoren.json.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class IntegerTypeAdapter extends TypeAdapter<Number> {
    @Override
    public Number read(JsonReader in) throws IOException {
        try {
            return AdapterUtils.readInteger(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        out.value(value);
    }
}
