package com.amazon.payments.mobile;

import com.amazon.payments.mobile.api.PWAUnrecoverableException;
import com.amazon.payments.mobile.api.request.Region;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The payment API's address, from the setting {@code amazonpay.endpoint} (a system property), by
 * default this machine.
 */
public final class EndpointUrls {
    public static final String SETTING = "amazonpay.endpoint";

    public static URL getEndpoint(final Region region) {
        final String endpoint = System.getProperty(SETTING, "https://localhost:8443/");
        try {
            return new URL(endpoint.endsWith("/") ? endpoint : endpoint + "/");
        } catch (MalformedURLException ex) {
            throw new PWAUnrecoverableException("SystemError", "Invalid endpoint " + endpoint, ex);
        }
    }
}
