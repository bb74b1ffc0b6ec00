/*
 * Adds a `setDebugLoggingEnabled` command that turns three page parameters into an UploadConfig,
 * wraps it in an UploadConfigEvent and posts it to the `target` of the injected
 * `debugLogEventFactory`. Nothing is sent back to the web view. The field is set by
 * SGCommandHandler_8_0_MembersInjector and must be in place before the command runs.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.controller.logger.LogTarget;
import com.telbero.android.lib.controller.logger.upload.UploadConfig;
import com.telbero.android.lib.controller.logger.upload.UploadConfigEvent;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SGCommandHandler_8_0 extends SGCommandHandler_7_0 {

    private final static String TAG = SGCommandHandler_8_0.class.getSimpleName();

    LogTarget debugLogEventFactory;


    //******************************** debug logging **********************************************
    /**
     * exposed in specs
     */
    public Object setDebugLoggingEnabled_spec(String action) {
        return new HashMap<String, Object>() {
            {
                // Both intervals are declared as Double in the spec but read below as ints through
                // SGCommandHandlerUtil.
                put("+timeInterval", Double.class);
                put("+countInterval", Double.class);
                put("+ifError", List.class);
            }
        };
    }

    public void setDebugLoggingEnabled(String action,
                                       Map<String, Object> pageParams,
                                       SGWebView sender) {
        // How missing or non-numeric values are handled depends on the SGCommandHandlerUtil
        // getters, because this method does no checking of its own.
        int countInterval = SGCommandHandlerUtil.getIntValue("countInterval", pageParams);
        int timeInterval = SGCommandHandlerUtil.getIntValue("timeInterval", pageParams);
        // `ifError` is converted from the page's list into a String array before it reaches the
        // config.
        String[] ifError = SGCommandHandlerUtil.getArrayValue("ifError", pageParams, String.class);

        UploadConfig cfg = new UploadConfig(countInterval, timeInterval, ifError);
        UploadConfigEvent event = new UploadConfigEvent(cfg);
        // Posting hands the event to whatever listens on `target`; a null `debugLogEventFactory`
        // here means injection has not run.
        debugLogEventFactory.target.post(event);
    }

}
