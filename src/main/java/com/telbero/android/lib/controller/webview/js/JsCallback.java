/*
 * Receives the results that JsBridgeImpl obtains from page scripts, one method per request kind;
 * BackgroundColorListener is a separate single-method listener for a color string.
 */
package com.telbero.android.lib.controller.webview.js;

public abstract interface JsCallback
{
  public abstract void onSgLibCheck(boolean paramBoolean);
  
  public abstract void onHtmlHeight(int paramInt);
  
  public abstract void onHtmlWidth(int paramInt);
  
  public abstract void onBackgroundColor(String paramString);
  
  public abstract void onPullToRefreshDisabled(String paramString);
  
  public static abstract interface BackgroundColorListener
  {
    public abstract void onResult(String paramString);
  }
}
