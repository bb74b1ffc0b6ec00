/*
 * Keeps one process-wide KinesisRecorder and the Region it was built for, rebuilding it only when
 * asked for a different region. Each build looks up the stream region, the identity pool region
 * and pool id for that region, wraps them in a caching credentials provider, and stores records in
 * a directory under the app's files dir.
 */
package com.amazon.payments.mobile;

import android.content.Context;

import com.amazon.payments.mobile.api.request.Region;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorder;
import com.amazonaws.regions.Regions;

import java.io.File;

public final class KinesisRecorderProvider {
    private static KinesisRecorder instance = null;
    private static Region instanceRegion = null;

    public static KinesisRecorder getRecorder(Context context, Region region) {
        // Switching regions replaces the cached recorder; e.g. NA then EU builds two recorders, NA
        // then NA builds one.
        if (instance == null || instanceRegion != region) {
            final Regions kinesisRegion = MetricsStreamNames.getCognitoRegion(region);
            final Regions identityRegion = MetricsStreamNames.getEffectiveCognitoRegion(region);
            final String identityPoolId = MetricsStreamNames.getIdentityPoolId(region);

            final CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                    context,
                    identityPoolId, // Identity Pool ID
                    identityRegion // Region of Cognito's Identity Pool
            );

            // Every region uses this same directory name.
            final File directory = new File(context.getFilesDir(), "PWAKinesisRecorderDirectory");
            instance = new KinesisRecorder(
                    directory,
                    kinesisRegion, // Region of the Kinesis Stream
                    credentialsProvider
            );
            instanceRegion = region;
        }

        return instance;
    }
}
