/*
 * Stand-in for the payment API (a billing service, not rebuilt): an HTTPS server on this machine
 * that the payment SDK reaches through the setting amazonpay.endpoint. It creates order references
 * and answers every payment unpaid (declined); only a test may make a payment paid, by overriding
 * paid(). Started by the tests: start() listens on a free port, with a self-signed certificate
 * made once by the JDK's keytool, and makes this JVM's HTTPS connections trust it.
 */
package standin.paymentapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentApiServer {
    private static final char[] PASSWORD = "standin".toCharArray();
    private static SSLContext ssl;
    private final Set<String> orderReferences = ConcurrentHashMap.newKeySet();
    private final AtomicInteger lastOrder = new AtomicInteger();
    private HttpsServer server;

    /** Listens on a free port of this machine; returns the address to give the SDK. */
    public String start() throws Exception {
        if (ssl == null) {
            ssl = selfSignedContext();
        }
        // Sets the default socket factory of every HttpsURLConnection in this JVM, so from then on
        // those connections trust only this self-signed certificate and no public certificate
        // authority; a real payment service, reached over the network, has no such reach into its
        // client.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
        return "https://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Whether a payment is paid: never, here. */
    protected boolean paid(final JSONObject payment) {
        return false;
    }

    private void handle(final HttpExchange exchange) throws IOException {
        int status = 404;
        JSONObject reply;
        try {
            final JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            final String path = exchange.getRequestURI().getPath();
            // Any non-empty accessToken gets an order reference; the token's value is never
            // checked, where a real payment service authorizes the caller.
            if (path.equals("/api/v1/orderReferences") && !request.optString("accessToken").isEmpty()) {
                final String id = String.format("P01-%07d", lastOrder.incrementAndGet());
                orderReferences.add(id);
                status = 200;
                reply = new JSONObject().put("amazonOrderReferenceId", id);
            } else if (path.equals("/api/v1/orderReferences")) {
                status = 401;
                reply = error("AuthorizationFailed", "No access token");
            } else if (!path.equals("/api/v1/processPayment")) {
                reply = error("NotFound", "No such call: " + path);
            } else if (!orderReferences.contains(request.optString("amazonOrderReferenceId"))) {
                reply = error("InvalidOrderReferenceId", "No such order reference");
            } else if (paid(request)) {
                status = 200;
                reply = new JSONObject().put("amazonOrderReferenceId",
                        request.getString("amazonOrderReferenceId"));
            } else {
                status = 402;
                reply = error("PaymentDeclined", "The payment was declined");
            }
        } catch (JSONException e) {
            status = 400;
            reply = error("InvalidRequest", String.valueOf(e.getMessage()));
        }
        final byte[] body = reply.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject error(final String code, final String message) {
        try {
            return new JSONObject().put("code", code).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(final InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static SSLContext selfSignedContext() throws Exception {
        final File dir = Files.createTempDirectory("payment-api").toFile();
        final File file = new File(dir, "server.p12");
        final Process keytool = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", file.getPath(),
                "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                .redirectErrorStream(true).start();
        read(keytool.getInputStream());
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool could not make the certificate");
        }
        final KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keys.load(in, PASSWORD);
        }
        file.delete();
        dir.delete();
        final KeyManagerFactory keyManagers =
                KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        final TrustManagerFactory trustManagers =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keys);
        final SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return ssl;
    }
}
