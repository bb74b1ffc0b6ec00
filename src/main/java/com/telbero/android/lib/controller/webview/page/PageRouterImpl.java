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
    loadSgPage(paramSGWebView, paramString, false);
  }
  
  @Override
  public final void loadSgPage(SGWebView paramSGWebView, String paramString, boolean paramBoolean)
  {
    String str1 = UrlUtils.stripUrlScheme(paramString);
    PageEntry localPageEntry = pageCache.getPage(str1, paramBoolean);
    paramSGWebView.notifyStartedLoading();
    if (localPageEntry == null)
    {
      String str5 = tag;
      String str6 = "Load sgPage. Page '" + str1 + "' not found in cache.";
      Logger.verbose(str5, str6, true);
      System.out.println("Load sgPage. Page '" + str1 + "' not found in cache.");
      loader.addView(str1, paramSGWebView);
    }
    else
    {
      String str2 = tag;
      Logger.verbose(str2, "Load sgPage. Page '" + str1 + "' found in cache.", true);
      String str3 = localPageEntry.baseUrl;
      String str4 = localPageEntry.content;
      loader.showCachedPage(paramSGWebView, str1, str3, str4);
    }
  }
}
