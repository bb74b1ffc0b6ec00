package com.amazon.payments.mobile;

import com.amazon.payments.mobile.api.PWAUnrecoverableException;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds a page address: endpoint, path and the sorted, encoded query.
 */
public final class UrlBuilder {
    public static String buildUrl(final URL endpoint, final Map<String, String> query,
            final String path) {
        final StringBuilder url = new StringBuilder(endpoint.toString()).append(path);
        String separator = "?";
        try {
            for (Map.Entry<String, String> entry : new TreeMap<>(query).entrySet()) {
                url.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                // The first pair gets "?" and every later pair gets "&".
                separator = "&";
            }
        } catch (UnsupportedEncodingException ex) {
            throw new PWAUnrecoverableException("SystemError", "URL encoding failed", ex);
        }
        return url.toString();
    }
}
