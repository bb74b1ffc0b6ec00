package com.telbero.android.lib.controller.push.routing;

import android.content.Intent;

import com.telbero.android.lib.controller.push.PushHandler;
import com.telbero.android.lib.controller.push.PushIntentListener;

import java.util.Map;

/**
 * Facilitates a global PushHandler to receive intents by given module's receiver ids.
 *
 */
public final class PushIntentRouter implements IntentHandler {

  private PushHandler fallback;
  private Map<String, PushIntentListener> receivers;

  /**
   * Instantiates the intent router with the given fallback handler and receivers.
   *
   * @param fallback  The handler for intents without a known receiver id
   * @param receivers Receivers keyed by their receiver id
   */
  public PushIntentRouter(PushHandler fallback, Map<String, PushIntentListener> receivers) {
    this.fallback = fallback;
    this.receivers = receivers;
  }

  /**
   * Handles the given intent by the matching receiver or the fallback.
   */
  @Override
  public final void handle(Intent intent) {
    if (intent != null) {
      String receiverId = intent.getStringExtra("sg-push-receiver-id");
      if (receiverId != null) {
        PushIntentListener listener = this.receivers.get(receiverId);
        if (listener != null) {
          listener.handleIntent(intent);
        } else {
          this.fallback.handleIntent(intent);
        }
      } else {
        this.fallback.handleIntent(intent);
      }
    }
  }
}
