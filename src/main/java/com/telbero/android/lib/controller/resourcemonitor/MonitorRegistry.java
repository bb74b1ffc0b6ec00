/*
 * Tracks nested resource monitors that wait for web views to finish loading. startMonitor and
 * stopMonitor work as LIFO pairs on a stack. Each start pushes a monitor nested under the current
 * top. Each stop pops the top monitor, gives it a web view and commands, arms a timeout and
 * disables it. While any monitor is tracked, the registry listens on the sgResourceMonitor
 * channel: it adds web views that start loading to the top monitor and removes finished web views
 * or monitors from every monitor's children.
 */
package com.telbero.android.lib.controller.resourcemonitor;

import android.os.Handler;
import android.os.Looper;

import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.notification.NotificationCenter;
import com.telbero.android.lib.controller.notification.NotificationListener;
import com.telbero.android.lib.controller.notification.event.NotificationEvent;
import com.telbero.android.lib.controller.notification.event.NotificationPayload;
import com.telbero.android.lib.controller.resourcemonitor.MonitorEvents.MonitorEvent;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MonitorRegistry implements NotificationListener {

  /**
   * Open monitors, with the innermost on top; stopMonitor pops from here.
   */
  private Stack<ResourceMonitor> stack;
  /**
   * Monitors not yet reported finished, including replacements created in ResourceMonitor.finish;
   * once this list is empty, the registry stops listening.
   */
  private List<ResourceMonitor> monitors;
  private NotificationCenter eventBus;
  /**
   * Shared across all registries, so the first id handed out is 1000, then 1001, and so on.
   */
  private static long idCounter = 1000;
  private String tag = this.getClass().getSimpleName();

  static long nextId() {
    return idCounter++;
  }

  public MonitorRegistry(NotificationCenter eventBus) {
    this.eventBus = eventBus;
    this.stack = new Stack<ResourceMonitor>();
    this.monitors = new CopyOnWriteArrayList<ResourceMonitor>(new ArrayList<ResourceMonitor>());
  }

  /**
   * Subscribes on every start, then nests the new monitor under the current top, if there is one,
   * before pushing it.
   */
  public final ResourceMonitor startMonitor(MonitorCallback listener) {
    eventBus.addListener("sgResourceMonitor", this);

    ResourceMonitor mon = new ResourceMonitor(listener, this, eventBus);
    if (stack.size() > 0) {
      stack.lastElement().addChild(mon);
    }

    addMonitor(mon);
    return mon;
  }

  final void addMonitor(ResourceMonitor mon) {
    stack.add(mon);
    monitors.add(mon);
  }

  public final void stopMonitor(SGWebView webView, List<Map<String, Object>> commands,
      double timeoutSeconds) {

    ResourceMonitor monitor = null;
    if (stack.size() > 0) {
      monitor = stack.pop();
    }
    if (monitor == null) {
      return;
    }

    Logger.info(tag, "StopMonitoringResources for monitor: " + monitor.monitorId);
    monitor.webView = webView;
    monitor.commands = commands;

    // For example, 2.5 seconds gives a 2500 ms timeout. Zero or a negative value skips the timer,
    // so the monitor ends only when its children run out.
    double milliseconds = 1000 * timeoutSeconds;
    if (milliseconds > 0) {
      final ResourceMonitor mon = monitor;
      // Each stop gets its own Timer; cancelling it in the finally block ends the timer thread
      // after its single run.
      final Timer timeoutTimer = new Timer();
      timeoutTimer.schedule(new TimerTask() {
        @Override
        public void run() {
          try {
            // finished on the main thread, which handles the monitor's notifications and runs its
            // commands
            new Handler(Looper.getMainLooper()).post(new Runnable() {
              @Override
              public void run() {
                mon.finish();
              }
            });
          } finally {
            timeoutTimer.cancel();
          }
        }
      }, (long) milliseconds);
    } else {
      Logger.verbose(monitor.tag, "Cannot evaluate timeout for monitor: " + monitor.monitorId);
    }

    // Disabling after the timer is armed finishes the monitor at once if it has no children; a
    // later timeout then does nothing, because finish acts only once.
    monitor.disable();
  }

  /**
   * The cast holds because monitors contains only ResourceMonitor objects, and remove matches by
   * equals, which ResourceMonitor does not override.
   */
  final boolean removeMonitor(Trackable child) {
    boolean monitorRemoved = false;
    if (monitors.remove(child)) {
      monitorRemoved = true;
      Logger.debug(tag, "Remove monitor: " + ((ResourceMonitor) child).monitorId);
    }

    return monitorRemoved;
  }

  @Override
  public final void onNotification(NotificationPayload payload) {
    NotificationEvent event = (NotificationEvent) payload;

    // event.data is the Trackable that started or finished. RESOURCE_MONITOR_STARTED falls through
    // to default and is ignored.
    switch (event.value) {
      case MonitorEvent.WEBVIEW_STARTED_LOADING:
        handleWebViewStarted(event.data);
        break;
      case MonitorEvent.WEBVIEW_FINISHED_LOADING:
      case MonitorEvent.RESOURCE_MONITOR_FINISHED:
        handleResourceLoaded(event.data);
        break;
      default:
        break;
    }
  }

  /**
   * Only the innermost open monitor collects a web view that starts loading, and only while that
   * monitor is still enabled.
   */
  private void handleWebViewStarted(Trackable child) {
    ResourceMonitor mon = null;
    if (stack.size() > 0) {
      mon = stack.lastElement();
    }

    if (mon != null && mon.enabled) {
      mon.addChild(child);
    }
  }

  private void handleResourceLoaded(Trackable child) {
    // The snapshot is taken first, so monitors registered while this loop finishes others, such as
    // replacements from ResourceMonitor.finish, are not visited.
    List<ResourceMonitor> monitorsCopy = new ArrayList<ResourceMonitor>(monitors);

    // Unsubscribes only when this child was a tracked monitor and was the last one left.
    if (this.removeMonitor(child) && monitors.isEmpty()) {
      eventBus.removeListener("sgResourceMonitor", this);
    }

    // Each monitor that held the child logs the removal and finishes if its list is now empty,
    // which can cascade up through parents.
    for (ResourceMonitor monitor : monitorsCopy) {
      if (monitor.children.remove(child)) {
        monitor.logEntry(child, "removed");
        monitor.finishIfEmpty();
      }
    }
  }
}
