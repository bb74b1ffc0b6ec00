package com.telbero.android.lib.model.commands;

import com.google.gson.Gson;
import com.telbero.android.lib.controller.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class will create a json-object which includes the command name with the json-Tag "c"
 * and a json-object for its parameters with the json-Tag "p".
 * It's the wrapper for every ServerCommand JSON-Object.
 * To build the new json-object, it uses gson and this class will only be extended.
 * So all other server-Commands using gson to build their own json-Object.
 * <p/>
 * The json has only this little structure:<br>
 * {"c":String, "p":{JSON-OBJECT}}
 */
public class SGServerCommand {

    private jsonFormatForRequest jsonForRequest;
    private String TAG = this.getClass().getSimpleName();

    /**
     * setting parameter for the complete json.
     *
     * @param command
     * @param parameterItem
     */
    public void setParametersForCompleteJson(String command, Object parameterItem) {
        jsonForRequest = new jsonFormatForRequest(command, parameterItem);
    }

    /**
     * Create JSONObject from jsonFormatForRequestObject
     */
    public JSONObject toJsonObject() {
        JSONObject returnJsonObject = new JSONObject();
        if (jsonForRequest != null) {
            try {
                returnJsonObject = new JSONObject(new Gson()
                        .toJson(jsonForRequest));
            } catch (JSONException e) {
                Logger.warning(TAG, "Cannot convert command to json " + jsonForRequest.c);
            }
        }
        return returnJsonObject;
    }

    /**
     * This class will wrap the command and the parameters.<br>
     * p is a settable object which includes the parameters,
     * c is the name (naming) of the requested command to the server
     */
    private class jsonFormatForRequest {
        String c;
        Object p;

        public jsonFormatForRequest(String command, Object parameters) {
            this.c = command;
            this.p = parameters;
        }
    }

}
