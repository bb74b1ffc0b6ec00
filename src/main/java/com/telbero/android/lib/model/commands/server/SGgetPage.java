package com.telbero.android.lib.model.commands.server;

import com.telbero.android.lib.html.HtmlPatterns;
import com.telbero.android.lib.model.commands.SGServerCommand;

/**
 * This class will create a json-object which includes a json-object for a getPage Server-Command
 * To build the new json-object, it uses gson.
 */
public class SGgetPage extends SGServerCommand implements HtmlPatterns {

    private String src;
    private boolean ignoreCache;

    public SGgetPage(String moduleId, boolean ignoreCache){
        this.src = moduleId;
        this.ignoreCache = ignoreCache;

        createAndSetParameters();
    }

    /*
    * The parameter are the values which are set to the the json.
    */
    private void createAndSetParameters(){
        SGGetPageParameters getPageParameters = new SGGetPageParameters(this.src, this.ignoreCache);
        super.setParametersForCompleteJson("getPage", getPageParameters);

    }

    /*
        This is class for the json-object in getPage, what is the tag for the model of "parameters".
        It contains all parameters for the command itself.
    * */
    @SuppressWarnings("unused")
    private class SGGetPageParameters {
        private String pageId;
        private boolean ignoreCache;


        public SGGetPageParameters(String moduleId, boolean ignoreCache){
            this.pageId = moduleId;
            this.ignoreCache = ignoreCache;
        }
    }
}
