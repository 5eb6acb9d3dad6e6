/*
 * Turns bytes into lowercase hex, two characters per byte.
 */
package com.fennora.lib.utils;

public class HexDump {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /**
     * 字节数组转小写十六进制串
     */
    public static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask removes the sign extension of >>: byte 0xAB (-85) shifts to 0xFA, masked to
            // 0xA, giving "a"; the low half gives "b".
            chars[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = DIGITS[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
