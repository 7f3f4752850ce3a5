/*
 * Shows a picture fitted and centred in the view with a crop frame over it. layoutFrame recomputes
 * imageRect on every use but builds frameRect only while frameReady is false; changing the image,
 * rotation, ratio, initial scale or view size clears that flag, so the next draw or crop centres a
 * fresh frame and drops any dragging. Touch moves the frame inside imageRect, and getCroppedBitmap
 * maps frameRect back into the rotated bitmap's pixels.
 */
package com.velviria.talvavan.login.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 头像裁剪控件：居中显示图片，上面是一个固定宽高比的裁剪框，手指拖动可移动裁剪框，
 * rotateImage 旋转图片，getCroppedBitmap 返回框内的原图部分。
 */
public class CropImageView extends ImageView {

    public enum CropMode {
        RATIO_1_1,
        CUSTOM
    }

    public enum RotateDegrees {
        /**
         * 90 is the only step; rotateImage adds it to the running rotation.
         */
        ROTATE_90D(90);

        private final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap source;
    /**
     * Running rotation in degrees; starting at 0 with 90-degree steps taken mod 360, it is always
     * 0, 90, 180 or 270.
     */
    private int rotation;
    private Bitmap rotated;
    private int ratioX = 1;
    private int ratioY = 1;
    private float initialFrameScale = 0.75f;

    /** Where the rotated picture is drawn, and the frame, both in view coordinates. */
    private final RectF imageRect = new RectF();
    private final RectF frameRect = new RectF();
    /**
     * False means frameRect is stale and layoutFrame must rebuild it.
     */
    private boolean frameReady;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // The frame stroke is 2 dp, converted to pixels with the screen density.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Share of the picture's shorter fitting side the frame takes at first; 1 fills it. */
    public void setInitialFrameScale(float scale) {
        this.initialFrameScale = scale;
        frameReady = false;
        invalidate();
    }

    /**
     * Both ratios must be positive, since layoutFrame divides by each.
     */
    public void setCustomRatio(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        frameReady = false;
        invalidate();
    }

    public void setCropMode(CropMode mode) {
        // CUSTOM leaves the ratio as setCustomRatio last set it.
        if (mode == CropMode.RATIO_1_1) {
            ratioX = 1;
            ratioY = 1;
        }
        frameReady = false;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        rotation = 0;
        rotated = bitmap;
        frameReady = false;
        super.setImageBitmap(bitmap);
    }

    public void rotateImage(RotateDegrees degrees) {
        if (source == null) {
            return;
        }
        // Rotates the untouched source by the running total instead of rotating the last result;
        // e.g. four calls give 90, 180, 270 and 0, the last restoring the original orientation.
        rotation = (rotation + degrees.degrees) % 360;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        frameReady = false;
        super.setImageBitmap(rotated);
    }

    /** The part of the (rotated) picture under the frame, or null when there is no picture. */
    public Bitmap getCroppedBitmap() {
        if (rotated == null) {
            return null;
        }
        layoutFrame();
        // The fit keeps the aspect ratio, so one factor serves both axes; e.g. a 1000 px wide
        // bitmap shown 500 px wide gives 2, and a frame 150 px right of imageRect's left edge
        // starts at bitmap x 300.
        float scale = rotated.getWidth() / imageRect.width();
        Rect crop = new Rect(
                Math.round((frameRect.left - imageRect.left) * scale),
                Math.round((frameRect.top - imageRect.top) * scale),
                Math.round((frameRect.right - imageRect.left) * scale),
                Math.round((frameRect.bottom - imageRect.top) * scale));
        // intersect trims rounding overshoot at the bitmap edges, and returns false, giving null,
        // when nothing overlaps.
        if (!crop.intersect(0, 0, rotated.getWidth(), rotated.getHeight())) {
            return null;
        }
        return Bitmap.createBitmap(rotated, crop.left, crop.top, crop.width(), crop.height());
    }

    /** Fits the picture into the view (centred) and, when needed, centres a new frame on it. */
    private void layoutFrame() {
        if (rotated == null) {
            return;
        }
        // Before layout the view has no size, so the bitmap's own size stands in and the fit
        // factor becomes 1; this lets getCroppedBitmap work before the first draw.
        float viewW = getWidth() > 0 ? getWidth() : rotated.getWidth();
        float viewH = getHeight() > 0 ? getHeight() : rotated.getHeight();
        // E.g. a 2000x1000 bitmap in a 1080x1920 view gives fit 0.54, a 1080x540 picture and
        // imageRect (0, 690, 1080, 1230).
        float fit = Math.min(viewW / rotated.getWidth(), viewH / rotated.getHeight());
        float w = rotated.getWidth() * fit;
        float h = rotated.getHeight() * fit;
        imageRect.set((viewW - w) / 2, (viewH - h) / 2, (viewW + w) / 2, (viewH + h) / 2);
        if (!frameReady) {
            float frameW = w * initialFrameScale;
            float frameH = frameW * ratioY / ratioX;
            // Continuing that example at 1:1 and scale 0.75: the width gives an 810x810 frame,
            // taller than 405, so it shrinks to 405x405 centred at (540, 960).
            if (frameH > h * initialFrameScale) {
                frameH = h * initialFrameScale;
                frameW = frameH * ratioX / ratioY;
            }
            frameRect.set(imageRect.centerX() - frameW / 2, imageRect.centerY() - frameH / 2,
                    imageRect.centerX() + frameW / 2, imageRect.centerY() + frameH / 2);
            frameReady = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size invalidates the frame, so a resize recentres it.
        frameReady = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rotated == null) {
            super.onDraw(canvas);
            return;
        }
        layoutFrame();
        // Drawing the bitmap into imageRect here replaces ImageView's own drawing, so scaleType
        // has no effect while a picture is set.
        canvas.drawBitmap(rotated, null, imageRect, null);
        // Four bands cover everything outside the frame: full-width strips above and below it, and
        // side strips at the frame's height.
        canvas.drawRect(0, 0, getWidth(), frameRect.top, maskPaint);
        canvas.drawRect(0, frameRect.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom, maskPaint);
        canvas.drawRect(frameRect.right, frameRect.top, getWidth(), frameRect.bottom, maskPaint);
        canvas.drawRect(frameRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rotated == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Claiming ACTION_DOWN is what makes the later MOVE events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The frame moves with the finger but stays on the picture.
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                // Clamps dx between the gap to the picture's left edge (zero or negative) and the
                // gap to its right edge; e.g. a frame 20 px from the left edge moved -50 px moves
                // only -20.
                dx = Math.max(imageRect.left - frameRect.left, Math.min(imageRect.right - frameRect.right, dx));
                dy = Math.max(imageRect.top - frameRect.top, Math.min(imageRect.bottom - frameRect.bottom, dy));
                frameRect.offset(dx, dy);
                // The last position follows the finger, not the frame, so after hitting an edge
                // the frame moves again as soon as the finger reverses.
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                // Every other action is consumed too, so ImageView's own click handling never runs
                // while a picture is set.
                return true;
        }
    }
}
