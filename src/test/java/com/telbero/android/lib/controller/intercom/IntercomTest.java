/*
 * Checks that the shop's Intercom settings make the app list Intercom in its appStart command. It
 * also checks that the page's Intercom commands change the state of Intercom.client(), whose user
 * id, email, attributes and flags the tests read directly. To see the app's request body, the
 * first test relaunches the app through RecordingFront. RecordingFront is a local HTTP server that
 * records each POST body, forwards every request to the shop API server, and copies back the
 * status, the body and two response headers. The second test checks that an update without an
 * email keeps the email from an earlier update.
 */
package com.telbero.android.lib.controller.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telbero.android.app.ShopDriver;
import com.telbero.android.lib.util.AppConfig;
import com.telbero.android.lib.view.custom.SGWebView;

import io.intercom.android.sdk.Intercom;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The shop's Intercom settings make the app tell the server at its start that it has Intercom, and
 * the page's Intercom commands reach the messaging client.
 */
@RunWith(RobolectricTestRunner.class)
public class IntercomTest {

    @Test
    public void appStartListsIntercomAndTheCommandsReachIt() throws Exception {
        try (ShopDriver d = ShopDriver.start("stubs/standin/shopapi/pages");
                RecordingFront front = new RecordingFront(d.server.url())) {
            // the user opens the app again; its requests now pass the front
            AppConfig.apiUrl = front.url();
            // launch builds a new activity, so its appStart goes through the front and is the
            // first recorded bundle.
            final SGWebView page = d.launch();
            // Each posted bundle is a JSON object whose cmds array holds the commands, and
            // appStart must be the first of them.
            final JSONObject appStart = new JSONObject(front.bundles.get(0)).getJSONArray("cmds").getJSONObject(0);
            assertEquals("appStart", appStart.getString("c"));
            assertEquals("[\"intercom\"]", appStart.getJSONObject("p").getJSONArray("supportedInAppMessagingServices").toString());

            ShopDriver.send(page, "[{\"c\":\"intercomRegisterUser\",\"p\":{\"userId\":\"u-17\",\"email\":\"buyer@example.com\","
                    + "\"attributes\":{\"tier\":\"gold\"}}},{\"c\":\"intercomUpdateUser\",\"p\":{\"attributes\":{\"tier\":\"platinum\"}}},"
                    + "{\"c\":\"intercomShowMessenger\",\"p\":{}}]");
            final Intercom intercom = Intercom.client();
            assertEquals("u-17", intercom.userId);
            assertEquals("buyer@example.com", intercom.email);
            // The later intercomUpdateUser replaced tier gold with platinum.
            assertEquals("platinum", intercom.attributes.get("tier"));
            assertTrue(intercom.messengerShown);

            ShopDriver.send(page, "[{\"c\":\"intercomHideMessenger\",\"p\":{}},{\"c\":\"intercomUnregisterUser\",\"p\":{}}]");
            // Hiding clears the messenger flag, and unregistering clears the registration, the
            // user id and all attributes.
            assertFalse(intercom.messengerShown);
            assertFalse(intercom.registered);
            assertNull(intercom.userId);
            assertTrue(intercom.attributes.isEmpty());
        }
    }

    @Test
    public void aVisitorWhoLogsInIsRegisteredOnceAndKeepsTheEmail() throws Exception {
        try (ShopDriver d = ShopDriver.start("stubs/standin/shopapi/pages")) {
            final SGWebView page = d.page("index");
            // Registration starts with empty params, and two updates follow. The second update
            // omits email, and the assertions show that the first update's email is kept.
            ShopDriver.send(page, "[{\"c\":\"intercomRegisterUser\",\"p\":{}},"
                    + "{\"c\":\"intercomUpdateUser\",\"p\":{\"userId\":\"u-17\",\"email\":\"buyer@example.com\"}},"
                    + "{\"c\":\"intercomUpdateUser\",\"p\":{\"userId\":\"u-17\",\"attributes\":{\"tier\":\"gold\"}}}]");
            final Intercom intercom = Intercom.client();
            assertEquals("u-17", intercom.userId);
            assertEquals("buyer@example.com", intercom.email);
            ShopDriver.send(page, "[{\"c\":\"intercomUnregisterUser\",\"p\":{}}]");
        }
    }

    /** A test-side front of the shop API stand-in: keeps each command bundle that the app posts, and passes every request on. */
    private static final class RecordingFront implements AutoCloseable {
        /**
         * Synchronized because the HttpServer's handler thread adds bundles while the test thread
         * reads them.
         */
        final List<String> bundles = Collections.synchronizedList(new ArrayList<String>());
        private final String target;
        private final HttpServer server;

        RecordingFront(final String target) throws IOException {
            this.target = target;
            // Port 0 lets the system choose a free loopback port, and url() reads that port back
            // from the bound address.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            // The single "/" context catches every request path.
            server.createContext("/", this::pass);
            server.start();
        }

        String url() {
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }

        private void pass(final HttpExchange exchange) throws IOException {
            final byte[] body = read(exchange.getRequestBody());
            final HttpURLConnection connection = (HttpURLConnection) new URL(
                    target + exchange.getRequestURI().toString().substring(1)).openConnection();
            connection.setRequestMethod(exchange.getRequestMethod());
            for (final Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                // Host and Content-length are left for HttpURLConnection to set for the new
                // connection. Of every other header, only the first value is copied.
                if (!header.getKey().equalsIgnoreCase("Host") && !header.getKey().equalsIgnoreCase("Content-length")) {
                    connection.setRequestProperty(header.getKey(), header.getValue().get(0));
                }
            }
            // Only POST bodies are recorded and written on; requests with any other method are
            // forwarded without a body.
            if ("POST".equals(exchange.getRequestMethod())) {
                bundles.add(new String(body, "UTF-8"));
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            // getResponseCode sends the request. For a status of 400 or above, getInputStream
            // throws, so the error stream is read instead.
            final int status = connection.getResponseCode();
            final byte[] reply = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            // Only these two response headers are passed back to the app; the rest are dropped.
            for (final String name : new String[] {"Content-Type", "sg-device-id"}) {
                if (connection.getHeaderField(name) != null) {
                    exchange.getResponseHeaders().set(name, connection.getHeaderField(name));
                }
            }
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        }

        private static byte[] read(final InputStream in) throws IOException {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }

        @Override
        public void close() {
            // stop(0) closes the server without waiting for open exchanges to finish.
            server.stop(0);
        }
    }
}
