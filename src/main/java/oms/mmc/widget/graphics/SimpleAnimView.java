/*
 * Shows a drawing manager in an ordinary View. The manager's worker thread advances the node tree
 * and, for each frame, asks this view to redraw, while onDraw paints the items on the UI thread.
 * Sizing supplies the dimensions needed before drawing starts, window focus pauses or resumes
 * frame scheduling, touches reach the node tree, and detaching ends the worker thread. The inner
 * manager forwards everything to its base class except drawFrame.
 */
package oms.mmc.widget.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import oms.mmc.widget.graphics.drawing.DrawManager;

/**
 * A {@link View} that draws the items of a {@link DrawManager}.
 */
public class SimpleAnimView extends View {
    private ViewDrawManager drawManager;
    /**
     * Bound to the Looper of the thread that builds the view, so redraw tasks run on that thread.
     */
    private Handler handler = new Handler();

    public SimpleAnimView(Context context) {
        this(context, null);
    }

    public SimpleAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawManager = new ViewDrawManager();
        drawManager.setContext(context);
    }

    /**
     * Get an {@link DrawManager}.
     *
     * @return An {@link DrawManager}.
     */
    public DrawManager getDrawManager() {
        return drawManager;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Also quits the worker Looper, so nothing queued to the manager afterwards is processed.
        drawManager.release();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawManager.drawItems(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawManager.setWidth(w);
        drawManager.setHeight(h);
        // The start message is ignored while either size is zero, and the flag is only set later
        // on the worker thread. So a 0x0 first layout lets a later 300x200 layout send it again,
        // and any duplicate is dropped by the handler's own recheck.
        if (!drawManager.isStarted()) {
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

    class ViewDrawManager extends DrawManager {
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
            // Draw the frame.
            synchronized (this) {
                // The worker holds the lock from posting until wait, and the task's notifyAll
                // needs that same lock. So the notify cannot fire before this thread waits.
                SimpleAnimView.this.handler.postAtFrontOfQueue(new ViewRedrawTask(this));
                // Wait until the view has been invalidated.
                try {
                    wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Lets the redraw task invalidate the enclosing view.
         */
        SimpleAnimView getView() {
            return SimpleAnimView.this;
        }
    }
}
