/*
 * Scheduler contract: filter notifications, optionally accepting stale ones, clear all, and insert
 * a list under an integer delay.
 */
package com.calravik.retail.android.internal.services2;

import com.calravik.retail.android.internal.models.Rule;

import java.util.List;
import java.util.Set;

public interface NotificationScheduler {

  Set<Rule> getNotifications(
      Set<Rule> notifications, boolean acceptStale);

  void clear();

  void insert(int delay, List<Rule> notifications);
}
