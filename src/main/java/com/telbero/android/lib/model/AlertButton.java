package com.telbero.android.lib.model;

import java.util.Map;

/**
 * A button of an alert: its label and the commands it runs when pressed.
 */
public class AlertButton {

    public String label;
    public Map<String, Object> commands;

    /**
     * @param button button definition of the showAlert command: {"title": String, "cmd": {command}}
     */
    @SuppressWarnings("unchecked")
    public AlertButton(Map<String, Object> button) {
        label = (String) button.get("title");
        commands = (Map<String, Object>) button.get("cmd");
    }

    /**
     * A button that only dismisses the alert.
     */
    public AlertButton(String label) {
        this.label = label;
    }
}
