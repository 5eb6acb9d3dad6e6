/*
 * Gson adapter for Boolean that reads through AdapterUtils.readBoolean, printing any exception and
 * returning null. It writes the value as is, null included.
 */
package com.elnoren.json.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanTypeAdapter extends TypeAdapter<Boolean> {
    @Override
    public Boolean read(JsonReader in) {
        // Required because read declares no IOException.
        try {
            return AdapterUtils.readBoolean(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(value);
    }
}
