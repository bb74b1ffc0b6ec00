/*
 * Routes page loads for an SGWebView. sgapi URLs are looked up in a page cache by their key
 * without the scheme; a cached page is shown through the listener, and a miss hands the view to
 * the listener. Other URLs go straight to the WebView, and a null source loads about:blank.
 */
package com.telbero.android.lib.controller.webview.page;

import com.telbero.android.lib.controller.ag.WebViewCacheListener;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.core.cache.PageEntry;
import com.telbero.android.lib.core.page.PageRequester;
import com.telbero.android.lib.view.custom.SGWebView;

public final class PageRouterImpl
  implements PageRouter
{
  private WebViewCacheListener loader;
  private PageRequester pageCache;
  private String tag = getClass().getSimpleName();
  private UrlUtils urlUtils;
  
  public PageRouterImpl(PageRequester paramPageRequester, WebViewCacheListener paramWebViewCacheListener, UrlUtils paramUrlUtils)
  {
    pageCache = paramPageRequester;
    loader = paramWebViewCacheListener;
    urlUtils = paramUrlUtils;
  }
  
  @Override
  public final void loadPage(SGWebView paramSGWebView, String paramString)
  {
    if (paramString != null)
    {
      // Only the exact scheme "sgapi" takes the cache path, with the flag false; http, https and
      // any other scheme are loaded directly.
      boolean bool = UrlUtils.isSgApiUrl(paramString);
      if (bool) {
        loadSgPage(paramSGWebView, paramString, false);
      } else {
        paramSGWebView.loadUrl(paramString);
      }
    }
    else
    {
      Logger.warning(tag, "Given pageSource is null. Loading blank page.");
      paramSGWebView.loadUrl("about:blank");
    }
  }
  
  @Override
  public final void loadSgPage(SGWebView paramSGWebView, String paramString)
  {
    // The short overload always passes false as the cache flag.
    loadSgPage(paramSGWebView, paramString, false);
  }
  
  @Override
  public final void loadSgPage(SGWebView paramSGWebView, String paramString, boolean paramBoolean)
  {
    // Example: "sgapi:home" gives the key "home", used both for the cache lookup and for the
    // listener.
    String pageKey = UrlUtils.stripUrlScheme(paramString);
    PageEntry localPageEntry = pageCache.getPage(pageKey, paramBoolean);
    // Called before the hit/miss branch, so the view is told loading has started in both cases.
    paramSGWebView.notifyStartedLoading();
    if (localPageEntry == null)
    {
      Logger.verbose(tag, "Load sgPage. Page '" + pageKey + "' not found in cache.", true);
      System.out.println("Load sgPage. Page '" + pageKey + "' not found in cache.");
      // On a miss the key and view go to the listener; nothing is loaded into the view here.
      loader.addView(pageKey, paramSGWebView);
    }
    else
    {
      Logger.verbose(tag, "Load sgPage. Page '" + pageKey + "' found in cache.", true);
      // On a hit the listener receives the cached base URL and content together with the view, and
      // this method loads nothing itself.
      loader.showCachedPage(paramSGWebView, pageKey, localPageEntry.baseUrl, localPageEntry.content);
    }
  }
}
