/*
 * Sends batches of events to a remote API over HTTP and reports the outcome through the caller's
 * listener or callback. Both public methods follow the same path. Without an app id they answer at
 * once and skip the network. Otherwise they turn the events into payloads aged against the clock,
 * serialize a request body, and send it through the injected executor as a PUT with basic auth.
 * The anonymous HTTP callbacks parse the response body and turn a false status flag or an HTTP
 * error into an ApiException. They send every exception to the failure branch, so each HTTP answer
 * produces one success or one failure report.
 */
package com.calravik.retail.android.internal.core.http;

import com.calravik.retail.android.internal.services.Clock;
import com.calravik.retail.android.internal.services.SyncService;
import com.calravik.retail.android.internal.services.TokenProvider;
import com.calravik.retail.android.internal.json.JsonSerializationException;
import com.calravik.retail.android.internal.json.RequestSerializer;
import com.calravik.retail.android.internal.json.ResponseParser;
import com.calravik.retail.android.internal.models.Event;
import com.calravik.retail.android.internal.models.Location2;
import com.calravik.retail.android.internal.models.config.Config;
import com.calravik.retail.android.internal.models.config.Content;
import com.calravik.retail.android.internal.models.config.Segmentation;
import com.calravik.retail.android.internal.models.sync.ConfigValue;
import com.calravik.retail.android.internal.models.sync.SyncResponse;
import com.calravik.retail.android.internal.models.sync.TypedConfigValue;
import com.calravik.retail.android.internal.util.Absent;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Some;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements a {@link com.calravik.retail.android.internal.services.SyncService} which uploads {@link com.calravik.retail.android.internal.models.Event}s.
 *
 */
public final class EventUploader implements SyncService {
    /**
     * Performs the network call; results come back through the HttpCallback built inside each
     * public method.
     */
    private final HttpExecutor executor;
    private final Clock clock;
    /**
     * Source of the device token placed in every request payload.
     */
    private final TokenProvider deviceInfo;
    /**
     * Prefix for both endpoints; the paths are appended directly, so a base URL ending in a slash
     * would produce a double slash before the path.
     */
    private final String baseUrl;
    /**
     * Always the empty map, so requests carry only the headers the executor adds itself.
     */
    private final Map<String, String> headers;
    
    /**
     * Create a new instance using a {@link com.calravik.retail.android.internal.core.http.HttpExecutor} to send HTTP requests,
     * a {@link com.calravik.retail.android.internal.services.Clock} for timestamp calculations, a {@link com.calravik.retail.android.internal.services.TokenProvider}
     * for device identification and an URL where to send the request to.
     */
    public EventUploader(HttpExecutor executor, Clock clock, TokenProvider deviceInfo, String baseUrl) {
        this.executor = executor;
        this.clock = clock;
        this.deviceInfo = deviceInfo;
        this.baseUrl = baseUrl;
        this.headers = Collections.emptyMap();
    }
    
    /**
     * Turns each event into a Content whose time field is its age in whole seconds, using one
     * clock reading for the whole batch. Integer division truncates: an event 2,500 ms old becomes
     * 2, one 999 ms old becomes 0, and an event stamped after the clock reading gives a negative
     * age. The set's iteration order decides the list order.
     */
    private List<Content> toEventPayloads(Set<Event> events) {
        List<Content> eventPayloads = new ArrayList<Content>(events.size());
        long currentTimeMillis = clock.getDate().getTime();
        for(Event event: events) {
            long diffMillis = currentTimeMillis - event.time.getTime();
            int diffSeconds = (int) (diffMillis / 1000);
            eventPayloads.add(new Content(event.eventId, event.type, diffSeconds, event.extra));
        }
        return eventPayloads;
    }
    
    /**
     * The empty username means the credentials HttpClient encodes are just a colon followed by the
     * app id.
     */
    private static HttpRequest.BasicAuth toBasicAuth(String appId) {
        // auth just takes the app id as password
        return new HttpRequest.BasicAuth("", appId);
    }

