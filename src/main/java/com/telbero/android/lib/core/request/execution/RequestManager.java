package com.telbero.android.lib.core.request.execution;

import okhttp3.ConnectionPool;
import okhttp3.CookieJar;

import com.telbero.android.lib.controller.cookie.WebViewCookies;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.webview.WebViewRegistry;
import com.telbero.android.lib.core.request.execution.callback.RequestResultListener;
import com.telbero.android.lib.core.request.execution.client.HttpClient;
import com.telbero.android.lib.core.request.execution.client.OkHttpRequestClient;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public final class RequestManager implements RequestResultListener, RequestExecutor {
  private ConnectionPool cookieJar;
  private final CookieJar cache;
  private WebViewRegistry webViewManager;
  private WebViewCookies webViewEventHandler;
  private RequestPlaceholder requestPlaceholder;

  public RequestManager(final ConnectionPool cookieJar, final CookieJar cache,
      final WebViewRegistry webViewManager,
      final WebViewCookies webViewEventHandler,
      final RequestPlaceholder requestPlaceholder
  ) {
    this.cookieJar = cookieJar;
    this.cache = cache;
    this.webViewManager = webViewManager;
    this.webViewEventHandler = webViewEventHandler;
    this.requestPlaceholder = requestPlaceholder;
  }

  @Override
  public void execute(final long requestId,
      final String action,
      final String url,
      final String method,
      final Map<String, String> headers,
      final String body,
      final String mediaType,
      final int timeoutInMillis,
      final boolean followRedirect,
      final boolean useCache
  ) {
    int newTimeout = timeoutInMillis == -1 ? 30000 : timeoutInMillis;
    this.executeRequest(requestId, action, url, method, headers, body, mediaType, newTimeout,
        followRedirect, useCache);
  }

  private void executeRequest(final long requestId,
      final String action,
      final String url,
      final String method,
      final Map<String, String> headers,
      final String body,
      final String contentType,
      final int timeoutInMillis,
      final boolean followRedirect,
      final boolean useCache
  ) {
    ConnectionPool cookieJar = this.cookieJar;
    CookieJar cache = this.cache;
    OkHttpClient.Builder httpClientBuilder = new OkHttpClient
        .Builder()
        .connectTimeout(timeoutInMillis, TimeUnit.MILLISECONDS)
        .readTimeout(timeoutInMillis, TimeUnit.MILLISECONDS)
        .writeTimeout(timeoutInMillis, TimeUnit.MILLISECONDS);

    httpClientBuilder.followRedirects(followRedirect);
    httpClientBuilder = httpClientBuilder.connectionPool(cookieJar);

    if (useCache){
      httpClientBuilder.cookieJar(cache);
    }
    OkHttpClient httpClient = httpClientBuilder.build();
    HttpClient client = new OkHttpRequestClient(httpClient);
    RequestTask requestTask = new RequestTask(
        client,
        this,
        requestId,
        action,
        url,
        method,
        headers,
        body,
        contentType
    );
    Logger.verbose(requestTask.tag, "Starting execute to: " + requestTask.url);
    requestTask.client.execute(
        requestTask.url,
        requestTask.method,
        requestTask.headers,
        requestTask.body,
        requestTask.mediaType,
        requestTask
    );
  }

  @Override
  public void sendSuccess(final long requestId,
      final String action,
      final JSONObject eventData
  ) {
    SGWebView webView = this.webViewManager.getWebView(requestId);

    dispatchEvent(webView, eventData, action, null);
  }

  @Override
  public void sendError(final long requestId,
      final String action,
      final JSONObject error
  ) {
    SGWebView webView = this.webViewManager.getWebView(requestId);
    this.webViewEventHandler.enableThirdPartyCookies(webView);
    dispatchEvent(webView, null, action, error);
  }

  private static void dispatchEvent(final SGWebView webView,
      final Object success,
      final String action,
      final Object error
  ) {
    webView.getEventCallHelper().sendCallback(success, action, error);
  }
}
