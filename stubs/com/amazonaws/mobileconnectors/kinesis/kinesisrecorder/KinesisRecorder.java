/*
 * Stand-in for the AWS Mobile SDK's KinesisRecorder (aws-android-sdk-kinesis is not served): keeps
 * each saved record on disk, one line per record in a file named after its stream. b() would send
 * them to the stream; there is no stream here, so they stay on disk.
 */
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Regions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class KinesisRecorder {
    private final File directory;

    public KinesisRecorder(final File directory, final Regions region,
            final AWSCredentialsProvider credentialsProvider) {
        this.directory = directory;
    }

    public synchronized void saveRecord(final byte[] data, final String streamName) {
        directory.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(directory, streamName), true)) {
            out.write(data);
            out.write('\n');
        } catch (IOException e) {
            throw new IllegalStateException("Cannot save the record", e);
        }
    }

    public void b() {
    }
}
