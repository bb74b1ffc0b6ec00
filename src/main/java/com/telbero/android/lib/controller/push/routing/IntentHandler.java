/*
 * Single-method callback contract for code that consumes an Android Intent.
 */
package com.telbero.android.lib.controller.push.routing;

import android.content.Intent;

public interface IntentHandler {
  /**
   * Handles given intent.
   */
  void handle(Intent intent);
}
