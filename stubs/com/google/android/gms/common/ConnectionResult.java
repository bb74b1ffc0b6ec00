/*
 * Stand-in for Google Play services (play-services-basement): the outcome of connecting a
 * GoogleApiClient. Only the members that the project calls.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_UPDATING = 18;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    /** Whether a resolution (an activity to start) is attached; the stand-in has none. */
    public boolean a() {
        return false;
    }

    /** Whether the connection succeeded. */
    public boolean b() {
        return errorCode == SUCCESS;
    }

    /** The error code. */
    public int c() {
        return errorCode;
    }

    /** The error message, none on success. */
    public String d() {
        return errorCode == SUCCESS ? null : "Google Play services error " + errorCode;
    }

    public boolean isSuccess() {
        return b();
    }

    public int getErrorCode() {
        return c();
    }

    public String getErrorMessage() {
        return d();
    }

    public boolean hasResolution() {
        return a();
    }
}
