/*
 * Opens the camera, shows its preview on a given surface and passes each non-null preview frame,
 * with the preview size read at start, to the frame listener. start does nothing if a camera is
 * already open, and stop releases the camera so that start can open it again. A flash mode set
 * before start is kept and applied when the camera opens.
 */
package com.telbero.android.lib.view.scanner;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.android.gms.common.images.Size;

import java.io.IOException;

/**
 * Shows the back camera's image on a surface and hands each preview frame to a frame listener
 */
@SuppressWarnings("deprecation")
public class CameraSource {
    /**
     * receives the camera's preview frames (NV21)
     */
    public interface FrameListener {
        void onFrame(byte[] data, int width, int height);
    }

    public Size previewSize;
    private final FrameListener frameListener;
    private Camera camera;
    private String flashMode;

    public CameraSource(FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    public void start(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return;
        }
        // Camera.open() opens the first back-facing camera and returns null when the device has
        // none.
        camera = Camera.open();
        if (camera == null) {
            throw new IOException("No camera to open");
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        // This is stored before the callback is installed, so every frame is reported with this
        // size; for example, a 640x480 preview yields onFrame(data, 640, 480).
        previewSize = new Size(size.width, size.height);
        if (flashMode != null) {
            parameters.setFlashMode(flashMode);
            camera.setParameters(parameters);
        }
        camera.setPreviewDisplay(holder);
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera c) {
                if (frameListener != null && data != null) {
                    frameListener.onFrame(data, previewSize.getWidth(), previewSize.getHeight());
                }
            }
        });
        camera.startPreview();
    }

    public void stop() {
        if (camera != null) {
            // The callback is cleared before release so that no frame reaches the listener from a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void release() {
        stop();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * sets the flash mode (Camera.Parameters.FLASH_MODE_*), also while the preview runs
     */
    public void setFlashMode(String mode) {
        flashMode = mode;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
