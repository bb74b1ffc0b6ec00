/*
 * Callback contract for code that acts on a parsed Uri.
 */
package com.calravik.retail.android.internal.device;

import android.net.Uri;

public interface UriHandler {
    public void handle(Uri uri);
}
