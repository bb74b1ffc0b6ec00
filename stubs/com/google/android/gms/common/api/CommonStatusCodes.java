/*
 * Stand-in for Google Play services (play-services-basement): status codes shared by all APIs.
 */
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int SUCCESS = 0;
    public static final int INTERNAL_ERROR = 8;
}
