/*
 * Stand-in for Play services' com.google.android.gms.gcm.GcmNetworkManager (not served). The real
 * scheduler lives in the Play-services app; here it keeps the scheduled tasks of this process by
 * service and tag, a new task with the same tag replacing the old one. Running a task is the host's
 * part: it starts the task's GcmTaskService with the tag (see GcmTaskService).
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class GcmNetworkManager {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    private static GcmNetworkManager instance;

    private final Map<String, Task> tasks = new LinkedHashMap<>();

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new GcmNetworkManager();
        }
        return instance;
    }

    public synchronized void schedule(Task task) {
        tasks.put(task.getServiceName() + "/" + task.getTag(), task);
    }

    public synchronized void cancelTask(String tag, Class<? extends GcmTaskService> service) {
        tasks.remove(service.getName() + "/" + tag);
    }

    public synchronized void cancelAllTasks(Class<? extends GcmTaskService> service) {
        tasks.values().removeIf(task -> task.getServiceName().equals(service.getName()));
    }
}
