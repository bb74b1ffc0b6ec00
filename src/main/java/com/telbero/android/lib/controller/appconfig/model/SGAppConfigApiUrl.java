package com.telbero.android.lib.controller.appconfig.model;

/**
 * An api endpoint the developer can pick in the app-config dialog: {"name": String, "url": String}.
 */
public final class SGAppConfigApiUrl {
    public String name;
    public String url;

    /**
     * The text the spinner shows.
     */
    @Override
    public String toString() {
        return name != null ? name : url;
    }
}
