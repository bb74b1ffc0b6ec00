/*
 * Sets a boolean "cached" entry on a JSON object and returns that object, or null if the put
 * fails.
 */
package com.telbero.android.lib.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCacheUtil {

    public static JSONObject withCachedFlag(final JSONObject object, final boolean cached) {
        // The caller's object is changed in place, and a new empty object is used only when it is
        // null.
        JSONObject messageObject = object;
        if (messageObject == null) {
            messageObject = new JSONObject();
        }
        try {
            messageObject.put("cached", cached);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return messageObject;
    }

}
