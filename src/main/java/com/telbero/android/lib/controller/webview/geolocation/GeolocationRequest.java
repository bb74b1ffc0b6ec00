/*
 * Holds a pending WebView geolocation permission prompt: the requesting origin and the callback
 * used to grant or deny it.
 */
package com.telbero.android.lib.controller.webview.geolocation;

import android.webkit.GeolocationPermissions;

public final class GeolocationRequest
{
  public String origin;
  public GeolocationPermissions.Callback callback;
  
  public GeolocationRequest(String paramString, GeolocationPermissions.Callback paramCallback)
  {
    origin = paramString;
    callback = paramCallback;
  }
}
