/*
 * Adds to the Intercom command set an override of sendPipelineRequest, which forwards a named
 * request from the web view to the injected pipelineController. The request is sent only when the
 * web view, name, serial and input are all present; type may be null. If any of those is missing,
 * only a warning is logged.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.Map;

public class SGCommandHandler_12_0 extends SGCommandHandler_11_0 {

	private String TAG = getClass().getSimpleName();

	public SGCommandHandler_12_0() {
		super();
	}

	@Override
	public Object sendPipelineRequest_spec(String commandName) {

		// Only type carries the plus sign, and it is the one value sendPipelineRequest does not
		// require to be non-null.
		return new HashMap<String, Object>() {{
			put("name", String.class);
			put("serial", String.class);
			put("input", Object.class);
			put("+type", String.class);
		}};
	}

	@Override
	public void sendPipelineRequest(String commandName, Map<String, Object> params, SGWebView wView) {
		String name = (String) params.get("name");
		String serial = (String) params.get("serial");
		Object input = params.get("input");
		String type = (String) params.get("type");

		if (wView != null && name != null && serial != null && input != null) {
			pipelineController.sendEvent(wView, name, serial, input, type);
		} else {
			Logger.warning(TAG, "The command 'sendPipelineRequest' is not valid.", true);
		}
	}
}
