/*
 * Null check only, so empty strings and collections count as non-empty.
 */
package com.fennora.lib.utils;

public class EmptyUtil {

    public static boolean isEmpty(Object obj) {
        return null == obj;
    }

}
