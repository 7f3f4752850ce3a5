/*
 * Draws a horizontal progress bar by hand. onMeasure sizes the height to fit the thicker of the
 * bars and the text. onDraw lays out a reached line, the percent label and an unreached line along
 * the vertical centre. One shared Paint is recoloured and restroked for each part, so each step
 * sets what it needs before drawing.
 */
package oms.mmc.app.eightcharacters.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 横向进度条：已完成的一段、进度百分比文字、未完成的一段，画在一条线上
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

    protected Paint paint = new Paint();
    protected int textSize;
    protected int textColor = 0xFFFC00D1;
    protected int textOffset;
    protected int reachedBarColor = 0xFFFC00D1;
    protected int reachedBarHeight;
    protected int unreachedBarColor = 0xFFD3D6DA;
    protected int unreachedBarHeight;
    protected int progressStrokeWidth;

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        textSize = sp2px(10);
        textOffset = dp2px(10);
        reachedBarHeight = dp2px(2);
        unreachedBarHeight = dp2px(2);
        progressStrokeWidth = reachedBarHeight;
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        // Height follows the spec only when it is exact; otherwise it is the padding plus the
        // larger of the bar heights and the text height, e.g. no padding, 6px bars and 13px text
        // give 13px.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            float textHeight = paint.descent() - paint.ascent();
            height = (int) (getPaddingTop() + getPaddingBottom()
                    + Math.max(Math.max(reachedBarHeight, unreachedBarHeight), Math.abs(textHeight)));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // The origin moves to the left padding and the vertical centre, so y = 0 is the bar line
        // and x runs from 0 to realWidth.
        canvas.translate(getPaddingLeft(), getHeight() / 2f);
        int realWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // A max of 0 is guarded against. The percent is truncated, e.g. progress 2 of max 3 gives
        // 0.666 and the label 66%.
        float radio = getMax() == 0 ? 0 : getProgress() * 1.0f / getMax();
        String text = (int) (radio * 100) + "%";
        paint.setTextSize(textSize);
        float textWidth = paint.measureText(text);
        // Half of descent plus ascent is negative; drawing the baseline at its negation centres
        // the text on the line, e.g. ascent -10 and descent 3 put the baseline at 3.5.
        float textHeight = (paint.descent() + paint.ascent()) / 2;
        float progressPosX = radio * realWidth;
        // If the label would run past the end, it is pinned to the right edge and no unreached
        // part is drawn, e.g. realWidth 300, ratio 0.95 and text width 30 give 315 > 300, so the
        // text starts at 270.
        boolean noNeedUnreached = progressPosX + textWidth > realWidth;
        if (noNeedUnreached) {
            progressPosX = realWidth - textWidth;
        }
        // The reached line stops half of textOffset before the label and is skipped when nothing
        // is left, as at 0%.
        float endX = progressPosX - textOffset / 2f;
        if (endX > 0) {
            paint.setColor(reachedBarColor);
            paint.setStrokeWidth(reachedBarHeight);
            canvas.drawLine(0, 0, endX, 0, paint);
        }
        paint.setColor(textColor);
        canvas.drawText(text, progressPosX, -textHeight, paint);
        if (!noNeedUnreached) {
            // The unreached line starts half of textOffset past the label's right edge.
            float start = progressPosX + textOffset / 2f + textWidth;
            paint.setColor(unreachedBarColor);
            paint.setStrokeWidth(unreachedBarHeight);
            canvas.drawLine(start, 0, realWidth, 0, paint);
        }
        canvas.restore();
    }

    protected int dp2px(int dp) {
        // The cast truncates rather than rounds, e.g. 10.5px becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
