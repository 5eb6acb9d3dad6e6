/*
 * Checks Md5Util on strings and files: both give the 32-character lowercase hex MD5 of "abc",
 * while a blank string or a missing file gives null instead of an exception.
 */
package com.fennora.lib.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class Md5UtilTest {

    /**
     * Digest of "abc"; the temp file holds the same three UTF-8 bytes, so both methods must match
     * it.
     */
    private static final String MD5_ABC = "900150983cd24fb0d6963f7d28e17f72";

    @Test
    public void stringAndFileDigestsInLowerHex() throws Exception {
        assertEquals(MD5_ABC, Md5Util.getStringMD5("abc"));
        File file = File.createTempFile("md5", ".txt");
        Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        assertEquals(MD5_ABC, Md5Util.getStreamMD5(file.getPath()));
    }

    @Test
    public void blankStringAndMissingFileGiveNull() {
        assertNull(Md5Util.getStringMD5("  "));
        assertNull(Md5Util.getStreamMD5(new File("no-such-file").getAbsolutePath()));
    }
}
