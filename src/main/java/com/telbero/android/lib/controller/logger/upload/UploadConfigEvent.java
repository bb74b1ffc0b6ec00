/*
 * Event bus message carrying an UploadConfig to SGLoggingService, which installs a trigger from
 * it.
 */
package com.telbero.android.lib.controller.logger.upload;

import com.telbero.android.lib.events.BaseEvent;

public final class UploadConfigEvent extends BaseEvent {

    public final UploadConfig config;

    public UploadConfigEvent(UploadConfig config) {
        this.config = config;
    }
}
