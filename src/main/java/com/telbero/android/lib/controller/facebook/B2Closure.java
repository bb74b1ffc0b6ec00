package com.telbero.android.lib.controller.facebook;

import java.util.ArrayList;

// read permissions requested at Facebook login
public final class B2Closure extends ArrayList<String> {
    public B2Closure() {
        add("public_profile");
        add("email");
    }
}
