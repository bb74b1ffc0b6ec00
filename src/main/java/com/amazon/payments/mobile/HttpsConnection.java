/*
 * Wraps an HttpsURLConnection for one request, driven in a fixed order: open, setMethod, writeBody
 * when there is a body, getResponseCode, then readBody. Each step maps I/O failures to
 * PWAException, which ApiRequestTask retries, while setup failures that retrying cannot fix become
 * PWAUnrecoverableException. The underlying connection field is package-visible so the caller can
 * disconnect it after each attempt. The static isSuccess and isServerError helpers classify status
 * codes.
 */
package com.amazon.payments.mobile;

import android.util.Log;

import com.amazon.payments.mobile.api.PWAException;
import com.amazon.payments.mobile.api.PWAUnrecoverableException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpsConnection {
    private static final String TAG = HttpsConnection.class.getCanonicalName();

    private URL url;

    /**
     * Null until open runs; every other instance method dereferences it, so open must come first.
     */
    HttpsURLConnection connection;

    public HttpsConnection(URL url) {
        this.url = url;
    }

    public HttpsConnection open() throws PWAException {
        final URL endPoint = url;
        try {
            // The cast requires an https URL; openConnection does not connect yet, so the timeouts
            // set next still apply.
            connection = (HttpsURLConnection) endPoint.openConnection();
            // Both timeouts are 10000 ms, ten seconds, one for reading and one for connecting.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            return this;
        } catch (IOException ex) {
            throw new PWAException("NetworkConnectionFailed", "Unable to connect to " + endPoint, ex);
        }
    }

    public HttpsConnection setMethod(HttpMethod httpMethod) {
        // A null method leaves the connection's default method, GET, unchanged.
        if (httpMethod != null) {
            try {
                connection.setRequestMethod(httpMethod.value);
                if (httpMethod.equals(HttpMethod.POST)) {
                    // POST needs output enabled, otherwise getOutputStream in writeBody would
                    // fail.
                    connection.setDoOutput(true);
                }
            } catch (ProtocolException ex) {
                throw new PWAUnrecoverableException("SystemError", "Request method is not supported", ex);
            }
        }
        return this;
    }

    public HttpsConnection writeBody(String body) throws PWAException {
        // Added before the output stream is opened, since request headers cannot change once the
        // request is sent.
        connection.addRequestProperty("Content-type", "application/json");

        OutputStream output = null;
        try {
            // The whole body is written as UTF-8 bytes in one call, and opening the output stream
            // starts sending the request.
            byte[] outputInBytes = body.getBytes("UTF-8");
            output = connection.getOutputStream();
            output.write(outputInBytes);
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            final String exceptionMessage =
                    "Encoding chosen is not supported";
            throw new PWAUnrecoverableException("SystemError", exceptionMessage,
                    unsupportedEncodingException);
        } catch (IOException ex) {
            final String exceptionMessage =
                    "Error occurred writing to the output stream";
            // Reported as a network failure so ApiRequestTask retries it.
            throw new PWAException("NetworkConnectionFailed", exceptionMessage, ex);
        } finally {
            // Close failures are only logged so they do not replace the written result or an
            // exception already thrown.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ioException) {
                    Log.e(TAG, "Unable to close output stream");
                }
            }
        }
        return this;
    }

    public int getResponseCode() throws PWAException {
        try {
            // Sends the request if not yet sent and blocks until the status line is read, bounded
            // by the ten-second timeouts.
            return connection.getResponseCode();
        } catch (IOException ex) {
            final String exceptionMessage = "There was an error getting the connection response code";
            throw new PWAException("NetworkConnectionFailed", exceptionMessage, ex);
        }
    }

    public String readBody() throws PWAException {
        String body = "";
        InputStream input = null;
        try {
            input = openInputStream();
            if (input == null) {
                throw new IOException("No response stream available");
            }
            // Decodes with the platform default charset, not the UTF-8 used for writing.
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            String inputLine;
            // readLine strips line endings, so a body of "{" and "}" on two lines comes back as
            // "{}".
            while ((inputLine = reader.readLine()) != null) {
                body += inputLine;
            }
            return body;
        } catch (IOException ex) {
            final String exceptionMessage = "Unable to get response from input stream";
            throw new PWAException("NetworkConnectionFailed",
                    exceptionMessage, ex);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ioException) {
                    Log.e(TAG, "Unable to close input stream");
                }
            }
        }
    }

    /**
     * True for 500 through 599; e.g. 503 counts, while 499 and 600 do not.
     */
    public static boolean isServerError(int responseCode) {
        return responseCode >= HttpURLConnection.HTTP_INTERNAL_ERROR && responseCode < 600;
    }

    /**
     * True for 200 through 299; 300 is excluded because HTTP_MULT_CHOICE is 300.
     */
    public static boolean isSuccess(int responseCode) {
        return responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_MULT_CHOICE;
    }

    private InputStream openInputStream() {
        InputStream input;
        try {
            // getInputStream throws for an error status such as 404, so the error stream is used
            // to read the server's error body instead.
            input = connection.getInputStream();
        } catch (IOException e) {
            // The error stream can be null, which readBody turns into an IOException and then a
            // PWAException.
            input = connection.getErrorStream();
            StringBuilder buf = new StringBuilder();
            buf.append("There was an error returned during Https connection");
            buf.append(". Returning error stream: " + e.getMessage());
        }
        return input;
    }
}
