package com.telbero.android.lib.model.commands.server;

import com.telbero.android.lib.html.HtmlPatterns;
import com.telbero.android.lib.model.commands.SGServerCommand;

/**
 * This class will create a json-object which includes a json-object for a openPushNotification Server-Command
 * To build the new json-object, it uses gson.
 */
public class SGopenPushNotification extends SGServerCommand implements HtmlPatterns {
    // parent is SGServerCommand

    private String notificationId;
    private String link;

    public SGopenPushNotification(String notificationId, String link){
        this.notificationId = notificationId;
        this.link = link;

        createAndSetParameters();
    }

    /*
    * The parameter are the values which are set to the the json.
    */
    private void createAndSetParameters(){
        tempObject tempOb = new tempObject(this.notificationId, this.link);
        super.setParametersForCompleteJson("openPushNotification", tempOb);
    }

    private class tempObject {

        private String notificationId;
        private String link;

        public tempObject(String notificationId, String link){
            this.notificationId = notificationId;
            this.link = link;
        }
    }
}
