package com.telbero.android.lib.model.commands;

import java.util.Map;

/**
 * One command of the web interface: {"c": name, "p": {parameters}}.
 */
public class SGCommand {

    private final Map<String, Object> command;

    public SGCommand(Map<String, Object> command) {
        this.command = command;
    }

    /**
     * @return the command name (json-Tag "c")
     */
    public String getCommandName() {
        return (String) command.get("c");
    }

    /**
     * @return the command parameters (json-Tag "p"), null if there are none
     */
    public Map<String, Object> getCommandParameters() {
        return (Map<String, Object>) command.get("p");
    }
}
