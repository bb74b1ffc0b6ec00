/*
 * Carries events between WebViews and a native command handler. sendEvent prefixes the serial with
 * the sending view's unique id and hands the event map to the handler. dispatchResponse later
 * splits that prefix off to find the same view in the registry and deliver the response to it. The
 * combined serial is the only link between the two calls, so its format must stay the same on both
 * sides.
 */
package com.telbero.android.lib.controller.webview.event2;

import com.telbero.android.lib.controller.callbacks.NativeCommandHandler;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.webview.WebViewRegistry;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.Map;

public final class EventPipeline
{
  private String tag = getClass().getSimpleName();
  private final NativeCommandHandler dispatcher;
  private final WebViewRegistry webViews;
  
  public EventPipeline(NativeCommandHandler paramNativeCommandHandler, WebViewRegistry paramWebViewRegistry)
  {
    dispatcher = paramNativeCommandHandler;
    webViews = paramWebViewRegistry;
  }
  
  public final void sendEvent(SGWebView paramSGWebView, String paramString1, String paramString2, Object paramObject, String paramString3)
  {
    // Example: a view with id 42 and serial "7" gives "42:7", the form dispatchResponse expects
    // back.
    String str = paramSGWebView.getUniqueIdAsString() + ":" + paramString2;
    Map<String, Object> localMap = EventMapBuilder.buildEventMap(paramString1, str, paramObject, paramString3);
    dispatcher.onConfigure(localMap);
  }
  
  // paramString has the form "<webViewUniqueId>:<serial>"
  public final void dispatchResponse(String paramString, Object paramObject1, Object paramObject2)
  {
    String[] arrayOfString = paramString.split(":");
    // A serial that itself contains a colon splits into more than two parts and is dropped here
    // without a log entry.
    if (arrayOfString.length == 2)
    {
      String str1 = arrayOfString[0];
      String str2 = arrayOfString[1];
      // The id part must parse as a long, or Long.parseLong throws NumberFormatException.
      SGWebView localSGWebView = webViews.getWebView(Long.parseLong(str1));
      if (localSGWebView != null)
      {
        // Argument order differs from this method's: the third parameter goes first, then the
        // serial, then the second parameter.
        localSGWebView.getEventCallHelper().pipelineResponse(paramObject2, str2, paramObject1);
      }
      else
      {
        String str4 = tag;
        String str5 = "can not prepareSGEventPipelineResponse => found no SGWebView with webViewUniqueIdentifier: " + str1;
        Logger.warning(str4, str5);
      }
    }
  }
}
