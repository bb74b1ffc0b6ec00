package com.telbero.android.lib.controller.navigation;

import com.telbero.android.lib.view.custom.navigationstack.SGMainViewContainer;
import com.telbero.android.lib.view.custom.navigationstack.SGNavigationStackView;

import org.json.JSONObject;

/**
 * Stack of fragments that are showing the application to the user.
 * The fragment on the top of the stack is the one the user sees and interacts
 * with.
 * This class also handles the navigation bar.
 */
public interface NavigationStackApi {

  /**
   * Update the javaScript display scale.
   * @param param javaScript display scale
   */
  void setScale(float param);

  /**
   * Release memory in the stack.
   */
  void releaseFragments(int level);

  /**
   * Replace the root container of this stack.
   * @param root the new root container to set
   */
  void setRootContainer(SGMainViewContainer root);

  /**
   * Replace the top-most container of the stack.
   * @param newTopContainer new top container replacing the previous top-most the of stack
   * @param src URL of the new page
   * @param targetTab Name of a tab to open the new page in
   * @param title Title for the page
   * @param previewParams Optional var of JSONOBject for preview params
   * @param navigationBarParams Optional var of JSONOBject for navigation bar
   */
  void pushPage(SGMainViewContainer newTopContainer, String src, String targetTab, String title,
      JSONObject previewParams, JSONObject navigationBarParams);

  /**
   * Set the navigation bar of this stack to a new state.
   * @param params parameters describing the navigation bar state
   */
  void setNavigationBar(String params);

  /**
   * Pushes the new container to the top of the stack.
   * 
   * @param src URL of the new page
   * @param targetTab Name of a tab to open the new page in
   * @param title Title for the page
   * @param previewSrc Source of the preview page
   * @param previewParams var of JSONOBject for preview params
   * @param navigationBarParams var of JSONOBject for navigation bar
   * @param emulateBrowser indicate that another browser is emulated
   * @param animated indicate to animate this action
   */
  void openPage(String src, String targetTab, String title, String previewSrc,
      JSONObject previewParams, JSONObject navigationBarParams, boolean emulateBrowser,
      boolean animated);


  /**
   * Show a tab (internal SGFragment) at the current time.
   * @param src source url
   * @param targetTab name of the target tab
   * @param emulateBrowser indicate that another browser is emulated
   * @param animated animate transition
   */
  void pushTab(String src, String targetTab, boolean emulateBrowser, boolean animated, int depth);

  /**
   * Is a page in the process of being loaded? First invisible part.
   * @return true when not finished yet
   */
  boolean hasPendingPage();

  /**
   * Replace the top-most container of the stack.
   * @param param the new container replacing the previous top-most container of the
   *          stack
   */
  void setTopContainer(SGMainViewContainer param);

  /**
   * Show the navigation bar.
   * @param params parameters
   */
  void showNavigationBar(String params);

  /**
   * Is this tab active?
   * @return true for an active tab
   */
  boolean isActive();

  /**
   * The StackView of this Stack.
   * @return StackView of this Stack
   */
  SGNavigationStackView getStackView();

  /**
   * Hide the navigation bar.
   * @param params parameters
   */
  void hideNavigationBar(String params);

  /**
   * Flush all pages, re-create the root page (N). This will pop top page.
   */
  void flushStack();

  /**
   * Pops up until this tab contains only the root view. Pops top element (N-1).
   */
  void popToRoot();

  /**
   * Remove all pages, empty the fragment stack and navigation bar and do no
   * longer load the root page. Top view and top bar content is not changed.
   * Post-condition: Top element is never changed.
   */
  void cleanStack();

  /**
   * Handle the back key event. This will either go up the stack or back in the
   * fragment stack history.
   * @return true if the back transition was handled, false to apply the default
   *         transition
   */
  boolean handleBack();

  /**
   * get the stack depth.
   * @return the current stack depth without root
   */
  int getDepth();

  /**
   * Get the stack name.
   * @return the stack name.
   */
  String getStackName();

  /**
   * Pause all containers in the stack.
   */
  void pause();

  /**
   * Resume all containers in the stack.
   */
  void resume();

  /**
   * Stop all containers in the stack.
   */
  void stop();

  /**
   * Start all containers in the stack.
   */
  void start();

  /**
   * Reload all webviews in all containers in the stack.
   */
  void reload();

  /**
   * Restore saved webview states in all containers in the stack.
   */
  void restoreState();

  /**
   * Save webview states in all containers in the stack.
   */
  void saveState();

  /**
   * App is about to suspend.
   */
  void suspend();

  /**
   * Destroy this stack.
   */
  void destroy();

  /**
   * Is the stack empty (no more views)?
   * @return true when no more elements are in the stack
   */
  boolean isEmpty();



}
