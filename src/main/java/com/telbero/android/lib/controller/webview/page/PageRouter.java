/*
 * Loads content into an SGWebView, either from a plain URL or as an sgapi page served through the
 * page cache.
 */
package com.telbero.android.lib.controller.webview.page;

import com.telbero.android.lib.view.custom.SGWebView;

public abstract interface PageRouter
{
  public abstract void loadPage(SGWebView paramSGWebView, String paramString);
  
  public abstract void loadSgPage(SGWebView paramSGWebView, String paramString, boolean paramBoolean);
  
  public abstract void loadSgPage(SGWebView paramSGWebView, String paramString);
}
