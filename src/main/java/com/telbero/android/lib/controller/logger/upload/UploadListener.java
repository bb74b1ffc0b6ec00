/*
 * Upload callback from UploadTrigger. The origin is the matched tag, or null for count and timer
 * triggers.
 */
package com.telbero.android.lib.controller.logger.upload;

public interface UploadListener {

    void onUploadTriggered(String triggerOrigin);
}
