package com.telbero.android.lib.controller.geofencing.calravik;

import com.calravik.retail.android.FilterableNotification;

/**
 * The container class will hold the plot geofencing notification object
 * for serialization.
 */
@SuppressWarnings({"PMD.UnusedPrivateField", "PMD.SingularField"})
public final class PlotNotification {

    /**
     * custom data string that will be set from plot geo-fencing notification obj
     */
    private String data;

    /**
     * holds the fields coming out of the box from plot Project
     */
    private NotificationFields fields;

    /**
     * Constructor for initializing the notification obj
     *
     * @param notification the plot geofencing notification object
     */
    public PlotNotification(FilterableNotification notification) {
        data = notification.getData();
        fields = new NotificationFields(notification);
    }

    /**
     * Holder class for plot geo-fencing data fields
     */
    private final class NotificationFields {

        //Specific data fields for notification.
        private String id;
        private String handlerType;
        private String message;
        private int dwellingMinutes;
        private double geofenceLatitude;
        private double geofenceLongitude;
        private String matchId;
        private int matchRange;
        private String regionType;
        private String trigger;

        /**
         * Basic constructor which initialize the fields
         *
         * @param notification -> plot geo object
         */
        private NotificationFields(FilterableNotification notification) {
            id = notification.getId();
            handlerType = notification.getHandlerType();
            message = notification.getMessage();
            dwellingMinutes = notification.getDwellingMinutes();
            geofenceLatitude = notification.getGeofenceLatitude();
            geofenceLongitude = notification.getGeofenceLongitude();
            matchId = notification.getMatchId();
            matchRange = notification.getMatchRange();
            regionType = notification.getRegionType();
            trigger = notification.getTrigger();
        }
    }
}
