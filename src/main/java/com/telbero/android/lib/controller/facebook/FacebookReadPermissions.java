package com.telbero.android.lib.controller.facebook;

import java.util.ArrayList;

// read permissions requested at Facebook login
public final class FacebookReadPermissions extends ArrayList<String> {
    public FacebookReadPermissions() {
        add("public_profile");
        add("email");
    }
}
