/*
 * Holds one public mutable status string, initially "OK".
 */
package com.calravik.retail.android.internal.services2;

final public class StatusReporter {
  public String status = "OK";
}
