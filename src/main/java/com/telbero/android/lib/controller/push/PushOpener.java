/*
 * Opens a push from its link, text and id, and is told when it has been handled.
 */
package com.telbero.android.lib.controller.push;

public interface PushOpener {

    void handlePushOpen(String link, String text, String id);

    void onPushHandled(String id);

}
