/*
 * Delivers matched rules to the user and keeps the stores that track what was sent and when.
 * insert is the entry point from matching. For each rule not in cooldown it builds a geotrigger
 * (resendable rules) or a notification. It then handles or shows each one at once, or, when the
 * app provides a filter or handler class, gathers them and passes them to that class in one intent
 * together with a lock index. The app answers through handleIntent: the showNotifications and
 * markGeotriggersHandled actions show or handle the chosen items and disable the rest, and the
 * clicked action records a throttled view and opens the notification's target. Showing and
 * handling share one set of bookkeeping (analytics event, tag state, deleted segmentation tags,
 * retry delay, sent history, cooldown group timestamps), and isInCooldown later reads those
 * timestamps.
 */
package com.calravik.retail.android.internal.service.geofence;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calravik.retail.android.FilterableNotification;
import com.calravik.retail.android.Geotrigger;
import com.calravik.retail.android.GeotriggerHandler;
import com.calravik.retail.android.NotificationFilter;
import com.calravik.retail.android.SentNotification;
import com.calravik.retail.android.internal.IntentHandler;
import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.models.Cooldown;
import com.calravik.retail.android.internal.models.Rule;
import com.calravik.retail.android.internal.services2.NotificationScheduler;
import com.calravik.retail.android.internal.services.AppInfo;
import com.calravik.retail.android.internal.services.BeaconStore;
import com.calravik.retail.android.internal.services.Clock;
import com.calravik.retail.android.internal.services.DatabaseStore;
import com.calravik.retail.android.internal.services.EventStore;
import com.calravik.retail.android.internal.services.GeofenceStore;
import com.calravik.retail.android.internal.services.Identified;
import com.calravik.retail.android.internal.services.NotificationHandler;
import com.calravik.retail.android.internal.services.SentHistory;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.services.ThrottleStore;
import com.calravik.retail.android.internal.services.TimestampStore;
import com.calravik.retail.android.internal.device.UriHandler;
import com.calravik.retail.android.internal.device.UrlHandler;
import com.calravik.retail.android.internal.util.GeotriggerFilter;
import com.calravik.retail.android.internal.util.LockFactory;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.NotificationActions;
import com.calravik.retail.android.internal.util.NotificationFilter2;
import com.calravik.retail.android.internal.util.NotificationIntents;
import com.calravik.retail.android.internal.util.Optional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Sends matched notifications and geotriggers, either directly or through the
 * app's notification filter and geotrigger handler, and handles the intents
 * that come back from them and from notification clicks.
 */
public final class CommonMatchingService implements IntentHandler, NotificationScheduler {

    private static final String LOG_TAG = "CommonMatchingService";

    private final Context context;

    // Services
    private final Identified idGenerator;
    /**
     * Shows and clears notifications. It is also told whether a notification is suspended or a
     * region exit.
     */
    private final NotificationHandler cooldownState;
    private final BeaconStore matchRepository;
    private final GeofenceStore beaconRepository;
    private final DatabaseStore notificationStore;
    private final ThrottleStore notificationViews;
    /**
     * Holds the last send time per cooldown group name. isInCooldown reads it, and
     * showNotification and handleGeotrigger write it.
     */
    private final TimestampStore cooldownStore;
    private final SentHistory sentStore;
    private final UriHandler uriOpener;
    private final UrlHandler appLinkOpener;
    private final Settings preferences;
    private final EventStore eventTracker;
    private final Clock clock;
    private final AppInfo geotriggerFactory;

    private final NotificationFilter2 notificationBuilder;
    private final GeotriggerFilter geotriggerBuilder;
    private final LockFactory lockRegistry;

    public CommonMatchingService(Identified idGenerator,
                                 BeaconStore matchRepository,
                                 GeofenceStore beaconRepository,
                                 DatabaseStore notificationStore,
                                 ThrottleStore notificationViews,
                                 SentHistory sentStore,
                                 UriHandler uriOpener,
                                 UrlHandler appLinkOpener,
                                 NotificationHandler cooldownState,
                                 Clock clock,
                                 Settings preferences, EventStore eventTracker, AppInfo geotriggerFactory, TimestampStore cooldownStore,
                                 NotificationFilter2 notificationBuilder, GeotriggerFilter geotriggerBuilder,
                                 LockFactory lockRegistry,
                                 Context context) {

        this.matchRepository = matchRepository;
        this.beaconRepository = beaconRepository;
        this.notificationStore = notificationStore;
        this.notificationViews = notificationViews;
        this.sentStore = sentStore;
        this.uriOpener = uriOpener;
        this.appLinkOpener = appLinkOpener;
        this.eventTracker = eventTracker;
        this.idGenerator = idGenerator;
        this.clock = clock;
        this.context = context;
        this.cooldownState = cooldownState;
        this.preferences = preferences;
        this.geotriggerFactory = geotriggerFactory;
        this.cooldownStore = cooldownStore;
        this.notificationBuilder = notificationBuilder;
        this.geotriggerBuilder = geotriggerBuilder;
        this.lockRegistry = lockRegistry;
    }

