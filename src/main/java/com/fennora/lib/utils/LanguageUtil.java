/*
 * Declares no members, so nothing here is called or stored.
 */
package com.fennora.lib.utils;

public class LanguageUtil {
}
