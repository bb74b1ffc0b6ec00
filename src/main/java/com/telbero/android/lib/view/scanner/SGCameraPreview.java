/*
 * Hosts a SurfaceView that shows a camera source's preview. The preview is scaled to cover this
 * view's bounds with its aspect ratio kept, and any overflow is cropped evenly from both sides.
 * Starting the camera needs two conditions: setCameraSource raises pendingStart, and
 * SurfaceCallback raises surfaceAvailable once the surface exists. startCamera runs the source
 * only when both hold, and it is retried from the surface callback and from every onLayout.
 * onLayout also fills previewRect, a 240:320 region centred on the display, and isBarcodeView
 * chooses between the cropped child layout and a full-display surface layout.
 */
package com.telbero.android.lib.view.scanner;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.common.images.Size;
import com.telbero.android.app.AppServices;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.logger.serverlog.event.ServerLogEmitter;

import java.io.IOException;

/**
 * this view shows a camera image on its surface and scales the surfaceview to fill the parent view,
 * while maintaining the correct aspect ratio
 */
public class SGCameraPreview extends ViewGroup{

    private CameraSource mCameraSource;
    private String tag = this.getClass().getSimpleName();
    private boolean isBarcodeView = true;
    /**
     * Recomputed in place in onLayout whenever the bounds change, so anyone holding this reference
     * sees the new values.
     */
    public Rect previewRect = new Rect();
    /**
     * Cleared once a start succeeds, so later layout passes don't start the source again.
     */
    private boolean pendingStart = false;
    private boolean surfaceAvailable = false;
    private SurfaceView surfaceView;
    private ServerLogEmitter serverLogEventFactory;

