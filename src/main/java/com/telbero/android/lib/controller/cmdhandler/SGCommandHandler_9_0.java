/*
 * Adds analytics and pipeline commands to the handler chain. `analyticsAddGoogle` overrides the
 * inherited version: it checks its two required strings and then registers a
 * GoogleAnalyticsTrackerConfig with `trackingServiceManager` under the tracker name.
 * `analyticsSetCustomValues` buffers a ListsEvent and also applies the dimensions and metrics at
 * once to the trackers kept by TrackingUtil.filterTrackers. `sendPipelineRequest` and
 * `pipelineResponse` both carry a serial and both go through `pipelineController`: a request must
 * come from a web view, while a response is accepted only with no sender. The handlers that check
 * input log a warning and return rather than throw.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.tracking2.TrackingConstants;
import com.telbero.android.lib.controller.tracking2.TrackingUtil;
import com.telbero.android.lib.controller.c.a.ListsEvent;
import com.telbero.android.lib.controller.tracking.AbstractTracker;
import com.telbero.android.lib.controller.tracking.trackers.googleanalytics.GoogleAnalyticsTrackerConfig;
import com.telbero.android.lib.controller.webview.event2.EventPipeline;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SGCommandHandler_9_0 extends SGCommandHandler_8_0 {

    /**
     * The simple name of the runtime class, so a subclass instance logs under its own name.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Used by both pipeline commands, which throw a NullPointerException if it is still null when
     * they pass their checks.
     */
    protected EventPipeline pipelineController;


    public SGCommandHandler_9_0() {
        super();
    }

    //******************************** analytics related methods **********************************
    /**
     * exposed in specs
     */
    @Override
    public Object analyticsAddGoogle_spec(String action) {
        // `propertyId` and `trackerName` are the only keys here without a leading "+", and they
        // are the two values the handler rejects when null.
        return new HashMap<String, Object>() {
            {
                put("propertyId", String.class);
                put("trackerName", String.class);
                put("+useNetPrices", Boolean.class);
                put("+sampleRate", Double.class);
                put("+anonymizeIp", Boolean.class);
                put("+allowIDFACollection", Boolean.class);
                // A nested map of per-event Boolean flags; the handler passes the received map to
                // the tracker config unchanged.
                put("+configureEvents", new HashMap<String, Object>() {
                    {
                        put("+pageView", Boolean.class);
                        put("+customEvent", Boolean.class);
                        put("+timedEvent", Boolean.class);
                        put("+addToCart", Boolean.class);
                        put("+initiateCheckout", Boolean.class);
                        put("+purchase", Boolean.class);
                        put("+share", Boolean.class);
                        put("+like", Boolean.class);
                        put("+invite", Boolean.class);
                        put("+search", Boolean.class);
                        put("+campaign", Boolean.class);
                        put("+addToWishlist", Boolean.class);
                        put("+addedPaymentInfo", Boolean.class);
                        put("+completedRegistration", Boolean.class);
                        put("+login", Boolean.class);
                        put("+openedFromPushNotification", Boolean.class);
                    }

                });
            }
        };
    }

    @Override
    public void analyticsAddGoogle(String action,
                                   Map<String, Object> pageParams,
                                   SGWebView sender) {
        // Each value is cast directly, so a parameter of another type, such as a numeric
        // `propertyId`, throws ClassCastException before the null check runs.
        String trackerName = (String) pageParams.get("trackerName");
        String propertyId = (String) pageParams.get("propertyId");
        Boolean useNetPrices = (Boolean) pageParams.get("useNetPrices");
        Double sampleRate = (Double) pageParams.get("sampleRate");
        Boolean anonymizeIp = (Boolean) pageParams.get("anonymizeIp");
        // read but not passed to the tracker config
        pageParams.get("allowIDFACollection");
        // These two lists are read even though the spec does not declare them; when absent they
        // reach the tracker config as null, like any unset optional value.
        List<Map<String, Object>> customDimensions = (List<Map<String, Object>>) pageParams.get("customDimensions");
        List<Map<String, Object>> customMetrics = (List<Map<String, Object>>) pageParams.get("customMetrics");
        Map <String, Object> configureEvents = (Map<String, Object>) pageParams.get("configureEvents");

        // parameter check
        if(trackerName==null || propertyId == null) {
            Logger.warning(TAG, "The command 'analyticsAddGoogle' is not valid.", true);
            return;
        }

        // Logs under the tracking manager's tag rather than this class's TAG.
        Logger.debug(trackingServiceManager.tag, "initialize google analytics tracker.", true);

        // register the tracker
        trackingServiceManager.registerTracker(trackerName, new GoogleAnalyticsTrackerConfig(
                 trackerName,
                 propertyId,
                 useNetPrices,
                 sampleRate,
                 anonymizeIp,
                 customDimensions,
                 customMetrics,
                 configureEvents));
    }

    /**
     * exposed in specs
     */
    public Object analyticsSetCustomValues_spec(String action) {
        return new HashMap<String, Object>() {
            {
                // Each custom dimension is a map with a numeric index and a String value; each
                // custom metric below pairs an index with a Double value.
                put("+customDimensions", new ArrayList<Object>() {
                    {
                        add(new HashMap<String, Object>() {
                            {
                                put("index", Double.class);
                                put("value", String.class);
                            }});
                    }});
                put("+customMetrics", new ArrayList<Object>() {
                    {add(new HashMap<String, Object>() {
                        {
                            put("index", Double.class);
                            put("value", Double.class);
                        }});
                    }});
                // Restrictions pair a blacklist flag with a tracker list and are passed as-is to
                // both the event and TrackingUtil.filterTrackers.
                put("+restrictions", new HashMap<String, Object>() {
                    {
                        put("blacklist", Boolean.class);
                        put("trackers", List.class);
                    }
                });
            }
        };
    }

    public void analyticsSetCustomValues(String action,
                                         Map<String, Object> pageParams,
                                         SGWebView sender) {
        // There is no validation here, so any of the three values may be null and is passed
        // through as null.
        List<Map<String, Object>> customDimensions = (List<Map<String, Object>>) pageParams.get("customDimensions");
        List<Map<String, Object>> customMetrics = (List<Map<String, Object>>) pageParams.get("customMetrics");
        Map<String, Object> restriction = (Map<String, Object>) pageParams.get("restrictions");

        // The event is buffered before the values are applied to the trackers currently held in
        // `trackingServiceManager.trackers`.
        ListsEvent event = new ListsEvent(TrackingConstants.EventType.SET_CUSTOM_VALUES,
                customDimensions,
                customMetrics,
                restriction);

        // emit event
            trackingServiceManager.bufferEvent(event);

        // `filterTrackers` chooses the subset from the event type and the restriction map; only
        // those trackers receive `setCustomValues`.
        final List<AbstractTracker> filteredTrackers = TrackingUtil.filterTrackers(TrackingConstants.EventType.SET_CUSTOM_VALUES, trackingServiceManager.trackers, restriction);
        for (AbstractTracker tracker : filteredTrackers) {
            tracker.setCustomValues(customDimensions, customMetrics);
        }

    }

    // *********************** pipeline events **********************************
    /**
     * exposed in specs
     */
    public Object sendPipelineRequest_spec(String action) {
        return new HashMap<String, Object>() {
            {
                // All three are required; `input` may be any type and is forwarded to the pipeline
                // unchanged.
                put("name", String.class);
                put("serial", String.class);
                put("input", Object.class);
            }
        };
    }

    public void sendPipelineRequest(String action,
                                    Map<String, Object> pageParams,
                                    SGWebView sender) {
        String name = (String) pageParams.get("name");
        String serial = (String) pageParams.get("serial");
        Object input = pageParams.get("input");

        // parameter check
        if(sender==null || name == null || serial==null || input ==null) {
            // The sender is required too, since it is the first argument of `sendEvent`, so this
            // command only works when issued from a web view.
            Logger.warning(TAG, "The command 'sendPipelineRequest' is not valid.", true);
            return;
        }

        // The final argument is always null for requests that come from a web view.
        pipelineController.sendEvent(sender, name, serial, input, null);
    }

    /**
     * exposed in specs
     */
    public Object pipelineResponse_spec(String action) {
        return new HashMap<String, Object>() {
            {
                // Only `serial` is required; `output` and `error` are optional, and `error` is a
                // map with `code` and `message` strings.
                put("serial", String.class);
                put("+output", Object.class);
                put("+error", new HashMap<String, Object>() {
                    { put("code", String.class);
                        put("message", String.class);
                    }
                });
            }
        };
    }

    public void pipelineResponse(String action,
                                 Map<String, Object> pageParams,
                                 SGWebView sender) {
        String serial = (String) pageParams.get("serial");
        Object output = pageParams.get("output");
        // `error` is not cast or inspected; whatever object arrives is forwarded as is.
        Object error = pageParams.get("error");

        // parameter checks
        if(sender != null){
            // Unlike `sendPipelineRequest`, a non-null sender is rejected, so only callers that
            // pass a null sender get past this point.
            Logger.warning(TAG, "The command 'pipelineResponse' cannot be called from webviews.", true);
            return;
        } else if (serial == null) {
            Logger.warning(TAG, "The command 'pipelineResponse' is not valid.", true);
            return;
        }

        // `output` and `error` may both be null here; only the serial has been checked.
        pipelineController.dispatchResponse(serial, output, error);

    }

}
