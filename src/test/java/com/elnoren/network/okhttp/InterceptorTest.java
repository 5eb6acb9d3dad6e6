/*
 * Checks RequestInterceptor and HeaderInterceptor against the request TestServer records. GET
 * parameters are appended to the query, and POST parameters form a url-encoded body. Headers come
 * both from a map and from a derived interceptor. Keys are trimmed, and null values become empty.
 */
package com.elnoren.network.okhttp;

import com.elnoren.network.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

import okhttp3.Request;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class InterceptorTest {

    @Test
    public void interceptorsAddQueryFormAndHeaders() throws Exception {
        TestServer server = new TestServer();
        Map<String, String> params = new LinkedHashMap<>();
        params.put(" q ", "a b");
        params.put("k", null);
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put(" X-A ", "1");
        headers.put(" ", "blank");
        Request request = new Request.Builder().url(server.url() + "user?x=1").build();
        new OkHttpBuilder().setInterceptors(new RequestInterceptor(RequestInterceptor.METHOD.GET, params),
                new HeaderInterceptor(headers).newHeaderInterceptor(Collections.singletonMap("X-B", "2")))
                .build().newCall(request).execute().close();
        // The existing x=1 stays first, followed by the trimmed key q with the decoded value a b,
        // then k with an empty value.
        assertEquals("x=1&q=a b&k=", server.query);
        assertEquals("1", server.headers.getFirst("X-A"));
        assertEquals("2", server.headers.getFirst("X-B"));
        new OkHttpBuilder().setInterceptors(new RequestInterceptor(RequestInterceptor.METHOD.POST,
                Collections.singletonMap("q", "a b"))).build().newCall(request).execute().close();
        assertEquals("POST", server.method);
        // The method becomes POST, and in the form body the space is percent-encoded as %20.
        assertEquals("q=a%20b", server.body);
        Map<String, String> withNull = new LinkedHashMap<>();
        withNull.put("k", null);
        new OkHttpBuilder().setInterceptors(new RequestInterceptor(RequestInterceptor.METHOD.POST, withNull)).build().newCall(request).execute().close();
        // A null value in a POST form is written as an empty value after the key.
        assertEquals("k=", server.body);
        new OkHttpBuilder().setInterceptors(new RequestInterceptor(RequestInterceptor.METHOD.GET,
                Collections.singletonMap("q", "ü"), java.nio.charset.StandardCharsets.UTF_8)).build().newCall(request).execute().close();
        assertEquals("x=1&q=ü", server.query);
        server.http.stop(0);
    }
}
