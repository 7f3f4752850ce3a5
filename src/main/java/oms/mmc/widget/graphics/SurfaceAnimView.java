/*
 * Wires the same lifecycle as the plain animated view, but paints frames directly onto this
 * SurfaceView's surface from the manager's worker thread, so no UI-thread handoff or waiting is
 * needed. Sizing supplies the dimensions the manager requires before starting, focus pauses or
 * resumes frame scheduling, touches go to the node tree, and detaching stops the worker Looper.
 * The inner manager forwards its overrides to the base class and supplies only drawFrame.
 */
package oms.mmc.widget.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import oms.mmc.widget.graphics.drawing.DrawManager;

/**
 * {@link SurfaceAnimView} draws the items of a {@link DrawManager} on its surface.
 */
public class SurfaceAnimView extends SurfaceView {
    private SurfaceDrawManager drawManager;

    public SurfaceAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SurfaceAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawManager = new SurfaceDrawManager();
        drawManager.setContext(context);
    }

    /**
     * Get an {@link DrawManager}.
     *
     * @return An {@link DrawManager}
     */
    public DrawManager getDrawManager() {
        return drawManager;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        drawManager.release();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawManager.setWidth(w);
        drawManager.setHeight(h);
        if (!drawManager.isStarted()) {
            // The start message is ignored while either size is zero, so this check lets a later
            // non-zero size retry the start.
            drawManager.startDrawing();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return drawManager.handleTouch(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            drawManager.resumeDrawing();
        } else {
            drawManager.pauseDrawing();
        }
    }

    private class SurfaceDrawManager extends DrawManager {
        @Override
        protected void setContext(Context context) {
            super.setContext(context);
        }

        @Override
        protected void drawItems(Canvas canvas) {
            super.drawItems(canvas);
        }

        @Override
        protected boolean handleTouch(MotionEvent event) {
            return super.handleTouch(event);
        }

        @Override
        protected void setHeight(int height) {
            super.setHeight(height);
        }

        @Override
        protected void setWidth(int width) {
            super.setWidth(width);
        }

        @Override
        protected void startDrawing() {
            super.startDrawing();
        }

        @Override
        protected void release() {
            super.release();
        }

        @Override
        protected void pauseDrawing() {
            super.pauseDrawing();
        }

        @Override
        protected void resumeDrawing() {
            super.resumeDrawing();
        }

        @Override
        protected void drawFrame() {
            // Runs on the worker thread between the nodes' begin and finish callbacks. lockCanvas
            // returns null while no surface exists, in which case the frame is skipped.
            Canvas canvas = getHolder().lockCanvas();
            if (canvas != null) {
                SurfaceAnimView.this.drawManager.drawItems(canvas);
                // Posting shows the frame and releases the lock taken above, so it must follow
                // each successful lockCanvas.
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
    }
}
