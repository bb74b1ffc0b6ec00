/*
 * Abstract holder of a rule's settings: subclasses assign the protected fields, and callers read
 * them through getters that are all final except getLocation, which yields null unless a subclass
 * overrides it.
 */
package com.calravik.retail.android.internal.models;

import java.util.List;

public abstract class Rule {

    /**
     * No setters exist in this class, so subclasses or same-package code must fill these fields;
     * any left unassigned stay null, 0 or false.
     */
    protected String landingPage;
    protected String name;
    protected boolean resendable;
    protected boolean regionExit;
    protected String description;
    protected List<Timespan> timespans;
    protected int priority;
    protected boolean applink;
    protected int cooldown;
    protected List<Cooldown> geotriggers;
    protected boolean suspended;
    protected List<String> segmentationIds;
    protected List<SegmentationProperty> cooldownOverrides;


    public final String getName() {
        return name;
    }

    public Location2 getLocation() {
        return null;
    }

    public final String getDescription() {
        return description;
    }

    /**
     * List getters return the stored list itself with no copy, so a caller that changes it changes
     * this rule.
     */
    public final List<Timespan> getTimespans() {
        return timespans;
    }

    public final int getPriority() {
        return priority;
    }

    public final boolean isApplink() {
        return applink;
    }

    public final int getCooldown() {
        return cooldown;
    }

    public final List<Cooldown> getGeotriggers() {
        return geotriggers;
    }

    public final boolean isSuspended() {
        return suspended;
    }

    public final boolean isResendable() {
        return (resendable);
    }

    public final boolean isRegionExit() {
        return regionExit;
    }

    public final List<String> getSegmentationIds() {
        return segmentationIds;
    }

    public final List<SegmentationProperty> getCooldownOverrides() {
        return cooldownOverrides;
    }

    public final String getLandingPage() {
        return landingPage;
    }

    /**
     * Short-circuit OR: regionExit is not read when suspended is already true.
     */
    public final boolean isSuspendedOrRegionExit() {
        return suspended || regionExit;
    }
}
