package com.calravik.retail.android;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Scanner;

/**
 * The SDK's configuration, read from the app's asset "plotconfig.json" and handed to the app's
 * config hook, which may change it before the SDK starts with it.
 */
public final class PlotConfiguration implements Serializable {
    private static final long serialVersionUID = 1L;

    private String publicToken;
    private boolean enableOnFirstRun = true;
    private boolean debug;

    public String getPublicToken() {
        return publicToken;
    }

    public void setPublicToken(String publicToken) {
        this.publicToken = publicToken;
    }

    boolean isEnableOnFirstRun() {
        return enableOnFirstRun;
    }

    boolean isDebug() {
        return debug;
    }

    /**
     * Reads "plotconfig.json" from the app's assets; without it every value keeps its default.
     */
    static PlotConfiguration fromAssets(Context context) {
        PlotConfiguration configuration = new PlotConfiguration();
        try (InputStream in = context.getAssets().open("plotconfig.json"); Scanner scanner = new Scanner(in, "UTF-8")) {
            JSONObject json = new JSONObject(scanner.useDelimiter("\\A").next());
            configuration.publicToken = json.optString("publicToken", null);
            configuration.enableOnFirstRun = json.optBoolean("enableOnFirstRun", true);
            configuration.debug = json.optBoolean("debug", false);
        } catch (IOException | JSONException | RuntimeException ignored) {
            // No readable configuration: the defaults stand.
        }
        return configuration;
    }
}
