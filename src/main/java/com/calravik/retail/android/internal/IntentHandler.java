/*
 * Contract for acting on an Android Intent, reporting back through a ResultListener, and naming
 * the events it handles.
 */
package com.calravik.retail.android.internal;

import android.content.Intent;

import java.util.Collection;

public interface IntentHandler {
    void handleIntent(Intent intent, ResultListener listener);

    Collection<String> getEventNames();
}
