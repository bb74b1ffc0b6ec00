package com.telbero.android.lib.model.commands.server;

import com.telbero.android.lib.html.HtmlPatterns;
import com.telbero.android.lib.model.commands.SGServerCommand;

/**
 * This class will create a json-object which includes a json-object for a openScanResult Server-Command
 * To build the new json-object, it uses gson.
 */
public class SGopenScanResult extends SGServerCommand implements HtmlPatterns {
    private String mType;
    private String mContent;

    public SGopenScanResult(String type, String content) {
        mType = type;
        mContent = content;

        createAndSetParameters();
    }

    /*
    * The parameter are the values which are set to the the json.
    */
    private void createAndSetParameters(){
        tempObject tempOb = new tempObject(mType, mContent);
        super.setParametersForCompleteJson("openScanResult", tempOb);
    }

    private class tempObject {
        private String type;
        private String content;

        public tempObject(String type, String content) {
            this.type = type;
            this.content = content;
        }
    }

}
