package com.telbero.android.lib.core.request.apiconnection.new_engine.httpstack;

import b.z;

import java.io.IOException;
import java.util.Map;

public interface HttpStack {
    z execute(final byte[] postBodyContent,
                      final Map<String, String> headerParams)
            throws IOException, com.android.volley.a_2;
}
