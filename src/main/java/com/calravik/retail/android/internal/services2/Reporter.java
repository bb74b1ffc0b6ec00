/*
 * Implemented by PhoneStateReporter; SettingsReceiver calls report after each settings intent.
 */
package com.calravik.retail.android.internal.services2;

public interface Reporter {
  void report();
}
