/*
 * Stand-in for Play services' com.google.android.gms.gcm.TaskParams (not served): the tag of the
 * task a GcmTaskService is asked to run.
 */
package com.google.android.gms.gcm;

public class TaskParams {
    private final String tag;

    public TaskParams(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
