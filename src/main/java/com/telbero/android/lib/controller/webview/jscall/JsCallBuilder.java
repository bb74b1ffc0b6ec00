package com.telbero.android.lib.controller.webview.jscall;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Factory to build JavaScript calls in the correct response and call structure.
 */
public final class JsCallBuilder {

    /**
     * Builds a javascript call for the given parameters.
     * @param source The source of the call
     * @param target The target of the call
     * @param functionName The name of the function to call
     * @param params The parameters for the call
     * @return A map structure representing the call
     */
    protected static Map<String, Object> buildCall(
            final Map<String, Object> source,
            final Map<String, Object> target,
            final String functionName,
            final List<Object> params
    ) {
        final Map<String, Object> call = new HashMap<>();

        final Map<String, Object> callSource = new HashMap<>();
        final Map<String, Object> callTarget = new HashMap<>();
        final List<Object> callParams = new ArrayList<>();

        for (String key : source.keySet()) {
            callSource.put(key, source.get(key));
        }

        for (String key : target.keySet()) {
            callTarget.put(key, target.get(key));
        }

        for(Object param : params) {
            callParams.add(param);
        }

        call.put("source", callSource);
        call.put("target", callTarget);
        call.put("functionName", functionName);
        call.put("params", callParams);

        return call;
    }

    /**
     * Builds a javascript response for the given parameters.
     * @param source The source of the call
     * @param target The target of the call
     * @param params The resuling parameters
     * @param error The error if any
     * @return A map structure representing the call
     */
    protected static Map<String, Object> buildResponse(
            final Map<String, Object> source,
            final Map<String, Object> target,
            final List<Object> params,
            final Map<String, Object> error
    ) {
        final Map<String, Object> response = new HashMap<>();

        final Map<String, Object> responseSource = new HashMap<>();
        for (String key : source.keySet()) {
            responseSource.put(key, source.get(key));
        }
        response.put("source", responseSource);

        final Map<String, Object> responseTarget = new HashMap<>();
        for (String key : target.keySet()) {
            responseTarget.put(key, target.get(key));
        }
        response.put("target", responseTarget);

        if(params != null) {
            final List<Object> responseParams = new ArrayList<>();

            for (Object param : params) {
                responseParams.add(param);
            }

            response.put("result", responseParams);
        }

        if(error != null) {
            final Map<String, Object> responseError = new HashMap<>();
            for (String key : error.keySet()) {
                responseError.put(key, error.get(key));
            }

            response.put("error", responseError);

        }

        return response;
    }

    /**
     * Builds the js script for the call.
     * @param functionName then name of the function to call.
     * @param object Serializable object to serialize for the call.
     * @return The built JavaScript code that can be injected in a {@link SGWebView}
     */
    protected static String buildScript(final String functionName, final Map<String, Object> object) {
        return "window.sgxs." + functionName + "(" + new Gson().toJson(object) + ");";
    }
}
