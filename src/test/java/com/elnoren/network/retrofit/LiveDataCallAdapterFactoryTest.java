/*
 * Tests the Retrofit call adapter that serves ApiResponse-typed LiveData, using a Retrofits-built
 * Api against TestServer. Success carries the parsed body and the code. An HTTP error carries the
 * error body as the throwable message. A failed connection carries NO_CODE with the connect
 * exception. Other return types must go to the next adapter or fail.
 */
package com.elnoren.network.retrofit;

import android.arch.lifecycle.LiveData;

import com.elnoren.network.ApiResponse;
import com.elnoren.network.Retrofits;
import com.elnoren.network.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LiveDataCallAdapterFactoryTest {
    private final TestServer server;
    private final TestServer.Api api;

    public LiveDataCallAdapterFactoryTest() throws Exception {
        server = new TestServer();
        api = Retrofits.builder().build(server.url()).create(TestServer.Api.class);
    }

    @After
    public void stop() {
        server.http.stop(0);
    }

    /**
     * The LiveData starts its call only once it has an observer, so an empty forever observer is
     * added before the looper is idled until a value arrives.
     */
    private static <T> ApiResponse<T> await(LiveData<ApiResponse<T>> live) throws Exception {
        live.observeForever(r -> { });
        TestServer.until(() -> live.getValue() != null);
        return live.getValue();
    }

    @Test
    public void liveDataGetsParsedBodyOrErrorCode() throws Exception {
        ApiResponse<TestServer.User> ok = await(api.liveUser());
        assertTrue(ok.isSuccessful() && ok.code == 200);
        assertEquals("Ann", ok.data.name);
        assertEquals(31, ok.data.age);
        ApiResponse<TestServer.User> missing = await(api.liveMissing());
        assertTrue(missing.isError() && missing.code == 404);
        assertEquals("no such user", missing.throwable.getMessage());
        // With the server stopped, the next call cannot connect.
        server.http.stop(0);
        ApiResponse<TestServer.User> down = await(api.liveUser());
        assertTrue(down.isError() && down.code == ApiResponse.NO_CODE);
        assertTrue(down.throwable instanceof ConnectException);
    }

    @Test
    public void otherReturnTypesGoToNextAdapter() {
        assertEquals("Ann", api.rxUser().blockingFirst().name);
        try {
            // Retrofit resolves the adapter when the method is called, so the missing adapter
            // shows up here as IllegalArgumentException.
            api.plainLive();
            fail("LiveData without ApiResponse has no adapter");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void jsonConverterTurnsEveryBody() throws Exception {
        TestServer.Api api = Retrofits.builder()
                .setJsonConverter(body -> "got " + body.string().length())
                .build(server.url()).create(TestServer.Api.class);
        // The server's JSON body is 25 characters long, and the custom converter replaces parsing
        // for every body.
        assertEquals("got 25", api.raw().execute().body());
    }
}
