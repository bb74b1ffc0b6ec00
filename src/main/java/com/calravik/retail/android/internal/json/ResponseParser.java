/*
 * Converts JSON text returned by the server into model objects. parseResult and parseStatus take
 * the raw string and read the common success, errorMessage and errorCode envelope; parseResult
 * also hands the result object to a JsonParser. The parsers nest: configParser and sdkConfigParser
 * build lists through parseList with geofenceParser and beaconParser, and those use the private
 * timespan, cooldown and segmentation helpers. Parsers signal missing or mistyped mandatory keys
 * with JSONException, which the string-level entry points rewrap as JsonSerializationException.
 * Date and operator errors are raised as JsonSerializationException directly.
 */
package com.calravik.retail.android.internal.json;

import com.calravik.retail.android.internal.models.Beacon;
import com.calravik.retail.android.internal.models.Cooldown;
import com.calravik.retail.android.internal.models.Location2;
import com.calravik.retail.android.internal.models.GeofenceNotification;
import com.calravik.retail.android.internal.models.SegmentationOperator;
import com.calravik.retail.android.internal.models.SegmentationProperty;
import com.calravik.retail.android.internal.models.Timespan;
import com.calravik.retail.android.internal.models.push.PushEvent;
import com.calravik.retail.android.internal.models.sync.ConfigValue;
import com.calravik.retail.android.internal.models.sync.SyncResponse;
import com.calravik.retail.android.internal.models.sync.TypedConfigValue;
import com.calravik.retail.android.internal.util.Absent;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.OptionalFactory;
import com.calravik.retail.android.internal.util.Some;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser {
    /**
     * Maps one JSON object to one model; implementations throw JSONException for a missing or
     * mistyped mandatory key and leave wrapping to the caller.
     */
    public interface JsonParser<T> {
        T parse(JSONObject object) throws JSONException;
    }

    /**
     * Builds a SyncResponse. Only notifications is mandatory, and getJSONArray throws if it is
     * missing or not an array. Every other field becomes absent when its key is missing or holds
     * JSON null, so {"notifications":[],"cooldownOverride":null} gives an empty list and an absent
     * cooldown. A present value of the wrong type still throws.
     */
    public static final JsonParser<SyncResponse> configParser = new JsonParser<SyncResponse>() {
        @SuppressWarnings("unchecked")
        public SyncResponse parse(final JSONObject object) throws JSONException {
            //        Mandatory fields
            final List<GeofenceNotification> notifications = parseList(object.getJSONArray(
                    "notifications"), geofenceParser);

            //        Optional fields
            final Optional<Integer> cooldown;
            if (object.has("cooldownOverride") && !object.isNull("cooldownOverride")) {
                // getInt accepts a number or a numeric string and truncates fractions, so 30.9
                // becomes 30.
                cooldown = new Some<>(object.getInt("cooldownOverride"));
            } else {
                cooldown = Absent.none();
            }

            final Optional<List<Beacon>> beacons;
            if (object.has("beacons") && !object.isNull("beacons")) {
                beacons = new Some<>(parseList((object.getJSONArray("beacons")),
                        beaconParser));
            } else {
                beacons = Absent.none();
            }

            final Optional<Long> beaconVersion;
            if (object.has("beaconNotificationVersion") && !object.isNull("beaconNotificationVersion")) {
                // Read with getLong rather than getInt, so versions beyond the int range are kept.
                beaconVersion = new Some<>(object.getLong("beaconNotificationVersion"));
            } else {
                beaconVersion = Absent.none();
            }

            final Optional<String> beaconSeed;
            if (object.has("beaconUuid") && !object.isNull("beaconUuid")) {
                beaconSeed = new Some<>(object.getString("beaconUuid"));
            } else {
                beaconSeed = Absent.none();
            }

            final Optional<Integer> locationRadius;
            if (object.has("notificationSearchDistance") && !object.isNull("notificationSearchDistance")) {
                locationRadius = new Some<>(object.getInt("notificationSearchDistance"));
            } else {
                locationRadius = Absent.none();
            }

            final Optional<Integer> useBluetoothInterval;
            if (object.has("suspendInterval") && !object.isNull("suspendInterval")) {
                useBluetoothInterval = new Some<>(object.getInt("suspendInterval"));
            } else {
                useBluetoothInterval = Absent.none();
            }

            final Optional<Boolean> storeEvents;
            if (object.has("storeEvents") && !object.isNull("storeEvents")) {
                storeEvents = new Some<>(object.getBoolean("storeEvents"));
            } else {
                storeEvents = Absent.none();
            }
            return new SyncResponse(notifications, cooldown, beacons, beaconVersion, beaconSeed, locationRadius, useBluetoothInterval, storeEvents);
        }
    };
    /**
     * Builds a PushEvent, for which publicToken is mandatory. The two notification lists are
     * checked with has() only, so a key present with JSON null makes getJSONArray throw. The
     * deleted-id lists use optJSONArray and treat a missing, null or non-array value as absent.
     */
    public static final JsonParser<PushEvent> sdkConfigParser = new JsonParser<PushEvent>() {

        @SuppressWarnings("unchecked")
        @Override
        public PushEvent parse(JSONObject object) throws JSONException {
            final String publicToken = object.getString("publicToken");

            final Optional<List<GeofenceNotification>> geoNotifications;
            if (object.has("geofenceNotifications")) {
                geoNotifications = new Some<>(parseList(object.getJSONArray("geofenceNotifications"), geofenceParser));
            } else {
                geoNotifications = Absent.none();
            }

            final Optional<List<Beacon>> beacons;
            if (object.has("beaconNotifications")) {
                beacons = new Some<>(parseList(object.getJSONArray("beaconNotifications"), beaconParser));
            } else {
                beacons = Absent.none();
            }

            // Optional list of removed geofence notifications.
            final Optional<List<String>> deletedGeofences;
            // Ids are read in order with getString and wrapped unmodifiable; an empty array gives
            // a present empty list, which differs from an absent one.
            final JSONArray deletedNotificationIds = object.optJSONArray("deletedGeofenceNotifications");
            if (deletedNotificationIds != null) {
                final List<String> deletedIds = new ArrayList<>();
                for (int i = 0; i < deletedNotificationIds.length(); i++) {
                    deletedIds.add(deletedNotificationIds.getString(i));
                }
                deletedGeofences = new Some<>(Collections.unmodifiableList(deletedIds));
            } else {
                deletedGeofences = Absent.none();
            }

            // Optional list of removed beacon notifications.
            final JSONArray deletedBeaconNotifications = object.optJSONArray("deletedBeaconNotifications");
            final Optional<List<String>> deletedBeacons;
            if (deletedBeaconNotifications != null) {
                final List<String> deletedIds = new ArrayList<>();
                for (int i = 0; i < deletedBeaconNotifications.length(); i++) {
                    deletedIds.add(deletedBeaconNotifications.getString(i));
                }
                deletedBeacons = new Some<>(Collections.unmodifiableList(deletedIds));
            } else {
                deletedBeacons = Absent.none();
            }

            return new PushEvent(publicToken, geoNotifications, beacons, deletedGeofences, deletedBeacons);
        }
    };
    /**
     * Builds a GeofenceNotification. id, location, message, data, matchRange and trigger are
     * mandatory; the four arrays are optional and give empty lists when missing.
     */
    public static final JsonParser<GeofenceNotification> geofenceParser = new JsonParser<GeofenceNotification>() {
        @Override
        public GeofenceNotification parse(JSONObject object) throws JSONException {
            final String id = object.getString("id");
            final Location2 location = parseLocation(object.getJSONObject("location"));
            final String message = object.getString("message");
            final String data = object.getString("data");
            final int geofenceRadius = object.getInt("matchRange");

            // trigger decides the exit flag and the dwell time. "exit" gives isExitNotification
            // true and 0 minutes. "dwelling" gives false and reads dwellingMinutes, which is then
            // mandatory. Any other value gives false and 0.
            final boolean isExitNotification = "exit".equals(object.getString("trigger"));

            final String trigger = "dwelling".equals(object.getString("trigger"))?
                    object.getString("trigger"):"";
            final int dwellingMinutes = "dwelling".equals(trigger)?object.getInt(
                    "dwellingMinutes"):0;
            // A missing handlerType counts as the empty string, so all three flags are false; the
            // literals differ and are case-sensitive, so at most one flag is true.
            String handlerType = object.has("handlerType")?
                    object.getString("handlerType"):"";
            final boolean isLandingPage = "landingPage".equals(handlerType);
            final boolean isGeoTrigger = "geotrigger".equals(handlerType);
            final boolean isAppLink = "applink".equals(handlerType);

            // Every element of these arrays must be an object (a string for segmentationIds); one
            // bad element aborts the whole notification with JSONException.
            final List<Timespan> timespans = new ArrayList<>();
            final JSONArray anyTimespans = object.optJSONArray("timespans");
            if (anyTimespans != null) {
                for (int i = 0; i < anyTimespans.length(); i++) {
                    timespans.add(parseTimespan(anyTimespans.getJSONObject(i)));
                }
            }

            final List<Cooldown> cooldowns = new ArrayList<>();
            final JSONArray anyCooldowns = object.optJSONArray("cooldownGroups");
            if (anyCooldowns != null) {
                for (int i = 0; i < anyCooldowns.length(); ++i) {
                    cooldowns.add(parseCooldown(anyCooldowns.getJSONObject(i)));
                }
            }

            final List<String> segmentationIds = new ArrayList<>();
            final JSONArray anySegIds = object.optJSONArray("segmentationIds");
            if (anySegIds != null) {
                for (int i = 0; i < anySegIds.length(); ++i) {
                    segmentationIds.add(anySegIds.getString(i));
                }
            }

            final List<SegmentationProperty> segmentationProperties = new ArrayList<>();
            final JSONArray anySegProps = object.optJSONArray("segmentationProperties");
            if (anySegProps != null) {
                for (int i = 0; i < anySegProps.length(); ++i) {
                    segmentationProperties.add(parseSegmentationProperty(anySegProps.getJSONObject(
                            i)));
                }
            }

            return new GeofenceNotification(id, location, message, timespans, data, geofenceRadius,
                    isExitNotification, dwellingMinutes, cooldowns, isLandingPage, isGeoTrigger,
                    isAppLink, segmentationIds, segmentationProperties);
        }
    };
    /**
     * Delegates to BeaconParser, which applies geofenceParser's field rules with beacon
     * identifiers in place of a location.
     */
    public static final JsonParser<Beacon> beaconParser = new BeaconParser();

    /**
     * Both coordinates are mandatory; getDouble also accepts numeric strings.
     */
    private static Location2 parseLocation(final JSONObject object) throws JSONException {
        final double latitude = object.getDouble("latitude");
        final double longitude = object.getDouble("longitude");
        return new Location2(latitude, longitude);
    }

    /**
     * Keeps array order; an empty array gives an empty list, and the first element that is not an
     * object or fails its parser aborts the whole list.
     */
    private static <T> List<T> parseList(final JSONArray array, final JsonParser<T> parser) throws JSONException {
        final List<T> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            result.add(parser.parse(array.getJSONObject(i)));
        }
        return result;
    }

    private static class BeaconParser implements JsonParser<Beacon> {
        @Override
        public Beacon parse(final JSONObject object) throws JSONException {
            return parseBeacon(object);
        }

        /**
         * Same field rules as geofenceParser, except that majorId replaces the location and
         * minorId is optional.
         */
        private Beacon parseBeacon(final JSONObject object) throws
                JSONException {

            final String id = object.getString("id");
            final int majorCode = object.getInt("majorId");

            // minorId is made optional by catching JSONException, so a missing key, JSON null or a
            // non-numeric value such as "abc" all yield absent instead of failing the beacon.
            Optional<Integer> minorCode;
            try {
                minorCode = new Some<>(object.getInt("minorId"));
            } catch(final JSONException e) {
                minorCode = Absent.none();
            }

            final String message = object.getString("message");
            final String data = object.getString("data");
            final int geofenceRadius = object.getInt("matchRange");

            final boolean isExitNotification = "exit".equals(object.getString("trigger"));

            final String trigger = "dwelling".equals(object.getString("trigger"))?
                    object.getString("trigger"):"";
            final int dwellingMinutes = "dwelling".equals(trigger)?object.getInt(
                    "dwellingMinutes"):0;
            String handlerType = object.has("handlerType")?
                    object.getString("handlerType"):"";
            final boolean isLandingPage = "landingPage".equals(handlerType);
            final boolean isGeoTrigger = "geotrigger".equals(handlerType);
            final boolean isAppLink = "applink".equals(handlerType);

            final List<Timespan> timespans = new ArrayList<>();
            final JSONArray anyTimespans = object.optJSONArray("timespans");
            if (anyTimespans != null) {
                for (int i = 0; i < anyTimespans.length(); i++) {
                    timespans.add(parseTimespan(anyTimespans.getJSONObject(i)));
                }
            }

            final List<Cooldown> cooldowns = new ArrayList<>();
            final JSONArray anyCooldowns = object.optJSONArray("cooldownGroups");
            if (anyCooldowns != null) {
                for (int i = 0; i < anyCooldowns.length(); ++i) {
                    cooldowns.add(parseCooldown(anyCooldowns.getJSONObject(i)));
                }
            }

            final List<String> segmentationIds = new ArrayList<>();
            final JSONArray anySegIds = object.optJSONArray("segmentationIds");
            if (anySegIds != null) {
                for (int i = 0; i < anySegIds.length(); ++i) {
                    segmentationIds.add(anySegIds.getString(i));
                }
            }

            final List<SegmentationProperty> segmentationProperties = new ArrayList<>();
            final JSONArray anySegProps = object.optJSONArray("segmentationProperties");
            if (anySegProps != null) {
                for (int i = 0; i < anySegProps.length(); ++i) {
                    segmentationProperties.add(parseSegmentationProperty(anySegProps.getJSONObject(
                            i)));
                }
            }

            return new Beacon(id, majorCode, minorCode, message, timespans, data,
                    geofenceRadius, isExitNotification, dwellingMinutes, cooldowns, isLandingPage,
                    isGeoTrigger, isAppLink, segmentationIds, segmentationProperties);
        }
    }

    /**
     * Either bound may be absent: optString with a null fallback returns null for a missing key,
     * which becomes an empty Optional. A present but unparseable timestamp throws
     * JsonSerializationException from parseDate. That exception is unchecked and reaches callers
     * unwrapped.
     */
    private static Timespan parseTimespan(final JSONObject jobj) {
        final String startTimestamp = jobj.optString("start", null);
        final Date startDate = startTimestamp != null? parseDate(startTimestamp):null;
        final String endTimestamp = jobj.optString("end", null);
        final Date endDate = endTimestamp != null? parseDate(endTimestamp):null;
        return new Timespan(OptionalFactory.ofNullable(startDate), OptionalFactory.ofNullable(endDate));
    }

    /**
     * Both group and seconds are mandatory; seconds is read with getInt, so fractional values are
     * truncated.
     */
    private static Cooldown parseCooldown(final JSONObject jobj) throws JSONException {
        final String groupId = jobj.getString("group");
        final int durationSeconds = jobj.getInt("seconds");
        return new Cooldown(groupId, durationSeconds);
    }

    /**
     * Parses a reply that carries only the status envelope. success is mandatory, and errorMessage
     * and errorCode become absent when missing, so {"success":false,"errorCode":"E1"} yields
     * false, no message and code E1. Malformed JSON or a missing success key is rethrown as
     * JsonSerializationException.
     */
    public static ConfigValue parseStatus(final String response) {
        final JSONObject object;
        try {
            object = new JSONObject(response);

            final boolean success = object.getBoolean("success");
            final Optional<String> errorMessage = OptionalFactory.ofNullable(object.optString(
                    "errorMessage", null));
            final Optional<String> errorCode = OptionalFactory.ofNullable(object.optString("errorCode", null));
            return new ConfigValue(success, errorMessage, errorCode);
        } catch (final JSONException e) {
            throw new JsonSerializationException(e);
        }
    }

    /**
     * Reads one segmentation rule; segmentationId, occurrences, operator and intervalSeconds are
     * all mandatory.
     */
    private static SegmentationProperty parseSegmentationProperty(final JSONObject object) throws JSONException {
        final String segId = object.getString("segmentationId");
        final int occurrences = object.getInt("occurrences");
        final String opString = object.getString("operator");

        final SegmentationOperator operator;
        // The operator must match one of six exact strings, so ">=" maps to
        // GE_SEGMENTATION_OPERATOR while "=>" or " >=" is rejected below.
        if (opString.equals("=")) {
            operator = SegmentationOperator.EQ_SEGMENTATION_OPERATOR;
        } else if (opString.equals("!=")) {
            operator = SegmentationOperator.NE_SEGMENTATION_OPERATOR;
        } else if (opString.equals(">")) {
            operator = SegmentationOperator.GT_SEGMENTATION_OPERATOR;
        } else if (opString.equals(">=")) {
            operator = SegmentationOperator.GE_SEGMENTATION_OPERATOR;
        } else if (opString.equals("<")) {
            operator = SegmentationOperator.LT_SEGMENTATION_OPERATOR;
        } else if (opString.equals("<=")) {
            operator = SegmentationOperator.LE_SEGMENTATION_OPERATOR;
        } else {
            // This exception is not a JSONException, so parseResult's catch does not wrap it and
            // it reaches the caller as thrown here.
            throw new JsonSerializationException("Unknown segmentation operator: " + opString);
        }
        final int intervalSeconds = object.getInt("intervalSeconds");

        return new SegmentationProperty(segId, occurrences, operator, intervalSeconds);
    }

    /**
     * Parses a full reply: the status envelope plus an optional result object handed to parser.
     * The parser's type U only has to extend T, so a parser for a subtype can fill a result
     * declared as its supertype.
     */
    @SuppressWarnings("unchecked")
    public static <T, U extends T> TypedConfigValue<T> parseResult(
            final String response, final JsonParser<U> parser) {
        try {
            final JSONObject object = new JSONObject(response);

            final boolean success = object.getBoolean("success");
            final Optional<String> errorMessage = OptionalFactory.ofNullable(object.optString(
                    "errorMessage", null));
            final Optional<String> errorCode = OptionalFactory.ofNullable(object.optString("errorCode", null));

            final Optional<T> result;
            // result is checked with has() alone, so a JSON null result makes getJSONObject throw
            // and the whole reply fails; success false with no result key gives an absent result.
            if(object.has("result")) {
                // The cast widens U to T, which the bound U extends T already guarantees.
                result = new Some<>((T) parser.parse(object.getJSONObject("result")));
            } else {
                result = Absent.none();
            }

            return new TypedConfigValue<>(success, result, errorMessage, errorCode);
        } catch (final JSONException e) {
            // JSONException from the envelope or from the parser, including its nested helpers, is
            // wrapped here.
            throw new JsonSerializationException(e);
        }
    }

    /**
     * A new SimpleDateFormat is built on every call, so no formatter instance is shared between
     * threads.
     */
    private static Date parseDate(final String dateString) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);

        // A trailing Z is matched as a literal and the formatter is pinned to UTC; otherwise the
        // first pattern requires a numeric offset such as +0200 after the seconds.
        if (dateString.endsWith("Z")) {
            sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        // A ParseException, for example from a timestamp with no offset, becomes
        // JsonSerializationException.
        try {
            return sdf1.parse(dateString);
        } catch (ParseException e) {
            throw new JsonSerializationException(e);
        }
    }
}
