/*
 * Contract for querying and stepping through a WebView's page history.
 */
package com.telbero.android.lib.controller.webview.history;

public abstract interface HistoryNavigator
{
  public abstract boolean canGoBack();
  
  public abstract int getHistoryPosition();
  
  public abstract void goBackFromBlankPage();
}
