package com.telbero.android.lib.core.request.apiconnection.new_engine.commands;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Container for a number of commands submitted by the library
 */
public final class CommandBundle extends JSONObject {
    /**
     * List of commands contained within this bundle
     */
    public List<JSONObject> commands;

    /**
     * Constructor
     *
     * @param commands    List of commands to be sent
     * @param variables   Variables to be sent
     * @param libraryVersion Version of the library
     */
    public CommandBundle(List<JSONObject> commands, Map<String, String> variables, String libraryVersion) {
        try {
            super.put("cmds", new JSONArray(commands));
            super.put("vars", new JSONObject(variables));
            super.put("ver", libraryVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.commands = commands;
    }
}
