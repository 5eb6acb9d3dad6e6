/*
 * Gson adapter for single strings: read delegates to AdapterUtils.readString and returns null
 * after printing any Exception, while write passes the value to JsonWriter.value, which writes a
 * null string as JSON null.
 */
package com.elnoren.json.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class StringTypeAdapter extends TypeAdapter<String> {
    @Override
    public String read(JsonReader in) throws IOException {
        try {
            return AdapterUtils.readString(in);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        out.value(value);
    }
}