    public SGCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        // The callback feeds setSurfaceAvailable and startCamera, which is what releases a start
        // that was requested before the surface existed.
        surfaceView.getHolder().addCallback(new SurfaceCallback(this));
        super.addView(surfaceView);

    }

    /**
     * stores a reference to the camera source and starts it once the surface is available,
     * passing null stops the current camera source
     *
     * @param cameraSource reference to the camera source
     */
    public final void setCameraSource(CameraSource cameraSource) throws IOException, RuntimeException {
        // Null only stops the old source and then drops the reference without calling release. A
        // different source stops and releases the old one first. The same instance again stops
        // nothing and just re-arms the pending start.
        if(cameraSource == null){
            stop();
        } else if (mCameraSource != null && mCameraSource != cameraSource) {
            stop();
            release();
        }

        mCameraSource = cameraSource;

        if(mCameraSource != null){
            pendingStart = true;
            // Starts at once only if the surface already exists; otherwise the start waits for
            // surfaceCreated or the next layout. Exceptions propagate to the caller on this path,
            // unlike the layout path.
            startCamera();
        }
    }

    public SurfaceView getSurfaceView() {
        assert surfaceView != null;
        return surfaceView;
    }

    /**
     * stops the camera
     */
    public final void stop() {
        if(mCameraSource != null){
            mCameraSource.stop();
        }
    }

    /**
     * Releases the camera source and drops the reference to it.
     */
    public final void release() {
        if (mCameraSource != null) {
            try {
                // A NullPointerException here is reported to the server log emitter when one has
                // been set, and is otherwise swallowed; the reference is cleared either way.
                mCameraSource.release();
            } catch (NullPointerException e) {
                if (null != serverLogEventFactory) {
                    serverLogEventFactory.logError("NPE caught when releasing camera source");
                }
            }
            mCameraSource = null;
        }
    }

    /**
     * This method sets the flashlight mode of the CameraSource according to the given parameter
     * @param flashMode flashlight mode string
     */
    public void setFlashlightMode(String flashMode){
        mCameraSource.setFlashMode(flashMode);
    }

    /**
     * starts this view's camera
     */
    protected final void startCamera() throws IOException, RuntimeException {
        // After a start, invalidate and requestLayout make onLayout run again, so it reads the
        // source's current previewSize.
        if(this.pendingStart && surfaceAvailable){
            mCameraSource.start(surfaceView.getHolder());

            pendingStart = false;

            this.invalidate();
            this.requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent spec offers and falls back to the suggested minimum only for
        // UNSPECIFIED; the child is not measured here because onLayout places it directly.
        final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //scale the preview to fill the view, preserving the aspect ratio

        int width = 320;
        int height = 240;
        if (mCameraSource != null) {
            Size outputSize = mCameraSource.previewSize;
            if (outputSize != null) {
                width = outputSize.getWidth();
                height = outputSize.getHeight();
            }
        }

        Activity currentActivity = AppServices
                .getCurrentActivity();
        boolean isPortraitMode;
        int orientation = currentActivity.getResources().getConfiguration().orientation;
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            isPortraitMode = false;
        }else if(orientation == Configuration.ORIENTATION_PORTRAIT){
            isPortraitMode = true;
        }else{
            Logger.debug(tag, "isPortraitMode returning false by default");
            isPortraitMode = false;
        }
        int previewHeight;
        int previewWidth;
        // Preview sizes are treated as landscape, so in portrait the two sides are swapped before
        // they are compared with the view's shape.
        if(isPortraitMode){
            previewHeight = width;
            previewWidth = height;
        }else{
            previewWidth = width;
            previewHeight = height;
        }

        int layoutWidth = r - l;
        int layoutHeight = b - t;

        //calculate the required scale factor, depends on what scales to maximum factor
        float factorX = (float) layoutWidth / previewWidth;
        float factorY = (float) layoutHeight / previewHeight;

        int scaledWidth;
        int scaledHeight;
        int offsetX = 0;
        int offsetY = 0;


        // The larger factor wins, so the scaled preview covers both axes. Example: a 1280x720
        // preview in portrait becomes 720x1280. In a 1080x1800 view, factorX is 1.5 and factorY is
        // 1.40625, so the size becomes 1080x1920 with offsetY 60, and the child spans (0,-60) to
        // (1080,1860).
        if (factorX > factorY) {
            scaledWidth = layoutWidth;
            scaledHeight = (int) (previewHeight * factorX);
            offsetY = (scaledHeight - layoutHeight) / 2;
        }else{
            scaledWidth = (int) (previewWidth * factorY);
            offsetX = (scaledWidth - layoutWidth) / 2;

            scaledHeight = layoutHeight;
        }

        for (int i = 0; i < getChildCount(); i++) {
            if(isBarcodeView) {
                getChildAt(i).layout(-1 * offsetX, -1 * offsetY, scaledWidth - offsetX, scaledHeight - offsetY);
            }
        }

        if(changed && getChildCount() > 0) {
            assert surfaceView != null;
            int surfaceWidth = getResources().getDisplayMetrics().widthPixels;
            int surfaceHeight = getResources().getDisplayMetrics().heightPixels;
            // Compares the display with a 240:320 shape by cross-multiplying. Example: a 1080x1920
            // display gives 345600 against 460800, so the else branch sets rectHeight to 1440 and
            // previewRect to (0,240,1080,1680).
            if (320 * surfaceWidth > 240 * surfaceHeight) {
                int rectWidth = surfaceHeight * 240 / 320;
                previewRect.left = (surfaceWidth - rectWidth) / 2;
                previewRect.top = 0;
                previewRect.right = (surfaceWidth + rectWidth) / 2;
                previewRect.bottom = surfaceHeight;
            } else {
                int rectHeight = surfaceWidth * 320 / 240;
                previewRect.left = 0;
                previewRect.top = (surfaceHeight - rectHeight) / 2;
                previewRect.right = surfaceWidth;
                previewRect.bottom = (surfaceHeight + rectHeight) / 2;
            }

            if(!isBarcodeView && surfaceView != null) {
                surfaceView.layout(0, 0, surfaceWidth, surfaceHeight);
            }
        }

        // Retried on every layout so a pending start fires once the surface is ready; failures are
        // logged rather than thrown out of layout.
        try {
            startCamera();
        } catch (SecurityException se) {
            Logger.error(tag,"Do not have permission to start the camera", se);
        } catch (IOException e) {
            Logger.error(tag,"Could not start camera source.", e);
        } catch (RuntimeException rte) {
            Logger.error(tag, "RuntimeException: " + rte.getMessage());
        }
    }

    /**
     * Forces a new layout pass so the matching branch in onLayout takes effect.
     */
    public void setIsBarcodeView(boolean isBarcodeView) {
        this.isBarcodeView = isBarcodeView;
        this.invalidate();
        this.requestLayout();
    }

    /**
     * setter for the surfaceAvailable boolean (for surface lifecycle tracking)
     */
    public void setSurfaceAvailable(boolean surfaceAvailable){
        this.surfaceAvailable = surfaceAvailable;
    }

    public void setServerLogEventFactory(ServerLogEmitter serverLogEventFactory) {
        this.serverLogEventFactory = serverLogEventFactory;
    }

}
