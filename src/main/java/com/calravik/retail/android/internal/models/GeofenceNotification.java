/*
 * A geofence rule: a Rule with a location, whose value equality covers all fourteen stored fields,
 * so equal rules collapse in sets and maps. The constructor's parameters land in inherited Rule
 * fields that carry other names, and equals, hashCode and toString all read those fields.
 */
package com.calravik.retail.android.internal.models;

import com.calravik.retail.android.internal.util.Strings;

import java.util.List;

public final class GeofenceNotification extends Rule {
  /**
   * Kept here rather than in Rule, and returned by getLocation.
   */
  public final Location2 location;

  public GeofenceNotification(
      String id,
      Location2 location,
      String message,
      List<Timespan> timespans,
      String landingPage,
      int matchRange,
      boolean triggerOnExit,
      int dwellingMinutes,
      List<Cooldown> geotriggers,
      boolean landingPageNotification,
      boolean geotrigger,
      boolean isAppLinkNotification,
      List<String> segmentationIds,
      List<SegmentationProperty> segmentationProperties) {
    // Parameter to field: id to name, message to description, matchRange to priority,
    // triggerOnExit to applink, dwellingMinutes to cooldown, landingPageNotification to suspended,
    // geotrigger to resendable, isAppLinkNotification to regionExit and segmentationProperties to
    // cooldownOverrides; the remaining parameters keep their names.
    this.name = id;
    this.location = location;
    this.description = message;
    this.timespans = timespans;
    this.landingPage = landingPage;
    this.priority = matchRange;
    this.applink = triggerOnExit;
    this.cooldown = dwellingMinutes;
    this.geotriggers = geotriggers;
    this.suspended = landingPageNotification;
    this.resendable = geotrigger;
    this.regionExit = isAppLinkNotification;
    this.segmentationIds = segmentationIds;
    this.cooldownOverrides = segmentationProperties;
  }

  @Override
  public Location2 getLocation() {
    return this.location;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // getClass rather than instanceof, so only another GeofenceNotification can be equal.
    if (o == null || getClass() != o.getClass()) return false;

    GeofenceNotification that = (GeofenceNotification) o;

    if (cooldown != that.cooldown) {
      return false;
    }
    if (priority != that.priority) {
      return false;
    }
    if (applink != that.applink) {
      return false;
    }
    // Each nullable field counts as equal when both sides are null or equals holds; primitive
    // fields compare with !=.
    if (landingPage != null ? !landingPage.equals(that.landingPage) : that.landingPage != null) {
      return false;
    }
    if (name != null ? !name.equals(that.name) : that.name != null) {
      return false;
    }
    if (location != null ? !location.equals(that.location) : that.location != null) {
      return false;
    }
    if (description != null ? !description.equals(that.description) : that.description != null) {
      return false;
    }
    if (timespans != null ? !timespans.equals(that.timespans) : that.timespans != null) {
      return false;
    }
    if (geotriggers != null ? !geotriggers.equals(that.geotriggers) : that.geotriggers != null) {
      return false;
    }
    if (suspended != that.suspended) {
      return false;
    }
    if (resendable != that.resendable) {
      return false;
    }
    if (regionExit != that.regionExit) {
      return false;
    }
    if (segmentationIds != null ? !segmentationIds.equals(that.segmentationIds) :
        that.segmentationIds != null) {
      return false;
    }
    if (cooldownOverrides != null ? !cooldownOverrides.equals(that.cooldownOverrides) :
        that.cooldownOverrides != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, null as 0 and true as 1, folded with the factor
    // 31, so equal rules always hash alike.
    int result = name != null ? name.hashCode() : 0;
    result = 31 * result + (location != null ? location.hashCode() : 0);
    result = 31 * result + (description != null ? description.hashCode() : 0);
    result = 31 * result + (timespans != null ? timespans.hashCode() : 0);
    result = 31 * result + (landingPage != null ? landingPage.hashCode() : 0);
    result = 31 * result + priority;
    result = 31 * result + (applink ? 1 : 0);
    result = 31 * result + cooldown;
    result = 31 * result + (geotriggers != null ? geotriggers.hashCode() : 0);
    result = 31 * result + (suspended ? 1 : 0);
    result = 31 * result + (resendable ? 1 : 0);
    result = 31 * result + (regionExit ? 1 : 0);
    result = 31 * result + (segmentationIds != null ? segmentationIds.hashCode() : 0);
    result = 31 * result + (this.cooldownOverrides != null ? this.cooldownOverrides.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Labels most values with the constructor parameter they came from (priority shows as
    // matchRange), while landingPage shows as data and geotriggers as cooldownGroups; only
    // timespans and geotriggers go through Strings.collectionToString.
    return "Notification{" +
        "id='" + name + '\'' +
        ", location=" + location +
        ", message='" + description + '\'' +
        ", timespans=" + Strings.collectionToString(timespans) +
        ", data='" + landingPage + '\'' +
        ", matchRange='" + priority + '\'' +
        ", triggerOnExit='" + applink + '\'' +
        ", dwellingMinutes='" + cooldown + '\'' +
        ", cooldownGroups=" + Strings.collectionToString(geotriggers) +
        ", landingPageNotification='" + suspended + '\'' +
        ", geotrigger='" + resendable + '\'' +
        ", isAppLinkNotification='" + regionExit + '\'' +
        ", segmentationIds='" + segmentationIds + '\'' +
        ", segmentationProperties='" + cooldownOverrides + '\'' +
        '}';
  }
}
