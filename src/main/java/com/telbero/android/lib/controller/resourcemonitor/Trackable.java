/*
 * Anything a resource monitor can wait on, identified by a numeric entry id used in log entries.
 */
package com.telbero.android.lib.controller.resourcemonitor;

public interface Trackable {
  long getEntryId();
}
