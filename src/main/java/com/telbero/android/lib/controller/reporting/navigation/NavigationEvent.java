/*
 * Wraps one bridge message as an event that PageBridge posts through ApplicationComponents.
 */
package com.telbero.android.lib.controller.reporting.navigation;

import com.telbero.android.lib.controller.reporting.navigation.message.BridgeMessage;
import com.telbero.android.lib.events.BaseEvent;

public final class NavigationEvent extends BaseEvent {

    /**
     * The message being dispatched
     */
    public final BridgeMessage message;

    public NavigationEvent(final BridgeMessage msg) {
        this.message = msg;
    }
}
