package com.telbero.android.lib.controller.deeplink.branch;

import com.telbero.android.lib.controller.logger.Logger;

import io.branch.referral.BranchError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BranchJsonUtils {

    private static final String TAG = BranchJsonUtils.class.getSimpleName();

    /**
     * Combines both the actual value and the {@link BranchError} if it was not
     * {@code null} in a JSON array, which can be used as an event payload.
     *
     * @param value The result value.
     * @param error The result {@link BranchError} in case of an error, or {@code null}.
     * @param <T>   The type of the result value.
     * @return A JSON array containing the value and possible branch.io error instance as JSON
     *         objects.
     */
    static <T> JSONArray buildPayload(T value, BranchError error) {
        JSONArray payload = new JSONArray();
        try {
            BranchErrorJson errorJson = error != null ? new BranchErrorJson(error) : null;
            payload.put(value);
            payload.put(errorJson);
        } catch (JSONException e) {
            Logger.error(TAG, "Unable to build JSON object from [" + value + "]" + " and " +
                    error, e);
        }
        return payload;
    }

    /**
     * Creates JSONArray that could be used to deliver information about the result of
     * the Branch session initialization.
     *
     * @param result The result of the session initialization
     * @return the created {@link JSONArray}
     */
    static JSONArray buildSessionResult(boolean result) {
        JSONArray sessionEvent = new JSONArray();

        try {
            JSONObject sessionResult = new JSONObject();
            sessionResult.put("result", result);
            sessionEvent.put(sessionResult);

        } catch (JSONException e) {
            Logger.error(TAG, "Unable to build JSON object for Branch session init.", e);
        }

        return sessionEvent;
    }
}
