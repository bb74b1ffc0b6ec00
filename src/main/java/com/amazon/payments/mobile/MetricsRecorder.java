/*
 * Turns a metrics event into a JSON record, saves it to the region's KinesisRecorder, then submits
 * a task that calls the recorder's b method on a shared pool of ten threads. One instance is
 * created lazily and reused as the MetricsSink behind MetricsReporter. Fixed fields identify the
 * SDK, while region, reference id, error and latency come from each call.
 */
package com.amazon.payments.mobile;

import android.content.Context;

import com.amazon.payments.mobile.api.request.Region;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class MetricsRecorder implements MetricsSink {
    /**
     * Created in the constructor; record never reads it.
     */
    private final EventBuilder builder;

    private static MetricsRecorder instance = null;

    private MetricsRecorder() {
        builder = new EventBuilder();
    }

    public static MetricsRecorder getInstance() {
        if (instance == null) {
            instance = new MetricsRecorder();
        }
        return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void record(
            final String eventAction,
            final Region region,
            final String referenceId,
            final Exception exception,
            final Context context,
            final Long timeTakenInMillis) {
        final Map map = new HashMap();

        int regionId = 0;
        // Maps regions to numeric ids: NA 1, EU 2, FE 3; any other value keeps 0.
        switch (region) {
            case NA:
                regionId = 1;
                break;
            case EU:
                regionId = 2;
                break;
            case FE:
                regionId = 3;
                break;
        }
        map.put("regionId", regionId);
        // Event time is taken when the record is built, not when the operation began.
        map.put("eventDate", System.currentTimeMillis());
        map.put("orderReferenceId", referenceId);
        map.put("sdkVersion", "2.1");
        map.put("productType", "PWA");
        map.put("pageType", "PYOP");
        map.put("subProductType", "MOBILE_SDK");
        map.put("eventAction", eventAction);
        map.put("userAgentString", System.getProperty("http.agent"));

        // Error details are added only when an exception is passed; errorName holds its localized
        // message.
        if (exception != null) {
            final Map errorInfo = new HashMap();
            errorInfo.put("errorType", "EXCEPTION");
            errorInfo.put("errorName", exception.getLocalizedMessage());

            map.put("errorInfo", errorInfo);
        }

        // opsInfo is always present and stays empty when no latency is given, as for
        // MetricsReporter's error reports.
        final Map operationalInfo = new HashMap();
        if (timeTakenInMillis != null) {
            operationalInfo.put("latencyInMillis", timeTakenInMillis);
        }
        map.put("opsInfo", operationalInfo);

        if (!map.isEmpty()) {
            // The whole map serializes to one JSON object; e.g. an NA event carries regionId 1 and
            // a nested opsInfo object.
            final String eventString = new JSONObject(map).toString();
            final KinesisRecorder recorder = KinesisRecorderProvider.getRecorder(context, region);
            // The bytes use the platform default charset.
            recorder.saveRecord(eventString.getBytes(), MetricsStreamNames.getMetricsStreamName(region));

            MetricsRecorder.FlushTask flushTask = new MetricsRecorder.FlushTask(recorder);
            // Each recorded event submits its own task, so up to ten run at once and the rest wait
            // in the executor's queue.
            executor.submit(flushTask);
        }
    }

    public class FlushTask implements Runnable {
        private KinesisRecorder recorder;

        public FlushTask(KinesisRecorder recorder) {
            this.recorder = recorder;
        }

        @Override
        public void run() {
            recorder.b();
        }
    }

    /**
     * Static, so every FlushTask from any call shares these ten threads.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(10);
}
