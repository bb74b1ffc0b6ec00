/*
 * Keeps one navigation stack per tab name, creating stacks lazily through the stack factory, and
 * shows one tab at a time by swapping stack views inside the container FrameLayout. Page,
 * navigation bar and pop requests go to the stack named by resolveTab, while menu bar requests go
 * to the shared MenuBarManager. showTab records the tab it leaves in a short history, which goBack
 * walks when the current stack does not handle back itself. Lifecycle, memory trim and destroy
 * calls are forwarded to the current stack or to all stacks.
 */
package com.telbero.android.lib.controller.navigation;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import com.telbero.android.lib.controller.keyboard.KeyboardHandler;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.menubar.ActivityHolder;
import com.telbero.android.lib.controller.menubar.MenuBarManager;
import com.telbero.android.lib.controller.webview.events.EventBroadcaster;
import com.telbero.android.lib.util.StringUtils;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.container.SGMenuBarContainer;
import com.telbero.android.lib.view.custom.navigationstack.SGNavigationStackView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Controls Tab and NavigationStack.
 */
public final class TabController implements TabControllerApi {
  private Activity activity;
  private KeyboardHandler loadingController;
  private FrameLayout container;
  private EventBroadcaster jsBridge;

  private NavigationStackFactory stackFactory;
  private TabParamsFactory paramsFactory;
  private MenuBarManager menuBarHolder;

  private String tag = getClass().getSimpleName();
  /**
   * Name of the shown tab; null until the first showTab and again after destroyTabs.
   */
  private String currentTab;
  /**
   * Stacks keyed by tab name, filled only by getOrCreateStack with create set to true.
   */
  private Map<String, NavigationStackApi> stacks;
  /**
   * Recently left tabs, newest at index 0, capped at five entries by showTab and consumed by
   * goBack.
   */
  private Stack<String> tabHistory;

  /**
   * Create a new TabController.
   */
  public TabController(FrameLayout container, ActivityResultRegistry resultRegistry,
      Activity activity, KeyboardHandler loadingController, EventBroadcaster jsBridge,
      NavigationStackFactory stackFactory, TabParamsFactory paramsFactory,
      MenuBarManager menuBarHolder) {
    this.activity = activity;
    this.loadingController = loadingController;
    this.container = container;
    this.jsBridge = jsBridge;
    this.stackFactory = stackFactory;
    this.paramsFactory = paramsFactory;
    this.menuBarHolder = menuBarHolder;

    this.stacks = new HashMap<String, NavigationStackApi>();
    this.tabHistory = new Stack<String>();

    // resultRegistry is used only to register this controller as a listener and is not kept.
    resultRegistry.registerListener(this);
  }

  @Override
  public void openPage(SGWebView webView, String src, String targetTab, String title,
      String previewSrc, JSONObject previewParams, JSONObject navigationBarParams,
      boolean emulateBrowser, boolean animated) {
    // The stack is created on demand, so opening a page in an unknown tab makes that tab exist;
    // the null branch is reached only if the factory returns null.
    String tabName = resolveTab(webView, targetTab);
    NavigationStackApi stack = getOrCreateStack(tabName, true);

    Logger.verbose(tag, "openPage-> tab: " + tabName + " src: " + src, true);
    if (stack != null) {
      stack.openPage(
          src,
          targetTab,
          title,
          previewSrc,
          previewParams,
          navigationBarParams,
          emulateBrowser,
          animated);
    } else {
      Logger.error(tag, "No valid stack found for src: " + src, true);
    }
  }

