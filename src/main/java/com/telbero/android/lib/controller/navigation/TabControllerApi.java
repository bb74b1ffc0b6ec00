package com.telbero.android.lib.controller.navigation;

import com.telbero.android.lib.controller.ControllerLifecycle;
import com.telbero.android.lib.controller.activity.ActivityResultHandlers;
import com.telbero.android.lib.view.custom.SGWebView;

import org.json.JSONObject;

/**
 * API of a Tab Controller.
 */
public interface TabControllerApi extends ActivityResultHandlers.LifecycleListener,
    ControllerLifecycle {

  /**
   * Release all memory and kill all Fragments.
   */
  void destroyTabs();

  /**
   * Show a tab with a transition animation.
   * 
   * @param tabName the tab name
   * @param transition the transition name or none
   * @param duration the duration scale
   * @param addToHistory if true the current tab will be added to the history
   */
  void showTab(String tabName, String transition, String duration, boolean addToHistory);

  /**
   * Open a page.
   * 
   * @param webView the webview which caused this action
   * @param src the page url
   * @param targetTab the target tab
   * @param title title for the page
   * @param previewSrc the preview url or null
   * @param previewParams the preview initial params or null
   * @param navigationBarParams the navigation bar params or null
   * @param emulateBrowser indicate that another browser is emulated
   * @param animated indicate to animate this action
   */
  void openPage(SGWebView webView, String src, String targetTab, String title, String previewSrc,
      JSONObject previewParams, JSONObject navigationBarParams, boolean emulateBrowser,
      boolean animated);

  /**
   * Flush content from a tab.
   * 
   * @param webView the webview which caused this action
   * @param targetTab the target tab
   */
  void flushTab(SGWebView webView, String targetTab);

  /**
   * Clean content from a tab. Unlike popTabToRoot, this will remove all
   * elements including the top one.
   * 
   * @param webView the webview which caused this action
   * @param targetTab the target tab
   */
  void cleanTab(SGWebView webView, String targetTab);

  /**
   * Pops content from a tab until root is reached.
   * 
   * @param webView the webview which caused this action
   * @param targetTab the target tab
   */
  void popTabToRoot(SGWebView webView, String targetTab);

  /**
   * Pops content from a tab.
   * 
   * @param webView the webview which caused this action
   * @param targetTab the target tab
   */
  void popTab(SGWebView webView, String targetTab);

  /**
   * Set the navigation bar content.
   * 
   * @param webView the webview which caused this action
   * @param src the html file url
   * @param targetTab the target tab
   */
  void setNavigationBar(SGWebView webView, String src, String targetTab);

  /**
   * Show the navigation bar.
   * 
   * @param webView the webview which caused this action
   * @param targetTab the target tab
   */
  void showNavigationBar(SGWebView webView, String targetTab, String options);

  /**
   * Hide the navigation bar.
   * 
   * @param webView the webview which caused this action
   * @param targetTab the target tab
   */
  void hideNavigationBar(SGWebView webView, String targetTab, String options);

  /**
   * Set the menu bar content.
   * 
   * @param src the html file url
   */
  void setMenuBar(String src);

  /**
   * Show the menu bar.
   * 
   * @param options to show the menu bar
   */
  void showMenuBar(String options);

  /**
   * Hide the menu bar.
   * 
   * @param options to hide the menu bar
   */
  void hideMenuBar(String options);

  /**
   * Remove all references to menu bars which have been requested with setMenuBar().
   */
  void releaseMenuBars();

  /**
   * Pause the current tab (onPause()).
   */
  void pauseCurrentTab();

  /**
   * Resume the current tab (onResume()).
   */
  void resumeCurrentTab();

  /**
   * Stop the current tab (onStop()).
   */
  void stopCurrentTab();

  /**
   * Start the current tab (onStart()).
   */
  void startCurrentTab();

  /**
   * A back key was pressed. The controller will handle this event by going back in history.
   * 
   * @return true if the Controller has handled this event and no more reaction
   *         should be applied.
   */
  boolean goBack();
}
