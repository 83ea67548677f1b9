package com.welreto.smarthome.device;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Pinch-zoom and pan of a video surface inside its container. The surface keeps the video's
 * aspect ratio; zoomed in, it grows past the container and a one-finger drag moves it, never so far
 * that the container shows an edge. reset goes back to the surface filling the container.
 */
public class VideoTouchListener implements View.OnTouchListener {

    static final float MAX_SCALE = 4f;

    final FrameLayout container;
    final SurfaceView view;
    final float aspectRatio;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    float scale = 1f;
    float offsetX = 0f;
    float offsetY = 0f;

    private float lastX;
    private float lastY;
    /**
     * Set when the finger count changes, so the next move starts a new drag instead of jumping.
     */
    private boolean dragRestart = true;

    public VideoTouchListener(FrameLayout container, SurfaceView view, float aspectRatio) {
        this.container = container;
        this.view = view;
        this.aspectRatio = aspectRatio;
        this.scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = newScale / scale;
                offsetX *= factor;
                offsetY *= factor;
                scale = newScale;
                apply();
                return true;
            }
        });
        this.gestureDetector = new GestureDetector(view.getContext(), new GestureDoubleTapListener(this));
    }

    public void reset() {
        scale = 1f;
        offsetX = 0f;
        offsetY = 0f;
        dragRestart = true;
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragRestart = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                dragRestart = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // raw coordinates, as the surface itself moves under the finger
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    if (!dragRestart && scale > 1f) {
                        offsetX += event.getRawX() - lastX;
                        offsetY += event.getRawY() - lastY;
                        apply();
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    dragRestart = false;
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Sizes the surface to the video fitted into the container times the scale, centred and then
     * moved by the clamped offsets.
     */
    void apply() {
        int containerWidth = container.getWidth();
        int containerHeight = container.getHeight();

        if (scale <= 1f || containerWidth == 0 || containerHeight == 0) {
            reset();
            return;
        }

        float baseWidth;
        float baseHeight;
        if (1f * containerWidth / containerHeight > aspectRatio) {
            baseHeight = containerHeight;
            baseWidth = containerHeight * aspectRatio;
        } else {
            baseWidth = containerWidth;
            baseHeight = containerWidth / aspectRatio;
        }

        int width = Math.round(baseWidth * scale);
        int height = Math.round(baseHeight * scale);

        float maxX = Math.max(0f, (width - containerWidth) / 2f);
        float maxY = Math.max(0f, (height - containerHeight) / 2f);
        offsetX = Math.max(-maxX, Math.min(maxX, offsetX));
        offsetY = Math.max(-maxY, Math.min(maxY, offsetY));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = Math.round((containerWidth - width) / 2f + offsetX);
        params.topMargin = Math.round((containerHeight - height) / 2f + offsetY);
        view.setLayoutParams(params);
    }
}
