/*
 * Reads a WebView's back/forward list for three tasks: deciding whether going back makes sense,
 * reporting a one-based history position, and stepping back one entry when the current page is
 * about:blank. Every method takes a fresh copy of the list, so its result reflects the history at
 * the moment of the call.
 */
package com.telbero.android.lib.controller.webview.history;

import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import com.telbero.android.lib.controller.logger.Logger;

public final class HistoryNavigatorImpl
  implements HistoryNavigator
{
  private String tag = getClass().getSimpleName();
  private WebView webView;
  
  public HistoryNavigatorImpl(WebView paramWebView)
  {
    webView = paramWebView;
  }
  
  @Override
  public final boolean canGoBack()
  {
    WebBackForwardList localWebBackForwardList = webView.copyBackForwardList();
    int i;
    int k;
    if (localWebBackForwardList != null)
    {
      i = localWebBackForwardList.getCurrentIndex();
      k = 0;
      // Count only history entries that are real pages, not about:blank
      for (int m = 0; m < localWebBackForwardList.getSize(); m++)
      {
        WebHistoryItem localWebHistoryItem = localWebBackForwardList.getItemAtIndex(m);
        if ((localWebHistoryItem != null) && (localWebHistoryItem.getUrl() != null)
          && !localWebHistoryItem.getUrl().equalsIgnoreCase("about:blank")) {
          k++;
        }
      }
    }
    else
    {
      k = 0;
      i = 0;
    }
    Logger.verbose(tag, "canGoBack with validPageCounter: " + k + " and currentIndex: " + i);
    // Both conditions are needed: at least two non-blank pages, and a current entry that is not
    // the first. Example: history [about:blank, a, b] at index 2 gives a count of 2 and true;
    // [about:blank, a] at index 1 gives a count of 1 and false.
    return (k > 1) && (i > 0);
  }
  
  @Override
  public final int getHistoryPosition()
  {
    WebBackForwardList localWebBackForwardList = webView.copyBackForwardList();
    int i = 0;
    if (localWebBackForwardList != null) {
      // The current index is zero-based and is -1 for an empty list, so an empty or missing list
      // yields 1. Example: current index 2 returns 3.
      i = localWebBackForwardList.getCurrentIndex() + 1;
    }
    if (i > 0) {
      return i;
    }
    return 1;
  }
  
  @Override
  public final void goBackFromBlankPage()
  {
    WebBackForwardList localWebBackForwardList = webView.copyBackForwardList();
    if (localWebBackForwardList != null)
    {
      int i = localWebBackForwardList.getCurrentIndex();
      WebHistoryItem localWebHistoryItem = localWebBackForwardList.getItemAtIndex(i);
      if (localWebHistoryItem != null)
      {
        String url = localWebHistoryItem.getUrl();
        if (url.equalsIgnoreCase("about:blank"))
        {
          Logger.verbose(tag, "goBack jump url: " + url);
          // Steps exactly one entry back; nothing checks that the previous entry is a real page.
          webView.goBackOrForward(-1);
        }
        else
        {
          Logger.verbose(tag, "goBack not jump url: " + url);
        }
      }
    }
  }
}