    /**
     * The states must be written before the active tags are read back, so that tags activated by
     * this call are included. Each active tag maps to the first rule with the same name. Rules
     * whose tag stays inactive are dropped, and active tags with no matching rule are ignored.
     */
    @Override
    public Set<Rule> getNotifications(Set<Rule> potentialMatches, boolean addNewTags) {
        // Update the stored active states for the given matches.
        //
        notificationStore.setActiveStates(potentialMatches, addNewTags);

        Set<String> activeMatchTags = notificationStore.getActiveTags(addNewTags);
        Set<Rule> activeMatches = new HashSet<>();

        for (String tag : activeMatchTags) {
            for (Rule m : potentialMatches) {
                if (m.getName().equals(tag)) {
                    activeMatches.add(m);
                    break;
                }
            }
        }

        return activeMatches;
    }

    @SuppressWarnings("unchecked")
    private Optional<Class<?>> resolveClass(String name, Class<?> defaultClass) {
        // The app class is looked up by its action-style name and by the interface it implements.
        // If both are found, a warning is logged and the by-name class wins. If neither is found,
        // the Optional is empty and insert handles the items directly.
        Optional<Class<?>> byName = geotriggerFactory.findClassByName(name);
        Optional<Class<?>> byType = (Optional) geotriggerFactory.findClassByType(defaultClass);

        if (!byName.isEmpty() && !byType.isEmpty()) {
            Logger.logWarning(context, LOG_TAG, "You are mixing different types of '%s' and '%s'", name, defaultClass.getName());
        }

        return !byName.isEmpty() ? byName : byType;
    }

    @Override
    public void insert(int batchTimeSeconds, List<Rule> list) {
        // Set by any direct show or handle. With a positive batch time, it ends the loop and keeps
        // the gathered batches from being launched, so only one item goes out per batch.
        boolean notificationSent = false;

        // Handle notification filter
        Optional<Class<?>> filterClass = resolveClass("plot.FilterNotifications", NotificationFilter.class);
        Optional<Class<?>> handleClass = resolveClass("plot.HandleGeotriggers", GeotriggerHandler.class);

        ArrayList<FilterableNotification> filterable = new ArrayList<>();
        ArrayList<Geotrigger> geotriggers = new ArrayList<>();

        // These values default to 0 when absent and are only passed on to createNotification.
        final int limitPerDay = preferences.getPollInterval().getOrElse(0);
        final int retries = preferences.getMaxRetries().getOrElse(0);

        for (Rule rule : list) {
            // With a batch time of 60 and the first rule shown directly, the second iteration
            // breaks here. With a batch time of 0, every rule is processed.
            if (batchTimeSeconds > 0 && notificationSent) {
                Logger.logDebug(context, LOG_TAG, "Not sending other notifications or geotriggers, because of app level cooldown.");
                break;
            }

            // A rule in cooldown is skipped without setting notificationSent, so later rules still
            // get their turn.
            if (isInCooldown(rule)) {
                String kind = rule.isResendable() ? "geotrigger" : "notification";
                Logger.logDebug(context, LOG_TAG, "Not sending %s %s, because of cooldown period.", kind, rule.getName());
                continue;
            }

            // Every rule that passes the cooldown check gets a fresh identifier for the item built
            // from it.
            final String id = idGenerator.getIdentifier();

            if (rule.isResendable()) {
                // Here we send a geotrigger
                Geotrigger geotrigger = geotriggerBuilder.createGeotrigger(rule, id);

                Logger.logDebug(context, LOG_TAG, "Geotrigger sent %s: %s - %s",
                        geotrigger.getId(), geotrigger.getName(), geotrigger.getData());

                // One date is used for the event and for the sent-history timestamp, so both carry
                // the same time.
                Date currentDate = clock.getDate();

                Map<String, String> geotriggerSent = new HashMap<>(2);
                geotriggerSent.put("geotrigger_id", geotrigger.getId());
                geotriggerSent.put("match_id", geotrigger.getMatchId());
                eventTracker.recordEventWithData("geotrigger_sent", currentDate, geotriggerSent);

                long timestamp = currentDate.getTime();

                // The geotrigger goes into sent history before it is known whether it is handled
                // here or passed to the app's handler.
                sentStore.recordGeotrigger(geotrigger, timestamp);

                // Without a handler class, the geotrigger is handled at once and counts as sent.
                // Otherwise it waits to be sent in one batch.
                if (handleClass.isEmpty()) {
                    handleGeotrigger(geotrigger, rule.getGeotriggers(), rule.getSegmentationIds());
                    notificationSent = true;
                } else {
                    geotriggers.add(geotrigger);
                }
            } else {
                // Create a notification and prepare it
                FilterableNotification notification = notificationBuilder.createNotification(rule, id, limitPerDay, retries);

                // Handle custom filter
                if (filterClass.isEmpty() || rule.isSuspendedOrRegionExit()) {
                    // Shown directly: there is no custom filter, or the rule bypasses it

                    showNotification(
                            notification,
                            rule.getGeotriggers(),
                            rule.getSegmentationIds(),
                            rule.isSuspended(),
                            rule.isRegionExit());

                    // Only direct shows count. Notifications passed to the filter do not set this
                    // flag.
                    notificationSent = true;
                } else {
                    // Filter may decide to show or not to show, lets pass it

                    filterable.add(notification);
                }
            }
        }

        // The batch is launched only when there is no batch time or nothing was sent directly.
        // filterable is only filled when filterClass has a value, so get() has one here.
        if (!filterable.isEmpty() && (batchTimeSeconds <= 0 || !notificationSent)) {
            launchNotificationFilter(filterable, filterClass.get());
        }

        // The same rule applies to geotriggers. geotriggers is only filled when handleClass has a
        // value.
        if (!geotriggers.isEmpty() && (batchTimeSeconds <= 0 || !notificationSent)) {
            launchGeotriggerHandler(geotriggers, handleClass.get());
        }
    }

