/*
 * Packs the recent daily log files into one gzip archive in the cache directory for export.
 * getFile uses FileLogger's naming to list eight consecutive days ending today and builds header
 * lines of device and SDK information. writeGzip then writes the header followed by the existing
 * log files, oldest first, as one concatenated stream. The result is null when no log file exists
 * or writing fails.
 */
package com.calravik.retail.android.internal.core.log;

import android.content.Context;

import com.calravik.retail.android.Plot;
import com.calravik.retail.android.internal.services.AppInfo;
import com.calravik.retail.android.internal.services.Clock;
import com.calravik.retail.android.internal.services.FileLocator;
import com.calravik.retail.android.internal.trigger.Availability;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Preconditions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * Grabs the logs and puts them in a form so they can be exported.
 */
public final class LogExporter implements FileLocator {
    private final Clock clock;
    private final AppInfo appInfo;
    private final Availability availability;
    private final Context context;

    /**
     * Must match the prefix and suffix given to FileLogger, or no log files are found.
     */
    private final String filePrefix;
    private final String fileSuffix;
    
    public LogExporter(Clock clock, AppInfo appInfo, Availability availability, Context context, String filePrefix, String fileSuffix) {
        Preconditions.requireNonNull(clock);
        Preconditions.requireNonNull(appInfo);
        Preconditions.requireNonNull(availability);
        Preconditions.requireNonNull(context);

        this.clock = clock;
        this.appInfo = appInfo;
        this.availability = availability;
        this.context = context;
        this.filePrefix = filePrefix;
        this.fileSuffix = fileSuffix;
    }
    
    @Override
    public final File getFile() {
        // The archive path is fixed, so each call replaces the previous archive; it is deleted
        // first, so a null return leaves no earlier archive behind.
        String zippedFile = context.getCacheDir() + File.separator + "plotdebug.log.gz";

        new File(zippedFile).delete();

        List<File> logFiles = new ArrayList<File>();
        Date now = clock.getDate();
        List<Date> dates = new ArrayList<Date>();
        
        // Add the last 7 days
        for(int i = -7; i <= 0; i++) {
            // i runs from -7 to 0, giving eight dates in chronological order: today and the seven
            // days before; i is widened to long before it is multiplied by the day length.
            long dayInMs = 1000 * 60 * 60 * 24;
            long offsetInMs = i * dayInMs;
            Date date = new Date(now.getTime() + offsetInMs);
            dates.add(date);
        }
        
        // Create plot info header
        List<String> info = new ArrayList<String>();
        // Each header line starts with the same timestamp in the default locale format followed by
        // INFO; the values come from Plot, the availability check and AppInfo at the time of the
        // call.
        Date currentDate = clock.getDate();
        info.add(DateFormat.getDateTimeInstance().format(currentDate) + " INFO  " +
                "Plot debug log - Phone information:");
        info.add(DateFormat.getDateTimeInstance().format(currentDate) + " INFO  " +
                " plot_status: " +(Plot.isEnabled() ? "enabled" : "disabled"));
        info.add(DateFormat.getDateTimeInstance().format(currentDate) + " INFO  " +
                " plot_version: " +Plot.getVersion());
        info.add(DateFormat.getDateTimeInstance().format(currentDate) + " INFO  " +
                " location_services: " + (availability.isAvailable() ? "enabled" : "disabled"));
        info.add(DateFormat.getDateTimeInstance().format(currentDate) + " INFO  " +
                " app_name: " + appInfo.getAppName());
        info.add(DateFormat.getDateTimeInstance().format(currentDate) + " INFO  " +
                " app_version: " + appInfo.getAppVersion());
        info.add(DateFormat.getDateTimeInstance().format(currentDate) + " INFO  " +
                " platform: " + appInfo.getPlatform());
        info.add(DateFormat.getDateTimeInstance().format(currentDate) + " INFO  " +
                " platform_version: " + appInfo.getPlatformVersion());
        info.add(DateFormat.getDateTimeInstance().format(currentDate) + " INFO  " +
                " framework: " + appInfo.getFramework());
        info.add(DateFormat.getDateTimeInstance().format(currentDate) + " INFO  " +
                " framework_version: " + appInfo.getFrameworkVersion());
        info.add(DateFormat.getDateTimeInstance().format(currentDate) + " INFO  " +
                " hardware_manufacturer: " + appInfo.getHardwareManufacturer());
        info.add(DateFormat.getDateTimeInstance().format(currentDate) + " INFO  " +
                " hardware_model: " + appInfo.getHardwareModel());
        info.add(DateFormat.getDateTimeInstance().format(currentDate) + " INFO  " +
                " has_notification_filter: " + appInfo.hasNotificationFilter());
        info.add(DateFormat.getDateTimeInstance().format(currentDate) + " INFO  " +
                " has_custom_notification_handler: " + appInfo.hasCustomNotificationHandler());
        info.add(DateFormat.getDateTimeInstance().format(currentDate) + " INFO  " +
                " has_custom_geotrigger_handler: " + appInfo.hasCustomGeotriggerHandler());

        // Only dates whose file exists are included, so days without logging are simply left out
        // of the archive.
        for (Date date : dates) {
            File file = FileLogger.logFile(filePrefix, fileSuffix, date);
            if (file.exists()) {
                logFiles.add(file);
            }
        }
        
        // With no log files there is no archive at all, even though the header could still be
        // written.
        if (logFiles.isEmpty()) {
            return null;
        } else {
            try {
                writeGzip(info, logFiles, zippedFile);
                return new File(zippedFile);
            } catch (IOException e) {
                // A write failure is logged and reported as null, the same as having no logs.
                Logger.logError(context, "PublicLogExporter", "Failed to mail log.", e);
                return null;
            }
        }
    }
    
    /**
     * Copies in 1024-byte chunks until read returns -1; the streams are neither flushed nor closed
     * here.
     */
    private static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int len;
        while ((len = input.read(buffer, 0, buffer.length)) != -1) {
            output.write(buffer, 0, len);
        }
    }
    
    /**
     * Writes a single gzip stream rather than a zip with entries: the header lines come first,
     * each encoded as UTF-8 and ending in a newline, then the raw bytes of each file in list
     * order. finish completes the compressed data, and the finally block closes the gzip stream if
     * it was created and always closes the file stream.
     */
    private static void writeGzip(List<String> entries, List<File> targets, String targetZipPath)
            throws IOException {
        FileOutputStream fos = new FileOutputStream(targetZipPath);
        GZIPOutputStream zos = null;
        try {
            zos = new GZIPOutputStream(fos);

            FileInputStream input;
            Charset charset = Charset.forName("UTF-8");

            for (String entry: entries) {
                zos.write(entry.getBytes(charset));
                zos.write("\n".getBytes(charset));
            }

            for (File file: targets) {
                input = new FileInputStream(file);
                try {
                    copyStream(input, zos);
                } finally {
                    input.close();
                }
            }

            zos.finish();
            zos.close();
        } finally {
            try {
                if (zos != null) {
                    zos.close();
                }
            } finally {
                fos.close();
            }
        }
    }
}
