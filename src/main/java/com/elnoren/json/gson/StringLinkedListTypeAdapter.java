/*
 * Converts JSON arrays of strings to and from Collection<String> for Gson, reading through
 * AdapterUtils.readLinkedList with a cached Gson and writing through AdapterUtils.writeList.
 */
package com.elnoren.json.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collection;

public class StringLinkedListTypeAdapter extends TypeAdapter<Collection<String>> {
    private Gson mGson;

    @Override
    public Collection<String> read(JsonReader in) throws IOException {
        // GSON.create() runs only on the first read, and later reads on this adapter instance
        // reuse that Gson.
        if (mGson == null) mGson = GSON.create();
        try {
            // Any Exception from the helper is printed, and read then returns null instead of
            // throwing.
            return AdapterUtils.readLinkedList(in, mGson);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void write(JsonWriter out, Collection<String> value) throws IOException {
        AdapterUtils.writeList(out, value);
    }
}