    /**
     * Uploads events without asking for anything back. Without an app id the events are reported
     * complete immediately and no request is made. A URI syntax error is reported to onError
     * synchronously; every other outcome is reported later from the HTTP callback.
     */
    @Override
    public final void fetchEvents(final Set<Event> events, Optional<String> application, Optional<Boolean> sdkEnabled, final Map<String, String> metadata, final SyncService.SyncResultListener listener, final Optional<String> appId) {
        if (appId.isEmpty()) {
            listener.onComplete(events);
            return;
        }
        try {
            URI uri = new URI(baseUrl + "/storeEvents");
            final List<Content> eventPayloads = toEventPayloads(events);
            // The body combines the device token, the aged payloads and the caller's optional
            // application, SDK state and metadata.
            Segmentation segmentation = new Segmentation(
                    deviceInfo.getToken(), eventPayloads, application,
                    sdkEnabled, metadata);
            String body = RequestSerializer.serializeReportRequest(segmentation);
            HttpRequest request = new HttpRequest(uri, HttpRequest.HttpMethod.PUT, new Some<HttpRequest.BasicAuth>(toBasicAuth(appId.get())), headers, new Some<String>(body));
            HttpCallback httpCallback = new HttpCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    try {
                        // A 2xx answer still counts as a failure unless the parsed status flag is
                        // true; parse exceptions fall into the same catch and reach onError.
                        ConfigValue status = ResponseParser.parseStatus(response.body);
                        if(status.flag) {
                            listener.onComplete(events);
                        }
                        else {
                            // ApiException formats its message as label<value> with placeholders
                            // for absent parts, e.g. label 'invalid' with an absent value gives
                            // 'invalid<Unknown>'.
                            throw new ApiException(status.label, status.value);
                        }
                    }
                    catch (Exception e) {
                        listener.onError(e);
                    }
                }

                @Override
                public void onError(Optional<HttpResponse> optResponse, Optional<Exception> error) {
                    try {
                        // A non-2xx answer carries a body whose status is parsed into an
                        // ApiException; without a response the transport exception is rethrown, so
                        // both paths end in the single catch below.
                        if(optResponse.isEmpty() == false) {
                            HttpResponse response = optResponse.get();
                            ConfigValue status = ResponseParser.parseStatus(response.body);
                            throw new ApiException(status.label, status.value);
                        }
                        else {
                            throw error.get();
                        }
                    }
                    catch (Exception e) {
                        listener.onError(e);
                    }
                }
            };
            executor.send(request, httpCallback);
        } catch (URISyntaxException e) {
            listener.onError(e);
        }
    }

    /**
     * Uploads events and, in the same request, asks for the content named in Config.KEYS, plus
     * beacons when syncBeacons is set. Without an app id the callback still gets onSuccess with
     * the original events and location, an empty list, absent values for every server field and
     * the empty app id, so absent fields there mean no server data was fetched.
     */
    @Override
    public final void uploadEvents(Set<Event> events, final Location2 location, float locationAccuracy,
                                   Optional<Long> locationTimestamp, Optional<String> application,
                                   Optional<Boolean> sdkEnabled, Map<String, String> metadata, final SyncService.SyncCallback callback, Optional<String> appId,
                                   boolean syncBeacons) {
        if (appId.isEmpty()) {
            // Can not perform sync, no API access yet
            callback.onSuccess(
                    events, location,
                    new ArrayList(),
                    Absent.none(),
                    Absent.none(),
                    Absent.none(),
                    Absent.none(),
                    Absent.none(),
                    Absent.none(),
                    Absent.none(),
                    appId
            );
            return;
        }
        // Create payload
        try {
            URI uri = new URI(baseUrl + "/storeEventsAndLoadNotifications");
            List<Content> eventPayloads = toEventPayloads(events);
            // Config.KEYS is copied before 'beacon' is added so the shared key list itself is
            // never modified; without beacons the shared list is passed as is.
            List<String> requestContents = syncBeacons ? new ArrayList<String>(Config.KEYS) : Config.KEYS;
            if (syncBeacons) {
                requestContents.add("beacon");
            }
            String clientToken = deviceInfo.getToken();
            final Config payload = new Config(
                    clientToken,
                    eventPayloads,
                    location,
                    locationAccuracy,
                    locationTimestamp,
                    application,
                    sdkEnabled,
                    metadata,
                    requestContents);
            String body = RequestSerializer.serializeRequest(payload);
            HttpRequest request = new HttpRequest(uri, HttpRequest.HttpMethod.PUT, new Some<HttpRequest.BasicAuth>(toBasicAuth(appId.get())), headers, new Some<String>(body));
            HttpCallback httpCallback = new HttpCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    try {
                        // On a true flag the typed value is cast to SyncResponse; any exception
                        // from parsing or the cast goes to onFailure through the catch below.
                        TypedConfigValue parseResult = ResponseParser.parseResult(response.body, ResponseParser.configParser);
                        if(parseResult.flag) {
                            SyncResponse res = (SyncResponse) parseResult.typedValue.get();
                            // The caller receives the same events and location it passed in, next
                            // to the fields returned by the server.
                            callback.onSuccess(events, location, res.events, res.version, res.configs, res.timestamp, res.token, res.limit, res.ttl, res.enabled, appId);
                        }
                        else {
                            throw new ApiException(parseResult.label, parseResult.value);
                        }
                    }
                    catch (Exception e) {
                        callback.onFailure(e);
                    }
                }

                @Override
                public void onError(Optional<HttpResponse> optResponse, Optional<Exception> error) {
                    try {
                        if(optResponse.isEmpty() == false) {
                            HttpResponse response = optResponse.get();
                            try {
                                // Unlike fetchEvents, an error body that is not valid JSON still
                                // yields an ApiException; a 503 answer with body 'busy' gives the
                                // message 'busy<503>'.
                                ConfigValue err = ResponseParser.parseStatus(response.body);
                                throw new ApiException(err.label, err.value);
                            }
                            catch (JsonSerializationException e2) {
                                // If the json response is malformed, report the raw body
                                // and the status code instead.
                                throw new ApiException(new Some<String>(response.body), new Some<String>(Integer.toString(response.statusCode)));
                            }
                        }
                        else {
                            throw error.get();
                        }
                    }
                    catch (Exception e) {
                        callback.onFailure(e);
                    }
                }
            };
            this.executor.send(request, httpCallback);
        }
        catch (URISyntaxException e) {
            // A malformed base URL fails the call here, before any request is sent.
            callback.onFailure(e);
        }
    }
}
