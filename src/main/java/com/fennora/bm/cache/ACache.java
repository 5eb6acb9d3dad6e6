/*
 * Keeps strings as files in an "ACache" folder under the app cache directory, one file per key.
 * get builds a fresh instance each call whose only state is that folder; put writes the UTF-8
 * bytes and getAsString reads them back. Keys are mapped to file names by hashCode, so keys with
 * equal hash codes share one file.
 */
package com.fennora.bm.cache;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文本缓存：每个 key 一个文件，放在应用缓存目录的 ACache 下
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, String value) {
        // The folder may not exist before the first put, so it is created on each write.
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file(key))) {
            // FileOutputStream truncates, so a put replaces any earlier value for the key.
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            // Write errors are only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * @return 缓存的文本，没有时为 null
     */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            // Decoding happens once after all bytes are read, so a multi-byte character split
            // across two 8192-byte reads still decodes intact.
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private File file(String key) {
        // For example, key "a" has hashCode 97 and is stored in a file named "97".
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