    /**
     * The steps run in a fixed order: the event is recorded, the tag state is set, the
     * notification is shown, segmentation tags are deleted, and then the retry delay, sent history
     * and cooldown groups all get the same send timestamp. A Sent broadcast goes out last, once
     * history has the entry.
     */
    private void showNotification(FilterableNotification notification,
                                  List<Cooldown> cooldowns,
                                  List<String> segmentationIds,
                                  boolean isSuspended,
                                  boolean isRegionExit) {

        Date dateWrapper = clock.getDate();

        Map<String, String> notificationSent = new HashMap<>(2);
        notificationSent.put("notification_id", notification.getId());
        notificationSent.put("match_id", notification.getMatchId());
        eventTracker.recordEventWithData("notification_sent", dateWrapper, notificationSent);

        // Unless triggered on exit, the tag stays active only for beacons
        if (!"exit".equals(notification.getTrigger())) {
            // For any trigger other than "exit", a "beacon" region type sets the tag active and
            // every other region type sets it inactive. An "exit" trigger leaves the tag
            // unchanged.
            boolean enabled = "beacon".equals(notification.getRegionType());
            notificationStore.setTagActive(notification.getId(), enabled);
        }

        Logger.logDebug(context, LOG_TAG, "Showing notification %s: %s with action %s",
                notification.getId(), notification.getMessage(), notification .getData());

        Optional<String> apiKey = preferences.getNotificationChannelName();

        cooldownState.showNotification(notification, isSuspended, isRegionExit, apiKey);

        // The rule's segmentation tags are removed from the notification store once the
        // notification has been shown.
        notificationStore.deleteTags(segmentationIds);

        long timestamp = dateWrapper.getTime();

        // The send time is stored through setRetryDelay.
        preferences.setRetryDelay(timestamp);

        sentStore.recordNotification(notification, timestamp);

        // We set a new timestamp for the cooldown
        for(Cooldown cooldown : cooldowns) {
            // Every cooldown group of the rule gets this send time, and isInCooldown measures from
            // it.
            cooldownStore.putTimestamp(cooldown.groupName, timestamp);
        }

        // The entry is looked up by match id right after being recorded, and is broadcast with
        // opened false, which selects the SentNotification action.
        Optional<SentNotification> sentNotification = sentStore.getSentNotification(notification.getMatchId());

        if (!sentNotification.isEmpty()) {
            broadcastSent(sentNotification.get(), false);
        }
    }

