/*
 * Holds the shared string keys for push payloads, intents and the token cache, plus the two URL
 * schemes. It also declares the PushType enum of the three providers that PushNotificationHelper
 * switches over. Every key is a public static, non-final field.
 */
package com.telbero.android.lib.controller.push;

public final class PushConstants {

    public static String appScheme = "telbero";
    public static String linkScheme = "telbero-link";

    public enum PushType {STANDARD, FACEBOOK, INTERCOM}

    public static String notificationTagKey = "notificationTag";
    public static String notificationIdKey = "notificationId";

    public static String titleKey = "title";
    public static String bodyKey = "body";
    public static String textKey = "text";
    public static String linkKey = "link";

    public static String googleMessageIdKey = "google.message_id";
    /**
     * PushTokenStore reads the cached token back with this pair of keys.
     */
    public static String deviceTokenKey = "pushMessageDeviceToken";
    public static String tokenContextKey = "pushTokenContext";

    public static String facebookCardKey = "fb_push_card";
    public static String alertKey = "alert";
}
