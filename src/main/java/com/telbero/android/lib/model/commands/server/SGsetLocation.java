package com.telbero.android.lib.model.commands.server;

import com.telbero.android.lib.html.HtmlPatterns;
import com.telbero.android.lib.model.commands.SGServerCommand;

/**
 * This class will create a json-object which includes a json-object for a setLocation Server-Command
 * To build the new json-object, it uses gson.
 */
public class SGsetLocation extends SGServerCommand implements HtmlPatterns {
    // parent is SGServerCommand

    double longtitude;
    double latitude;
    float accuracy;
    boolean isValidLocationInstance;

    public SGsetLocation(boolean mValidLocationAvailable, double mUserLongitude, double mUserLatitude, float mUserAccuracy){
        this.longtitude = mUserLongitude;
        this.latitude = mUserLatitude;
        this.accuracy = mUserAccuracy;
        this.isValidLocationInstance = mValidLocationAvailable;
        createAndSetParameters();
    }

    /*
    * The parameter are the values which are set to the the json.
    * If no location is available, an empty location object will be sent.
    */
    private void createAndSetParameters(){
        if (isValidLocationInstance) {
            location tempLocation = new location(this.longtitude, this.latitude, this.accuracy);
            tempObject tempOb = new tempObject(tempLocation);
            super.setParametersForCompleteJson("setLocation", tempOb);
        }
        else {
            emptyObject tempOb = new emptyObject();
            super.setParametersForCompleteJson("setLocation", tempOb);
        }
    }

    private class emptyObject {
        location location;

        public emptyObject() {
            this.location = new location();
        }

        private class location {
            // empty for empty json object
        }
    }

    private class tempObject {
        location location;

        public tempObject(location location){
            this.location = location;
        }
    }

    private class location {
        double longtitude;
        double latitude;
        float accuracy;

        public location(double longitude, double latitude, float accuracy){
            this.longtitude = longitude;
            this.latitude = latitude;
            this.accuracy = accuracy;
        }
    }
}
