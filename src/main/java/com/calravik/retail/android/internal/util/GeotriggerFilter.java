package com.calravik.retail.android.internal.util;

import com.calravik.retail.android.Geotrigger;
import com.calravik.retail.android.internal.models.Rule;

/**
 * Filter for advanced filtering and rewriting geofence notifications.
 */
public interface GeotriggerFilter {
    /**
     * Create a new geotrigger object.
     *
     * @param rule The rule which triggered the new geotrigger.
     * @param data The geotrigger data.
     *
     * @return The new geotrigger
     */
    Geotrigger createGeotrigger(Rule rule, String data);

    /**
     * Returns a value indicating whether or not a geotrigger satisfied its filter conditions.
     *
     * @param trigger The geotrigger to filter.
     * @return True if the geotrigger should be triggered, false if it should not.
     */
    boolean matches(Geotrigger trigger);
}
