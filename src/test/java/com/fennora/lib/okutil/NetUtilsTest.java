/*
 * Runs NetUtils.postRequest against a local JDK HttpServer that records the Content-Type and body
 * of each request and answers 200 with whatever reply holds. The tests cover a plain form post, a
 * multipart post with a file, a reply whose success is not 1, and a refused connection. Results
 * land in the success and failed fields through callBack. The reply arrives asynchronously, so
 * await polls while idling the main looper, which lets posted callbacks and toasts run.
 */
package com.fennora.lib.okutil;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {

    private HttpServer server;
    /**
     * Set by each test before posting and read on the server's thread, hence volatile; contentType
     * and requestBody go the other way, written there and read by the test.
     */
    private volatile String reply;
    private volatile String contentType;
    private volatile String requestBody;
    /**
     * Filled by callBack; they stay null and false until a callback of that kind runs, which lets
     * tests assert that neither fired.
     */
    private String success;
    private boolean failed;

    private final NetUtils.CallBack callBack = new NetUtils.CallBack() {
        @Override
        public void onSuccess(String json) {
            success = json;
        }

        @Override
        public void onFailed() {
            failed = true;
        }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back; a backlog of 0 takes
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.3", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The whole body is read before answering, so requestBody is complete by the time the
            // client sees the reply.
            for (int b; (b = in.read()) != -1; ) body.write(b);
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            requestBody = body.toString("UTF-8");
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // Sending the exact length tells the client where the body ends.
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url() {
        // Any path reaches the handler, since its context is registered at "/".
        return "http://127.0.0.3:" + server.getAddress().getPort() + "/api/UCenter/get_user_info";
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds of a 10 ms sleep plus a main-looper idle, about five seconds, then one
        // last check that fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void postsFormWithPlatformVersionAndParams() throws Exception {
        reply = "{\"success\":1,\"msg\":\"ok\",\"list\":{\"user_id\":\"7\"}}";
        // The body checks below expect getMap to pre-fill platform=2 and version=1.0 next to the
        // added user_id.
        HashMap<String, String> map = NetUtils.getMap();
        map.put("user_id", "7");
        // A null file map makes the request a url-encoded form, as the Content-Type check shows.
        NetUtils.postRequest(RuntimeEnvironment.getApplication(), url(), map, null, callBack);
        await(() -> success != null);
        assertEquals(reply, success);
        assertTrue(contentType.startsWith("application/x-www-form-urlencoded"));
        assertTrue(requestBody, requestBody.contains("platform=2"));
        assertTrue(requestBody, requestBody.contains("version=1.0"));
        assertTrue(requestBody, requestBody.contains("user_id=7"));
    }

    @Test
    public void fileGoesAsMultipartPartNamedByKey() throws Exception {
        reply = "{\"success\":1,\"msg\":\"ok\"}";
        File logo = File.createTempFile("head", ".jpg");
        Files.write(logo.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
        HashMap<String, File> files = new HashMap<>();
        files.put("logo", logo);
        HashMap<String, String> map = NetUtils.getMap();
        map.put("user_id", "7");
        // With a file map the request becomes multipart: the file is a part named by its map key
        // with the file's own name as filename, and the string params become parts too.
        NetUtils.postRequest(RuntimeEnvironment.getApplication(), url(), map, files, callBack);
        await(() -> success != null);
        assertTrue(contentType.startsWith("multipart/form-data"));
        assertTrue(requestBody, requestBody.contains("name=\"logo\"; filename=\"" + logo.getName() + "\""));
        assertTrue(requestBody.contains("JPEGDATA"));
        assertTrue(requestBody.contains("name=\"user_id\""));
        assertTrue(requestBody.contains("name=\"platform\""));
    }

    @Test
    public void otherSuccessShowsMsgAndCallsNoCallback() throws Exception {
        reply = "{\"success\":0,\"msg\":\"账号或密码错误\"}";
        NetUtils.postRequest(RuntimeEnvironment.getApplication(), url(), NetUtils.getMap(), null, callBack);
        // A reply with success 0 shows its msg as a toast and calls neither onSuccess nor
        // onFailed, so the wait is on the toast text.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(success);
        assertFalse(failed);
    }

    @Test
    public void connectionFailureCallsOnFailed() throws Exception {
        String closed = url();
        // The URL is built while the server still reports its port; once stopped, nothing listens
        // there and the connection fails.
        server.stop(0);
        NetUtils.postRequest(RuntimeEnvironment.getApplication(), closed, NetUtils.getMap(), null, callBack);
        await(() -> failed);
        assertNull(success);
        // A failed connection calls onFailed and shows a fixed network-error toast.
        assertEquals("网络连接失败,请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
