/*
 * Turns a matched Rule and its match id into the FilterableNotification or Geotrigger handed to
 * the app, and filters such items by whether they carry a match id. Both builders read the same
 * rule fields and use NaN coordinates when the rule has no location. They share the private
 * helpers that derive the handler, region and trigger strings.
 */
package com.calravik.retail.android.internal.util;

import com.calravik.retail.android.FilterableNotification;
import com.calravik.retail.android.Geotrigger;
import com.calravik.retail.android.internal.models.Beacon;
import com.calravik.retail.android.internal.models.Location2;
import com.calravik.retail.android.internal.models.Rule;

/**
 * Builds the notifications and geotriggers that the app sees from the matched rules. An item with
 * no match id was not built here (the app made it), so the SDK keeps it out of its bookkeeping.
 */
public final class MatchItemFactory implements NotificationFilter2, GeotriggerFilter {

    @Override
    public FilterableNotification createNotification(Rule rule, String matchId, int smallIcon, int accentColor) {
        Location2 location = rule.getLocation();
        return new FilterableNotification(rule.getName(), matchId, rule.getDescription(), rule.getLandingPage(),
                location == null ? Double.NaN : location.getLatitude(), location == null ? Double.NaN : location.getLongitude(),
                rule.getPriority(), handlerType(rule), regionType(rule), trigger(rule), rule.getCooldown(), smallIcon, accentColor);
    }

    @Override
    public FilterableNotification prepare(FilterableNotification notification) {
        // Returns the same instance without changes.
        return notification;
    }

    @Override
    public boolean shouldShow(FilterableNotification notification) {
        // True only when the match id is null, so a notification that createNotification built
        // with a non-null id gives false.
        return notification.getMatchId() == null;
    }

    @Override
    public Geotrigger createGeotrigger(Rule rule, String matchId) {
        Location2 location = rule.getLocation();
        return new Geotrigger(rule.getName(), matchId, rule.getDescription(), rule.getLandingPage(),
                location == null ? Double.NaN : location.getLatitude(), location == null ? Double.NaN : location.getLongitude(),
                rule.getPriority(), regionType(rule), trigger(rule), rule.getCooldown());
    }

    @Override
    public boolean matches(Geotrigger trigger) {
        return trigger.getMatchId() == null;
    }

    private static String handlerType(Rule rule) {
        // The flags are checked in order and the first true one wins: a suspended rule gives
        // "landingPage" even if it is also resendable, and with no flag set the result is the
        // empty string.
        return rule.isSuspended() ? "landingPage" : rule.isResendable() ? "geotrigger" : rule.isRegionExit() ? "applink" : "";
    }

    private static String regionType(Rule rule) {
        return rule instanceof Beacon ? "beacon" : "geofence";
    }

    private static String trigger(Rule rule) {
        // The applink flag is checked first, then the cooldown: a non-applink rule with cooldown
        // 30 gives "dwelling", and with cooldown 0 or less it gives "enter".
        return rule.isApplink() ? "exit" : rule.getCooldown() > 0 ? "dwelling" : "enter";
    }
}
