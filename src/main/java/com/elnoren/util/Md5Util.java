/*
 * Computes MD5 digests of a file, a stream or a string as lowercase hex. The 32-character forms
 * feed the data through MessageDigest in chunks, and the 16-character forms take the middle of
 * that hex. Each method swallows errors and returns null instead.
 */
package com.elnoren.util;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5工具类
 */
public class Md5Util {

    private Md5Util() {

    }

    /**
     * md5-32
     */
    public static String md5(@NonNull File file) {
        try {
            // A null file, a missing path or a directory returns null.
            if ((file != null) && (file.exists()) && (file.isFile())) {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                FileInputStream in = new FileInputStream(file);

                // 读取缓冲区最大256KB
                byte[] caches = new byte[(file.length() > 0 && file.length() < 256 * 1024) ? (int) file.length() : (256 * 1024)];

                int len;
                // A 10 KB file is read through a 10240-byte buffer; empty and larger files are read
                // in 262144-byte chunks.
                try {
                    while ((len = in.read(caches)) != -1) {
                        messageDigest.update(caches, 0, len);
                    }
                } finally {
                    // The stream is closed even when a read throws.
                    in.close();
                }
                byte[] digests = messageDigest.digest();
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < digests.length; i++) {
                    // For a byte, %02x formats the unsigned value, so -1 becomes "ff". The 16
                    // digest bytes give 32 characters.
                    builder.append(String.format("%02x", digests[i]));
                }
                return builder.toString();
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * md5-32
     */
    public static String md5(@NonNull InputStream in) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // The buffer is always a fixed 256 KB, since the stream's length is unknown.
            byte[] caches = new byte[256 * 1024];
            int len;
            try {
                while ((len = in.read(caches)) != -1) {
                    messageDigest.update(caches, 0, len);
                }
            } finally {
                // The caller's stream is closed here on success and on read failure alike, so it
                // cannot be reused after this call.
                in.close();
            }
            byte[] digests = messageDigest.digest();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < digests.length; i++) {
                builder.append(String.format("%02x", digests[i]));
            }
            return builder.toString();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * md5-32
     */
    public static String md5(@NonNull String value) {
        try {
            if (value != null) {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                // getBytes() uses the platform default charset, so for non-ASCII text the digest
                // depends on that charset.
                messageDigest.update(value.getBytes());
                byte[] digests = messageDigest.digest();
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < digests.length; i++) {
                    builder.append(String.format("%02x", digests[i]));
                }
                return builder.toString();
            }

        } catch (Exception e) {
        }

        return null;
    }

    /**
     * md5-16
     */
    public static String md516(@NonNull File file) {
        try {
            String md = md5(file);
            // Keeps hex characters 8 through 23, the middle 16 of 32, which are digest bytes 4
            // through 11. A null digest gives null.
            return ((md == null) || (md.length() != 32)) ? null : md.substring(8, 24);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * md5-16
     */
    public static String md516(@NonNull InputStream in) {
        try {
            String md = md5(in);
            return ((md == null) || (md.length() != 32)) ? null : md.substring(8, 24);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * md5-16
     */
    public static String md516(@NonNull String value) {
        try {
            String md = md5(value);
            return ((md == null) || (md.length() != 32)) ? null : md.substring(8, 24);
        } catch (Exception e) {
        }

        return null;
    }

}
