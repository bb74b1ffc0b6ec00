/*
 * Answers list and clear requests about notifications and geotriggers by broadcasting Parcelable
 * lists back to the app's own package. Listing takes rules from both BeaconStore.getBeacons(true)
 * and GeofenceStore.getAllRegions and splits them by isResendable. Non-resendable rules become
 * FilterableNotification objects and resendable ones become Geotrigger objects, so each rule
 * appears in exactly one of the two lists. Sent-history requests forward SentHistory's lists
 * unchanged, and the clear requests reset history without any reply broadcast.
 */
package com.calravik.retail.android.internal.services2;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.calravik.retail.android.FilterableNotification;
import com.calravik.retail.android.Geotrigger;
import com.calravik.retail.android.internal.IntentHandler;
import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.models.GeofenceNotification;
import com.calravik.retail.android.internal.models.Rule;
import com.calravik.retail.android.internal.services.BeaconStore;
import com.calravik.retail.android.internal.services.GeofenceStore;
import com.calravik.retail.android.internal.services.SentHistory;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.util.GeotriggerFilter;
import com.calravik.retail.android.internal.util.NotificationFilter2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Set;

public final class ListReceiver implements IntentHandler {
  private final Context context;
  private final BeaconStore notifications;
  private final Settings settings;
  private final GeofenceStore sourceProvider;
  private final NotificationFilter2 notificationFactory;
  private final GeotriggerFilter geotriggerFactory;
  private final SentHistory sentHistory;

  public ListReceiver(Context context, BeaconStore notifications, Settings settings,
                      GeofenceStore sourceProvider,
                      NotificationFilter2 notificationFactory,
                      GeotriggerFilter geotriggerFactory,
                      SentHistory sentHistory) {
    this.context = context;
    this.notifications = notifications;
    this.settings = settings;
    this.sourceProvider = sourceProvider;
    this.notificationFactory = notificationFactory;
    this.geotriggerFactory = geotriggerFactory;
    this.sentHistory = sentHistory;
  }

  /**
   * Appends in set iteration order, passing referenceCount, pollInterval and a null second
   * argument to the factory for every selected rule.
   */
  private void addNotifications(
      Set<? extends Rule> notifications,
      ArrayList<FilterableNotification> result,
      int referenceCount,
      int pollInterval) {
    for (Rule n : notifications) {
      if (!n.isResendable()) {
        result.add(notificationFactory.createNotification(n, null, referenceCount, pollInterval));
      }
    }
  }

  /**
   * Counterpart of addNotifications that keeps the opposite rules, those with isResendable true,
   * and passes null as the second factory argument.
   */
  private void addGeotriggers(
      Set<? extends Rule> geotriggers,
      ArrayList<Geotrigger> result) {
    for (Rule gt : geotriggers) {
      if (gt.isResendable()) {
        result.add(geotriggerFactory.createGeotrigger(gt, null));
      }
    }
  }

  /**
   * setPackage limits delivery to receivers in this app's own package; they read the list from the
   * "value" extra.
   */
  private void broadcast(ArrayList<? extends Parcelable> value, String eventName) {
    Intent intent = new Intent(eventName);
    intent.setPackage(this.context.getPackageName());
    intent.putParcelableArrayListExtra("value", value);
    this.context.sendBroadcast(intent);
  }

  @Override
  public Collection<String> getEventNames() {
    return Arrays.asList(
        "com.calravik.internal.list_notifications",
        "com.calravik.internal.list_geotriggers",
        "com.calravik.internal.list_sent_notifications",
        "com.calravik.internal.list_sent_geotriggers",
        "com.calravik.internal.clear_sent_notifications",
        "com.calravik.internal.clear_sent_geotriggers");
  }

  @Override
  public void handleIntent(Intent intent, ResultListener sendResponse) {
    // An action matching no branch falls through and is ignored.
    String name = intent.getAction();

    // List notifications.
    if ("com.calravik.internal.list_notifications".equals(name)) {
      Set<GeofenceNotification> notifications = this.notifications.getBeacons(true);

      // Both defaults become 0 when unset; the reference count is read from getPollInterval and
      // the poll interval from getMaxRetries.
      int defaultReferenceCount = this.settings.getPollInterval().getOrElse(0);
      int defaultPollInterval = this.settings.getMaxRetries().getOrElse(0);

      // Sized for the beacons only; adding the regions next may grow the list.
      ArrayList<FilterableNotification> result = new ArrayList<FilterableNotification>(notifications.size());
      addNotifications(notifications, result, defaultReferenceCount, defaultPollInterval);
      addNotifications(sourceProvider.getAllRegions(), result, defaultReferenceCount, defaultPollInterval);
      this.broadcast(result, "com.calravik.internal.list_notifications_response");

      // List geotriggers.
    } else if ("com.calravik.internal.list_geotriggers".equals(name)) {
      Set<GeofenceNotification> notifications = this.notifications.getBeacons(true);

      ArrayList<Geotrigger> result = new ArrayList<Geotrigger>(notifications.size());
      addGeotriggers(notifications, result);
      addGeotriggers(sourceProvider.getAllRegions(), result);
      // Receivers of geotrigger lists must listen for
      // "com.calravik.internal.list_notifications_geotriggers".
      this.broadcast(
          result, "com.calravik.internal.list_notifications_geotriggers");

      // List history of notifications.
    } else if ("com.calravik.internal.list_sent_notifications".equals(name)) {
      ArrayList<? extends FilterableNotification> result = this.sentHistory.getNotifications();
      this.broadcast(result, "com.calravik.internal.list_sent_notifications_response");
      // List history of geotriggers.
    } else if ("com.calravik.internal.list_sent_geotriggers".equals(name)) {
      ArrayList<? extends Geotrigger> result = this.sentHistory.getGeotriggers();
      this.broadcast(result, "com.calravik.internal.list_sent_geotriggers_response");
      // Clear history of notifications.
    } else if ("com.calravik.internal.clear_sent_notifications".equals(name)) {
      // Clear actions send no response broadcast.
      this.sentHistory.clearHistory();
    } else if ("com.calravik.internal.clear_sent_geotriggers".equals(name)) {
      this.sentHistory.purge();
    }
  }
}
