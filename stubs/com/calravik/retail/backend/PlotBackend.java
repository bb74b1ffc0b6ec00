/*
 * Stand-in for the geofencing SDK's back end, which can't be had: a small HTTP server on this
 * machine. It serves the geofence and beacon rules of a data file that lie near the location a
 * device sends (PUT /storeEventsAndLoadNotifications), and keeps every event it receives (that
 * call and PUT /storeEvents). The SDK finds it through the setting PLOT_BASE_URL.
 *
 * Data file: {"publicToken": "...", "searchDistance": 5000, "notifications": [...], "beacons": [...]}
 * with rules in the SDK's sync format; its beaconUuid, beaconNotificationVersion, cooldownOverride,
 * suspendInterval and storeEvents are passed on as they are. Requests must carry the public token as
 * Basic password; the ones that don't are refused and counted.
 * Run alone: java -cp <classes>:<org.json> com.calravik.retail.backend.PlotBackend <port> <data file>
 */
package com.calravik.retail.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public final class PlotBackend {
    private final HttpServer server;
    private volatile JSONObject data;
    private final List<JSONObject> events = new ArrayList<>();
    private int refused;

    public PlotBackend(int port, File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws Exception {
        new PlotBackend(Integer.parseInt(args[0]), new File(args[1])).start();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** @return the address to set as PLOT_BASE_URL */
    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** @return the events received so far, each with the sending device's "deviceId" */
    public synchronized List<JSONObject> getEvents() {
        return new ArrayList<>(events);
    }

    /** Changes a field of the data it serves, as an edit of the data file would. */
    public void put(String key, Object value) throws JSONException {
        data = new JSONObject(data.toString()).put(key, value);
    }

    /** @return how many requests were refused for a wrong or missing public token */
    public synchronized int getRefused() {
        return refused;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer = new JSONObject();
        try {
            String path = exchange.getRequestURI().getPath();
            if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
                synchronized (this) {
                    refused++;
                }
                status = 401;
                answer.put("success", false).put("errorMessage", "Unknown public token").put("errorCode", "401");
            } else if (path.endsWith("/storeEvents") || path.endsWith("/storeEventsAndLoadNotifications")) {
                JSONObject request = new JSONObject(read(exchange.getRequestBody()));
                keepEvents(request);
                answer.put("success", true);
                if (path.endsWith("/storeEventsAndLoadNotifications")) {
                    answer.put("result", near(request.getJSONObject("location")));
                }
            } else {
                status = 404;
                answer.put("success", false).put("errorMessage", "Not found").put("errorCode", "404");
            }
        } catch (JSONException e) {
            status = 400;
            answer = null;
        }
        String text = answer != null ? answer.toString() : "{\"success\":false,\"errorMessage\":\"Bad request\",\"errorCode\":\"400\"}";
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        if ("close".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Connection"))) {
            exchange.getResponseHeaders().set("Connection", "close");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private boolean authorized(String header) {
        String token = data.optString("publicToken", null);
        if (token == null) {
            return true;
        }
        if (header == null || !header.startsWith("Basic ")) {
            return false;
        }
        String credentials = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8);
        return credentials.equals(":" + token);
    }

    private synchronized void keepEvents(JSONObject request) throws JSONException {
        JSONArray received = request.optJSONArray("events");
        for (int i = 0; received != null && i < received.length(); i++) {
            events.add(received.getJSONObject(i).put("deviceId", request.optString("deviceId")));
        }
    }

    /** The rules within the search distance of the location, the distance itself and the data file's other sync fields. */
    private JSONObject near(JSONObject location) throws JSONException {
        double latitude = location.getDouble("latitude");
        double longitude = location.getDouble("longitude");
        int distance = data.optInt("searchDistance", 5000);
        JSONArray notifications = new JSONArray();
        JSONArray all = data.optJSONArray("notifications");
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject rule = all.getJSONObject(i);
            JSONObject at = rule.getJSONObject("location");
            if (meters(latitude, longitude, at.getDouble("latitude"), at.getDouble("longitude")) <= distance) {
                notifications.put(rule);
            }
        }
        JSONObject result = new JSONObject().put("notifications", notifications).put("notificationSearchDistance", distance);
        for (String key : new String[] {"beacons", "beaconUuid", "beaconNotificationVersion", "cooldownOverride", "suspendInterval", "storeEvents"}) {
            if (data.has(key)) {
                result.put(key, data.get(key));
            }
        }
        return result;
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
