/*
 * Connects GcmNetworkManager tasks to the SDK. Each task run or re-initialization becomes an
 * explicit intent for PlotBroadcastHandler, which is passed to BroadcastHandlerService.dispatch;
 * failures are logged and reported as RESULT_FAILURE.
 */
package com.calravik.retail.android;

import android.content.Intent;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;
import com.calravik.retail.android.internal.util.Logger;

/**
 * This class is an entrypoint for background jobs called by {@link com.google.android.gms.gcm.GcmNetworkManager}
 */
public final class PlotTaskService extends GcmTaskService {

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            return super.onStartCommand(intent, flags, startId);
        } catch (Throwable e) {
            // ThreadDeath is rethrown so that stopping the thread still works; every other
            // Throwable from the base class is logged.
            if (e instanceof ThreadDeath) throw (ThreadDeath) e;
            Logger.logError(this, "TaskService", "Failed to start TaskService.", e);
            return GcmNetworkManager.RESULT_FAILURE;
        }
    }

    @Override
    public final int onRunTask(TaskParams params) {
        try {
            String tag = params.getTag();
            // An explicit intent naming PlotBroadcastHandler; the task tag travels in the job-tag
            // extra.
            Intent intent = new Intent("com.calravik.job-trigger", null, this, PlotBroadcastHandler.class);
            intent.putExtra("job-tag", tag);

            BroadcastHandlerService.dispatch("TaskService", this, intent);

            // Success means only that the dispatch call returned without throwing.
            return GcmNetworkManager.RESULT_SUCCESS;
        } catch (Exception e) {
            Logger.logError(this, "TaskService", "Failed to run scheduled task", e);
            return GcmNetworkManager.RESULT_FAILURE;
        }
    }

    @Override
    public final void onInitializeTasks() {
        try {
            // Carries no extras; the action alone tells the SDK to set its tasks up again.
            Intent intent = new Intent("com.calravik.job-initialize",
                    null, this, PlotBroadcastHandler.class);

            BroadcastHandlerService.dispatch("TaskService", this, intent);
        } catch (Exception e) {
            Logger.logError(this, "TaskService", "Failed to initialize tasks", e);
        }
    }
}
