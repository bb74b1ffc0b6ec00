/*
 * Spinner adapter over a list of api endpoints, one simple spinner row per item.
 */
package com.telbero.android.lib.controller.appconfig.model;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter listing the api endpoints by name.
 */
public final class SGAppConfigApiUrlSpinnerAdapter extends ArrayAdapter<SGAppConfigApiUrl> {

    public SGAppConfigApiUrlSpinnerAdapter(Context context, List<SGAppConfigApiUrl> apiUrls) {
        // ArrayAdapter keeps this list as its data, and each row shows the item's toString text.
        super(context, android.R.layout.simple_spinner_item, apiUrls);
    }
}
