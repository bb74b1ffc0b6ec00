package com.telbero.android.lib.model.commands.server;

import com.telbero.android.lib.html.HtmlPatterns;
import com.telbero.android.lib.model.commands.SGServerCommand;

/**
 * This class will create a json-object which includes a json-object for a locationServiceStatusDidChange Server-Command
 * To build the new json-object, it uses gson.
 */
public class SGlocationServiceStatusDidChange extends SGServerCommand implements HtmlPatterns {
    // parent is SGServerCommand

    private boolean isLocationingEnabled;

    public SGlocationServiceStatusDidChange(boolean mCurrenntLocationVisibilityState){
        this.isLocationingEnabled = mCurrenntLocationVisibilityState;

        createAndSetParameters();
    }

    /*
    * The parameter are the values which are set to the the json.
    */
    private void createAndSetParameters(){
        tempObject tempOb = new tempObject(this.isLocationingEnabled);
        super.setParametersForCompleteJson("locationServiceStatusDidChange", tempOb);
    }

    private class tempObject {

        boolean enabled;

        public tempObject(boolean enableState){
            this.enabled = enableState;
        }
    }
}
