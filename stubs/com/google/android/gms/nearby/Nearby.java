/*
 * Stand-in for Google Play services (play-services-nearby): the Nearby Messages API. Play services
 * is a host app on a phone that scans for BLE beacons; here its client keeps the subscriptions
 * (PendingIntent and options) of a connected GoogleApiClient, and tells which iBeacons the connected
 * clients subscribe to. No radio is scanned, so nothing is found.
 */
package com.google.android.gms.nearby;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiMethodImpl;
import com.google.android.gms.nearby.messages.MessageListener;
import com.google.android.gms.nearby.messages.Messages;
import com.google.android.gms.nearby.messages.MessagesOptions;
import com.google.android.gms.nearby.messages.SubscribeOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Nearby {
    public static final Api<MessagesOptions> MESSAGES_API = new Api<>("Nearby.MESSAGES_API", new Api.ClientBuilder<MessagesOptions>() {
        @Override
        public Api.zzb build(Context context, MessagesOptions options) {
            return new MessagesClient();
        }
    });

    @SuppressWarnings("unchecked")
    public static final Messages Messages = new Messages() {
        @Override
        public PendingResult<Status> subscribe(GoogleApiClient client, final PendingIntent intent, final SubscribeOptions options) {
            return client.a(new Call() {
                @Override
                protected void b(Api.zzb client) {
                    ((MessagesClient) client).subscriptions.put(intent, options);
                    a((Result) new Status(CommonStatusCodes.SUCCESS));
                }
            });
        }

        @Override
        public PendingResult<Status> unsubscribe(GoogleApiClient client, final PendingIntent intent) {
            return client.a(new Call() {
                @Override
                protected void b(Api.zzb client) {
                    ((MessagesClient) client).subscriptions.remove(intent);
                    a((Result) new Status(CommonStatusCodes.SUCCESS));
                }
            });
        }

        @Override
        public void handleIntent(Intent intent, MessageListener listener) {
            // The host puts found and lost beacon messages in the intent; without a scan there are none.
        }
    };

    private static final Set<MessagesClient> CONNECTED = Collections.synchronizedSet(new LinkedHashSet<MessagesClient>());

    private Nearby() {
    }

    /** @return the proximity UUIDs of the iBeacons that the connected clients subscribe to, which the host scans for */
    public static List<UUID> getSubscribedIBeaconUuids() {
        List<UUID> uuids = new ArrayList<>();
        synchronized (CONNECTED) {
            for (MessagesClient client : CONNECTED) {
                synchronized (client.subscriptions) {
                    for (SubscribeOptions options : client.subscriptions.values()) {
                        uuids.addAll(options.getFilter().getIBeaconUuids());
                    }
                }
            }
        }
        return uuids;
    }

    /** The Nearby client of a GoogleApiClient: its subscriptions, dropped on disconnect. */
    static final class MessagesClient implements Api.zzb {
        final Map<PendingIntent, SubscribeOptions> subscriptions = Collections.synchronizedMap(new LinkedHashMap<PendingIntent, SubscribeOptions>());

        @Override
        public void connect() {
            CONNECTED.add(this);
        }

        @Override
        public void disconnect() {
            subscriptions.clear();
            CONNECTED.remove(this);
        }
    }

    @SuppressWarnings("rawtypes")
    private abstract static class Call extends ApiMethodImpl {
        Call() {
            super(MESSAGES_API);
        }

        @Override
        public Result a(Status status) {
            return status;
        }
    }
}
