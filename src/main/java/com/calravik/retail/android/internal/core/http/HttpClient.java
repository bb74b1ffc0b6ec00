/*
 * Executes HTTP requests with HttpURLConnection on a background thread and hands the outcome back
 * on the main thread. send posts to the main looper and starts an AsyncTask there. Its background
 * step runs execute, and onPostExecute delivers the HttpResult to the callback. execute sets
 * timeouts and identifying headers, writes any body and reads the response. It turns both non-2xx
 * answers and exceptions into failed results instead of throwing. The user agent is rebuilt from
 * the package manager on every request.
 */
package com.calravik.retail.android.internal.core.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.calravik.retail.android.internal.util.Absent;
import com.calravik.retail.android.internal.util.AsyncRunner;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Some;
import com.calravik.retail.android.internal.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * Implements a {@link com.calravik.retail.android.internal.core.http.HttpExecutor}
 * using the default platform http client.
 *
 */
public final class HttpClient implements HttpExecutor {
    /**
     * Used only to look up the package name and version for the user agent.
     */
    private final Context context;
    private final String plotVersion;
    private final String appId;
    /**
     * Timeouts are kept in seconds and converted to milliseconds when the connection is
     * configured, 30 becoming 30000.
     */
    private final int readTimeoutSeconds;
    private final int connectTimeoutSeconds;
    
    public HttpClient(Context context, String plotVersion, String appId) {
        this.context = context;
        this.readTimeoutSeconds = 30;
        this.connectTimeoutSeconds = 20;
        this.plotVersion = plotVersion;
        this.appId = appId;
    }
    
    /**
     * Returns immediately; the callback runs later on the main thread, from onPostExecute.
     */
    @Override
    public final void send(final HttpRequest request, final HttpCallback callback) {
        final Looper mainLooper = Looper.getMainLooper();
        final Handler handler = new Handler(mainLooper);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // hop to background thread
                AsyncRunner.executeCompat(new AsyncTask<Void, Void, HttpResult>() {
                    @Override
                    protected HttpResult doInBackground(Void... voids) {
                        return HttpClient.this.execute(request);
                    }

                    @Override
                    protected void onPostExecute(HttpResult result) {
                        // execute builds successful results only with a response present, so get()
                        // finds one here.
                        if(result.success) {
                            callback.onResponse(result.response.get());
                        }
                        else {
                            // For a non-2xx status the response is present and the error absent;
                            // for a connection or I/O failure it is the other way round.
                            callback.onError(result.response, result.error);
                        }
                    }
                }, new Void[0]);
                handler.removeCallbacks(mainLooper.getThread());
            }
        });
    }
    
    /**
     * Builds 'appId/version PlotAndroid/sdk (package; versionName; versionCode)'. The version
     * keeps only letters, digits and dots, so '1.2-beta' becomes '1.2beta'; the version name also
     * keeps hyphens. If the package lookup throws, the version name falls back to 'unknown' and
     * the code to '-1', while the package name keeps whatever was read before the failure.
     */
    private  String userAgent() {
        String plot = plotVersion.replaceAll("[^A-Za-z0-9.]", "");
        String app = appId + "/" + plot;

        String platform = "PlotAndroid/" + android.os.Build.VERSION.SDK_INT;

        String package_version_full = null;
        String package_version = null;
        String package_version_code = null;
        
        try {
            package_version = context.getPackageName();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(package_version, 0);
            package_version_full = pInfo.versionName;
            package_version_code = Integer.toString(pInfo.versionCode);
        } catch (Exception e) {
            // Ignore error
            package_version_code = "-1";
        }

        package_version = (package_version == null) ? "unknown" : package_version;
        package_version_full = (package_version_full == null) ? "unknown" : package_version_full;
        package_version_full = package_version_full.replaceAll("[^A-Za-z0-9\\-.]", "");

        String package_full = package_version + "; " + package_version_full + "; " + package_version_code;
        platform = platform + " (" + package_full + ")";

        return app + " " + platform;
    }
    
    /**
     * Runs synchronously on the calling thread and does not throw: a failure to open the
     * connection, or any later exception, becomes an unsuccessful result carrying that exception.
     * Once opened, the connection is disconnected on every path.
     */
    final HttpResult execute(HttpRequest request) {
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) request.uri.toURL().openConnection();
        } catch (IOException e) {
            return new HttpResult(false, Absent.<HttpResponse>none(), new Some<Exception>(e));
        }
        
        try {
            connection.setRequestMethod(request.method.toString());
            connection.setReadTimeout(1000 * readTimeoutSeconds);
            connection.setConnectTimeout(1000 * connectTimeoutSeconds);
            connection.setRequestProperty("user-agent", userAgent());
            connection.setRequestProperty("x-plot-version", plotVersion);
            try {
                connection.setRequestProperty("connection", "close");
            } catch (Exception e) {
                // Headers are not allowed to be set
            }

            // Request headers are applied after the defaults, so a header with the same name
            // replaces user-agent, x-plot-version or connection.
            for (Map.Entry<String, String> entry: request.headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }

            if (request.credentials.isEmpty() == false) {
                HttpRequest.BasicAuth credentials = request.credentials.get();
                String basicAuthCredentials = credentials.username + ":" + credentials.password;
                // The credentials are encoded as UTF-8 and then base64 without line breaks; with
                // an empty username and app id 'abc' the encoded text is ':abc'.
                String basicAuthHeader = "Basic " + Base64.encodeToString(basicAuthCredentials.getBytes("UTF-8"), Base64.NO_WRAP);
                connection.setRequestProperty("Authorization", basicAuthHeader);
            }

            if(request.body.isEmpty() == false) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-type", "application/json");
                // Fixed-length streaming needs the byte count rather than the character count, so
                // the body is encoded first; each non-ASCII character adds more than one byte.
                byte[] body = request.body.get().getBytes("UTF-8");
                connection.setFixedLengthStreamingMode(body.length);
                connection.getOutputStream().write(body);
            }

            int statusCode = connection.getResponseCode();
            Map<String, List<String>> headers = connection.getHeaderFields();
            InputStream responseStream;
            // Non-2xx answers are read from the error stream, which can be null when the server
            // sent no body; the response body then stays the empty string.
            if(statusCode >= 200 && statusCode < 300) {
                responseStream = connection.getInputStream();
            }
            else {
                responseStream = connection.getErrorStream();
            }

            String response = "";
            if(responseStream != null) {
                response = StreamUtil.readToString(responseStream);
                responseStream.close();
            }

            HttpResponse httpResponse = new HttpResponse(statusCode, response, headers);
            // Only statuses 200 to 299 count as success; any other status is a failure that still
            // carries the full response.
            if(statusCode >= 200 && statusCode < 300) {
                return new HttpResult(true, new Some<HttpResponse>(httpResponse), Absent.<Exception>none());
            }
            else {
                return new HttpResult(false, new Some<HttpResponse>(httpResponse), Absent.<Exception>none());
            }
        }
        catch (Exception e) {
            return new HttpResult(false, Absent.<HttpResponse>none(), new Some<Exception>(e));
        }
        finally {
            connection.disconnect();
        }
        
    }

    /**
     * Internal struct to store error vs success results
     */
    protected final static class HttpResult {
        /**
         * A true success always comes with a present response and an absent error; a false one has
         * exactly one of the two present.
         */
        public final boolean success;
        public final Optional<HttpResponse> response;
        public final Optional<Exception> error;
        
        private HttpResult(boolean success, Optional<HttpResponse> response, Optional<Exception> error) {
            this.success = success;
            this.response = response;
            this.error = error;
        }
    }
}