    /**
     * Does the same bookkeeping as showNotification without displaying anything. The clock is read
     * twice here, so the event time and the stored timestamp may differ slightly.
     */
    private void handleGeotrigger(Geotrigger geotrigger,
                                  List<Cooldown> cooldowns,
                                  List<String> segmentationIds) {
        Logger.logDebug(context, LOG_TAG, "Geotrigger handled %s: %s - %s",
                geotrigger.getId(), geotrigger.getName(), geotrigger.getData());

        Map<String, String> geotriggerSent = new HashMap<>(2);
        geotriggerSent.put("geotrigger_id", geotrigger.getId());
        geotriggerSent.put("match_id", geotrigger.getMatchId());
        eventTracker.recordEventWithData("geotrigger_handled", clock.getDate(), geotriggerSent);

        // Unless triggered on exit, the tag stays active only for beacons
        if (!"exit".equals(geotrigger.getTrigger())) {
            boolean enabled = "beacon".equals(geotrigger.getRegionType());
            notificationStore.setTagActive(geotrigger.getId(), enabled);
        }

        notificationStore.deleteTags(segmentationIds);

        long timestamp = clock.getDate().getTime();

        preferences.setRetryDelay(timestamp);

        sentStore.markFailed(geotrigger.getMatchId(), timestamp);

        // We set a new timestamp for the cooldown
        for (Cooldown cooldown : cooldowns) {
            cooldownStore.putTimestamp(cooldown.groupName, timestamp);
        }
    }

