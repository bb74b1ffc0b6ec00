/*
 * Checks two parts of the logger. First, Logger.error hands a LogEntry to a subscriber registered
 * on the ApplicationComponentsImpl bus before the call returns, and that entry, once formatted, is
 * flushed into a chunk file. Second, UploadTrigger fires its listener on a HandlerTimer driven by
 * the main looper's virtual clock.
 */
package com.telbero.android.lib.controller.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telbero.android.lib.component.ApplicationComponentsImpl;
import android.os.Handler;
import android.os.Looper;

import com.telbero.android.lib.controller.logger.file.LogFileWriter;
import com.telbero.android.lib.controller.logger.upload.UploadConfig;
import com.telbero.android.lib.controller.logger.upload.UploadTrigger;
import com.telbero.android.lib.util.timer.HandlerTimer;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The logger posts its entries on the event bus, and entries are written to the log chunk files. */
@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    /**
     * Filled by onLogEvent, which the bus calls because the first test registers this instance.
     */
    private final List<LogEntry> received = new ArrayList<>();

    @Subscribe
    public void onLogEvent(LogEvent event) {
        received.add(event.entry);
    }

    @Test
    public void errorIsPostedOnTheBusAndWrittenToTheChunkFile() throws Exception {
        ApplicationComponentsImpl bus = new ApplicationComponentsImpl();
        bus.register(this);
        // Routes Logger's output to this bus, so the error below reaches onLogEvent.
        Logger.setSink(bus);

        Logger.error("Cart", "checkout failed");

        // No looper idling happens in between, so the entry was delivered during the error call
        // itself.
        assertEquals(1, received.size());
        LogEntry entry = received.get(0);
        assertEquals(LogEntry.LogLevel.ERROR, entry.level);

        LogFileWriter storage = new LogFileWriter("SgLibDebugLogChunk", RuntimeEnvironment.getApplication());
        LogFormatter formatter = new LogFormatter();
        // The formatter's stream and writer are assigned by hand. The writer wraps a buffer from
        // LogFileWriter, and flushBuffer then writes that buffer into a chunk file.
        formatter.stream = LogFileWriter.createBuffer();
        formatter.writer = new PrintWriter(formatter.stream, true);
        formatter.write(entry.timestamp, "E", entry.tag, entry.message);
        storage.flushBuffer(formatter.stream);

        File[] files = storage.getFiles();
        // Exactly one file shows that the flush produced a single chunk.
        assertEquals(1, files.length);
        String text = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        assertTrue(text, text.trim().endsWith("E/Cart: checkout failed"));
    }

    @Test
    public void uploadIsTriggeredOncePerIntervalOfAtLeastThirtySeconds() {
        // The UploadConfig arguments are taken as given. The timings asserted below are 30 seconds
        // to the first upload and one more upload every 30 seconds after that.
        UploadTrigger trigger = new UploadTrigger(new UploadConfig(10, 5, null), new HandlerTimer(new Handler(Looper.getMainLooper())));
        List<String> uploads = new ArrayList<>();
        trigger.listener = uploads::add;

        trigger.scheduleUpload();
        // After 29 s nothing has fired and at 30 s one upload has. Another 60 s brings two more, 3
        // in all, so uploads repeat every 30 s.
        ShadowLooper.idleMainLooper(29, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, uploads.size());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, uploads.size());
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(3, uploads.size());

        // Stopping the scheduler ends the repeats, so another 60 s adds none.
        trigger.scheduler.stop();
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(3, uploads.size());
    }
}
