/*
 * Builds the JSON that the Facebook login handler broadcasts. parseProfile copies selected fields
 * of a Graph "me" response into a new object. buildLoginResult packs the login outcome into an
 * array with one object. The handler passes the first method's result straight into the second.
 */
package com.telbero.android.lib.controller.facebook;

import com.telbero.android.lib.controller.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookUtil {
    /**
     * Fields are copied in order, and a JSONException stops copying and returns the partly filled
     * object: a response without last_name yields only id and first_name.
     */
    static JSONObject parseProfile(JSONObject graphResult) {
        if (graphResult == null) {
            return null;
        }
        JSONObject profile = new JSONObject();
        try {
            profile.put("id", graphResult.get("id"));
            profile.put("first_name", graphResult.get("first_name"));
            profile.put("last_name", graphResult.get("last_name"));
            // opt gives null when email is absent, and org.json's put with a null value removes
            // the key, so the profile has no email key.
            profile.put("email", graphResult.opt("email"));
            JSONObject picture = (JSONObject) graphResult.get("picture");
            JSONObject pictureData = picture.getJSONObject("data");
            // only pass on a picture the user actually uploaded
            if (!pictureData.getBoolean("is_silhouette")) {
                profile.put("picture", pictureData.get("url"));
            }
        } catch (JSONException e) {
            Logger.warning("SGIdentityProviderFacebookUtil", "Problem occurred when parsing result json.", true);
        }
        return profile;
    }

    /**
     * Null errorMessage, token or profile are dropped by put, so a cancel yields
     * [{"success":false,"tokenExpiryDate":0}].
     */
    static JSONArray buildLoginResult(boolean success, String errorMessage, String token, long expiryDate, JSONObject profile) {
        JSONArray result = new JSONArray();
        JSONObject payload = new JSONObject();
        try {
            payload.put("success", success);
            payload.put("errorMessage", errorMessage);
            payload.put("token", token);
            payload.put("tokenExpiryDate", expiryDate);
            payload.put("profile", profile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.put(payload);
        return result;
    }
}
