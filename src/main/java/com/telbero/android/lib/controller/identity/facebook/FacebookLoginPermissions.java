/*
 * Permission list for a Facebook login, holding public_profile and email, which the instance
 * initializer adds; the list also keeps its login handler.
 */
package com.telbero.android.lib.controller.identity.facebook;

import java.util.ArrayList;

public final class FacebookLoginPermissions extends ArrayList<String> {

    final FacebookLoginHandler handler;

    {
    	add("public_profile");
    	add("email");
        }

    public FacebookLoginPermissions(FacebookLoginHandler facebookloginhandler)
    {
        handler = facebookloginhandler;
    }
}
