/*
 * Runs server commands against a web view at four levels of input: a whole command collection, a
 * versioned list of raw command maps, a plain list of maps, or one parsed SGCommand.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.model.commands.SGCommand;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.List;
import java.util.Map;

/**
 * Executes SGCommands and SGCommandCollections for one protocol version.
 */
public interface SGCommandHandlerInterface {

    void performCommandsFromCommandCollection(Map<String, Object> commandCollection, SGWebView sgWebView);

    void performCommandsFromCommandList(List<Map<String, Object>> commandList, String commandListVer, SGWebView sgWebView);

    void performCommands(List<Map<String, Object>> sgCommandList, SGWebView sgWebView);

    void performCommand(SGCommand command, SGWebView sgWebView);
}
