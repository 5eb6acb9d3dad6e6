/*
 * Null-or-empty checks over any number of strings or collections. Each check returns true only
 * when every argument is null or empty, so a single non-empty argument makes it false. The isNot
 * forms are plain negations.
 */
package com.elnoren.util;

import java.util.Collection;

/**
 * 检查一些集合是否为空
 */
public class Checkman {

    private Checkman() {

    }

    /**
     * 检查是否为空字符串
     */
    public static boolean isBlank(CharSequence... values) {
        // A null array or no arguments at all counts as blank.
        if ((values == null) || (values.length == 0)) {
            return true;
        }
        for (CharSequence value : values) {
            // Whitespace-only text counts as blank: isBlank(" ", null) is true and isBlank(" ",
            // "a") is false.
            if ((value != null) && (value.toString().trim().length() > 0)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查是否为null
     */
    public static boolean isEmpty(CharSequence... values) {
        if ((values == null) || (values.length == 0)) {
            return true;
        }
        for (CharSequence value : values) {
            // There is no trimming here, so " " is not empty.
            if ((value != null) && (value.length() > 0)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查是否为null
     */
    public static boolean isEmpty(Collection... collections) {
        if ((collections == null) || (collections.length == 0)) {
            return true;
        }
        for (Collection collection : collections) {
            if ((collection != null) && (!collection.isEmpty())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查是否不为空字符串
     */
    public static boolean isNotBlank(CharSequence... values) {
        // True when at least one value has non-whitespace text.
        return !isBlank(values);
    }

    /**
     * 检查是否不为null
     */
    public static boolean isNotEmpty(CharSequence... values) {
        return !isEmpty(values);
    }

    /**
     * 检查是否不为null
     */
    public static boolean isNotEmpty(Collection... collections) {
        return !isEmpty(collections);
    }

}
