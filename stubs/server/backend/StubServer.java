// Stands in for the app's backend server, which can't be had: one small HTTP and HTTPS server on
// <stub.address>:80 and :443 that answers every /api/ endpoint the app calls, on whatever host name
// the request was sent to, from the in-memory state of Api (seeded from stubs/server/seed.json).
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves one in-memory Api state through an HTTP server on port 80 and an HTTPS server on port 443
 * that share one handler. The static api field is assigned only after both servers start, so it
 * marks a finished start, and the test hooks setUserField and feedback need start to have run
 * first.
 */
public class StubServer {
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static Api api;

    /**
     * Starts the stand-in once per JVM; later calls do nothing. Reads the system properties
     * stub.address (127.0.0.1), stub.seed (stubs/server/seed.json) and stub.keystore
     * (target/stub-server.p12, password changeit).
     */
    public static synchronized void start() throws Exception {
        if (api != null) return;
        Api state = new Api(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")));
        String address = System.getProperty("stub.address", "127.0.0.1");
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", exchange -> handle(state, exchange));
            server.start();
        }
        api = state;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend stand-in listening on " + System.getProperty("stub.address", "127.0.0.1") + ":80 and :443");
    }

    /** For test code that needs a state the seed does not hold, e.g. a VIP user. */
    public static void setUserField(String userId, String key, String value) {
        api.setUserField(userId, key, value);
    }

    /** For test code: the feedback stored so far, as a JSON array of {user_id, content, add_time}. */
    public static String feedback() {
        return api.feedback();
    }

    /**
     * Query parameters are parsed before the body, so a body field with the same name overwrites
     * them. An unknown path gets status 404; an Api.Refused or any other RuntimeException is still
     * sent with status 200, as a refusal carrying the exception's message or the parameter-error
     * text.
     */
    private static void handle(Api api, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out = api.logo(path);
        if (out == null && path.startsWith("/img/")) {
            // every seeded picture (http://<host>/img/...) is the one placeholder PNG beside the seed
            out = Files.readAllBytes(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")).resolveSibling("placeholder.png"));
            type = "image/png";
        } else if (out != null) {
            type = "image/jpeg";
        } else {
            JsonObject reply;
            try {
                Map<String, String> params = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                parseForm(exchange.getRequestURI().getRawQuery(), params);
                byte[] body = readAll(exchange.getRequestBody());
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                if (contentType != null && contentType.startsWith("multipart/")) {
                    parseMultipart(body, contentType, params, files);
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), params);
                }
                reply = path.startsWith("/api/") ? api.answer(path.substring(5), params, files) : null;
                if (reply == null) {
                    status = 404;
                    reply = Api.refused("接口不存在");
                }
            } catch (Api.Refused e) {
                reply = Api.refused(e.getMessage());
            } catch (RuntimeException e) {
                reply = Api.refused("参数错误");
            }
            out = reply.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // multipart/form-data: text parts become params, parts with a filename become files (raw bytes).
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.endsWith("\r\n")) continue;
            String head = part.substring(0, headEnd);
            Matcher name = PART_NAME.matcher(head);
            if (!name.find()) continue;
            byte[] data = part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                files.put(name.group(1), data);
            } else {
                params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
