package com.telbero.android.lib.controller.identity.facebook;

import java.util.ArrayList;

public final class A2Closure extends ArrayList<String> {

    final FacebookLoginHandler handler;

    {
    	add("public_profile");
    	add("email");
        }

    public A2Closure(FacebookLoginHandler facebookloginhandler)
    {
        handler = facebookloginhandler;
    }
}
