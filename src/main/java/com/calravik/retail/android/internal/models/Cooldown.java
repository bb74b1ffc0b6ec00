/*
 * A cooldown length in seconds for a named group. It is a value type: equality and hash both
 * depend on the group name and the seconds.
 */
package com.calravik.retail.android.internal.models;

public final class Cooldown {
  public final int cooldownSeconds;
  public final String groupName;

  public Cooldown(String groupName, int cooldownSeconds) {
    this.groupName = groupName;
    this.cooldownSeconds = cooldownSeconds;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Cooldown cooldown = (Cooldown) o;

    if (!groupName.equals(cooldown.groupName)) {
      return false;
    }
    if (cooldownSeconds != cooldown.cooldownSeconds) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // For a group whose name hashes to h with 60 seconds, the hash is 31 * h + 60.
    int result = groupName.hashCode();
    result = result * 31 + cooldownSeconds;
    return result;
  }

  @Override
  public String toString() {
    return "Cooldown{" +
        "cooldownSeconds=" + cooldownSeconds +
        ", groupName='" + groupName + '\'' +
        '}';
  }
}
