/*
 * Tests the network layer against a local TestServer: the Retrofit and OkHttp builders with the
 * headers and cookies they send, the NetworkBoundResponse flow that joins a cached LiveData with a
 * network LiveData, and DataModel parceling. The fr-rFR qualifier fixes the expected
 * Accept-Language. JUnit makes a new instance per test, so each test gets its own server from the
 * constructor, and stop shuts it down afterwards.
 */
package com.elnoren.network;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.os.Parcel;

import com.elnoren.network.okhttp.NetworkErrorException;
import com.elnoren.network.util.CookieUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-rFR")
public class NetworkTest {
    private final TestServer server;
    private final List<String> calls = new ArrayList<>();
    /**
     * Holds the network source of the latest bound call so tests can push responses into it.
     */
    private MutableLiveData<ApiResponse<String>> network;

    public NetworkTest() throws Exception {
        server = new TestServer();
    }

    @After
    public void stop() {
        server.http.stop(0);
    }

    @Test
    public void builderSendsAgentAndLanguageAndKeepsCookies() throws Exception {
        TestServer.Api api = Retrofits.builder().build(server.url()).create(TestServer.Api.class);
        api.user().execute();
        assertEquals(System.getProperty("http.agent"), server.headers.getFirst("User-Agent"));
        assertEquals("fr-FR", server.headers.getFirst("Accept-Language"));
        // The first request carries no cookie, and the Set-Cookie answer lands in CookieUtil's
        // store for the url, so the second request sends it back.
        assertNull(server.headers.getFirst("Cookie"));
        assertEquals("sid=abc", CookieUtil.getCookie(server.url() + "user"));
        api.user().execute();
        assertEquals("sid=abc", server.headers.getFirst("Cookie"));
    }

    @Test
    public void tokenBuildersSendKeyAndSecret() throws Exception {
        Request request = new Request.Builder().url(server.url() + "user").build();
        OkHttp.tokenBuilder().build().newCall(request).execute().close();
        assertEquals("TOKEN_KEY_PLACEHOLDER", server.headers.getFirst("key"));
        assertEquals("TOKEN_SECRET_PLACEHOLDER", server.headers.getFirst("secret"));
        // The server replaces headers on each request, so this null reflects the plain builder's
        // call alone.
        OkHttp.builder().build().newCall(request).execute().close();
        assertNull(server.headers.getFirst("key"));
        Retrofits.tokenBuilder().build(server.url()).create(TestServer.Api.class).user().execute();
        assertEquals("TOKEN_SECRET_PLACEHOLDER", server.headers.getFirst("secret"));
        assertEquals(System.getProperty("http.agent"), server.headers.getFirst("User-Agent"));
    }

    /**
     * Builds a NetworkBoundResponse over a cache preset to old and a network source kept in the
     * network field. fetch decides shouldFetch, and saveFails makes saveToCache throw. calls
     * records each network load, failure, save and observed status in order.
     */
    private LiveData<ApiResponse<String>> bound(final boolean fetch, final boolean saveFails) {
        final MutableLiveData<String> cache = new MutableLiveData<>();
        final MutableLiveData<ApiResponse<String>> net = network = new MutableLiveData<>();
        cache.setValue("old");
        LiveData<ApiResponse<String>> live = new NetworkBoundResponse<String, String>() {
            protected boolean isFetchSuccessful(ApiResponse<String> response) { return response.isSuccessful(); }
            protected LiveData<String> loadFromCache() { return cache; }
            protected LiveData<ApiResponse<String>> loadFromNetwork() {
                calls.add("network");
                return net;
            }
            protected void onFetchFailed() { calls.add("failed"); }
            protected void saveToCache(String data) {
                if (saveFails) throw new IllegalStateException("disk full");
                calls.add("save " + data);
                // postValue delivers later on the main looper, which is why the tests wait with
                // TestServer.until.
                cache.postValue(data);
            }
            protected boolean shouldFetch(String data) { return fetch; }
        }.asLiveData();
        live.observeForever(r -> calls.add(r.status.name()));
        return live;
    }

    @Test
    public void boundResponseSavesFetchedDataAndServesItFromCache() throws Exception {
        LiveData<ApiResponse<String>> live = bound(true, false);
        // Before the network answers, the LOADING value already carries the cached old data.
        assertEquals("old", live.getValue().data);
        network.setValue(ApiResponse.success(200, "new"));
        TestServer.until(() -> live.getValue().isSuccessful() && "new".equals(live.getValue().data));
        assertEquals("[network, LOADING, save new, SUCCESS]", calls.toString());
    }

    @Test
    public void boundResponseFailuresAndCachedAnswers() throws Exception {
        LiveData<ApiResponse<String>> live = bound(true, false);
        // A loading value from the network adds no entry. The 404 error then calls onFetchFailed
        // and emits ERROR with the network code and exception but the cached data.
        network.setValue(ApiResponse.loading());
        NetworkErrorException error = new NetworkErrorException("gone");
        network.setValue(ApiResponse.error(404, error, null));
        assertEquals(404, live.getValue().code);
        assertSame(error, live.getValue().throwable);
        assertEquals("old", live.getValue().data);
        assertEquals("[network, LOADING, failed, ERROR]", calls.toString());
        calls.clear();
        // With shouldFetch false the network is never loaded, and the cached value is emitted
        // directly as SUCCESS.
        assertEquals("old", bound(false, false).getValue().data);
        assertEquals("[SUCCESS]", calls.toString());
        LiveData<ApiResponse<String>> unsaved = bound(true, true);
        // An exception thrown by saveToCache becomes the ERROR's throwable, and old data is kept.
        network.setValue(ApiResponse.success("new"));
        TestServer.until(() -> unsaved.getValue().isError());
        assertEquals("disk full", unsaved.getValue().throwable.getMessage());
        assertEquals("old", unsaved.getValue().data);
    }

    @Test
    public void dataModelParcelKeepsPayloadCodeAndMessage() {
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        // Round-trips DataModel with a Bundle and with null. The layout is a class name or null,
        // then the parcelable, code and message. Writing it again must give identical bytes.
        for (Bundle data : new Bundle[]{bundle, null}) {
            Parcel in = Parcel.obtain();
            in.writeString(data == null ? null : "android.os.Bundle");
            in.writeParcelable(data, 0);
            in.writeInt(7);
            in.writeString("msg");
            in.setDataPosition(0);
            Parcel out = Parcel.obtain();
            DataModel.CREATOR.createFromParcel(in).writeToParcel(out, 0);
            assertArrayEquals(in.marshall(), out.marshall());
        }
    }
}
