/*
 * Checks CookieUtil's round trip through the cookie store and UrlUtil's splitting of queries into
 * a map.
 */
package com.elnoren.network.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {
    private static final String URL = "http://cookies.example/a/b";

    @Test
    public void cookiesGoThroughCookieManager() {
        // The null entry is skipped, and each cookie is stored with path /a, as getCookieList
        // shows.
        CookieUtil.setCookies(URL, Arrays.asList("a=1", null, "b=2"));
        assertEquals("a=1; b=2", CookieUtil.getCookie(URL));
        assertEquals(Arrays.asList("a=1; path=/a", "b=2; path=/a"), CookieUtil.getCookieList(URL));
        CookieUtil.removeAllCookies(null);
        assertNull(CookieUtil.getCookie(URL));
        assertTrue(CookieUtil.getCookieList(URL).isEmpty());
    }

    @Test
    public void splitsQueries() throws Exception {
        // A later duplicate wins (a=2), escapes decode, a key without = maps to null, d=e=f splits
        // at the first =, a blank part is skipped, and the bad escape %zz gives null.
        Map<String, String> query = UrlUtil.splitQuery("a=1&b=x%20y&a=2&c&=z&d=e=f& &e=%zz");
        assertEquals("{a=2, b=x y, c=null, =z=null, d=e=f, e=null}", query.toString());
        assertEquals("{k=v}", UrlUtil.splitQuerys(new URL("http://h/p?k=v")).toString());
        assertTrue(UrlUtil.splitQuerys(new URL("http://h/p")).isEmpty());
    }
}
