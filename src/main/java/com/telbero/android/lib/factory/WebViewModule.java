/*
 * Empty type that the three WebView factories require in create(); it holds no state.
 */
package com.telbero.android.lib.factory;

public final class WebViewModule {
}
