package net.valmerix.rb.codereader;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Shows the back camera's preview (framework camera) in a SurfaceView under its other children,
 * the GraphicOverlay of the layout, and hands each preview frame to a detector. Without a camera it
 * stays blank.
 */
public class CameraSourcePreview extends ViewGroup implements SurfaceHolder.Callback {

    private static final String TAG = "CameraSourcePreview";

    private final SurfaceView surfaceView;
    private Camera camera;
    private Detector<?> detector;
    /**
     * The camera opens only once both startRequested and surfaceAvailable are true. Whichever
     * becomes true second starts it.
     */
    private boolean startRequested;
    private boolean surfaceAvailable;
    private boolean autoFocus;
    private boolean useFlash;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
    }

    /** Opens the camera for detector as soon as the surface is there; needs the CAMERA permission. */
    public void start(Detector<?> detector, boolean autoFocus, boolean useFlash) {
        this.detector = detector;
        this.autoFocus = autoFocus;
        this.useFlash = useFlash;
        startRequested = true;
        startIfReady();
    }

    /** Stops the preview and frees the camera for other apps. */
    public void stop() {
        startRequested = false;
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startIfReady() {
        // The camera != null check stops a second open when both start() and surfaceCreated reach
        // here. With no camera on the device, nothing is opened and the view stays blank.
        if (!startRequested || !surfaceAvailable || camera != null || Camera.getNumberOfCameras() == 0) {
            return;
        }
        try {
            // The first back-facing camera; null when the device has only a front one.
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            // setParameters throws on a focus mode the device lacks. Continuous focus is therefore
            // set only if it is listed.
            if (autoFocus && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            // getSupportedFlashModes returns null on a device without a flash, so the null check
            // must come before contains().
            if (useFlash && parameters.getSupportedFlashModes() != null
                    && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            camera.setParameters(parameters);
            // The screen is used in portrait; the sensor of a phone lies in landscape.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceView.getHolder());
            // Preview frames come in NV21, the default preview format.
            Camera.Size size = parameters.getPreviewSize();
            // The size is read once from the parameters set above, and every frame is described
            // with it. Frames reach the detector in sensor orientation, whatever the display
            // rotation is.
            camera.setPreviewCallback((data, frameCamera) -> detector.receiveFrame(new Frame.Builder()
                    .setImageData(ByteBuffer.wrap(data), size.width, size.height, ImageFormat.NV21).build()));
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // The camera is in use by another app, or the surface went away.
            Log.e(TAG, "Could not start the camera preview", e);
            // stop() also clears startRequested. A later surfaceCreated then does not retry until
            // start() is called again.
            stop();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceAvailable = true;
        startIfReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only clears the flag. An open camera is released by stop() from the activity's onPause.
        surfaceAvailable = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child gets exactly this group's size, so the overlay and the preview surface cover
        // the same area.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child coordinates are relative to this group. Each child therefore starts at 0,0 and
            // spans right - left by bottom - top.
            child.layout(0, 0, right - left, bottom - top);
        }
    }
}
