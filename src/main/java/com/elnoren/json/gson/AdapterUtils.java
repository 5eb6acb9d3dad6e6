/*
 * Lenient readers for Gson's streaming JsonReader that coerce a JSON value into the type a field
 * wants. They return null instead of failing when the value is null, blank or unparseable. Each
 * public reader peeks the current token and consumes it through the matching branch. Types it
 * cannot use fall back to skipValue, so an unwanted value is passed over rather than left in the
 * stream. Numbers go through BigDecimal, so strings such as " 12 " or "1e3" convert like real
 * numbers. nextObject and nextArray copy nested structures into org.json objects so that
 * readString can return them as text.
 */
package com.elnoren.json.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdapterUtils {

    /**
     * Accepts digits with an optional minus sign after trimming, so a decimal point fails: "-5" is
     * an integer here, "5.0" is not.
     */
    private static boolean isInteger(String str) {
        if (str == null || str.trim().equals("")) {
            return false;
        }
        Pattern pattern = Pattern.compile("-?[0-9]+");
        return pattern.matcher(str.trim()).matches();
    }

    /**
     * Copies one JSON array into a JSONArray, recursing into nested arrays and objects. JSON nulls
     * are consumed but not added, so [1,null,2] becomes [1,2] and later indices shift. On an
     * exception the stack trace is printed and the elements read so far are returned, and the
     * reader may still be inside the array.
     */
    private static JSONArray nextArray(JsonReader jsonReader) {
        JSONArray jsonArray = new JSONArray();
        try {
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                JsonToken type = jsonReader.peek();
                if (type == JsonToken.BEGIN_OBJECT) {
                    JSONObject object = nextObject(jsonReader);
                    jsonArray.put(object);
                } else if (type == JsonToken.BEGIN_ARRAY) {
                    JSONArray array = nextArray(jsonReader);
                    jsonArray.put(array);
                } else if (type == JsonToken.NULL) {
                    jsonReader.nextNull();
                } else if (type == JsonToken.NUMBER) {
                    String string = jsonReader.nextString();
                    BigDecimal bigDecimal = new BigDecimal(string);
                    // Numbers are classified by BigDecimal's plain form. 1e2 gives "100" and
                    // becomes long 100, while 2.50 stays "2.50" and becomes double 2.5. Integers
                    // beyond the long range keep only their low 64 bits.
                    if (isInteger(bigDecimal.toPlainString())) {
                        try {
                            jsonArray.put(bigDecimal.longValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            jsonArray.put(bigDecimal.doubleValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (type == JsonToken.STRING) {
                    jsonArray.put(jsonReader.nextString());
                } else if (type == JsonToken.BOOLEAN) {
                    jsonArray.put(jsonReader.nextBoolean());
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Applies the same conversion as nextArray to an object's members. A null member leaves its
     * key absent. A repeated key keeps the last value, because JSONObject.put replaces the earlier
     * one.
     */
    private static JSONObject nextObject(JsonReader jsonReader) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String key = jsonReader.nextName();
                JsonToken type = jsonReader.peek();
                if (type == JsonToken.NULL) {
                    jsonReader.nextNull();
                } else if (type == JsonToken.NUMBER) {
                    String string = jsonReader.nextString();
                    BigDecimal bigDecimal = new BigDecimal(string);
                    if (isInteger(bigDecimal.toPlainString())) {
                        try {
                            jsonObject.put(key, bigDecimal.longValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            jsonObject.put(key, bigDecimal.doubleValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (type == JsonToken.STRING) {
                    jsonObject.put(key, jsonReader.nextString());
                } else if (type == JsonToken.BOOLEAN) {
                    jsonObject.put(key, jsonReader.nextBoolean());
                } else if (type == JsonToken.BEGIN_OBJECT) {
                    JSONObject object = nextObject(jsonReader);
                    jsonObject.put(key, object);
                } else if (type == JsonToken.BEGIN_ARRAY) {
                    JSONArray array = nextArray(jsonReader);
                    jsonObject.put(key, array);
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns a list for a JSON array, a list parsed from a string holding array text, and null
     * for anything else. Only string elements are kept: ["a", 1, null, "b"] gives [a, b], and []
     * gives an empty list rather than null.
     */
    public static ArrayList<String> readArrayList(JsonReader in, Gson gson) throws IOException {
        ArrayList<String> list = null;
        if (in.peek() == JsonToken.BEGIN_ARRAY) {
            list = new ArrayList<String>();
            in.beginArray();
            while (in.hasNext()) {
                if (in.peek() == JsonToken.STRING) {
                    list.add(in.nextString());
                } else {
                    in.skipValue();
                }
            }
            in.endArray();
        } else if (in.peek() == JsonToken.STRING) {
            // Only text that opens an array is parsed (other text would come back here as a string
            // again); malformed array text gives null too.
            String value = in.nextString();
            if (value.trim().startsWith("[")) {
                try {
                    list = gson.fromJson(value, new TypeToken<ArrayList<String>>() {
                    }.getType());
                } catch (Exception e) {
                }
            }
        } else {
            in.skipValue();
        }
        return list;
    }

    /**
     * Strings and numbers map to true, false or null: "TRUE" and 1 give true, "false" and 0 give
     * false, other text gives null.
     */
    public static Boolean readBoolean(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.BOOLEAN) {
            return in.nextBoolean();
        } else if (token == JsonToken.NULL) {
            in.nextNull();
        } else if (token == JsonToken.STRING || token == JsonToken.NUMBER) {
            try {
                String value = in.nextString();
                // Each comparison uses the trimmed text, so " true " gives true and " 0 " gives
                // false, while blank text falls through to null.
                if (value != null && !value.trim().equals("")) {
                    if (value.trim().equalsIgnoreCase("true") || value.trim().equals("1")) {
                        return true;
                    }
                    if (value.trim().equalsIgnoreCase("false") || value.trim().equals("0")) {
                        return false;
                    }
                    return null;
                }
            } catch (Exception e) {
            }
            return null;
        } else {
            // Objects and arrays are skipped and give null.
            in.skipValue();
        }
        return null;
    }

    /**
     * Accepts numbers and numeric strings, so " 3.5 " gives 3.5 and "1e3" gives 1000.0. Blank
     * text, booleans and "abc" give null; for "abc" BigDecimal throws and the catch swallows it.
     */
    public static Number readDouble(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
        } else if (token == JsonToken.NUMBER || token == JsonToken.STRING) {
            try {
                String value = in.nextString();
                if (value != null && !value.trim().equals("")) {
                    return (new BigDecimal(value.trim())).doubleValue();
                }
            } catch (Exception e) {
            }
        } else {
            in.skipValue();
        }
        return null;
    }

    /**
     * Same rules as readDouble, narrowed with BigDecimal.floatValue. 0.1 becomes the nearest
     * float, and magnitudes beyond the float range, such as 1e39, become infinity.
     */
    public static Number readFloat(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
        } else if (token == JsonToken.NUMBER || token == JsonToken.STRING) {
            try {
                String value = in.nextString();
                if (value != null && !value.trim().equals("")) {
                    return (new BigDecimal(value.trim())).floatValue();
                }
            } catch (Exception e) {
            }
        } else {
            in.skipValue();
        }
        return null;
    }

    /**
     * Same rules as readDouble, but intValue drops any fraction toward zero and keeps only the low
     * 32 bits. So "12.9" gives 12, "-12.9" gives -12, and 2147483648 gives -2147483648.
     */
    public static Number readInteger(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
        } else if (token == JsonToken.NUMBER || token == JsonToken.STRING) {
            try {
                String value = in.nextString();
                if (value != null && !value.trim().equals("")) {
                    return (new BigDecimal(value.trim())).intValue();
                }
            } catch (Exception e) {
            }
        } else {
            in.skipValue();
        }
        return null;
    }

    /**
     * Uses the same array branch as readArrayList. For a string value the text goes to gson
     * without the "[" check and without a catch, so any exception gson raises reaches the caller
     * instead of turning into null.
     */
    public static LinkedList<String> readLinkedList(JsonReader in, Gson gson) throws IOException {
        LinkedList<String> list = null;
        if (in.peek() == JsonToken.BEGIN_ARRAY) {
            list = new LinkedList<String>();
            in.beginArray();
            while (in.hasNext()) {
                if (in.peek() == JsonToken.STRING) {
                    list.add(in.nextString());
                } else {
                    in.skipValue();
                }
            }
            in.endArray();
        } else if (in.peek() == JsonToken.STRING) {
            list = gson.fromJson(in.nextString(), new TypeToken<LinkedList<String>>() {
            }.getType());
        } else {
            in.skipValue();
        }
        return list;
    }

    /**
     * Same rules as readInteger but at 64 bits: "12.9" gives 12, and values past the long range
     * keep only their low 64 bits.
     */
    public static Number readLong(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
        } else if (token == JsonToken.NUMBER || token == JsonToken.STRING) {
            try {
                String value = in.nextString();
                if (value != null && !value.trim().equals("")) {
                    return (new BigDecimal(value.trim())).longValue();
                }
            } catch (Exception e) {
            }
        } else {
            in.skipValue();
        }
        return null;
    }

    /**
     * Turns any value into text. 5 gives "5", 1e2 gives "100", 5.0 stays "5.0" and true gives
     * "true". Nested values are re-serialized, so {"a":1,"b":null} gives {"a":1} because
     * nextObject drops nulls. A JSON null gives null.
     */
    public static String readString(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
        } else if (token == JsonToken.STRING) {
            return in.nextString();
        } else if (token == JsonToken.NUMBER) {
            String value = in.nextString();
            BigDecimal bigDecimal = new BigDecimal(value);
            if (isInteger(bigDecimal.toPlainString())) {
                try {
                    return String.valueOf(bigDecimal.longValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    return String.valueOf(bigDecimal.doubleValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (token == JsonToken.BOOLEAN) {
            return String.valueOf(in.nextBoolean());
        } else if (token == JsonToken.BEGIN_OBJECT) {
            JSONObject obj = nextObject(in);
            return obj != null ? obj.toString() : null;
        } else if (token == JsonToken.BEGIN_ARRAY) {
            JSONArray array = nextArray(in);
            return array != null ? array.toString() : null;
        } else {
            in.skipValue();
        }
        return null;
    }

    /**
     * A null collection writes JSON null. A null element writes null inside the array, because
     * JsonWriter.value(String) handles null that way.
     */
    public static void writeList(JsonWriter out, Collection<String> values) throws IOException {
        if (values == null) {
            out.nullValue();
        } else {
            out.beginArray();
            for (String value : values) {
                out.value(value);
            }
            out.endArray();
        }
    }
}
