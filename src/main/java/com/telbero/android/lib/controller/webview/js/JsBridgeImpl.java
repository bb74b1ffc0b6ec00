/*
 * Runs fixed JavaScript snippets in an SGWebView and forwards each asynchronous result to a
 * JsCallback. The snippets check whether the libshopgate element exists and read the html
 * element's height, width, background color and pull-to-refresh attribute. Every call first checks
 * the view's deallocated flag; when it is set, the call only logs a warning and evaluates nothing.
 * Results arrive later through evaluateJavascript's ValueCallback, so the callback may not have
 * run when a request method returns.
 */
package com.telbero.android.lib.controller.webview.js;

import android.webkit.ValueCallback;

import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.view.custom.SGWebView;

public final class JsBridgeImpl
  implements JsBridge
{
  /**
   * Receiver of the script results; each request calls at most one of its methods, and executeJs
   * calls none.
   */
  JsCallback callback;
  String tag = getClass().getSimpleName();
  SGWebView webView;
  
  public JsBridgeImpl(SGWebView paramSGWebView, JsCallback paramJsCallback)
  {
    webView = paramSGWebView;
    callback = paramJsCallback;
  }
  
  @Override
  public final void checkSgLibDefined()
  {
    if (!webView.deallocated)
    {
      // The double negation turns the element lookup into a boolean, so the result string is
      // normally "true" or "false".
      String str = "!!(document.getElementById('libshopgate'))";
      webView.evaluateJavascript(str, new ValueCallback<String>()
      {
        @Override
        public final void onReceiveValue(String paramAnonymousString)
        {
          // Example: "true" yields true, while "false" or "null" yields false before the override
          // below.
          boolean bool = (paramAnonymousString != null)
            && !paramAnonymousString.trim().equalsIgnoreCase("null")
            && !paramAnonymousString.trim().equalsIgnoreCase("false");
          // No result at all, or a "null" result on the splash screen, also counts as defined
          if ((paramAnonymousString == null)
            || (paramAnonymousString.trim().equalsIgnoreCase("null")
              && webView.getWebViewType().equalsIgnoreCase("splashScreen"))) {
            bool = true;
          }
          String str2 = tag;
          String str3 = "hasSgLibDefined ->" + bool + " value->" + paramAnonymousString;
          Logger.verbose(str2, str3);
          callback.onSgLibCheck(bool);
        }
      });
    }
    else
    {
      Logger.warning(tag, "WebView is destroyed. Cannot execute following js: !!(document.getElementById('libshopgate'))", true);
    }
  }
  
  @Override
  public final void requestHtmlHeight()
  {
    if (!webView.deallocated)
    {
      String str = "document.getElementsByTagName('html')[0].offsetHeight";
      webView.evaluateJavascript(str, new ValueCallback<String>()
      {
        @Override
        public final void onReceiveValue(String paramAnonymousString)
        {
          if (paramAnonymousString != null)
          {
            try
            {
              // evaluateJavascript returns the value JSON-encoded, so a number arrives as plain
              // digits such as "812". Any other text, including "null", fails to parse and is only
              // logged, and onHtmlHeight is then not called.
              int i = Integer.parseInt(paramAnonymousString);
              callback.onHtmlHeight(i);
            }
            catch (Exception localException)
            {
              String str1 = tag;
              String str2 = "Cannot convert webview height to int ->" + paramAnonymousString;
              Logger.warning(str1, str2);
            }
          }
        }
      });
    }
    else
    {
      Logger.warning(tag, "WebView is destroyed. Cannot execute following js: document.getElementsByTagName('html')[0].offsetHeight", true);
    }
  }
  
  @Override
  public final void requestHtmlWidth()
  {
    if (!webView.deallocated)
    {
      String str = "document.getElementsByTagName('html')[0].offsetWidth";
      webView.evaluateJavascript(str, new ValueCallback<String>()
      {
        @Override
        public final void onReceiveValue(String paramAnonymousString)
        {
          if (paramAnonymousString != null)
          {
            try
            {
              // Same parsing rule as the height request: only plain integer text reaches
              // onHtmlWidth.
              int i = Integer.parseInt(paramAnonymousString);
              callback.onHtmlWidth(i);
            }
            catch (Exception localException)
            {
              String str1 = tag;
              String str2 = "Cannot convert webview width to int ->" + paramAnonymousString;
              Logger.warning(str1, str2);
            }
          }
        }
      });
    }
    else
    {
      Logger.warning(tag, "WebView is destroyed. Cannot execute following js: document.getElementsByTagName('html')[0].offsetWidth", true);
    }
  }
  
  @Override
  public final void executeJs(String paramString)
  {
    if (!webView.deallocated)
    {
      String str = paramString.toString();
      // The script's result is discarded, so this method gives the caller no completion signal.
      webView.evaluateJavascript(str, new ValueCallback<String>()
      {
        @Override
        public final void onReceiveValue(String paramAnonymousString) {}
      });
    }
    else
    {
      Logger.warning(tag, "WebView is destroyed. Cannot execute following js: " + paramString, true);
    }
  }
  
  @Override
  public final void requestBackgroundColor()
  {
    if (!webView.deallocated)
    {
      String str = "window.getComputedStyle(document.getElementsByTagName('html')[0])['background-color']";
      webView.evaluateJavascript(str, new ValueCallback<String>()
      {
        @Override
        public final void onReceiveValue(String paramAnonymousString)
        {
          if (paramAnonymousString != null) {
            // The string is passed on as returned, which for a JavaScript string is its JSON form
            // with surrounding quotes.
            callback.onBackgroundColor(paramAnonymousString);
          }
        }
      });
    }
    else
    {
      Logger.warning(tag, "WebView is destroyed. Cannot execute following js: window.getComputedStyle(document.getElementsByTagName('html')[0])['background-color']", true);
    }
  }
  
  @Override
  public final void requestPullToRefreshAttribute()
  {
    if (!webView.deallocated)
    {
      String str = "document.getElementsByTagName('html')[0].getAttribute('data-disallow-pull-to-refresh')";
      webView.evaluateJavascript(str, new ValueCallback<String>()
      {
        @Override
        public final void onReceiveValue(String paramAnonymousString)
        {
          if (paramAnonymousString != null) {
            // When the attribute is absent the script yields null, which arrives as the text
            // "null" and is still forwarded.
            callback.onPullToRefreshDisabled(paramAnonymousString);
          }
        }
      });
    }
    else
    {
      Logger.warning(tag, "WebView is destroyed. Cannot execute following js: document.getElementsByTagName('html')[0].getAttribute('data-disallow-pull-to-refresh')", true);
    }
  }

  /**
   * script errors of the page are caught, so that they do not stop the page
   */
  @Override
  public final void makeResilient()
  {
    // Goes through executeJs, so when the view is deallocated it only logs.
    executeJs("window.onerror = function() { return true; };");
  }

  @Override
  public final void enableScrolling()
  {
    // Both the html and body elements are set, since an overflow style on either one can clip the
    // page.
    executeJs("document.documentElement.style.overflow = 'auto'; document.body.style.overflow = 'auto';");
  }
}
