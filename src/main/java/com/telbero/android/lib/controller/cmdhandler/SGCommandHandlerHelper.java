package com.telbero.android.lib.controller.cmdhandler;

import com.google.gson.reflect.TypeToken;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.json.JsonCodec;
import com.telbero.android.lib.controller.logger.serverlog.event.ServerLogEmitter;
import com.telbero.android.lib.view.custom.SGWebView;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible to handle command handling from different sources. Includes executing and logging of it.
 */
public class SGCommandHandlerHelper {

    /**
     * Log event emitter to report json parsing errors
     */
    private ServerLogEmitter serverLogEventFactory;
    /**
     * Json helper class to use in order to get conversion between strings and java objects
     */
    private JsonCodec jsonHelper;
    /**
     * Activity helper to hand the command execution to.
     */
    private ActivityHelper activityHelper;


    /**
     * Constructor injection.
     *
     * @param serverLogEventFactory event factory to report parsing errors.
     * @param jsonHelper            json helper class.
     * @param activityHelper        activity helper to post execution to.
     */
    public SGCommandHandlerHelper(ServerLogEmitter serverLogEventFactory, JsonCodec jsonHelper,
                                  ActivityHelper activityHelper) {
        this.serverLogEventFactory = serverLogEventFactory;
        this.jsonHelper = jsonHelper;
        this.activityHelper = activityHelper;
    }

    /**
     * Performs command collection from a string, which holds json.
     *
     * @param sgWebView  SGWebView that corresponds to the way of command execution.
     * @param jsonString string which holds the json object.
     */
    public void executeCommandCollectionFromString(final SGWebView sgWebView,
                                                   final String jsonString) {
        try {
            //Typetoken to provide parsing from raw json string stored in java objects
            final Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            //Parse json from string to target generic parameter
            final Map<String, Object> commandCollection = (Map<String, Object>) jsonHelper.fromJson(jsonString, type);
            //Retrieve command handler
            final SGCommandHandlerInterface handler = SGCommandHandler.getInstance();

            runCommandExecutionRunBlocks(new Runnable() {
                @Override
                public void run() {
                    handler.performCommandsFromCommandCollection(commandCollection, sgWebView);
                }
            });
        } catch (Exception ex) {
            //Log error on json parsing
            this.serverLogEventFactory.logError(
                    "Error happened on json parsing: " + jsonString);
        }
    }

    /**
     * Performs a list of commands from a string which holds json.
     *
     * @param sgWebView  source of command executions.
     * @param version    command handler version to use when executing commands
     * @param jsonString holding json string
     */
    public void performCommandsFromCommandList(final SGWebView sgWebView, final String version,
                                               final String jsonString) {

        try {
            final SGCommandHandlerInterface handler = SGCommandHandler.getInstance();
            //Token to provide back parsing from raw json string
            final Type listType = new TypeToken<List<Map<String, Object>>>() {
            }.getType();

            final List<Map<String, Object>> commandList = (List<Map<String, Object>>) jsonHelper.fromJson(jsonString, listType);
            runCommandExecutionRunBlocks(new Runnable() {
                @Override
                public void run() {
                    handler.performCommandsFromCommandList(commandList, version, sgWebView);
                }
            });
        } catch (Exception ex) {
            //Log error on json parsing
            this.serverLogEventFactory.logError(
                    "Error happened on json parsing: " + jsonString);
        }
    }

    /**
     * Hands the runnable to the activity helper for execution.
     *
     * @param runnable method to be performed.
     */
    private void runCommandExecutionRunBlocks(Runnable runnable) {
        activityHelper.runOnUiThread(runnable);
    }
}