  @Override
  public void showTab(String targetTab, String transition, String duration, boolean addToHistory) {
    NavigationStackApi topStack;
    // oldTab and topStack must be read before currentTab is overwritten, because they identify the
    // stack being hidden.
    String oldTab = currentTab;

    topStack = currentStack();
    currentTab = targetTab;

    // targetTab must be non-null since equals is called on it. A tab is pushed only when the tab
    // actually changes, history is wanted and a tab was shown; e.g. history [B, C, D, E, F] plus
    // leaving A gives [A, B, C, D, E].
    if (!targetTab.equals(oldTab) && addToHistory && oldTab != null) {
      tabHistory.add(0, oldTab);
      if (tabHistory.size() > 5) {
        tabHistory.remove(5);
      }
      Logger.verbose(tag, "Add " + oldTab + " to tab history stack.");
    }

    if (!targetTab.equals(oldTab)) {
      // Without a web view, resolveTab returns targetTab when it passes isNotEmpty, otherwise
      // null.
      final String newTabName = resolveTab(null, targetTab);
      final NavigationStackApi newStack = getOrCreateStack(newTabName, true);
      loadingController.setKeyboardVisible(false);

      if (transition == null) {
        transition = "none";
      }

      // For slideInFromBottom the new stack is attached on top of the old one and animated in; the
      // old view is detached only when the animation ends.
      if (transition.equalsIgnoreCase("slideInFromBottom")) {
        Animation anim =
            AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_slide_in_from_bottom);

        final NavigationStackApi oldStack = topStack;
        // The layer type is captured before it is forced to hardware, so onAnimationEnd can put it
        // back.
        final int layerType = newStack.getStackView().getLayerType();
        anim.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {
            // deactivateTabs takes the new stack first, so the old stack is stopped and the new
            // one paused until the animation ends.
            deactivateTabs(newStack, oldStack);
          }

          @Override
          public void onAnimationRepeat(Animation animation) {
          }

          @Override
          public void onAnimationEnd(Animation animation) {

            detachStackView(oldStack);

            // restore the layer type the view had before the animation
            newStack.getStackView().setLayerType(layerType, null);

            activateTabs(newStack, oldStack);
          }
        });
        anim.setDuration(paramsFactory.scaleDuration(duration, anim.getDuration()));
        // preset layer type
        newStack.getStackView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // add the stack on top and wait for animation
        attachStackView(newStack);
        newStack.getStackView().setAnimation(anim);
        newStack.getStackView().animate().withLayer().start();
      } else if (transition.equalsIgnoreCase("slideOutToBottom") && topStack != null) {
        Animation anim =
            AnimationUtils.loadAnimation(activity,
                AppResources.AnimationIds.sg_slide_out_to_bottom);

        final NavigationStackApi oldStack = topStack;
        final int layerType = oldStack.getStackView().getLayerType();
        anim.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {
            deactivateTabs(newStack, oldStack);

            // The new stack is attached before the old view is removed, so the container still
            // holds a stack view after the swap.
            attachStackView(newStack);
            oldStack.getStackView().bringToFront();
            detachStackView(oldStack);
          }

          @Override
          public void onAnimationRepeat(Animation animation) {
          }

          @Override
          public void onAnimationEnd(Animation animation) {
            newStack.getStackView().bringToFront();
            // restore the layer type the view had before the animation
            oldStack.getStackView().setLayerType(layerType, null);

            activateTabs(newStack, oldStack);
          }
        });
        anim.setDuration(paramsFactory.scaleDuration(duration, anim.getDuration()));
        // preset layer type
        oldStack.getStackView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        oldStack.getStackView().setAnimation(anim);
        oldStack.getStackView().animate().withLayer().start();
      } else {
        // Without an animation the swap is immediate; topStack may be null on the first showTab,
        // which detachStackView and both helpers tolerate.
        deactivateTabs(newStack, topStack);
        detachStackView(topStack);
        attachStackView(newStack);
        activateTabs(newStack, topStack);
      }
      Logger.verbose(tag, "showTab-> tab: " + newTabName, true);
      // notify javascript
      JSONArray result = new JSONArray();
      result.put(currentTab);
      jsBridge.broadcast("tabDidChange", result);
    } else {
      Logger.warning(tag, "Tab: " + oldTab + " is already shown.", true);
    }
  }

  /**
   * Callers pass the incoming stack as before and the outgoing one as after. The outgoing stack is
   * stopped only if it is a different, non-null stack, and the incoming one is always paused.
   */
  static void deactivateTabs(NavigationStackApi before, NavigationStackApi after) {
    if (!before.equals(after) && after != null) {
      after.stop();
    }
    before.pause();
  }

  /**
   * Mirror of deactivateTabs: a different, non-null after is started, then before is resumed.
   */
  static void activateTabs(NavigationStackApi before, NavigationStackApi after) {
    if (!before.equals(after) && after != null) {
      after.start();
    }
    before.resume();
  }

  void detachStackView(NavigationStackApi oldStack) {
    if (oldStack != null) {
      SGNavigationStackView stackView = oldStack.getStackView();
      container.removeView(stackView);
    }
  }

  /**
   * A View can have only one parent, so the stack view is removed from any current parent first;
   * addView would otherwise throw IllegalStateException.
   */
  void attachStackView(NavigationStackApi newStack) {
    if (newStack != null) {
      View stackView = newStack.getStackView();
      if (stackView.getParent() != null) {
        ((ViewGroup) stackView.getParent()).removeView(stackView);
      }
      container.addView(stackView);
    }
  }

  private NavigationStackApi currentStack() {
    return stacks.get(currentTab);
  }

  @Override
  public void flushTab(SGWebView webView, String targetTab) {
    // A null resolved tab is skipped here, whereas openPage would create a stack under a null key.
    String tab = resolveTab(webView, targetTab);
    Logger.info(tag, "flushTab-> stack: " + tab, true);
    if (tab != null) {
      NavigationStackApi stack = getOrCreateStack(tab, true);
      stack.flushStack();
    }
  }

  @Override
  public void popTabToRoot(SGWebView webView, String targetTab) {
    String tabName = resolveTab(webView, targetTab);
    // create is false here and in cleanTab, so a tab that has no stack yet is left alone rather
    // than created.
    NavigationStackApi stack = getOrCreateStack(tabName, false);
    Logger.info(tag, "popTabToRoot-> tab: " + tabName, true);
    if (stack != null) {
      loadingController.setKeyboardVisible(false);
      stack.popToRoot();
    }
  }

  @Override
  public void popTab(SGWebView webView, String targetTab) {
    String tabName = resolveTab(webView, targetTab);
    NavigationStackApi stack = getOrCreateStack(tabName, true);
    Logger.info(tag, "popTab-> tab: " + tabName, true);
    loadingController.setKeyboardVisible(false);
    stack.isActive();
  }

  @Override
  public void cleanTab(SGWebView webView, String targetTab) {
    String tabName = resolveTab(webView, targetTab);
    NavigationStackApi stack = getOrCreateStack(tabName, false);
    Logger.info(tag, "cleanTab-> tab: " + tabName, true);
    if (stack != null) {
      stack.cleanStack();
    } else {
      Logger.warning(tag, "Cannot perform cleanTab on tab: " + tabName);
    }
  }

  @Override
  public void setNavigationBar(SGWebView webView, String src, String targetTab) {
    String stackName = resolveTab(webView, targetTab);
    NavigationStackApi stack = getOrCreateStack(stackName, true);
    Logger.info(tag, "SetNavigationBar-> src: " + src + " targetTab: " + targetTab, true);
    stack.setNavigationBar(src);
  }

  @Override
  public void showNavigationBar(SGWebView webView, String targetTab, String options) {
    String stackName = resolveTab(webView, targetTab);
    NavigationStackApi stack = getOrCreateStack(stackName, true);
    Logger.info(tag, "showNavigationBar -> tab" + targetTab, true);
    stack.showNavigationBar(options);
  }

  @Override
  public void hideNavigationBar(SGWebView webView, String targetTab, String options) {
    String stackName = resolveTab(webView, targetTab);
    NavigationStackApi stack = getOrCreateStack(stackName, true);
    Logger.info(tag, "hideNavigationBar -> tab" + targetTab, true);
    stack.hideNavigationBar(options);
  }

  @Override
  public void setMenuBar(String src) {
    MenuBarManager menuBarManager = menuBarHolder;
    // A menu bar already cached under the same src is destroyed and replaced, so each src maps to
    // at most one live container.
    SGMenuBarContainer oldMenuBar = menuBarManager.menuBars.remove(src);
    if (oldMenuBar != null) {
      oldMenuBar.destroyWebView();
    }
    ActivityHolder activityHolder = menuBarManager.activityHolder;
    SGMenuBarContainer menuBar = new SGMenuBarContainer(activityHolder.activity, this);
    // The new bar starts hidden, and as the current menuBar it becomes the target of showMenuBar
    // and hideMenuBar.
    menuBar.setVisibility(View.GONE);
    Bundle bundle = new Bundle();
    bundle.putString("src", src);
    menuBar.loadFromBundle(bundle);
    menuBarManager.menuBar = menuBar;
    menuBarManager.menuBars.put(src, menuBarManager.menuBar);
    // Only the newest bar stays in the container view; older ones remain in the menuBars map until
    // releaseMenuBars destroys them.
    menuBarManager.container.removeAllViews();
    menuBarManager.container.addView(menuBarManager.menuBar);
  }

  @Override
  public void showMenuBar(String options) {
    MenuBarManager menuBarManager = menuBarHolder;
    if (menuBarManager.menuBar != null) {
      menuBarManager.menuBar.showMenuBar(options);
    } else {
      Logger.warning(menuBarManager.logTag, "Cannot show menu bar. No menu bar is set yet.", true);
    }
  }

  @Override
  public void hideMenuBar(String options) {
    MenuBarManager menuBarManager = menuBarHolder;
    if (menuBarManager.menuBar != null) {
      menuBarManager.menuBar.hideMenuBar(options);
    } else {
      Logger.warning(menuBarManager.logTag, "Cannot hide menu bar. No menu bar is set yet.", true);
    }
  }

  @Override
  public void releaseMenuBars() {
    MenuBarManager menuBarManager = menuBarHolder;
    for (Map.Entry<String, SGMenuBarContainer> entry : menuBarManager.menuBars.entrySet()) {
      Logger.info(menuBarManager.logTag, "release menu bar: " + entry.getKey(), true);
      entry.getValue().destroyWebView();
    }
    menuBarManager.menuBars.clear();
  }

  @Override
  public void pauseCurrentTab() {
    // Lifecycle calls reach only the current tab and do nothing before any tab is shown or after
    // destroyTabs.
    NavigationStackApi stack = currentStack();
    if (stack != null) {
      stack.pause();
    }
  }

  @Override
  public void resumeCurrentTab() {
    NavigationStackApi stack = currentStack();
    if (stack != null) {
      stack.resume();
    }
  }

  @Override
  public void stopCurrentTab() {
    NavigationStackApi stack = currentStack();
    if (stack != null) {
      stack.stop();
    }
  }

  @Override
  public void startCurrentTab() {
    NavigationStackApi stack = currentStack();
    if (stack != null) {
      stack.start();
    }
  }

  @Override
  public boolean goBack() {
    // Loops until something handles back or the history runs out. Entries equal to the current
    // tab, or whose stack is missing or empty, are discarded, and the first usable one is shown.
    // E.g. current tab A whose stack does not handle back, with history [A, B]: A is dropped, B is
    // shown and true is returned.
    while (true) {
      NavigationStackApi topStack = currentStack();
      if (topStack == null || !topStack.handleBack()) {
        if (tabHistory.size() > 0) {
          String otherTab = tabHistory.remove(0);
          if (otherTab.equals(currentTab)) {
            // ignore repeated tab entries
            continue;
          }
          topStack = getOrCreateStack(otherTab, false);
          if (topStack == null || topStack.isEmpty()) {
            // ignore empty tabs
            continue;
          }
          // addToHistory is false so goBack does not push the tab it is leaving, which lets
          // repeated back presses drain the history.
          showTab(otherTab, null, null, false);
          return true;
        } else {
          return false;
        }
      } else {
        return true;
      }
    }
  }

  /**
   * Release memory.
   */
  private void releaseStacks(int level) {
    Logger.warning(tag, "Release fragments from stacks.", true);
    if (stacks != null) {
      Iterator<Entry<String, NavigationStackApi>> iterator = stacks.entrySet().iterator();
      while (iterator.hasNext()) {
        Entry<String, NavigationStackApi> current = iterator.next();
        if (current != null) {
          NavigationStackApi stack = current.getValue();
          if (stack != null) {
            // Every stack receives the same level; its meaning is decided by releaseFragments.
            stack.releaseFragments(level);
          }
        }
      }
    }
  }

  @Override
  public void destroyTabs() {
    // clean up all resources
    Logger.warning(tag, "Destroy all existing tabs", true);
    // Resetting currentTab makes the next showTab treat any tab as a change with no previous tab,
    // so nothing is pushed to history.
    tabHistory.clear();
    currentTab = null;

    if (stacks != null) {
      Iterator<Entry<String, NavigationStackApi>> iterator = stacks.entrySet().iterator();
      while (iterator.hasNext()) {
        Entry<String, NavigationStackApi> current = iterator.next();
        if (current != null) {
          NavigationStackApi stack = current.getValue();
          if (stack != null) {
            stack.destroy();
          }
        }
      }
      stacks.clear();
      tabHistory.clear();
    }
  }

  @Override
  public void suspendStacks() {
    if (stacks != null) {
      Iterator<Entry<String, NavigationStackApi>> iterator = stacks.entrySet().iterator();
      while (iterator.hasNext()) {
        Entry<String, NavigationStackApi> current = iterator.next();
        if (current != null) {
          NavigationStackApi stack = current.getValue();
          if (stack != null) {
            // Unlike destroyTabs, this keeps the stacks in the map and leaves currentTab
            // unchanged.
            stack.suspend();
          }
        }
      }
    }
  }

  /**
   * A targetTab that passes StringUtils.isNotEmpty overrides the web view's own target; e.g. a web
   * view targeting "home" with targetTab "news" resolves to "news". With no web view and no usable
   * targetTab the result is null.
   */
  private static String resolveTab(SGWebView webView, String targetTab) {
    String tabName = null;
    if (webView != null) {
      tabName = webView.getNavigationStackTarget();
    }
    if (StringUtils.isNotEmpty(targetTab)) {
      tabName = targetTab;
    }
    return tabName;
  }

  private NavigationStackApi getOrCreateStack(String tabName, boolean create) {
    // HashMap accepts a null key, so an unresolved tab name is looked up, and with create set also
    // stored, like any other name.
    NavigationStackApi stack = stacks.get(tabName);
    if (stack == null && create) {
      stack = stackFactory.createStack(tabName);
      stacks.put(tabName, stack);
    }
    return stack;
  }

  @Override
  public void onTrimMemory(int level) {
    Logger.verbose(tag, "onTrimMemory called with level " + level);

    // Higher trim levels map to lower release levels, from 10 for TRIM_MEMORY_RUNNING_MODERATE
    // down to 3 for TRIM_MEMORY_COMPLETE; any other level passes 2.
    switch (level) {
      case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
        releaseStacks(10);
        break;
      case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
        releaseStacks(9);
        break;
      case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
        releaseStacks(8);
        break;
      case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
        releaseStacks(6);
        break;
      case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
        releaseStacks(5);
        break;
      case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
        releaseStacks(4);
        break;
      case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
        releaseStacks(3);
        break;
      default:
        releaseStacks(2);
        break;
    }
  }

}
