package com.telbero.android.lib.controller.navigation;

import android.os.Bundle;

import com.telbero.android.lib.view.custom.navigationstack.SGMainViewContainer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Used for creating bundle objects for fragments inside a NavigationStack or
 * Tab.
 */
public interface TabParamsFactory {

  /**
   * Creates the page fragment bundle of the NavStack.
   * 
   * @param src the source url
   * @param targetTab the tab
   * @param title the title
   * @param previewSrc the url of a preview page if available
   * @param previewParams initial params for the preview page if available
   * @param navigationBarParams optional params for the preview page if
   *          available
   * @param emulateBrowser true if the current webview is used for emulating a
   *          browser
   * 
   * @return a Bundle instance for a Fragment instance or null
   */
  Bundle createPageBundle(String src, String targetTab, String title, String previewSrc,
      JSONObject previewParams, JSONObject navigationBarParams, boolean emulateBrowser);

  /**
   * Creates the bundle for a tab control.
   * 
   * @param src the url of the tab control
   * @param tab the target tab
   * 
   * @return a Bundle instance for a Fragment instance or null
   */
  Bundle createTabBundle(String src, String tab);

  /**
   * Scales a base duration and parses the scaling factor from a string.
   * @param scaleString scaling factor
   * @param baseDuration unscaled duration in milliseconds
   * @return the scaled duration in milliseconds
   */
  long scaleDuration(String scaleString, long baseDuration);

  /**
   * Creates the JSONArray which can be directly used as parameters for a
   * navigation bar update.
   * 
   * @param container value of the new container object or null
   * @param previousContainer value of the previous container or null
   * @param animation indication of the animation
   * @return a javascript object to be directly used in a navigation bar update
   */
  JSONArray createNavigationBarUpdate(SGMainViewContainer container,
      SGMainViewContainer previousContainer, String animation);

}
