/*
 * Stand-in for Google Play services (play-services-base): the connection to the Play-services
 * host, which here runs in this process. Connecting connects the client of each added API and
 * then runs the calls enqueued before; callbacks are called on the connecting thread.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.ApiMethodImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike Play services, where connecting returns at once and onConnected arrives later on the main
 * thread, here connecting runs each API client's connect and every callback on the calling thread
 * before returning, and no failed-connection listener is ever called.
 */
public class GoogleApiClient {
    public interface ConnectionCallbacks {
        int CAUSE_SERVICE_DISCONNECTED = 1;
        int CAUSE_NETWORK_LOST = 2;

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final Map<Api<?>, Object> apis = new LinkedHashMap<>();
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api<?> api) {
            apis.put(api, null);
            return this;
        }

        /** Adds an API with its options. */
        public <O> Builder a(Api<O> api, O options) {
            apis.put(api, options);
            return this;
        }

        /** Adds connection callbacks. */
        public Builder a(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        /** Adds a listener for failed connections. */
        public Builder a(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        @SuppressWarnings("unchecked")
        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient();
            for (Map.Entry<Api<?>, Object> entry : apis.entrySet()) {
                Api<Object> api = (Api<Object>) entry.getKey();
                client.clients.put(api, api.buildClient(context, entry.getValue()));
            }
            client.connectionCallbacks.addAll(connectionCallbacks);
            client.failedListeners.addAll(failedListeners);
            return client;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return a(api, options);
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            return a(callbacks);
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return a(listener);
        }
    }

    private final Map<Api<?>, Api.zzb> clients = new LinkedHashMap<>();
    private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
    private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
    private final List<ApiMethodImpl> queue = new ArrayList<>();
    private boolean connected;

    GoogleApiClient() {
    }

    /** Enqueues an API call: runs it now when connected, else once connected. */
    public <T extends ApiMethodImpl> T a(T method) {
        synchronized (this) {
            if (!connected) {
                queue.add(method);
                return method;
            }
        }
        run(method);
        return method;
    }

    /** Connects. */
    public void b() {
        List<ApiMethodImpl> pending;
        synchronized (this) {
            if (connected) {
                return;
            }
            for (Api.zzb client : clients.values()) {
                client.connect();
            }
            connected = true;
            pending = new ArrayList<>(queue);
            queue.clear();
        }
        for (ConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
            callbacks.onConnected(null);
        }
        for (ApiMethodImpl method : pending) {
            run(method);
        }
    }

    /** Connects and returns the outcome. */
    public ConnectionResult c() {
        b();
        // This always reports success and has no thread check, unlike Play services'
        // blockingConnect, which throws when called on the main thread.
        return new ConnectionResult(ConnectionResult.SUCCESS);
    }

    /** Disconnects; the clients drop what they registered. */
    public synchronized void d() {
        if (connected) {
            connected = false;
            for (Api.zzb client : clients.values()) {
                client.disconnect();
            }
        }
    }

    /** Whether it is connected. */
    public synchronized boolean f() {
        return connected;
    }

    /** Registers connection callbacks. */
    public void a(ConnectionCallbacks callbacks) {
        // This only adds the callbacks, whereas Play services also calls onConnected at once when
        // the client is already connected.
        connectionCallbacks.add(callbacks);
    }

    /** Registers a listener for failed connections. */
    public void a(OnConnectionFailedListener listener) {
        failedListeners.add(listener);
    }

    /** The client of an added API, or null. */
    public Api.zzb getClient(Api<?> api) {
        return clients.get(api);
    }

    private void run(ApiMethodImpl method) {
        Api.zzb client = clients.get(method.getApi());
        if (client == null) {
            throw new IllegalArgumentException("GoogleApiClient is not configured to use " + method.getApi());
        }
        method.run(client);
    }

    public ConnectionResult blockingConnect() {
        return c();
    }

    public boolean isConnected() {
        return f();
    }

    public void disconnect() {
        d();
    }
}
