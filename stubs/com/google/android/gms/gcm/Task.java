/*
 * Stand-in for Play services' com.google.android.gms.gcm.Task (GCM network manager, not served):
 * a job for a GcmTaskService, identified by its service and tag.
 */
package com.google.android.gms.gcm;

public abstract class Task {
    public static final int NETWORK_STATE_CONNECTED = 0;
    public static final int NETWORK_STATE_UNMETERED = 1;
    public static final int NETWORK_STATE_ANY = 2;

    private final String serviceName;
    private final String tag;

    /**
     * Only the service name and tag are kept, and the builder's network, charging, persisted and
     * update-current settings are dropped, though Play services' Task keeps them; an unset service
     * fails here with a NullPointerException from getName.
     */
    Task(Builder builder) {
        this.serviceName = builder.service.getName();
        this.tag = builder.tag;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTag() {
        return tag;
    }

    public abstract static class Builder {
        Class<? extends GcmTaskService> service;
        String tag;
        int requiredNetwork = NETWORK_STATE_CONNECTED;
        boolean requiresCharging;
        boolean persisted;
        boolean updateCurrent;

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetwork) {
            this.requiredNetwork = requiredNetwork;
            return this;
        }

        public Builder setRequiresCharging(boolean requiresCharging) {
            this.requiresCharging = requiresCharging;
            return this;
        }

        public Builder setPersisted(boolean persisted) {
            this.persisted = persisted;
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return this;
        }

        public abstract Task build();
    }
}
