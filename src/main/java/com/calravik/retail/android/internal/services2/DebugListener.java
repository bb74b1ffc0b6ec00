/*
 * No-argument hook that SettingsReceiver runs when emulator testing gets enabled.
 */
package com.calravik.retail.android.internal.services2;

public interface DebugListener {
  void run();
}
