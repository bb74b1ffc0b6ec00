/*
 * Static helpers for URLs that use the custom sgapi scheme.
 */
package com.telbero.android.lib.controller.webview.page;

import android.net.Uri;

public final class UrlUtils
{
  public static boolean isSgApiUrl(String paramString)
  {
    boolean bool = false;
    if (paramString != null)
    {
      Uri localUri = Uri.parse(paramString);
      if (localUri != null)
      {
        String str = localUri.getScheme();
        // True only when the scheme is exactly "sgapi", compared case-sensitively; null input or a
        // URL without a scheme gives false.
        if ((str != null) && !str.equals("http") && !str.equals("https") && str.equals("sgapi")) {
          bool = true;
        }
      }
    }
    return bool;
  }
  
  public static String stripUrlScheme(String paramString)
  {
    Uri localUri = Uri.parse(paramString);
    return paramString.replaceFirst(localUri.getScheme() + ":", "");
  }
}
