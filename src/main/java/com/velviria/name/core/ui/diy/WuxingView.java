/*
 * Draws a timed animation with three parts: a dashed circular arc that grows clockwise as progress
 * goes from 0 to 1, four short solid white arcs at fixed angles, and five element bitmaps that
 * fade in one after another at set progress points. An ObjectAnimator drives the "progress"
 * property through setProgress, which stores the value and invalidates the view so onDraw
 * repaints. The bitmaps and their target rectangles are built in onLayout, so they depend on the
 * view already having a size. The arcs and bitmaps are drawn only after startAnimation has set
 * started. A registered AnimationCallback is told once per run when progress reaches 0.96.
 */
package com.velviria.name.core.ui.diy;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.velviria.name.core.R;

public class WuxingView extends View {

    /**
     * Solid paint for the four fixed short arcs; its style, width and white color are applied
     * again on every draw.
     */
    Paint strokePaint;
    private RectF arcBounds;
    /**
     * The dashed progress arc and every bitmap are drawn with this paint, so an alpha set during
     * one bitmap's fade stays on the paint for every later draw that uses it.
     */
    private Paint dashPaint;

    private Bitmap goldBitmap, woodBitmap, waterBitmap, fireBitmap, earthBitmap;

    /**
     * Each source rect covers its whole bitmap and each destination rect has the same size, so the
     * bitmaps are drawn unscaled.
     */
    private Rect goldSrcRect, woodSrcRect, waterSrcRect, fireSrcRect, earthSrcRect;
    private RectF goldDestRect, woodDestRect, waterDestRect, fireDestRect, earthDestRect;

    /**
     * Animated value in the range 0 to 1; onDraw turns it into the arc sweep and the bitmap fade
     * steps.
     */
    private float progress;

    private ObjectAnimator progressAnimator;

    private boolean started;//动画是否已经启动

    private AnimationCallback callback;

    /**
     * Set once the callback has fired for the current run and cleared by
     * startAnimationWithDuration, so each run notifies at most once.
     */
    private boolean finishNotified;

    public WuxingView(Context context) {
        this(context, null);
    }

    public WuxingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WuxingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        started = false;
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        progress = 0;

        // With a single target value the animator reads its start value from getProgress when it
        // starts. Because the "progress" name is resolved by reflection to setProgress and
        // getProgress, renaming those methods stops the animation.
        progressAnimator = ObjectAnimator.ofFloat(this, "progress", 1f);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /**
     * Field initialisers run after the View constructor has stored the context, so dpToPx can
     * already read the display density here; at density 2, 85dp becomes 170px.
     */
    int topMargin = dpToPx(85);

