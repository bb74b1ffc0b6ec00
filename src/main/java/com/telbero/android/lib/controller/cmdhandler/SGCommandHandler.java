package com.telbero.android.lib.controller.cmdhandler;

import android.os.CountDownTimer;

import com.telbero.android.app.AppServices;
import com.telbero.android.lib.component.ActivityInjector;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.resource.WhitelistedCommandNames;
import com.telbero.android.lib.html.HtmlPatterns;
import com.telbero.android.lib.model.commands.SGCommand;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.custom.SGWebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * class to handle web interface commands.
 * Handles SGCommands and SGCommandCollections.
 */
@SuppressWarnings("unused")
public class SGCommandHandler implements HtmlPatterns, SGCommandHandlerInterface {

    private static final String TAG = SGCommandHandler.class.getSimpleName();
    protected static String commandHandlerVersion = "18.0";

    protected static HashMap<String, SGCommandHandlerInterface> sgCommandHandlerMap = new HashMap<String, SGCommandHandlerInterface>();
    private static SGCommandHandlerFactory handlerFactory;
    /** the activity graph whose controllers the cached handlers and factory hold */
    private static ActivityInjector handlerInjector;

    public SGCommandHandler() {
    }


    public synchronized static SGCommandHandlerInterface getInstance() {
        return getInstanceForVersion(commandHandlerVersion);
    }

