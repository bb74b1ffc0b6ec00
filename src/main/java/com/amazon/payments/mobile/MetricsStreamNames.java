package com.amazon.payments.mobile;

import com.amazon.payments.mobile.api.request.Region;
import com.amazonaws.regions.Regions;

/**
 * Where the metrics of a payment region go: the AWS region, identity pool and stream.
 */
public final class MetricsStreamNames {
    public static Regions getCognitoRegion(final Region region) {
        switch (region) {
            case EU:
                return Regions.EU_WEST_1;
            case FE:
                return Regions.AP_NORTHEAST_1;
            default:
                return Regions.US_EAST_1;
        }
    }

    /**
     * The region of the identity pool; the same as the stream's.
     */
    public static Regions getEffectiveCognitoRegion(final Region region) {
        return getCognitoRegion(region);
    }

    public static String getIdentityPoolId(final Region region) {
        return getEffectiveCognitoRegion(region).getName() + ":PWAMetrics" + region.name();
    }

    public static String getMetricsStreamName(final Region region) {
        return "PWAMetrics" + region.name();
    }
}
