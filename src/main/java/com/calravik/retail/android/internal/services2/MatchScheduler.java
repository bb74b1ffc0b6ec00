/*
 * Match scheduling contract: update with a location and GPS state, match or refresh, delete the
 * notifications kept only for their exit match, and test push events. The match calls report
 * back through MatchCompletionListener.
 */
package com.calravik.retail.android.internal.services2;

import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.models.LocationWithAccuracy;
import com.calravik.retail.android.internal.models.push.PushEvent;

public interface MatchScheduler {
  void update(LocationWithAccuracy location, boolean gpsEnabled, MatchCompletionListener handler);

  void matches(MatchCompletionListener handler);

  void refreshWithContext(MatchCompletionListener handler, ResultListener sendResponse) ;

  int deleteMarkedNotifications();

  boolean matchesPushEvent(PushEvent push);

  /**
   * Receives whether the match displayed a notification.
   */
  interface MatchCompletionListener {
    void onResult(boolean notificationDisplayed);
  }
}
