/*
 * Callback for a resource monitor, invoked at most once when that monitor finishes.
 */
package com.telbero.android.lib.controller.resourcemonitor;

public interface MonitorCallback {
  void onFinished();
}
