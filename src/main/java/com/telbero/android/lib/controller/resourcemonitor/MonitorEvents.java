/*
 * Integer event codes carried by resource monitor notifications on the sgResourceMonitor channel.
 */
package com.telbero.android.lib.controller.resourcemonitor;

public final class MonitorEvents {

  public static final class MonitorEvent {

    protected MonitorEvent() {
    }

    public static final int WEBVIEW_STARTED_LOADING = 1;
    public static final int WEBVIEW_FINISHED_LOADING = 2;
    /**
     * Posted whenever a monitor is created, but the registry's switch ignores it.
     */
    public static final int RESOURCE_MONITOR_STARTED = 3;
    public static final int RESOURCE_MONITOR_FINISHED = 4;

    private static final int[] VALUES = new int[] {WEBVIEW_STARTED_LOADING,
        WEBVIEW_FINISHED_LOADING, RESOURCE_MONITOR_STARTED, RESOURCE_MONITOR_FINISHED};

    /**
     * Returns a copy so that callers cannot alter the shared array.
     */
    public static int[] values() {
      return VALUES.clone();
    }
  }
}
