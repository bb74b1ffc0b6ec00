/*
 * Callback contract for code that acts on a URL string.
 */
package com.calravik.retail.android.internal.device;

public interface UrlHandler {
    public void handle(String url);
}
