/*
 * Main content web view that relays page callbacks to a single JsonEventSink. Navigation bar
 * updates go to onEvent, page commands go to onEventWithParams, and both load-state changes and
 * pull-to-refresh settings go to onToggle. Each relay dereferences the sink, so
 * setMainContentCommandListener must run before callbacks arrive.
 */
package com.telbero.android.lib.view.custom.navigationstack;

import android.content.Context;
import android.util.AttributeSet;

import com.telbero.android.lib.controller.callbacks.JsonEventSink;
import com.telbero.android.lib.view.custom.SGWebView;

import org.json.JSONObject;

/**
 * Web view displaying the main content of a page container.
 */
public class SGMainWebView extends SGWebView {
  /**
   * Holds one sink only; calling the setter again replaces the previous one.
   */
  private JsonEventSink commandListener;

  public SGMainWebView(final Context context) {
    super(context);
  }

  public SGMainWebView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public SGMainWebView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public final void onPullToRefreshDisabled(final String enabled) {
    // The argument is compared with the JSON-quoted text "1". Input "\"1\"" gives onToggle(false),
    // and any other value, including null, gives onToggle(true).
    this.commandListener.onToggle(!"\"1\"".equals(enabled));
  }

  public void setMainContentCommandListener(final JsonEventSink mainContentCommandListener) {
    this.commandListener = mainContentCommandListener;
  }

  @Override
  public void setNavigationBarParams(final String title, final JSONObject navigationBarParams) {
    this.commandListener.onEvent(title, navigationBarParams);
  }

  @Override
  public final void onPageCallback(final String commandName, final String targetName,
      final String callbackId,
      final JSONObject params, final JSONObject navParams) {
    this.commandListener.onEventWithParams(commandName, targetName, callbackId, params, navParams);
  }

  @Override
  public final void onLoadStateChanged(final boolean hasFinishedLoading) {
    // Pull to refresh is enabled once loading has finished and disabled while it is still running.
    this.commandListener.onToggle(hasFinishedLoading);
  }
}
