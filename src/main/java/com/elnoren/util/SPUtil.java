/*
 * Reads and writes typed values in a named private SharedPreferences file. Every method opens the
 * file with context.getSharedPreferences(spName, MODE_PRIVATE). Readers return the caller's
 * default on a null context, an empty name or key, or a thrown error. Writers return the result of
 * a synchronous commit. The typed put methods box the value and all go through puts, which picks
 * the Editor call by runtime type and turns a null value into remove.
 */
package com.elnoren.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences工具
 */
public class SPUtil {

    private SPUtil() {

    }

    /**
     * 删除所有数据
     */
    public static boolean clean(Context context, String spName) {
        // Stays false unless the clear was committed.
        boolean result = false;
        try {
            if ((context != null) && (Checkman.isNotEmpty(spName))) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                // commit blocks until the file is written and reports whether it succeeded.
                result = sharedPreferences.edit().clear().commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取所有数据
     */
    public static Map<String, ?> getAll(Context context, String spName) {
        // A null context or empty name gives an empty map. Unlike the other methods there is no
        // catch, so a failure from getSharedPreferences reaches the caller.
        Map<String, ?> result = new HashMap<>();
        if ((context != null) && (Checkman.isNotEmpty(spName))) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            result = sharedPreferences.getAll();
        }
        return result;
    }

    /**
     * 获取boolean
     */
    public static boolean getBoolean(Context context, String spName, String key, boolean defValue) {
        try {
            if ((context != null) && (Checkman.isNotEmpty(spName)) && (Checkman.isNotEmpty(key))) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                // If the key holds another type, getBoolean throws ClassCastException, which is
                // caught and turns into defValue.
                return sharedPreferences.getBoolean(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * 获取float
     */
    public static float getFloat(Context context, String spName, String key, float defValue) {
        try {
            if ((context != null) && (Checkman.isNotEmpty(spName)) && (Checkman.isNotEmpty(key))) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                // A value stored under another type throws here too and yields defValue.
                return sharedPreferences.getFloat(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * 获取Int
     */
    public static int getInt(Context context, String spName, String key, int defValue) {
        try {
            if ((context != null) && (Checkman.isNotEmpty(spName)) && (Checkman.isNotEmpty(key))) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                // An int key read through getLong, or the reverse, fails the same way and returns
                // defValue.
                return sharedPreferences.getInt(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * 获取long
     */
    public static long getLong(Context context, String spName, String key, long defValue) {
        try {
            if ((context != null) && (Checkman.isNotEmpty(spName)) && (Checkman.isNotEmpty(key))) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                return sharedPreferences.getLong(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * 获取String
     */
    public static String getString(Context context, String spName, String key, String defValue) {
        try {
            if ((context != null) && (Checkman.isNotEmpty(spName)) && (Checkman.isNotEmpty(key))) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                // The stored String is returned as is; defValue comes back only when the key is
                // missing or the read fails.
                return sharedPreferences.getString(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defValue;
    }

    /**
     * 获取StringSet
     */
    public static Set<String> getStringSet(Context context, String spName, String key, Set<String> defValue) {
        try {
            if ((context != null) && (Checkman.isNotEmpty(spName)) && (Checkman.isNotEmpty(key))) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                // A missing key gives defValue, the same as for the scalar getters.
                return sharedPreferences.getStringSet(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defValue;
    }

    /**
     * 写入boolean
     */
    public static boolean putBoolean(Context context, String spName, String key, boolean value) {
        // The value autoboxes to Boolean, which puts matches by type.
        return puts(context, spName, key, value);
    }

    /**
     * 写入float
     */
    public static boolean putFloat(Context context, String spName, String key, float value) {
        return puts(context, spName, key, value);
    }

    /**
     * 写入int
     */
    public static boolean putInt(Context context, String spName, String key, int value) {
        return puts(context, spName, key, value);
    }

    /**
     * 写入long
     */
    public static boolean putLong(Context context, String spName, String key, long value) {
        return puts(context, spName, key, value);
    }

    /**
     * 写入String
     */
    public static boolean putString(Context context, String spName, String key, String value) {
        return puts(context, spName, key, value);
    }

    /**
     * 写入StringSet
     */
    public static boolean putStringSet(Context context, String spName, String key, Set<String> value) {
        // A null set removes the key instead of storing anything.
        return puts(context, spName, key, value);
    }

    /**
     * 写入
     */
    private static boolean puts(Context context, String spName, String key, Object value) {
        // An empty name or key fails before the file is opened.
        if ((context == null) || (Checkman.isEmpty(spName)) || (Checkman.isEmpty(key))) {
            return false;
        }
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (null == value) {
                // A null value deletes the key through remove and returns its commit result. Only
                // the String and Set puts can reach this, since boxed primitives are never null.
                return remove(context, spName, key);
            }
            SharedPreferences.Editor dataEditor = null;
            if (value instanceof String) {
                dataEditor = editor.putString(key, (String) value);
            } else if (value instanceof Set) {
                // Any Set goes to putStringSet through an unchecked cast; its elements are taken
                // to be Strings.
                dataEditor = editor.putStringSet(key, (Set<String>) value);
            } else if (value instanceof Boolean) {
                dataEditor = editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                dataEditor = editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                dataEditor = editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                dataEditor = editor.putFloat(key, (Float) value);
            }
            // Any other type, such as Double, leaves dataEditor null and returns false with
            // nothing written.
            if (null != dataEditor) {
                return dataEditor.commit();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * 删除数据
     */
    public static boolean remove(Context context, String spName, String key) {
        boolean result = false;
        try {
            // Unlike puts, the key is not checked here.
            if ((context != null) && (Checkman.isNotEmpty(spName))) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                result = sharedPreferences.edit().remove(key).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
