/*
 * Waits for a set of Trackable children, which are web views or nested monitors, then runs its
 * commands against its web view and reports completion. The registry adds children and removes
 * them as finish events arrive. The monitor finishes when its list empties, when it is disabled
 * with nothing left, or on the registry's timeout. Finishing happens once and in a fixed order:
 * the commands run, RESOURCE_MONITOR_FINISHED is posted, then the callback fires. A nested monitor
 * with commands hands its place in the parent to a fresh monitor, so loads started by those
 * commands still hold the parent open.
 */
package com.telbero.android.lib.controller.resourcemonitor;

import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.notification.NotificationCenter;
import com.telbero.android.lib.controller.notification.event.NotificationEvent;
import com.telbero.android.lib.controller.resourcemonitor.MonitorEvents.MonitorEvent;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ResourceMonitor implements Trackable {
  long monitorId;
  /**
   * Set by MonitorRegistry.stopMonitor and null until then; while null, finish runs no commands.
   */
  List<Map<String, Object>> commands;
  SGWebView webView;
  List<Trackable> children;
  /**
   * Cleared by disable; the registry adds web views only to a monitor that is still enabled.
   */
  boolean enabled = true;
  String tag = this.getClass().getSimpleName();

  /**
   * Guards finish so that the commands, the notification and the callback run at most once.
   */
  private boolean finished = false;
  private NotificationCenter eventBus;
  private MonitorRegistry registry;
  /**
   * Set by addChild when this monitor is nested; finish uses it to put a replacement in its place.
   */
  private ResourceMonitor parent;
  private MonitorCallback callback;

  ResourceMonitor(MonitorCallback callback, MonitorRegistry registry, NotificationCenter bus) {
    this.registry = registry;
    this.eventBus = bus;
    this.monitorId = MonitorRegistry.nextId();
    this.children = Collections.synchronizedList(new ArrayList<Trackable>());
    this.callback = callback;

    // The registry's onNotification ignores this STARTED event.
    this.eventBus.postNotification("sgResourceMonitor",
        new NotificationEvent(this, MonitorEvent.RESOURCE_MONITOR_STARTED));

    Logger.info(tag, "Created resourceMonitor: " + monitorId + " for listener: " + callback);
  }

  /**
   * Replacement monitors built in finish use this constructor, so they have no callback.
   */
  private ResourceMonitor(MonitorRegistry registry, NotificationCenter bus) {
    this(null, registry, bus);
  }

  final void addChild(Trackable child) {
    // Links a nested monitor back to this one so that its finish can replace itself here.
    if (child instanceof ResourceMonitor) {
      ((ResourceMonitor) child).parent = this;
    }
    this.children.add(child);
    logEntry(child, "added");
  }

  final void logEntry(Trackable child, String type) {
    // Produces text such as ResourceMonitor-1001 from the class name and the entry id.
    String entry = String.format(Locale.ENGLISH, "%s-%d", child.getClass().getSimpleName(),
        child.getEntryId());
    Logger.verbose(tag,
        String.format(Locale.ENGLISH,
            "Entry %s -> to Monitor: %d Entry: %s listSize: %d", type, monitorId, entry,
            children.size()), true);
  }

  public final void disable() {
    Logger.verbose(tag, "disableResourceMonitor->" + monitorId, true);
    this.enabled = false;
    // A monitor that is already empty finishes right away.
    finishIfEmpty();
  }

  final void finishIfEmpty() {
    if (children.isEmpty()) {
      Logger.info(tag, "MonitorList: " + monitorId + " empty");
      finish();
    }
  }

  final void finish() {
    if (!finished) {

      // Without commands, finish only posts the event and calls back.
      if (commands != null) {

        ResourceMonitor childMonitor = null;

        if (parent != null) {
          // The replacement is created, swapped into the parent and pushed on the registry stack
          // before the commands run. Web views those commands start loading therefore become its
          // children and keep the parent from finishing early.
          childMonitor = new ResourceMonitor(registry, eventBus);
          Logger.info(tag, "created and started resource monitor-> " + childMonitor.monitorId);

          if (parent.children.remove(this)) {
            Logger.verbose(parent.tag,
                "ResourceMonitor removed -> " + monitorId + " from-> " + parent.monitorId);
          }

          parent.addChild(childMonitor);
          registry.addMonitor(childMonitor);
          // Dropping this monitor from the tracked list here means the later FINISHED event's
          // removeMonitor returns false for it.
          registry.removeMonitor(this);
        }

        SGCommandHandler.getInstance().performCommands(commands, webView);

        if (childMonitor != null) {
          Logger.info(tag, "disabled resource monitor->" + childMonitor.monitorId);
          // Disabling the replacement lets it finish at once if the commands started no loads; its
          // FINISHED event then removes it from the parent.
          childMonitor.disable();
        }
      }

      // The registry reacts by removing this monitor from every list that holds it, which may
      // finish the parent in turn.
      eventBus.postNotification("sgResourceMonitor",
          new NotificationEvent(this, MonitorEvent.RESOURCE_MONITOR_FINISHED));

      finished = true;
      if (callback != null) {
        callback.onFinished();
      }
    }
  }

  @Override
  public final long getEntryId() {
    return monitorId;
  }
}
