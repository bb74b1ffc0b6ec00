package com.telbero.android.lib.controller.cmdhandler;

import com.google.gson.Gson;
import com.telbero.android.app.AppServices;
import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.LayerManager;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.resource.CommandCollectionWriteType;
import com.telbero.android.lib.controller.resource.ResourceMonitor;
import com.telbero.android.lib.core.cache.CacheEntry;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SGCommandHandler_2_0 extends SGCommandHandler_1_2 {

	/** TAG for logger */
	private static final String TAG = SGCommandHandler_2_0.class.getSimpleName();

	// ***********************************************************************
	// Command specifications
	// ***********************************************************************

	/**
	 * Returns the parameters specification for the vibrate method.
	 *
	 * @param commandName command name
	 * @return the parameter specification for the command
	 */
	public Object vibrate_spec(String commandName) {
		return new HashMap<String, Object>() {
			{
				put("+style", String.class);	// "!" - required paramenter, "+" - optional parameters
			}
		};
	}

	/**
	 * Processes 'vibrate' command.
	 *
	 * @param commandName	command name
	 * @param parameters	command parameters
	 * @param webView		SGWebView which sent the command
	 */
	public void vibrate(String commandName, Map<String, Object> parameters, final SGWebView webView)
	{
		/* get the parameters */
		String style = (String) parameters.get("style");
		AppServices.getCurrentActivity().controllers.vibrationController.play(style);
	}

	@Override
	public Object setPage_spec(String commandName) {
		return new HashMap<String, Object>() {
			{
				put("pageId", String.class);	// "!" - required paramenter, "+" - optional parameters
				put("content", String.class);
				put("baseUrl", String.class);
				put("+maxAge", Double.class);
				put("+cacheOnly", Boolean.class);
			}
		};
	}

	@Override
	public void setPage(String commandName, Map<String, Object> parameters, SGWebView webView) {
		// get the parameters
		String pageId = (String)parameters.get("pageId");
		String content = (String)parameters.get("content");
		String baseUrl = (String)parameters.get("baseUrl");
		String source = (String)parameters.get("bucket");
		Boolean pureCacheOnly = (Boolean)parameters.get("cacheOnly");
		Double maxAgeDouble = (Double)parameters.get("maxAge");
		long maxAge = 0;
		if(maxAgeDouble != null) {
			maxAge = Math.round(maxAgeDouble);
		}

		if (pageId != null && content != null && baseUrl != null) {

			crashLogEventFactory.setPage(pageId, baseUrl, maxAgeDouble,
					(webView != null) ? webView.getmSrc() : null);

			// show the page in the views waiting for it unless cacheOnly is set
			if (pureCacheOnly == null || !pureCacheOnly) {
				// hand it to the waiting views first
				AppServices.getCurrentActivity().controllers.webViewCacheListener.notifyViews(pageId, baseUrl, content);
			}

			// cache the page
			AppServices.getCurrentActivity().controllers.pageRequester.onPageResponse(pageId, baseUrl, content, source, maxAge);
		} else {
			Logger.warning(TAG, "The command 'setPage' is not valid.");
		}
	}

	/**
	 * Specification for bootApp parameters. "+" prefix means, that param is optional.
	 * @param commandName command name
	 * @return Object containing specification
	 */
	public Object bootApp_spec(String commandName) {
		return new HashMap<String, Object>() {{
			put("+identifier", String.class);
			put("!cmds", List.class);
		}};
	}

	/**
	 * Processes the bootApp command.
	 * @param commandName name of the command
	 * @param parameters parameters of the command
	 * @param webView source webview
	 */
	public void bootApp(String commandName, Map<String, Object> parameters, SGWebView webView) {

		// get the parameters
		String identifier = (String) parameters.get("identifier");
		List<?> cmds = (List<?>) parameters.get("cmds");

		// create collection of commands from bootApp script
		final List<?> finalCmds = cmds;
		HashMap<String, Object> commands = new HashMap<String, Object>() {
			{
				put("ver", SGCommandHandler.commandHandlerVersion);
				put("cmds", finalCmds);
			}

		};

		// resource monitor of the current activity
		ResourceMonitor resourceMonitor = AppServices.getCurrentActivity().controllers.resourceMonitor;
		// no bootApp script has been executed yet
		if (!resourceMonitor.monitoring) {
			Logger.info(resourceMonitor.tag, "Any bootApp executed yet. execute boot app command for identifier: " + identifier + "---->", true);
			resourceMonitor.resourcesReady = true;

			// as it's a hard reset, erase the cache
			AppServices.instance.cache.clearCache(false);

		}
		// app has executed a boot script already and it's monitoring it's scripts / content cache -> hard reset and boot again
		else {
			Logger.info(resourceMonitor.tag, "a bootApp script executed already identifier: " + identifier, true);

			// update interjection text
			SGInterjectionOverlay armlet = AppServices.getCurrentActivity().controllers.interjectionOverlay;

			if (armlet != null) {
				armlet.setInterjectionText(AppServices.instance.config.getString(R.string.bootAppDataIsLoading));
				armlet.show();
			}


			// tear down all the application, we will have a reset of the whole app like if we just started
			AppServices.getCurrentActivity().navigationStack.destroyTabs();
			AppServices.getCurrentActivity().navigationStack.releaseMenuBars();
			AppServices.getCurrentActivity().controllers.drawerWebViewManager.clearViews();
			LayerManager.getInstance().clearWebViews();
			// the hub's 'pageHistory' has no class in the first commit: nothing to reset here
			// AppServices.getCurrentActivity().navigator.pageHistory.reset(null);
			AppServices.getCurrentActivity().controllers.viewPreloader.clearPreviews();

			// as it's a hard reset, erase the cache
			AppServices.instance.cache.clearCache(false);

			AppServices.instance.sessionManager.putBoolean("shadowModeRecording", true);
		}

		// set resources for monitoring
		String collection = new Gson().toJson(commands, new CommandCollectionWriteType(resourceMonitor).getType());
		AppServices.instance.cache.setRequester(new CacheEntry(identifier, collection));
		AppServices.getCurrentActivity().controllers.resourceMonitors.startMonitor(resourceMonitor);

		// execute the commands of the bootApp script
		SGCommandHandler.getInstance().performCommandsFromCommandCollection(commands, null);

		// start monitoring of timeout
		resourceMonitor.startFailoverTimer();
	}

	/**
	 * Method returns parameter's specification for the enablePullToRefresh command.
	 * @param commandName name of the command
	 * @return parameter's specification object
	 */
	public Object enablePullToRefresh_spec(String commandName) {
		return new HashMap<String, Object>() {
			{
				put("enabled", Boolean.class);
			}
		};
	}

	/**
	 * Processes the enablePullToRefresh command.
	 * @param commandName name of the command
	 * @param parameters command parameters
	 * @param srcWebView source webview
     */
	public void enablePullToRefresh(String commandName, Map<String, Object> parameters, SGWebView srcWebView) {

		if (srcWebView != null) {
			boolean enabled = (boolean) parameters.get("enabled");
			srcWebView.onLoadStateChanged(enabled);
		} else {
			Logger.warning(TAG, "The command 'enablePullToRefresh' is not valid.", true);
			String msg = TAG + ": The command 'enablePullToRefresh' can only be called from a WebView.";
			AppServices.instance.errorLogger.logError(msg);
		}

	}

	/**
	 * Method returns parameter's specification for the setScannerMode command.
	 * @param commandName name of the command
	 * @return parameter's specification object
	 */
	public Object setScannerMode_spec(String commandName) {
		return new HashMap<String, Object>() {
			{
				put("barcodeRecognition", String.class);
				put("imageCapturing", String.class);
			}
		};
	}

	/**
	 * Processes the setScannerMode command.
	 * @param commandName name of the command
	 * @param parameters command parameters
	 * @param srcWebView source webview
	 */
	public void setScannerMode(String commandName, Map<String, Object> parameters, SGWebView srcWebView) {
		String barcodeRecognition = (String) parameters.get("barcodeRecognition");
		String imageCapturing = (String) parameters.get("imageCapturing");

		scannerController.setBarcodeRecognition(barcodeRecognition);
		scannerController.setImageCapturing(imageCapturing);
	}

}
