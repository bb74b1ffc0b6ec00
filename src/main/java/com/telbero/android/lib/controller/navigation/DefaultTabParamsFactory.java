/*
 * Builds the Bundle and JSON payloads that the navigation code hands to page and tab fragments and
 * to navigation bar updates, and scales animation durations. No method keeps state apart from the
 * log tag, so one instance can be shared by every stack.
 */
package com.telbero.android.lib.controller.navigation;

import android.os.Bundle;

import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.view.custom.navigationstack.SGMainViewContainer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Default factory for creating bundle objects inside a NavigationStack or Tab.
 */
public final class DefaultTabParamsFactory implements TabParamsFactory {

  private String tag = getClass().getSimpleName();

  @Override
  public Bundle createPageBundle(String src, String targetTab, String title, String previewSrc,
      JSONObject previewParams, JSONObject navigationBarParams, boolean emulateBrowser) {
    // JSON arguments travel as their string form because a Bundle cannot hold a JSONObject. A null
    // JSON argument leaves its key absent, while null plain strings are still stored under their
    // keys.
    Bundle pageParams = new Bundle();
    pageParams.putString("src", src);
    pageParams.putString("targetTab", targetTab);
    pageParams.putString("title", title);
    pageParams.putString("previewSrc", previewSrc);
    if (previewParams != null) {
      pageParams.putString("previewParams", previewParams.toString());
    }
    if (navigationBarParams != null) {
      pageParams.putString("navigationBarParams", navigationBarParams.toString());
    }
    pageParams.putBoolean("emulateBrowser", emulateBrowser);

    return pageParams;
  }

  @Override
  public JSONArray createNavigationBarUpdate(SGMainViewContainer container,
      SGMainViewContainer previousPage, String transition) {
    String title = container.getNavigationBarTitle();
    JSONObject navigationBarParams = container.getNavigationBarParams();
    // The left button keys below are written into the object returned by getNavigationBarParams,
    // or into a fresh object when that returns null.
    if (navigationBarParams == null) {
      navigationBarParams = new JSONObject();
    }
    if (transition == null) {
      transition = "none";
    }
    // Without a previous page the left button has a blank title, arrow "false" and no action. With
    // one, it shows that page's title and its action pops the tab. The arrow flag is a string, not
    // a boolean.
    String leftButtonTitle = "";
    String leftButtonArrow = "false";
    String leftButtonAction = "";
    if (previousPage != null) {
      leftButtonTitle = previousPage.getNavigationBarTitle();
      leftButtonArrow = "true";
      leftButtonAction = "SGAction.popTab_1_0()";
    }

    try {
      navigationBarParams.put("leftButtonTitle", leftButtonTitle);
      navigationBarParams.put("leftButtonArrow", leftButtonArrow);
      navigationBarParams.put("leftButtonAction", leftButtonAction);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    JSONArray params = new JSONArray();
    params.put(title);
    params.put(transition);
    params.put(navigationBarParams);

    Logger.verbose(tag, "updateNavigationBar with title: '" + title + "' and animation '"
        + transition + "' and navigationBarParams: '" + navigationBarParams + "'");

    return params;
  }

  @Override
  public Bundle createTabBundle(String src, String targetTab) {
    Bundle tabBundle = new Bundle();
    tabBundle.putString("targetTab", targetTab);
    tabBundle.putString("src", src);
    return tabBundle;
  }

  @Override
  public long scaleDuration(String scaleString, long baseDuration) {
    float scale = 1.0f;
    try {
      if (scaleString != null) {
        scale = Float.parseFloat(scaleString);
        if (scale < 0.0) {
          scale = (float) 1.0;
        }
      }
    } catch (RuntimeException e) {
      scale = (float) 1.0;
    }
    return (long) (((double) scale) * baseDuration);
  }
}
