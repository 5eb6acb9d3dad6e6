/*
 * Holds one global, mutable debug switch, which stays false until some code sets it.
 */
package com.elnoren;

public class Config {
    public static boolean DEBUG;
}
