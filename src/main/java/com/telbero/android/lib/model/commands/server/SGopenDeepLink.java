package com.telbero.android.lib.model.commands.server;

import com.telbero.android.lib.model.commands.SGServerCommand;

/**
 * This class will create a json-object which includes a json-object for a openDeepLink Server-Command
 * To build the new json-object, it uses gson.
 */
public class SGopenDeepLink extends SGServerCommand {

    private String link;
    private int linkSerial;
    private String sourceApp;
    private boolean wasOpenedFromSearchIndex;

    public SGopenDeepLink(String link, int linkSerial, String sourceApp, boolean wasOpenedFromSearchIndex){
        this.link = link;
        this.linkSerial = linkSerial;
        this.sourceApp = sourceApp;
        this.wasOpenedFromSearchIndex = wasOpenedFromSearchIndex;

        createAndSetParameters();
    }

    /*
    * The parameter are the values which are set to the the json.
    */
    private void createAndSetParameters(){
        tempObject tempOb = new tempObject(this.link, this.linkSerial, this.sourceApp, this.wasOpenedFromSearchIndex);
        super.setParametersForCompleteJson("openDeepLink", tempOb);
    }

    private class tempObject {
        private String link;
        private int linkSerial;
        private String sourceApp;
        private boolean wasOpenedFromSearchIndex;

        public tempObject(final String link, final int linkSerial, final String sourceApp, final boolean wasOpenedFromSearchIndex) {
            this.link = link;
            this.linkSerial = linkSerial;
            this.sourceApp = sourceApp;
            this.wasOpenedFromSearchIndex = wasOpenedFromSearchIndex;
        }
    }

}
