/*
 * Contract for running page scripts in a WebView and requesting layout, color and attribute values
 * from the loaded page.
 */
package com.telbero.android.lib.controller.webview.js;

public abstract interface JsBridge
{
  public abstract void checkSgLibDefined();
  
  public abstract void requestHtmlHeight();
  
  public abstract void requestHtmlWidth();
  
  public abstract void executeJs(String paramString);
  
  public abstract void requestBackgroundColor();
  
  public abstract void requestPullToRefreshAttribute();

  public abstract void makeResilient();

  public abstract void enableScrolling();
}
