package com.telbero.android.lib.controller.scanner;

import java.util.Map;

/**
 * The scanner screen: a scanner page over the camera image, opened and driven by commands
 */
public interface ScannerView {
    /**
     * opens the scanner page src (with its event params as json) over the camera image
     */
    void openScanner(String src, String eventParamsJson, String animation, Map modes);

    void closeScanner(String animation);

    /**
     * command startScanner: scanning runs
     */
    void showScanner();

    /**
     * command stopScanner: scanning pauses, the scanner stays open
     */
    void resumeScanner();

    void setFlashMode(String mode);

    void captureImage(String requestId, int width, int height, String format);

    void setBarcodeRecognition(String mode);

    void setImageCapturing(String mode);

    boolean hasScanner();
}
