/*
 * Android service that owns the logging pipeline. On its first start it builds the chunk file
 * writer, gzip cache, uploader and worker, then registers on the app event bus. Its three
 * subscribers run on an event bus background thread and only post work to the LogWorker handler,
 * so the buffer and upload trigger change on that single worker thread. Log events are buffered
 * and may fire an upload, config events install an UploadTrigger, and entering the background
 * removes it. onStartCommand must run before any event arrives, since the subscribers use worker
 * without a null check.
 */
package com.telbero.android.lib.controller.logger.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.lib.controller.logger.LogEntry;
import com.telbero.android.lib.controller.logger.LogEvent;
import com.telbero.android.lib.controller.logger.LogFormatter;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.logger.file.LogFileWriter;
import com.telbero.android.lib.controller.logger.upload.LogUploader;
import com.telbero.android.lib.controller.logger.upload.UploadConfig;
import com.telbero.android.lib.controller.logger.upload.UploadConfigEvent;
import com.telbero.android.lib.controller.logger.upload.UploadTrigger;
import com.telbero.android.lib.component.ApplicationComponents;
import com.telbero.android.lib.event.ApplicationState;
import com.telbero.android.lib.event.Event;
import com.telbero.android.lib.util.filecache.GzipFileCache;
import com.telbero.android.lib.util.timer.HandlerTimer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SGLoggingService extends Service {

    private static final String tag = SGLoggingService.class.getSimpleName();

    private ApplicationComponents appComponents;

    protected LogWorker worker;

    /**
     * Stops repeated start commands from rebuilding the worker and registering on the bus twice.
     */
    private boolean started;

    @Override
    public void onCreate() {
        super.onCreate();

        this.started = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info(tag, "Starting the service...");

        if (!this.started) {
            this.appComponents = SGAbstractApplication.getInstance().eventBus;

            final LogFileWriter logFileWriter = new LogFileWriter("SgLibDebugLogChunk", this);
            final GzipFileCache gzipFileCache = new GzipFileCache("SGLibGzippedLog", this);

            this.worker = new LogWorker(
                    new LogBufferWriter(
                            new LogFormatter(),
                            logFileWriter,
                            gzipFileCache,
                            new LogUploader()
                    )
            );

            this.appComponents.register(this);

            this.started = true;

            Logger.info(tag, "Service successfully started.");
        } else {
            Logger.info(tag, "Service already started.");
        }

        // With START_NOT_STICKY, the system does not recreate the service after killing it until
        // it is started again.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only startService is supported, so binding fails with an AssertionError.
        throw new AssertionError("This operation is not supported. Use startService instead.");
    }

    @Override
    public void onDestroy() {
        Logger.info(tag, "Starting closing procedure...");

        if (this.appComponents != null) {
            this.appComponents.unregister(this);
        }

        if (this.worker != null) {
            // quitSafely lets messages that are already due run before the looper stops, and
            // handler posts made afterwards are not delivered.
            this.worker.thread.quitSafely();
        }

        super.onDestroy();
        Logger.info(tag, "Service successfully stopped.");
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleIncomingUploadConfig(UploadConfigEvent event) {
        final UploadConfig config = event.config;
        final LogWorker worker = this.worker;
        worker.ensureStarted();
        worker.handler.post(new Runnable() {
            @Override
            public final void run() {
                final HandlerTimer timer = new HandlerTimer(worker.handler);
                final UploadTrigger trigger = new UploadTrigger(config, timer);
                LogBufferWriter buffer = worker.buffer;
                buffer.uploadTrigger = trigger;
                buffer.uploadTrigger.listener = worker.buffer;

                if (trigger.tags.length == 0) {
                    trigger.triggered = true;
                    trigger.scheduleUpload();
                }

                Logger.info(
                        LogBufferWriter.tag,
                        "Configured log uploading with trigger: " + trigger
                );
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleIncomingLogEntryEvent(LogEvent event) {
        final LogEntry entry = event.entry;
        final LogWorker worker = this.worker;
        worker.ensureStarted();
        worker.handler.post(new Runnable() {
            @Override
            public final void run() {
                final LogBufferWriter buffer = worker.buffer;
                buffer.pendingEntries.addLast(entry);

                // At 64 queued entries the buffer is written to a chunk file, which bounds memory
                // between uploads.
                if (buffer.pendingEntries.size() >= 64) {
                    buffer.flushToStorage();
                }

                if (buffer.uploadTrigger != null) {
                    final UploadTrigger trigger = buffer.uploadTrigger;

                    if (trigger.triggered) {
                        trigger.triggerCount++;
                    }

                    final boolean counterIntervalReached = trigger.countThreshold <= trigger.triggerCount;

                    if (counterIntervalReached) {
                        trigger.onTrigger(null);
                    } else {
                        String triggerOrigin = null;
                        // A tag matches when the entry tag contains it or the message equals it
                        // exactly. Both tests are evaluated, and the first matching tag becomes
                        // the origin.
                        for (String entryTag : trigger.tags) {
                            final boolean eventTagEquals = entry.tag.contains(entryTag);
                            final boolean eventMessageEquals = entry.message.equals(entryTag);

                            if (eventTagEquals | eventMessageEquals) {
                                triggerOrigin = entryTag;
                                break;
                            }
                        }

                        if (triggerOrigin != null) {
                            trigger.onTrigger(triggerOrigin);
                        }
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleIncomingNotificationEvent(Event event) {
        final ApplicationState appState = event.state;

        if (appState == ApplicationState.APPLICATION_DID_ENTER_BACKGROUND) {
            final LogWorker worker = this.worker;
            worker.ensureStarted();
            worker.handler.post(new Runnable() {
                @Override
                public final void run() {
                    LogBufferWriter buffer = worker.buffer;
                    if (buffer.uploadTrigger != null) {
                        final UploadTrigger trigger = buffer.uploadTrigger;
                        trigger.scheduler.stop();
                        trigger.listener = null;
                        buffer.uploadTrigger = null;
                        Logger.info(LogBufferWriter.tag, "Log uploading deactivated.");
                    }
                }
            });
        }
    }
}
