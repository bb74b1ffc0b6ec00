/*
 * Bridges OkHttp's cookie handling to the Android WebView CookieManager, so HTTP requests and
 * WebView pages share one cookie store. Response cookies are written under the full request URL
 * and then flushed. For a request, the stored cookies come back as one string and are parsed entry
 * by entry.
 */
package com.telbero.android.lib.controller.cookie;

import android.webkit.CookieManager;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PersistentCookieJar implements CookieJar {

    private CookieManager cookieManager;

    public PersistentCookieJar(final CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    @Override
    public final void saveFromResponse(final HttpUrl url, final List<Cookie> cookies) {
        final String urlString = url.toString();

        for (final Cookie cookie: cookies) {
            cookieManager.setCookie(urlString, cookie.toString());
        }
        // Flushing once after the loop writes every cookie from this response to persistent
        // storage together.
        cookieManager.flush();
    }

    @Override
    public final List<Cookie> loadForRequest(final HttpUrl url) {
        final String urlString = url.toString();

        final String cookiesString = cookieManager.getCookie(urlString);
        final List<Cookie> cookies;

        if (cookiesString != null && !cookiesString.isEmpty()) {
            // getCookie joins name=value pairs with semicolons, so "a=1; b=2" splits into two
            // entries, the second still led by its space.
            String[] cookieHeaders = cookiesString.split(";");
            cookies = new ArrayList<>(cookieHeaders.length);

            for (String header : cookieHeaders) {
                cookies.add(Cookie.parse(url, header));
            }
        } else {
            cookies = Collections.emptyList();
        }

        return cookies;
    }
}