    /**
     * Decodes all five bitmaps again on each call. The layout methods read getWidth and getHeight,
     * so this must run only after the view has been sized.
     */
    private void loadBitmaps() {
        //金、木、水、火、土
        goldBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.name_icon_anim_jin);
        woodBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.name_icon_anim_mu);
        waterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.name_icon_anim_shui);
        fireBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.name_icon_anim_huo);
        earthBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.name_icon_anim_tu);

        layoutGold();

        layoutWood();

        layoutWater();

        layoutFire();

        layoutEarth();
    }

    int bottomMargin = dpToPx(23);
    int sideMarginLarge = dpToPx(50);
    /**
     * sideMargin keeps the left and right icons near the edges, while sideMarginLarge pulls the
     * bottom icons further inward.
     */
    int sideMargin = dpToPx(7);

    private void layoutFire() {
        fireSrcRect = new Rect(0, 0, fireBitmap.getWidth(), fireBitmap.getHeight());

        // Centres the fire icon horizontally at the top edge; for a 1000px view and a 200px
        // bitmap, left = 400.
        int left = (getWidth() - fireBitmap.getWidth()) / 2;
        int top = 0;
        int right = left + fireBitmap.getWidth();
        int bottom = top + fireBitmap.getHeight();

        fireDestRect = new RectF(left, top, right, bottom);
    }

    private void layoutEarth() {
        earthSrcRect = new Rect(0, 0, earthBitmap.getWidth(), earthBitmap.getHeight());

        // Right-aligns the earth icon sideMargin from the edge, at the same height as the wood
        // icon.
        int left = getWidth() - earthBitmap.getWidth() - sideMargin;
        int top = topMargin;
        int right = left + earthBitmap.getWidth();
        int bottom = top + earthBitmap.getHeight();

        earthDestRect = new RectF(left, top, right, bottom);
    }

    /**
     * 右下角 - 金
     */
    private void layoutGold() {
        goldSrcRect = new Rect(0, 0, goldBitmap.getWidth(), goldBitmap.getHeight());

        // Anchors the gold icon to the bottom-right corner, inset by sideMarginLarge and
        // bottomMargin.
        int left = getWidth() - goldBitmap.getWidth() - sideMarginLarge;
        int top = getHeight() - goldBitmap.getHeight() - bottomMargin;
        int right = left + goldBitmap.getWidth();
        int bottom = top + goldBitmap.getHeight();

        goldDestRect = new RectF(left, top, right, bottom);
    }

    /**
     * 左下角 - 水
     */
    private void layoutWater() {
        waterSrcRect = new Rect(0, 0, waterBitmap.getWidth(), waterBitmap.getHeight());

        int left = sideMarginLarge;
        int top = getWidth() - waterBitmap.getWidth() - bottomMargin;
        int right = left + waterBitmap.getWidth();
        int bottom = top + waterBitmap.getHeight();

        waterDestRect = new RectF(left, top, right, bottom);
    }

    /**
     * 左上角 - 木
     */
    private void layoutWood() {
        woodSrcRect = new Rect(0, 0, woodBitmap.getWidth(), woodBitmap.getHeight());

        int left = sideMargin;
        int top = topMargin;
        int right = left + woodBitmap.getWidth();
        int bottom = top + woodBitmap.getHeight();

        woodDestRect = new RectF(left, top, right, bottom);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Bitmaps are reloaded only when the size or position changes, not on every layout pass.
        if (changed) {
            loadBitmaps();
        }
    }

    /**
     * 外部接口：启动动画，只会启动一次
     */
    public void startAnimation() {
        // Later calls are ignored. startAnimationWithDuration can be called directly to restart,
        // but it does not set started, so onDraw draws nothing unless this method has already run.
        if (!started) {
            // One full circle takes 10000 ms.
            startAnimationWithDuration(10000);
            started = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (started) {
            dashPaint.setAntiAlias(true);
            dashPaint.setStyle(Paint.Style.STROKE);
            dashPaint.setStrokeWidth(3);
            dashPaint.setColor(getContext().getResources().getColor(R.color.name_xiyongshen_dash_circular_color));

            // The arc is inset by a tenth of the width on each side; a 1000px wide view gives
            // bounds from 100 to 900 on both axes, so the arc is a circle based on the width only.
            int shortLength = getWidth() / 10;
            int longLength = getWidth() * 9 / 10;
            arcBounds = new RectF(shortLength, shortLength, longLength, longLength);

            // Alternating 5px dashes and 5px gaps, with a phase offset of 1.
            DashPathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);

            dashPaint.setPathEffect(effect);

            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(5);
            strokePaint.setColor(getContext().getResources().getColor(R.color.oms_mmc_white));
            // Angles run clockwise from three o'clock, so the arc starts 78 degrees before it and
            // sweeps progress * 360; at progress 0.5 the sweep is 180 degrees.
            canvas.drawArc(arcBounds, -78f, progress * 360, false, dashPaint);//进度条

            // Four fixed 23-degree white marks, each starting roughly 71 degrees after the
            // previous one.
            canvas.drawArc(arcBounds, -29f, 23f, false, strokePaint);
            canvas.drawArc(arcBounds, 42f, 23f, false, strokePaint);
            canvas.drawArc(arcBounds, 113f, 23f, false, strokePaint);
            canvas.drawArc(arcBounds, 185f, 23f, false, strokePaint);

            // Truncates to a whole percentage: progress 0.107 gives 10. The fade steps below all
            // use this value.
            int progressInt = (int) (progress * 100);
            //drawBitmap
            if (progressInt <= 10) {
                //火
                dashPaint.setAlpha(progressInt * 20);
                // During 0 to 10 percent the fire icon's alpha rises in steps of 20, reaching 200
                // at 10.
                canvas.drawBitmap(fireBitmap, fireSrcRect, fireDestRect, dashPaint);
            } else {//做一个叠加效果
                //火
                canvas.drawBitmap(fireBitmap, fireSrcRect, fireDestRect, dashPaint);
            }

            // Earth is hidden below 15 percent, fades from alpha 0 at 15 to 200 at 25, and then
            // stays drawn. Gold, water and wood use the same 10-point windows starting at 35, 55
            // and 75.
            if (progressInt >= 15 && progressInt <= 25) {//土
                dashPaint.setAlpha((progressInt - 15) * 20);
                canvas.drawBitmap(earthBitmap, earthSrcRect, earthDestRect, dashPaint);
            } else if (progressInt >= 15) {
                //土
                canvas.drawBitmap(earthBitmap, earthSrcRect, earthDestRect, dashPaint);
            }

            //金
            if (progressInt >= 35 && progressInt <= 45) {
                dashPaint.setAlpha((progressInt - 35) * 20);
                canvas.drawBitmap(goldBitmap, goldSrcRect, goldDestRect, dashPaint);
            } else if (progressInt >= 35) {
                canvas.drawBitmap(goldBitmap, goldSrcRect, goldDestRect, dashPaint);
            }
            //水
            if (progressInt >= 55 && progressInt <= 65) {
                dashPaint.setAlpha((progressInt - 55) * 20);
                canvas.drawBitmap(waterBitmap, waterSrcRect, waterDestRect, dashPaint);
            } else if (progressInt >= 55) {
                canvas.drawBitmap(waterBitmap, waterSrcRect, waterDestRect, dashPaint);
            }

            //木
            if (progressInt >= 75 && progressInt <= 85) {
                dashPaint.setAlpha((progressInt - 75) * 20);
                canvas.drawBitmap(woodBitmap, woodSrcRect, woodDestRect, dashPaint);
            } else if (progressInt >= 75) {
                canvas.drawBitmap(woodBitmap, woodSrcRect, woodDestRect, dashPaint);
            }
        }
        // This fires once per run when progress reaches 0.96, and it fires whether or not started
        // is set.
        if (callback != null && !finishNotified && progress >= 0.96) {
            // The flag is set before the callback runs, so a redraw triggered inside onFinished
            // does not notify a second time.
            finishNotified = true;
            callback.onFinished();
        }
    }

    /**
     * Resetting progress to 0 before start makes the animator read 0 as its start value. cancel
     * stops any run already in progress, so every call restarts the animation from the beginning.
     */
    public void startAnimationWithDuration(int duration) {
        setProgress(0);
        finishNotified = false;

        progressAnimator.cancel();
        progressAnimator.setDuration(duration).start();

    }

    public float getProgress() {
        return progress;
    }

    /**
     * The animator calls this on each frame; invalidate schedules the onDraw that uses the new
     * value.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public interface AnimationCallback {
        void onFinished();
    }

    public int dpToPx(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 7dp at density 1.5 gives 10.5 + 0.5 = 11.
        return (int) (dp * scale + 0.5f);
    }

    public AnimationCallback getICallBack() {
        return callback;
    }

    public void setICallBack(AnimationCallback callback) {
        this.callback = callback;
    }
}
