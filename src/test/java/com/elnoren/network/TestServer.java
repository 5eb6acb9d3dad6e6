/*
 * Runs a JDK HttpServer on a free port. It answers every path with a fixed user JSON, or with 404
 * text for paths ending in /missing, and it always sets a sid cookie. The handler stores the last
 * request's headers, method, query and body in volatile fields that tests read after a call
 * returns. Api declares the Retrofit return types the tests exercise, and until pumps the
 * Robolectric main looper for asynchronous LiveData results.
 */
package com.elnoren.network;

import android.arch.lifecycle.LiveData;
import android.os.Looper;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import okio.Okio;
import retrofit2.Call;
import retrofit2.http.GET;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: HTTP server on the loopback address given by stub.address; keeps the last request. */
public class TestServer {
    public interface Api {
        @GET("user") Call<User> user();
        @GET("user") Call<String> raw();
        @GET("user") LiveData<ApiResponse<User>> liveUser();
        @GET("missing") LiveData<ApiResponse<User>> liveMissing();
        @GET("user") Observable<User> rxUser();
        @GET("user") LiveData<User> plainLive();
    }

    public static class User {
        public String name;
        public int age;
    }

    public final HttpServer http;
    public volatile Headers headers;
    public volatile String method, query, body;

    public TestServer() throws IOException {
        // Port 0 lets the system choose a free port, which url reads back.
        http = HttpServer.create(new InetSocketAddress(System.getProperty("stub.address", "127.0.0.1"), 0), 0);
        http.createContext("/", ex -> {
            headers = ex.getRequestHeaders();
            method = ex.getRequestMethod();
            query = ex.getRequestURI().getQuery();
            // The body is read fully before answering, so body holds the whole form for POST
            // checks.
            body = Okio.buffer(Okio.source(ex.getRequestBody())).readUtf8();
            boolean missing = ex.getRequestURI().getPath().endsWith("/missing");
            // age is sent as the string 31, so parsing User relies on the lenient converter
            // turning it into an int.
            byte[] out = (missing ? "no such user" : "{\"name\":\"Ann\",\"age\":\"31\"}").getBytes("UTF-8");
            ex.getResponseHeaders().add("Set-Cookie", "sid=abc; Path=/");
            ex.sendResponseHeaders(missing ? 404 : 200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        http.start();
    }

    public String url() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/api/";
    }

    /** Idles the main looper until done holds (10 s at most). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds of idle plus a 10 ms sleep give the 10 s cap. The final assert fails the
        // test if done never holds.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
