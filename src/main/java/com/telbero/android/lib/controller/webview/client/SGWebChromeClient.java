/*
 * Handles the browser-chrome callbacks of one SGWebView: load progress, console output,
 * geolocation prompts and the file chooser. The other overrides simply defer to WebChromeClient.
 * Geolocation and file selection both wait on Android runtime permissions requested through
 * PermissionController, with this object as the listener, and resume in onPermissionResult or
 * onPermissionsResult. File selection then launches a chooser through ActivityHelper and finishes
 * in onActivityResult, which hands the chosen or captured URI back to the page through
 * fileChooserCallback. At most one chooser callback is held at a time.
 */
package com.telbero.android.lib.controller.webview.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.activity.ActivityResultHandlers;
import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import com.telbero.android.lib.controller.file.FileSupplier;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.permission.handler.PermissionController;
import com.telbero.android.lib.controller.permission.listener.PermissionListener;
import com.telbero.android.lib.controller.permission.model.PermissionModels.PermissionStatus;
import com.telbero.android.lib.controller.webview.geolocation.GeolocationRequest;
import com.telbero.android.lib.util.AppConfig;
import com.telbero.android.lib.view.custom.SGWebView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SGWebChromeClient extends WebChromeClient implements ActivityResultHandlers.ActivityResultListener,
        PermissionListener.BulkListener, PermissionListener.SingleListener {
    /**
     * Prompts that arrived while location permission was being requested; the next location result
     * answers all of them together.
     */
    private List<GeolocationRequest> pendingGeolocationRequests;
    /**
     * The page's pending upload callback; the code below completes it with a result or with null
     * before dropping it, so the page is not left waiting.
     */
    private ValueCallback<Uri[]> fileChooserCallback;
    private PermissionController permissionController;
    private ActivityResultRegistry activityResultRegistry;
    /**
     * The file: URI of the last file prepared for camera capture, returned when the chooser comes
     * back without data.
     */
    private String photoPath;
    private FileSupplier fileSupplier;
    private String tag = getClass().getSimpleName();
    private SGWebView webView;
    private ActivityHelper activityHelper;
    private Context context;

    public SGWebChromeClient(Context context, SGWebView webView, ActivityHelper activityHelper, ActivityResultRegistry activityResultRegistry, FileSupplier fileSupplier, PermissionController permissionController) {
        this.context = context;
        this.webView = webView;
        this.activityHelper = activityHelper;
        this.activityResultRegistry = activityResultRegistry;
        this.fileSupplier = fileSupplier;
        this.permissionController = permissionController;
        this.pendingGeolocationRequests = new ArrayList<>();
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress arrives as 0 to 100 and is passed on as a fraction, so 50 becomes 0.5f.
        webView.dispatchHeightChanged(newProgress / 100.0f);
    }

    @Override
    public final void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public final void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public final void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Page console messages are logged only when debugEnabled is set, but returning true in
        // both cases marks them as handled, so WebView does not log them itself.
        if (AppConfig.debugEnabled) {
            Logger.info("ChromeConsoleLog", consoleMessage.message() + " at " + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber());
        }
        return true;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // If the permission is already granted the origin is allowed at once, and the final true
        // asks WebView to remember that decision.
        if (permissionController.isPermissionGranted("android.permission.ACCESS_FINE_LOCATION")) {
            callback.invoke(origin, true, true);
        } else {
            permissionController.requestPermission("android.permission.ACCESS_FINE_LOCATION",
                    4,
                    this);
            // Every prompt made while permission is outstanding joins the same list, however many
            // there are.
            GeolocationRequest request = new GeolocationRequest(origin, callback);
            pendingGeolocationRequests.add(request);
        }
    }

    @Override
    public final void onPermissionResult(String permission, PermissionStatus status) {
        // Other permissions are ignored here. A location result answers every queued prompt with
        // the same grant and then empties the list, so no prompt is answered twice.
        if (permission.equals("android.permission.ACCESS_FINE_LOCATION")) {
            boolean wasGranted = status == PermissionStatus.GRANTED;

            for (GeolocationRequest request : pendingGeolocationRequests) {
                String origin = request.origin;
                GeolocationPermissions.Callback callback = request.callback;

                callback.invoke(origin, wasGranted, true);
            }

            pendingGeolocationRequests.clear();
        }
    }

    @Override
    public final void onPermissionsResult(Map<String, PermissionStatus> permissions) {
        // A permission missing from the result map leaves its flag false, so capture needs all
        // three permissions to be present and granted.
        boolean camera = false;
        boolean storageRead = false;
        boolean storageWrite = false;
        for (String permission : permissions.keySet()) {
            switch (permission) {
                case "android.permission.CAMERA":
                    camera = isGranted(permissions, permission);
                    break;
                case "android.permission.READ_EXTERNAL_STORAGE":
                    storageRead = isGranted(permissions, permission);
                    break;
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                    storageWrite = isGranted(permissions, permission);
                    break;
                default:
                    Logger.info(tag, permission + " cannot be found.");
            }
        }

        // The chooser still opens when a permission was refused; only the camera option is
        // dropped. For example, CAMERA granted but READ_EXTERNAL_STORAGE denied gives an empty
        // capture array and a gallery-only chooser.
        boolean captureReady = camera && storageRead && storageWrite;
        Intent[] intents = createCaptureIntents(captureReady);
        startFileChooser(intents);
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        super.onPermissionRequest(request);
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A request still open from an earlier chooser is cancelled with null before the new
        // callback is stored, because only one can be held.
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(null);
            fileChooserCallback = null;
        }

        fileChooserCallback = filePathCallback;
        List<String> permissions = new ArrayList<>();
        permissions.add("android.permission.READ_EXTERNAL_STORAGE");
        permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        permissions.add("android.permission.CAMERA");

        // If all three permissions are granted the chooser opens immediately with capture;
        // otherwise the flow continues in onPermissionsResult.
        boolean granted = permissionController.arePermissionsGranted(permissions);
        if (granted) {
            Intent[] intents = createCaptureIntents(granted);
            startFileChooser(intents);
        } else {
            permissionController.requestPermissions(permissions,
                    5, this);
        }
        // Returning true tells WebView that this client owns the request and will invoke
        // filePathCallback.
        return true;
    }

    private static boolean isGranted(Map<String, PermissionStatus> permissions, String name) {
        // A missing entry gives null, which counts as not granted.
        final PermissionStatus status = permissions.get(name);
        return status == PermissionStatus.GRANTED;
    }

    private void startFileChooser(Intent[] captureIntents) {
        // Lets the user pick any openable content of any MIME type, with the capture intents
        // offered as extra choices next to it.
        Intent galleryIntent = ActivityHelper.createIntent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("*/*");

        Intent chooserIntent = ActivityHelper.createIntent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, captureIntents);

        final boolean startActivityForResult = activityHelper.startActivityForResult(chooserIntent, this);
        // If the chooser could not be started, the page's callback gets null at once rather than
        // waiting.
        if (!startActivityForResult) {
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
            }
            fileChooserCallback = null;
        }
    }

    private Intent[] createCaptureIntents(boolean captureReady) {
        Intent[] captureIntents;
        Intent captureImage = null;
        // Starts out empty, so each failure below gives an empty array rather than null for
        // EXTRA_INITIAL_INTENTS.
        captureIntents = new Intent[0];

        if (captureReady) {
            captureImage = ActivityHelper.createIntent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no installed activity handles image capture, the camera option is left out.
            if (captureImage.resolveActivity(context.getPackageManager()) == null) {
                captureImage = null;
            }

            if (captureImage != null) {
                File photoFile = null;
                try {
                    photoFile = fileSupplier.getFile();
                    captureImage.putExtra("PhotoPath", photoPath);
                } catch (IOException ex) {
                    Logger.error(tag, "Unable to create Image File");
                }

                // The camera writes into EXTRA_OUTPUT, and photoPath keeps the same file as a
                // file: URI for onActivityResult, so /a/b.jpg becomes file:/a/b.jpg.
                if (photoFile != null) {
                    photoPath = "file:" + photoFile.getAbsolutePath();
                    captureImage.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                } else {
                    // Without a file to write into there is nowhere to save the photo, so capture
                    // is dropped.
                    captureImage = null;
                }
            }

            if (captureImage != null) {
                captureIntents = new Intent[]{
                        captureImage
                };
            }
        }
        return captureIntents;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data, boolean resultOk) {
        // When the result is cancelled, no URI is delivered; a waiting callback receives null
        // instead.
        if (resultOk && fileChooserCallback != null) {
            Uri[] result = null;

            // No data URI means the camera path was taken, so the prepared photo file is returned;
            // if no photo was prepared, the result stays null.
            if (data == null || data.getDataString() == null) {
                if (photoPath != null) {
                    result = new Uri[]{
                            Uri.parse(photoPath)
                    };
                }
            } else {
                String dataString = data.getDataString();
                if (dataString != null) {
                    result = new Uri[]{
                            Uri.parse(dataString)
                    };
                }
            }
            fileChooserCallback.onReceiveValue(result);
        } else if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(null);
        }
        // Cleared and unregistered on every result, whether ok or not, so later activity results
        // do not reach this client.
        fileChooserCallback = null;
        activityResultRegistry.unregisterListener(this);
    }
}
