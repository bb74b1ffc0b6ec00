package com.telbero.android.lib.core.request;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.telbero.android.lib.core.request.apiconnection.new_engine.connection.volley.VolleyApiConnection;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.RequestCallback;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.model.ResponseData;
import com.telbero.android.lib.core.request.apiconnection.new_engine.httpstack.impl.PostHttpStack;
import com.telbero.android.lib.core.request.execution.RequestTask;
import com.telbero.android.lib.core.request.execution.callback.RequestResultListener;
import com.telbero.android.lib.core.request.execution.client.OkHttpRequestClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Requests through the API engine (Volley over OkHttp) and the web views' HTTP client, to a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class RequestEngineTest {
    private HttpServer server;
    private String url;
    /**
     * Counts calls to /flaky. JUnit creates a new test instance per test method, so each test
     * starts this count at 0.
     */
    private final java.util.concurrent.atomic.AtomicInteger flakyCalls = new java.util.concurrent.atomic.AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port, which is read back into url after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // /old redirects (307) to /api, which answers with the request body and the app id header
        server.createContext("/old", exchange -> {
            // The handler reads url when a request arrives, so assigning url only after
            // server.start() is in time.
            exchange.getResponseHeaders().add("Location", url + "api");
            exchange.sendResponseHeaders(307, -1);
            exchange.close();
        });
        server.createContext("/api", exchange -> {
            byte[] body = read(exchange.getRequestBody());
            // The reply joins the sg-application-id header and the body, e.g. "shop1:{"cmds":[]}";
            // without the header it starts with "null:".
            String reply = exchange.getRequestHeaders().getFirst("sg-application-id") + ":" + new String(body, "UTF-8");
            // The header is sent in mixed case; the test looks it up as "sg-device-id", which
            // checks that the delivered header names are lower-cased.
            exchange.getResponseHeaders().add("SG-Device-Id", "d42");
            byte[] out = reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        // /flaky fails with 503 on its first call; /broken always fails with 500
        server.createContext("/flaky", exchange -> {
            read(exchange.getRequestBody());
            // Only the first call gets 503; every later call gets 200 with body "ok".
            boolean fail = flakyCalls.incrementAndGet() == 1;
            byte[] out = "ok".getBytes("UTF-8");
            exchange.sendResponseHeaders(fail ? 503 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.createContext("/broken", exchange -> {
            read(exchange.getRequestBody());
            // A length of -1 means a 500 status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        // /gone redirects (307) to the relative path "method", which answers with the request's method
        server.createContext("/gone", exchange -> {
            // The relative Location is resolved against /gone, which gives /method.
            exchange.getResponseHeaders().add("Location", "method");
            exchange.sendResponseHeaders(307, -1);
            exchange.close();
        });
        server.createContext("/method", exchange -> {
            // The body is just the HTTP method that reached this handler.
            byte[] out = exchange.getRequestMethod().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void apiCommandIsPostedFollowsRedirectAndDeliversBodyAndLowerCasedHeaders() {
        // The provider is a lambda, so it reads url when it is called rather than when it is
        // created.
        Provider<String> urlProvider = () -> url + "old";
        VolleyApiConnection connection = new VolleyApiConnection(RuntimeEnvironment.getApplication().getCacheDir(),
                new PostHttpStack(urlProvider, new OkHttpClient()), null);
        AtomicReference<Object[]> result = new AtomicReference<>();
        connection.setHandler(new RequestCallback() {
            @Override
            public void onResponse(String requestId, ResponseData responseData) {
                // The callback records the id, the body as text and the device id header looked up
                // by its lower-case name.
                result.set(new Object[]{requestId, new String(responseData.body), responseData.headers.get("sg-device-id")});
            }

            @Override
            public void onError(String requestId, String errorMessage, int errorCode) {
                result.set(new Object[]{requestId, errorMessage, errorCode});
            }
        });

        // The request goes to /old, and the 307 redirect to /api keeps the POST and its body. The
        // third argument is the retry flag that the next test turns on and off.
        connection.request("appStart", "{\"cmds\":[]}", true, Collections.singletonMap("sg-application-id", "shop1"));

        Object[] r = await(result);
        assertEquals("appStart", r[0]);
        // The application id header and the body both survived the redirect.
        assertEquals("shop1:{\"cmds\":[]}", r[1]);
        assertEquals("d42", r[2]);
    }

    @Test
    public void serverErrorsAreRetriedOnlyWhenRetryIsOnAndOtherwiseReportedWithTheirCode() {
        AtomicReference<Object[]> result = new AtomicReference<>();
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onResponse(String requestId, ResponseData responseData) {
                result.set(new Object[]{requestId, new String(responseData.body)});
            }

            @Override
            public void onError(String requestId, String errorMessage, int errorCode) {
                result.set(new Object[]{requestId, errorCode});
            }
        };
        VolleyApiConnection flaky = new VolleyApiConnection(RuntimeEnvironment.getApplication().getCacheDir(),
                new PostHttpStack(() -> url + "flaky", new OkHttpClient()), null);
        flaky.setHandler(callback);
        flaky.request("getPage", "{}", true, Collections.<String, String>emptyMap());
        // With retry on, the 503 is followed by a second call that returns "ok", so /flaky is
        // called exactly twice.
        assertEquals("ok", await(result)[1]);
        assertEquals(2, flakyCalls.get());

        // Clears the first result so that await waits for the second request instead of returning
        // at once.
        result.set(null);
        VolleyApiConnection broken = new VolleyApiConnection(RuntimeEnvironment.getApplication().getCacheDir(),
                new PostHttpStack(() -> url + "broken", new OkHttpClient()), null);
        broken.setHandler(callback);
        // With retry off, the 500 goes to onError, and r[1] holds that error code.
        broken.request("dataRequest", "{}", false, Collections.<String, String>emptyMap());
        Object[] r = await(result);
        assertEquals("dataRequest", r[0]);
        assertEquals(500, r[1]);
    }

    @Test
    public void webViewHttpRequestReportsSuccessAsSuccess() throws Exception {
        AtomicReference<Object[]> result = new AtomicReference<>();
        RequestResultListener listener = new RequestResultListener() {
            @Override
            public void sendSuccess(long requestId, String action, JSONObject eventData) {
                result.set(new Object[]{"success", requestId, eventData});
            }

            @Override
            public void sendError(long requestId, String action, JSONObject eventData) {
                result.set(new Object[]{"error", requestId, eventData});
            }
        };
        OkHttpRequestClient client = new OkHttpRequestClient(new OkHttpClient());
        // Id 7 and the action are what the listener gets back; the task takes the same URL,
        // method, headers, body and content type that execute is given below.
        RequestTask task = new RequestTask(client, listener, 7L, "sendHttpRequest", url + "old", "POST",
                Collections.singletonMap("sg-application-id", "shop2"), "hello", "text/plain");

        client.execute(url + "old", "POST", Collections.singletonMap("sg-application-id", "shop2"), "hello", "text/plain", task);

        Object[] r = await(result);
        assertEquals("success", r[0]);
        assertEquals(7L, r[1]);
        JSONObject data = (JSONObject) r[2];
        // After the redirect the listener reports the final status 200 and the echoed
        // "shop2:hello" inside its JSON data.
        assertEquals(200, data.getInt("statusCode"));
        assertEquals("shop2:hello", data.getString("body"));
    }

    @Test
    public void webViewHttpRequestWithoutBodyKeepsItsMethodThroughARelativeRedirect() throws Exception {
        AtomicReference<Object[]> result = new AtomicReference<>();
        RequestResultListener listener = new RequestResultListener() {
            @Override
            public void sendSuccess(long requestId, String action, JSONObject eventData) {
                result.set(new Object[]{eventData});
            }

            @Override
            public void sendError(long requestId, String action, JSONObject eventData) {
                result.set(new Object[]{eventData});
            }
        };
        OkHttpRequestClient client = new OkHttpRequestClient(new OkHttpClient());
        // A DELETE with no headers, body or content type, sent to /gone, which redirects to a
        // relative path.
        RequestTask task = new RequestTask(client, listener, 8L, "sendHttpRequest", url + "gone", "DELETE",
                Collections.<String, String>emptyMap(), null, null);

        client.execute(url + "gone", "DELETE", Collections.<String, String>emptyMap(), null, null, task);

        Object[] r = await(result);
        // A body of "DELETE" shows the method was kept through the relative redirect.
        assertEquals("DELETE", ((JSONObject) r[0]).getString("body"));
    }

    private static Object[] await(AtomicReference<Object[]> result) {
        // Polls for at most 10 seconds. On timeout it returns null, so the caller's array access
        // throws.
        long end = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            // Callbacks posted to the main looper run only when it is idled, so each round pumps
            // it before sleeping 20 ms.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching InterruptedException cleared.
                Thread.currentThread().interrupt();
            }
        }
        return result.get();
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // Reads in 1024-byte chunks until read reports no more bytes; the returned bytes are the
        // whole body.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
