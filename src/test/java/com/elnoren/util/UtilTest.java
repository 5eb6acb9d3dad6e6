/*
 * Unit checks for the util package: Checkman's blank and empty tests over varargs, SafeBlock
 * swallowing any Throwable, Md5Util on text and files, SPUtil preference access, TimeUtil duration
 * formats, ThrowableUtil's mapping from exception types to string resources, and AbsentLiveData.
 * Config.DEBUG is a shared static, so the one test that sets it restores it in finally.
 */
package com.elnoren.util;

import android.content.Context;
import android.os.Looper;

import com.elnoren.Config;
import com.elnoren.R;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.*;
import java.util.*;

import javax.net.ssl.SSLHandshakeException;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void checkmanTellsBlankFromEmpty() {
        assertTrue(Checkman.isBlank(null, " "));
        assertTrue(Checkman.isNotBlank("", " a"));
        // Blank treats whitespace as nothing, but empty does not, so " " is blank and not empty.
        assertFalse(Checkman.isEmpty(" "));
        assertTrue(Checkman.isEmpty((List) null, Collections.emptyList()));
        assertTrue(Checkman.isNotEmpty(Collections.emptyList(), Collections.singleton(1)));
    }

    @Test
    public void safeBlockSwallowsThrowables() {
        assertNull(SafeBlock.carry("d", () -> null));
        // Even an Error such as OutOfMemoryError yields the default d, while a null result is
        // passed through rather than replaced.
        assertEquals("d", SafeBlock.carry("d", () -> {
            throw new OutOfMemoryError();
        }));
        SafeBlock.carry(() -> {
            throw new Exception();
        });
    }

    @Test
    public void md5OfTextAndFile() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        File file = new File(context.getCacheDir(), "abc.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write("abc".getBytes("UTF-8"));
        out.close();
        // md516 is the 16 middle hex characters, positions 8 to 23, of the 32-character digest
        // asserted above. A missing file gives null.
        assertEquals("3cd24fb0d6963f7d", Md5Util.md516(file));
        assertNull(Md5Util.md516(new File("none")));
        File empty = new File(context.getCacheDir(), "empty.txt");
        empty.createNewFile();
        // An empty file hashes to the standard MD5 digest of zero bytes.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.md5(empty));
    }

    @Test
    public void spUtilStoresByTypeAndFile() {
        assertTrue(SPUtil.putInt(context, "sp", "n", 3));
        assertEquals(3, SPUtil.getInt(context, "sp", "n", 0));
        // Reading the int key as a string returns the default instead of failing.
        assertEquals("def", SPUtil.getString(context, "sp", "n", "def"));
        // An empty file name makes the put fail and return false.
        assertFalse(SPUtil.putString(context, "", "s", "w"));
        assertTrue(SPUtil.putString(context, "sp", "s", "v"));
        // Putting a null string removes the key, which leaves only n.
        assertTrue(SPUtil.putString(context, "sp", "s", null));
        assertEquals("[n]", SPUtil.getAll(context, "sp").keySet().toString());
        assertTrue(SPUtil.clean(context, "sp"));
        assertTrue(SPUtil.getAll(context, "sp").isEmpty());
    }

    @Test
    public void timeUtilFormats() {
        // 3725000 ms is 1 h 2 min 5 s. T leaves the hour unpadded, while TT pads it to 01.
        assertEquals("1:02:05", TimeUtil.format(3725000, TimeUtil.Format.T));
        assertEquals("01:02:05", TimeUtil.format(3725000, TimeUtil.Format.TT));
        assertEquals("5", TimeUtil.format(5000, TimeUtil.Format.TT));
        // 5999 ms is cut down to whole seconds, and the T_TT and TT_TT forms keep a minutes field.
        assertEquals("0:05", TimeUtil.format(5999, TimeUtil.Format.T_TT));
        assertEquals("00:05", TimeUtil.format(5000, TimeUtil.Format.TT_TT));
        // 90001999 ms is 25 h 0 min 1 s, so with a null format the hours run past 24.
        assertEquals("25:00:01", TimeUtil.format(90001999, null));
    }

    @Test
    public void throwableUtilNamesEachKind() {
        Object[][] kinds = {{new UnknownHostException(), R.string.cl_exception_unknown_host_exception},
                {new SocketTimeoutException(), R.string.cl_exception_socket_timeout_exception},
                {new ConnectException(), R.string.cl_exception_connect_exception},
                {new SSLHandshakeException(""), R.string.cl_exception_ssl_handshake_exception},
                {new NoRouteToHostException(), R.string.cl_exception_no_route_to_host_exception},
                {new ProtocolException(), R.string.cl_exception_protocol_exception},
                {new NullPointerException(), R.string.cl_exception_null_pointer_exception},
                {new JsonSyntaxException(""), R.string.cl_exception_json_syntax_exception},
                {new IllegalStateException(), R.string.cl_exception_unknown}};
        for (Object[] kind : kinds) {
            // Each listed exception type maps to its own string, and the other type falls back to
            // the unknown text.
            assertEquals(context.getString((Integer) kind[1]), ThrowableUtil.toString(context, (Throwable) kind[0]));
        }
        // With DEBUG on, the unknown text gains the simple class name in parentheses.
        Config.DEBUG = true;
        try {
            assertEquals(context.getString(R.string.cl_exception_unknown) + "(IllegalStateException)",
                    ThrowableUtil.toString(context, new IllegalStateException()));
        } finally {
            Config.DEBUG = false;
        }
        // A null context yields null.
        assertNull(ThrowableUtil.toString(null, new IllegalStateException()));
    }

    @Test
    public void absentLiveDataDeliversItsValue() {
        List<String> got = new ArrayList<>();
        AbsentLiveData.create("v").observeForever(got::add);
        AbsentLiveData.<String>create().observeForever(got::add);
        // Idling the main looper lets any pending delivery run. The given value and the null from
        // the no-argument create must both reach their observers, in order.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("v", null), got);
    }
}
