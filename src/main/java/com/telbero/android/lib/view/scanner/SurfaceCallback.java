package com.telbero.android.lib.view.scanner;

import android.view.SurfaceHolder;

import com.telbero.android.lib.controller.logger.Logger;

import java.io.IOException;

/**
 * this class implements the callback that is called when the surface is ready
 * (or stops being available)
 */
public final class SurfaceCallback implements SurfaceHolder.Callback {

    private String tag = this.getClass().getSimpleName();
    private SGCameraPreview preview;

    public SurfaceCallback(SGCameraPreview preview){
        this.preview = preview;
    }

    /**
     * This is called when the surface becomes available, this callback method
     * will be invoked when the surface is created
     */
    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        preview.setSurfaceAvailable(true);
        try {
            preview.startCamera();
        } catch (SecurityException se) {
            Logger.error(tag,"Do not have permission to start the camera", se);
        } catch (IOException e) {
            Logger.error(tag,"Could not start camera source.", e);
        } catch (RuntimeException rte) {
            Logger.error(tag, "RuntimeException: " + rte.getMessage());
            preview.release();
        }
    }

    /**
     * This is called when the surface loses its connection, the preview
     * is only told that the surface is no longer available
     */
    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        preview.setSurfaceAvailable(false);
    }

    /**
     * This stub was left on purpose, as we have no need for the callbacks that
     * this method will fire
     */
    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        //do nothing
    }
}
