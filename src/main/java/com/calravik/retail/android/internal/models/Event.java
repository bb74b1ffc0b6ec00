/*
 * An event record with an id, a type, a timestamp and a map of extra string values. Equality and
 * hash cover all four fields, so two events match only when their extra maps match too.
 */
package com.calravik.retail.android.internal.models;

import java.util.Date;
import java.util.Map;

public final class Event {
  public final String eventId;
  public final String type;
  public final Date time;
  public final Map<String, String> extra;

  public Event(String id, String type, Date time, Map<String, String> extra) {
    this.eventId = id;
    this.type = type;
    this.time = time;
    this.extra = extra;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Event event = (Event) o;

    // Every field is compared with equals and none is null-checked, so all four must be non-null
    // for this comparison to work.
    if (!extra.equals(event.extra)) {
      return false;
    }
    if (!eventId.equals(event.eventId)) {
      return false;
    }
    if (!time.equals(event.time)) {
      return false;
    }
    if (!type.equals(event.type)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equals, folded in with multiplier 31.
    int result = eventId.hashCode();
    result = 31 * result + type.hashCode();
    result = 31 * result + time.hashCode();
    result = 31 * result + extra.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "Event{" +
        "id='" + eventId + '\'' +
        ", type='" + type + '\'' +
        ", time=" + time +
        ", extra=" + extra +
        '}';
  }

}
