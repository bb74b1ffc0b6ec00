package com.telbero.android.lib.model.commands.server;

import com.telbero.android.lib.html.HtmlPatterns;
import com.telbero.android.lib.model.commands.SGServerCommand;

/**
 * This class will create a json-object which includes a json-object for a setPushToken Server-Command
 * To build the new json-object, it uses gson.
 */
public class SGsetPushToken extends SGServerCommand implements HtmlPatterns {

    private String pushToken;

    public SGsetPushToken(String token) {
        this.pushToken = token;
        createAndSetParameters();
    }

    /*
    * The parameter are the values which are set to the the json.
    */
    private void createAndSetParameters(){
        tempObject tempOb = new tempObject(this.pushToken);
        super.setParametersForCompleteJson("setPushToken", tempOb);
    }

    private class tempObject {

        private String pushToken;

        public tempObject(String pushToken) {
            this.pushToken = pushToken;
        }

    }
}
