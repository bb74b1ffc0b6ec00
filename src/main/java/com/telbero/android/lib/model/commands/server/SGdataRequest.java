package com.telbero.android.lib.model.commands.server;

import com.telbero.android.lib.html.HtmlPatterns;
import com.telbero.android.lib.model.commands.SGServerCommand;

/**
 * This class will create a json-object which includes a json-object for a dataRequest Server-Command
 * To build the new json-object, it uses gson.
 */
public class SGdataRequest extends SGServerCommand implements HtmlPatterns {

    private String mSerial;
    private String mPageId;
    private String mBody;
    private String mBodyContentType;

    public SGdataRequest(String requestSerial, String moduleId, String responseFromClient, String bodyContentType){
        this.mSerial = requestSerial;
        this.mPageId = moduleId;
        this.mBody = responseFromClient;
        this.mBodyContentType = bodyContentType;

        createAndSetParameters();
    }

    /*
    * The parameter are the values which are set to the the json.
    */
    private void createAndSetParameters(){
        SGdataRequest.dataRequest dataRequest = new dataRequest(this.mSerial, this.mPageId, this.mBody, this.mBodyContentType);
        super.setParametersForCompleteJson("dataRequest", dataRequest);

    }

    /*
        This is class for the json-object in dataRequest, what is the tag for the model of "parameters".
        It contains all parameters for the command itself.
    * */
    @SuppressWarnings("unused")
    private class dataRequest {
        private String serial;
        private String pageId;
        private String body;
        private String bodyContentType;

        public dataRequest(String serial, String moduleId, String dataResponse, String bodyContentType){
            this.serial = serial;
            this.pageId = moduleId;
            this.body = dataResponse;
            this.bodyContentType = bodyContentType;
        }
    }
}
