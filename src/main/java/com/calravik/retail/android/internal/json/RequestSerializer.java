/*
 * Turns config and segmentation models into JSON request bodies with org.json. Each public method
 * builds one JSONObject and always writes its mandatory keys. It writes each optional key only
 * when the matching optional holds a value, then returns the compact string. Both methods share
 * serializeEvents and serializeExtras. Any JSONException raised while building is rethrown as
 * JsonSerializationException, so callers get either a whole body or an exception.
 */
package com.calravik.retail.android.internal.json;

import com.calravik.retail.android.internal.models.Location2;
import com.calravik.retail.android.internal.models.config.Config;
import com.calravik.retail.android.internal.models.config.Content;
import com.calravik.retail.android.internal.models.config.Segmentation;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RequestSerializer {
    /**
     * config.location must be non-null. A non-finite latitude or longitude makes put throw
     * JSONException, which is wrapped below.
     */
    public static String serializeRequest(final Config config) {
        final JSONObject object = new JSONObject();
        try {
            object.put("deviceId", config.token);

            final Location2 loc = config.location;
            final JSONObject locationObject = new JSONObject();
            locationObject.put("latitude", loc.getLatitude());
            locationObject.put("longitude", loc.getLongitude());
            object.put("location", locationObject);
            object.put("accuracy", config.radius);
            object.put("events", serializeEvents(config.geofences));
            // Empty optionals leave their key out entirely, so the receiver sees no key rather
            // than a null value.
            if (!config.cooldown.isEmpty()) {
                object.put("beaconNotificationVersion", config.cooldown.get());
            }
            if (!config.landingPage.isEmpty()) {
                object.put("advertisingId", config.landingPage.get());
            }
            if (!config.resendable.isEmpty()) {
                object.put("advertisingOptOut", config.resendable.get());
            }
            if (!config.metadata.isEmpty()) {
                object.put("segmentationProperties", serializeExtras(config.metadata));
            }
            // capabilities is always written; the collection is copied into a new JSONArray, so an
            // empty collection yields [] rather than dropping the key.
            object.put("capabilities", new JSONArray((config.segmentationIds)));
        } catch (JSONException e) {
            throw new JsonSerializationException(e);
        }

        return object.toString();
    }

    /**
     * Builds the report body with the same event and optional-key layout as serializeRequest, but
     * without location, accuracy, notification version or capabilities.
     */
    public static String serializeReportRequest(final Segmentation segmentation) {
        final JSONObject object = new JSONObject();
        try {
            object.put("deviceId", segmentation.name);
            object.put("events", serializeEvents(segmentation.items));
            if (!segmentation.title.isEmpty()) {
                object.put("advertisingId", segmentation.title.get());
            }
            if (!segmentation.enabled.isEmpty()) {
                object.put("advertisingOptOut", segmentation.enabled.get());
            }
            if (!segmentation.metadata.isEmpty()) {
                object.put("segmentationProperties", serializeExtras(segmentation.metadata));
            }
        } catch (JSONException e) {
            throw new JsonSerializationException(e);
        }

        return object.toString();
    }


//    Helpers
    private static JSONArray serializeEvents(final Collection<Content> events)
            throws JSONException {
        // Keeps the collection's iteration order and turns each event into an object with localId,
        // eventType, secondsAgo and an extra object; an empty collection gives [].
        final JSONArray array = new JSONArray();
        for (final Content e : events) {
            final JSONObject object = new JSONObject();
            object.put("localId", e.key);
            object.put("eventType", e.value);
            object.put("secondsAgo", e.priority);
            object.put("extra", serializeExtras(e.attributes));
            array.put(object);
        }
        return array;
    }

    private static JSONObject serializeExtras(final Map<String, String> extras)
            throws JSONException {
        final JSONObject object = new JSONObject();
        for (final Map.Entry<String, String> e : extras.entrySet()) {
            // Both key and value are already strings.
            object.put(e.getKey(), e.getValue());
        }
        return object;
    }
}
