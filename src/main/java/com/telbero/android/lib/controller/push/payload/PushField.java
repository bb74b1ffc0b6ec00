/*
 * Plain mutable pair of strings, a name and a value, for one push field.
 */
package com.telbero.android.lib.controller.push.payload;

public final class PushField {
  public String name;
  public String value;

  public PushField(String name, String value) {
    this.name = name;
    this.value = value;
  }
}