    /**
     * Entry point for getting a SGCommandHandler instance for a given version string.
     * <p/>
     * Returns the cached SGCommandHandler for the given version or creates a new one.
     * If creating it fails with an exception, the command handler of the previously used version is returned.
     * <p/>
     * NOTE: Thread-safe implementation (synchronized).
     *
     * @param version version string to return SGCommandHandler for.
     * @return SGCommandHandler for the given version.
     */
    public synchronized static SGCommandHandlerInterface getInstanceForVersion(String version) {
        if (handlerInjector != SGActivityAbstract.activityInjector) {
            // a new activity: its commands run on its own controllers
            handlerInjector = SGActivityAbstract.activityInjector;
            handlerFactory = null;
            sgCommandHandlerMap.clear();
        }
        String localVersion = SGCommandHandlerUtil.createLocalVersionString(version);
        SGCommandHandlerInterface specificSGCommandHandler = sgCommandHandlerMap.get(localVersion);

        if (specificSGCommandHandler != null) {
            Logger.info(TAG,
                    "Initialized instance of SGCommandHandler_" + localVersion + " found");
            commandHandlerVersion = version;
        } else {
            try {
                initializeHandlerFactory();
                specificSGCommandHandler = handlerFactory
                        .createNewInstanceForVersion(version);
                commandHandlerVersion = version;
                if (specificSGCommandHandler == null) {
                    Logger.warning(TAG, "SGCommandHandler_" + localVersion
                            + " not found.");
                } else {
                    Logger.info(TAG, "SGCommandHandler_" + localVersion
                            + " found and initialized.");
                    sgCommandHandlerMap.put(localVersion, specificSGCommandHandler);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.warning(TAG, "SGCommandHandler_" + localVersion
                        + " not found. Returning command handler: " + commandHandlerVersion);
                specificSGCommandHandler = sgCommandHandlerMap
                        .get(SGCommandHandlerUtil.createLocalVersionString(commandHandlerVersion));
            }
        }

        return specificSGCommandHandler;
    }

    /**
     * This method lazily fetches the Factory from the base activity when required
     */
    private static void initializeHandlerFactory() {
        if (handlerFactory == null) {
            handlerFactory = SGActivityAbstract.HandlerFactoryProvider.get();
        }
    }

    /**
     * Executes a SGCommandCollection
     *
     * @param commandCollection the SGCommandCollection
     * @param sgWebView         the originating SGWebView
     */
    @Override
    public void performCommandsFromCommandCollection(Map<String, Object> commandCollection, SGWebView sgWebView) {
        if (SGCommandHandlerUtil.isValidBySpecification(commandCollection,
                SGCommandHandlerUtil.getCommandCollectionSpecification(), "")) {
            if (sgWebView != null || !AppServices.getCurrentActivity().controllers.resourceMonitor.commandsPerformed) {
                String commandListVer = (String) commandCollection.get("ver");
                List<Map<String, Object>> commandList = (List<Map<String, Object>>) commandCollection.get("cmds");
                SGCommandHandlerInterface handler = getInstanceForVersion(commandListVer);
                if (handler != null) {
                    handler.performCommands(commandList, sgWebView);
                }
            } else {
                splitCommandCollectionBySafeBootExecutionState(commandCollection, sgWebView);
            }
        } else {
            AppServices.instance.errorLogger.logError(TAG + ": Malformed command collection: " + commandCollection);
        }
    }

    /**
     * Executes only the safe commands of the given SGCommandCollection. The remaining commands
     * are stored as a collection in the safe boot state.
     *
     * @param commandCollection the SGCommandCollection to split
     * @param sgWebView         the originating SGWebView
     */
    private void splitCommandCollectionBySafeBootExecutionState(Map<String, Object> commandCollection, SGWebView sgWebView) {
        List list = new WhitelistedCommandNames();
        final String ver = ((String) commandCollection.get("ver"));
        final List unsafeCommandArray = new ArrayList();
        final List<Map<String, Object>> commands = (List) commandCollection.get("cmds");
        if (ver != null && commands != null) {
            List<Map<String, Object>> filteredCommands = new ArrayList();
            for (Map<String, Object> commandMap : commands) {
                String currentCommand = (String) commandMap.get("c");
                if (currentCommand != null) {
                    if (list.contains(currentCommand)) {
                        filteredCommands.add(commandMap);
                    } else {
                        unsafeCommandArray.add(commandMap);
                    }
                }
            }
            Map<String, Object> unsafeCollection = new HashMap<String, Object>() {{
                put("ver", ver);
                put("cmds", unsafeCommandArray);
            }};
            AppServices.getCurrentActivity().controllers.resourceMonitor.pendingCommands.add(unsafeCollection);
            performCommandsFromCommandList(filteredCommands, ver, sgWebView);
        }
    }

    /**
     * Executes a list of SGCommands after a given delay
     *
     * @param w           SGWebview which triggered the SGCommand
     * @param commandList the List<SGCommands> which should be executed
     * @param delay       double the time delay in seconds. e.g. 2.0, executes all commands after 2 seconds
     */
    public void performCommandsAfterDelay(final SGWebView w, final List<Map<String, Object>> commandList, double delay) {
        if (delay == 0) {
            Logger.verbose(TAG, "performCommandsAfterDelay => perform SGCommands directly");
            this.performCommands(commandList, w);
        } else if (delay > 0) {
            final long delayMS = (long) (delay * 1000); // seconds to MS
            Logger.verbose(TAG, "performCommandsAfterDelay => start new timer with: " + delayMS + " ms.");
            new CountDownTimer(delayMS, delayMS + 1) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    SGCommandHandler.this.performCommands(commandList, w);
                }
            }.start();
        } else {
            Logger.warning(TAG, "can not performCommandsAfterDelay() with the given delay: " + delay);
        }
    }

    /**
     * Executes a list of commands from a given version
     *
     * @param commandList      to be executed
     * @param commandListVer   the version parameter
     * @param sgWebViewDefault originating WebView
     */
    @Override
    public void performCommandsFromCommandList(List<Map<String, Object>> commandList, String commandListVer, SGWebView sgWebViewDefault) {
        if (commandList == null || commandListVer == null) {
            AppServices.instance.errorLogger.logError(TAG + ": Cannot execute command list. List or version is null.");
        } else {
            SGCommandHandlerInterface handler = getInstanceForVersion(commandListVer);
            if (handler != null) {
                handler.performCommands(commandList, sgWebViewDefault);
            }
        }
    }

    /**
     * Routes a list of commands to the respective SGCommandExecuters
     *
     * @param sgCommandList  the JSON command definitions
     * @param sgWebViewForJS originating WebView
     */
    @Override
    public void performCommands(List<Map<String, Object>> sgCommandList, SGWebView sgWebViewForJS) {
        for (Map<String, Object> sgCommand : sgCommandList) {
            SGCommand command = new SGCommand(sgCommand);
            this.performCommand(command, sgWebViewForJS);
        }
    }

    /**
     * Executes a single SGCommand. Routes to the respective SGCommandExecuter
     *
     * @param command     the SGCommand to perform
     * @param sgWebView the originating WebView
     */
    @Override
    public void performCommand(SGCommand command, SGWebView sgWebView) {

        final Map<String, Object> commandParams = command.getCommandParameters();
        String methodName = "";

        try {
            final String commandName = command.getCommandName();
            methodName = commandName + "_spec";
            final Object specification = getCommandSpecification(commandName, methodName);

            final Map<String, Object> params = commandParams == null ? new HashMap<String, Object>() : commandParams;
            if (SGCommandHandlerUtil.isValidBySpecification(params, specification, commandName)) {
                Class c = getClass();
                final Method m = c.getMethod(commandName, String.class, Map.class, SGWebView.class);
                m.invoke(this, commandName, params, sgWebView);
            } else {
                final String paramErrorMessage = commandName + " is not valid";
                Logger.error(TAG, paramErrorMessage);
            }
        } catch (NoSuchMethodException e) {
            Logger.error(TAG,
                    "Command Handler " + commandHandlerVersion + " NoSuchMethodException : " + methodName,
                    true);
        } catch (InvocationTargetException e) {
            Logger.error(TAG, "InvocationTargetException : " + methodName, true);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Logger.error(TAG, "IllegalAccessException : " + methodName, true);
        }
    }

    /**
     * Gets the parameter spec for a given SGCommand
     *
     * @param name                    the cmd name
     * @param specificationMethodName the methodName
     * @return indeed the spec
     * @throws NoSuchMethodException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    public Object getCommandSpecification(String name, String specificationMethodName) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        final Class c = getClass();
        final Method m = c.getMethod(specificationMethodName, String.class);
        final Object paramSpec = m.invoke(this, name);
        return paramSpec;

    }
}
