package com.telbero.android.lib.controller.geofencing.calravik;

/**
 * Interface for a class which controls plot projects
 */
public interface PlotController {
    /**
     * Disable calraVik functionality
     */
    void disable();

    /**
     * Enable calraVik functionality
     *
     * @param token to set the beacon monitoring for respective shop
     */
    void enable(String token);
}