    /**
     * Returns true as soon as any group is still cooling down. A group that was never stamped
     * never blocks. For example, with a stored time of 1,000,000 ms and cooldownSeconds 300, the
     * end is 1,300,000 ms. Now at 1,200,000 ms counts as in cooldown, while now at exactly
     * 1,300,000 ms does not, because after is strict.
     */
    private boolean isInCooldown(Rule match) {
        // Check every cooldown of the match
        for(Cooldown cooldown : match.getGeotriggers()) {
            Optional<Long> lastTimestamp = cooldownStore.getTimestamp(cooldown.groupName);
            if (!lastTimestamp.isEmpty()) {
                // The cooldown ends the given number of seconds after the last stored timestamp
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                cal.setTimeInMillis(lastTimestamp.get());
                cal.add(Calendar.SECOND, cooldown.cooldownSeconds);

                Calendar now = clock.getCalendar();

                Object[] values = new Object[]{cooldown.groupName, now.getTime(), cal.getTime()};
                if (cal.after(now)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Before sending, each notification id is enabled in the beacon store and set active in the
     * region store. handleIntent disables them again once the app answers.
     */
    private void launchNotificationFilter(ArrayList<FilterableNotification> notifications, Class<?> handleClass) {
        Intent intent = new Intent(context, handleClass);

        for (FilterableNotification notification : notifications) {
            matchRepository.setBeaconEnabled(notification.getId(), true);
            beaconRepository.setRegionActive(notification.getId(), true);
        }

        intent.putParcelableArrayListExtra("notifications", notifications);
        // A new lock named "NotificationFilter" is taken, and its index travels with the intent in
        // the lockIndex extra.
        intent.putExtra("lockIndex", lockRegistry.newLock("NotificationFilter").getId());

        // A BroadcastReceiver gets a broadcast with a context-qualified action. Any other class is
        // started as a service with a fixed action string.
        if (BroadcastReceiver.class.isAssignableFrom(handleClass)) {
            intent.setAction(NotificationIntents.qualifyName(context, "plot.FilterNotifications"));
            context.sendBroadcast(intent);
        } else {
            intent.setAction("com.calravik.retail.android.plot.FilterNotifications");
            context.startService(intent);
        }
    }

    /**
     * Works like launchNotificationFilter, but for geotriggers and with the "GeotriggerHandler"
     * lock and action.
     */
    private void launchGeotriggerHandler(ArrayList<Geotrigger> geotriggers, Class<?> handleClass) {
        Intent intent = new Intent(context, handleClass);

        for (Geotrigger geotrigger : geotriggers) {
            matchRepository.setBeaconEnabled(geotrigger.getId(), true);
            beaconRepository.setRegionActive(geotrigger.getId(), true);
        }

        intent.putParcelableArrayListExtra("geotriggers", geotriggers);
        intent.putExtra("lockIndex", lockRegistry.newLock("GeotriggerHandler").getId());

        if (BroadcastReceiver.class.isAssignableFrom(handleClass)) {
            intent.setAction(NotificationIntents.qualifyName(context, "plot.HandleGeotriggers"));
            context.sendBroadcast(intent);
        } else {
            intent.setAction("com.calravik.retail.android.plot.HandleGeotriggers");
            context.startService(intent);
        }
    }

    /**
     * opened selects between the OpenedNotification and SentNotification actions, both qualified
     * with the context. setPackage limits the broadcast to this app's own package.
     */
    private void broadcastSent(SentNotification notification, boolean opened) {
        String eventType;

        if (opened) {
            eventType = NotificationIntents.qualifyName(context, "plot.OpenedNotification");
        } else {
            eventType = NotificationIntents.qualifyName(context, "plot.SentNotification");
        }

        Intent intent = new Intent(eventType);
        intent.setPackage(context.getPackageName());
        intent.putExtra("notification", notification);

        // An untracked lock is taken before the broadcast is sent.
        lockRegistry.newUntrackedLock("NotificationEvent");
        context.sendBroadcast(intent);
    }

    /**
     * Clears view throttles, shown notifications and cooldown timestamps, then asks the settings
     * to sync now.
     */
    @Override
    public void clear() {
        notificationViews.clearThrottles();
        cooldownState.clearNotifications();
        cooldownStore.clearTimestamps();
        preferences.syncNow();
    }

    @Override
    public Collection<String> getEventNames() {
        // These are the only actions handleIntent reacts to. It ignores any other action.
        return Arrays.asList("com.calravik.internal.showNotifications",
                "com.calravik.internal.markGeotriggersHandled", "com.calravik.internal.clicked");
    }

    /**
     * Handles the app's answers to the filter and handler intents, and notification clicks.
     */
    @Override
    public void handleIntent(Intent intent, ResultListener result) {
        final int maxBatchAgeSeconds;

        String action = intent.getAction();

        if ("com.calravik.internal.showNotifications".equals(action)) {
            List selected = intent.getParcelableArrayListExtra("notificationsSelected");
            List all = intent.getParcelableArrayListExtra("notificationsAll");

            // The max batch age is read again for every intent and becomes 0 when absent.
            maxBatchAgeSeconds = preferences.getMaxBatchAge().getOrElse(0);

            for (Object o : selected) {
                FilterableNotification notification = (FilterableNotification) o;

                if (notificationBuilder.shouldShow(notification)) {
                    break;
                }

                // Checked on every notification again, as showing one may start the app level cooldown.
                if (CooldownChecker.isWithinCooldown(preferences, clock, maxBatchAgeSeconds)) {
                    Logger.logDebug(context, LOG_TAG, "Not showing other notifications, because of app level cooldown.");
                    break;
                }

                // Retrieve the real beacon/place
                Optional<? extends Rule> match = matchRepository.getBeacon(notification.getId());

                // The stored rule is looked up first among beacons and then among regions. If
                // neither store has it, the notification is skipped without a log.
                if (match.isEmpty()) {
                    match = beaconRepository.loadRegion(notification.getId());
                }

                if (!match.isEmpty()) {
                    Rule realMatch = match.get();

                    // The cooldown is checked against the stored rule's cooldown groups, and the
                    // notification is shown as neither suspended nor a region exit.
                    if (!isInCooldown(realMatch)) {
                        showNotification(
                                notification,
                                realMatch.getGeotriggers(),
                                realMatch.getSegmentationIds(),
                                false,
                                false);
                    } else {
                        Logger.logDebug(context, LOG_TAG, "Not showing notification %s, because of cooldown period.", notification.getId());
                    }
                }
            }

            // Nothing more to do when nothing was selected and a batch time is set
            if(selected.isEmpty() && maxBatchAgeSeconds != 0) {
                return;
            }

            for (Object o : all) {
                FilterableNotification notification = (FilterableNotification) o;

                // With a batch time every notification is deactivated, otherwise only the selected ones.
                if (maxBatchAgeSeconds > 0 || selected.contains(notification)) {
                    if (!notificationBuilder.shouldShow(notification)) {
                        // These calls undo the enabling done in launchNotificationFilter for this
                        // notification's id.
                        matchRepository.setBeaconEnabled(notification.getId(), false);
                        beaconRepository.setRegionActive(notification.getId(), false);
                    }
                }
            }
        } else if ("com.calravik.internal.markGeotriggersHandled".equals(action)) {
            // Geotriggers follow the same flow as notifications, except that there is no app-level
            // cooldown check and no per-rule cooldown check.
            List handled = intent.getParcelableArrayListExtra("geotriggersHandled");
            List all = intent.getParcelableArrayListExtra("geotriggersAll");

            maxBatchAgeSeconds = preferences.getMaxBatchAge().getOrElse(0);

            for (Object o : handled) {
                Geotrigger geotrigger = (Geotrigger) o;

                if (geotriggerBuilder.matches(geotrigger)) {
                    break;
                }

                // Retrieve the real beacon/geofence
                Optional<? extends Rule> match = matchRepository.getBeacon(geotrigger.getId());

                if (match.isEmpty()) {
                    match = beaconRepository.loadRegion(geotrigger.getId());
                }

                if (!match.isEmpty()) {
                    Rule realMatch = match.get();
                    // The geotrigger is handled with the stored rule's cooldown groups and
                    // segmentation ids.
                    handleGeotrigger(geotrigger, realMatch.getGeotriggers(), realMatch.getSegmentationIds());
                }
            }

            // Nothing more to do when nothing was handled and a batch time is set
            if(handled.isEmpty() && maxBatchAgeSeconds != 0) {
                return;
            }

            for (Object o : all) {
                Geotrigger geotrigger = (Geotrigger) o;

                // With a batch time every geotrigger is deactivated, otherwise only the handled ones.
                if (maxBatchAgeSeconds > 0 || handled.contains(geotrigger)) {
                    if (!geotriggerBuilder.matches(geotrigger)) {
                        // These calls undo the enabling done in launchGeotriggerHandler for this
                        // geotrigger's id.
                        matchRepository.setBeaconEnabled(geotrigger.getId(), false);
                        beaconRepository.setRegionActive(geotrigger.getId(), false);
                    }
                }
            }
        } else if ("com.calravik.internal.clicked".equals(action)) {
            // Without a notification extra, the click does nothing at all.
            FilterableNotification n = intent.getParcelableExtra("notification");
            PendingIntent pendingIntent = intent.getParcelableExtra("pendingIntent");
            boolean isLandingPage = intent.getBooleanExtra("isLandingPage", false);
            boolean isAppLink = intent.getBooleanExtra("isAppLink", false);

            if (n != null) {
                Date date = clock.getDate();

                // Throttling keeps the view event from being recorded more than once
                if (!notificationViews.isThrottled(n.getId(), date)) {
                    // The throttle is recorded before the event, so another click handled after
                    // this one is throttled.
                    notificationViews.recordThrottle(n.getId(), date);

                    Map<String, String> notificationSent = new HashMap<>(2);
                    notificationSent.put("notification_id", n.getId());
                    notificationSent.put("match_id", n.getMatchId());
                    eventTracker.recordEventWithData("notification_viewed", date, notificationSent);

                    // The click time is written to sent history before the entry is read back and
                    // broadcast with opened true.
                    sentStore.markSent(n.getMatchId(), date.getTime());

                    Optional<SentNotification> sentNotification = sentStore.getSentNotification(n.getMatchId());
                    if (!sentNotification.isEmpty()) {
                        broadcastSent(sentNotification.get(), true);
                    }
                }

                // The target is opened even when the view was throttled. The order of precedence
                // is landing page URI, then app link, then (when there is no PendingIntent) app
                // receivers or the default opener, and the PendingIntent last.
                if (isLandingPage) {
                    uriOpener.handle(Uri.parse(n.getData()));
                } else if (isAppLink) {
                    appLinkOpener.handle(n.getData());
                } else if (pendingIntent == null) {
                    // If the app declares any OpenNotification receivers, the click is broadcast
                    // to them. Otherwise the notification's URI is opened directly.
                    int count = NotificationIntents.countOpenNotificationReceivers(context);

                    if (count > 0) {
                        String eventName = NotificationIntents.qualifyName(context, "plot.OpenNotification");

                        Intent openNotificationIntent = new Intent(eventName);
                        openNotificationIntent.setPackage(context.getPackageName());
                        openNotificationIntent.putExtra("notification", n);

                        lockRegistry.newUntrackedLock("NotificationHandler");
                        context.sendBroadcast(openNotificationIntent);
                    } else {
                        NotificationActions.openNotificationUri(context, n);
                    }
                } else { // Send pending intent
                    try {
                        // A failure to send the PendingIntent is only logged at debug level and
                        // then ignored.
                        pendingIntent.send();
                    } catch (Exception e) {
                        Logger.logDebug(context, LOG_TAG, "Failed to send PendingIntent.", e);
                    }
                }
            }
        }
    }
}
