/*
 * Stand-in for the shop's API server (the server at the app's setting AppConfig.apiUrl, which can't be
 * had): an HTTP server on this machine (127.0.0.1, a free port) that answers the app's command bundles
 * {"cmds":[{"c":...,"p":...}],"vars":...,"ver":...}, POSTed as JSON, with a command collection
 * {"ver":...,"cmds":[...]} that the app's command handlers run. It serves the shop from a folder:
 * appStart gets the folder's boot script (bootApp.json, a list of commands) as bootApp, unless the app
 * already holds that script; getPage gets the page file as setPage, with the max age (seconds) that the
 * page's Cache-Control meta tag names (0 without one); dataRequest gets the file as dataResponse (status
 * 404 when there is none); pipelineRequest gets the JSON of pipelines/<name>.json as the output of its
 * pipelineResponse; remotePluginProcedureCall gets the JSON of plugins/<plugin>/<functionName>.json as
 * the result of its remotePluginProcedureCallResponse (a value that is no list becomes a list of one).
 * Without such a file the answer carries an error. A device without an id gets one (header
 * sg-device-id). Other commands get an empty answer. GET serves the folder's files, for pages' relative
 * addresses.
 * Started by start(folder), or by main for manual runs; the app is pointed at url() through its setting.
 */
package standin.shopapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopApiServer {
    private final File pages;
    private final HttpServer server;
    /** One line per command asked: its name (and page id), then the command that answered it. */
    public final List<String> exchanges = Collections.synchronizedList(new ArrayList<String>());

    private ShopApiServer(final File pages) throws IOException {
        this.pages = pages.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves the shop in the given folder on a free port of this machine. */
    public static ShopApiServer start(final File pagesFolder) throws IOException {
        return new ShopApiServer(pagesFolder);
    }

    /** The address to give the app as its API URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Manual runs: serves the folder given (default: the sample beside this file) until stopped. */
    public static void main(final String[] args) throws IOException {
        final ShopApiServer server = start(new File(args.length > 0 ? args[0] : "stubs/standin/shopapi/pages"));
        System.out.println("shop API stand-in at " + server.url());
    }

    private void handle(final HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                body = Json.write(answer(read(exchange.getRequestBody()))).getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                if (exchange.getRequestHeaders().getFirst("sg-device-id") == null) {
                    exchange.getResponseHeaders().set("sg-device-id", UUID.randomUUID().toString());
                }
            } else {
                final File file = page(exchange.getRequestURI().getPath());
                status = file != null ? 200 : 404;
                body = file != null ? Files.readAllBytes(file.toPath()) : "Not found".getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", contentType(file));
            }
        } catch (RuntimeException e) {
            status = 400;
            body = ("Not a command bundle: " + e.getMessage()).getBytes("UTF-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The command collection that answers a bundle, in the bundle's version. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> answer(final String request) throws IOException {
        final Map<String, Object> bundle = (Map<String, Object>) Json.parse(request);
        final List<Object> answers = new ArrayList<>();
        for (final Object item : (List<Object>) bundle.get("cmds")) {
            final Map<String, Object> command = (Map<String, Object>) item;
            final Object p = command.get("p");
            final String c = (String) command.get("c");
            final Map<String, Object> answer = answer(c, p instanceof Map
                    ? (Map<String, Object>) p : new LinkedHashMap<String, Object>());
            if (answer != null) {
                answers.add(answer);
            }
            final Object pageId = p instanceof Map ? ((Map<?, ?>) p).get("pageId") : null;
            final String line = c + (pageId != null ? " " + pageId : "") + " -> "
                    + (answer != null ? answer.get("c") : "nothing");
            exchanges.add(line);
            System.out.println("shop API stand-in: " + line);
        }
        final Map<String, Object> collection = new LinkedHashMap<>();
        collection.put("ver", bundle.get("ver"));
        collection.put("cmds", answers);
        return collection;
    }

    private Map<String, Object> answer(final String c, final Map<String, Object> p) throws IOException {
        final Map<String, Object> params = new LinkedHashMap<>();
        if ("appStart".equals(c)) {
            final File script = page("bootApp.json");
            if (script == null) {
                return null;
            }
            final String content = new String(Files.readAllBytes(script.toPath()), "UTF-8");
            final String identifier = digest(content);
            if (identifier.equals(p.get("bootAppIdentifier"))) {
                return null;
            }
            params.put("identifier", identifier);
            params.put("cmds", Json.parse(content));
            return command("bootApp", params);
        } else if ("getPage".equals(c)) {
            final String pageId = (String) p.get("pageId");
            final File file = page(pageId);
            params.put("pageId", pageId);
            params.put("content", file != null ? new String(Files.readAllBytes(file.toPath()), "UTF-8")
                    : "<html><body><h1>404 Not Found</h1></body></html>");
            params.put("baseUrl", url() + (file != null ? pages.toURI().relativize(file.toURI()) : ""));
            params.put("maxAge", maxAge((String) params.get("content")));
            return command("setPage", params);
        } else if ("dataRequest".equals(c)) {
            final String pageId = (String) p.get("pageId");
            final File file = page(pageId);
            params.put("serial", p.get("serial"));
            params.put("status", file != null ? 200 : 404);
            params.put("pageId", pageId);
            if (file != null) {
                params.put("body", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
                params.put("bodyContentType", contentType(file));
            }
            return command("dataResponse", params);
        } else if ("pipelineRequest".equals(c)) {
            final File file = page("pipelines/" + p.get("name") + ".json");
            params.put("serial", p.get("serial"));
            if (file != null) {
                params.put("output", Json.parse(new String(Files.readAllBytes(file.toPath()), "UTF-8")));
            } else {
                params.put("error", error("code", "404", "no pipeline " + p.get("name")));
            }
            return command("pipelineResponse", params);
        } else if ("remotePluginProcedureCall".equals(c)) {
            final Map<?, ?> target = (Map<?, ?>) p.get("target");
            final String plugin = target != null ? (String) target.get("plugin") : null;
            final File file = page("plugins/" + plugin + "/" + p.get("functionName") + ".json");
            params.put("source", target);
            params.put("target", p.get("source"));
            if (file != null) {
                final Object result = Json.parse(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
                params.put("result", result instanceof List ? result : Collections.singletonList(result));
            } else {
                params.put("error", error("type", "FunctionNotFound",
                        "no function " + p.get("functionName") + " in plugin " + plugin));
            }
            return command("remotePluginProcedureCallResponse", params);
        }
        return null;
    }

    /** An error: its kind under the given key (code or type) and its message. */
    private static Map<String, Object> error(final String key, final String kind, final String message) {
        final Map<String, Object> error = new LinkedHashMap<>();
        error.put(key, kind);
        error.put("message", message);
        return error;
    }

    /** The max-age (seconds) of the page's Cache-Control meta tag, 0 when it has none. */
    private static long maxAge(final String content) {
        final Matcher meta = Pattern.compile("<meta[^>]*>", Pattern.CASE_INSENSITIVE).matcher(content);
        while (meta.find()) {
            final Matcher age = Pattern.compile("max-age=(\\d+)").matcher(meta.group());
            if (meta.group().toLowerCase().contains("cache-control") && age.find()) {
                return Long.parseLong(age.group(1));
            }
        }
        return 0;
    }

    private static Map<String, Object> command(final String c, final Map<String, Object> p) {
        final Map<String, Object> command = new LinkedHashMap<>();
        command.put("c", c);
        command.put("p", p);
        return command;
    }

    /** The folder's file for a page id or path (leading slashes, query and fragment left off), else null. */
    private File page(final String pageId) throws IOException {
        if (pageId == null) {
            return null;
        }
        final String path = pageId.replaceFirst("^/+", "").replaceFirst("[?#].*$", "");
        for (final String name : new String[] {path, path + ".html"}) {
            final File file = new File(pages, name).getCanonicalFile();
            if (file.isFile() && file.toPath().startsWith(pages.toPath())) {
                return file;
            }
        }
        return null;
    }

    private static String contentType(final File file) {
        final String type = file != null ? URLConnection.guessContentTypeFromName(file.getName()) : null;
        return type != null ? type : "text/plain";
    }

    private static String digest(final String content) throws IOException {
        try {
            final StringBuilder hex = new StringBuilder();
            for (final byte b : MessageDigest.getInstance("SHA-1").digest(content.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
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
}
