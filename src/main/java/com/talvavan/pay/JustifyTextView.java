/*
 * Draws a TextView's text itself so that each wrapped line stretches to the full view width.
 * onDraw takes the line breaks from the TextView's own Layout, moves the shared baseline field
 * down one line height per line, and either draws a line plainly or hands it to drawJustifiedLine.
 * drawJustifiedLine spreads the leftover width evenly between characters. Lines ending in a
 * newline, and the final line, are left ragged. baseline and viewWidth are set in onDraw before
 * any line is drawn, and drawJustifiedLine relies on both.
 */
package com.talvavan.pay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * JustifyTextView 文字两端对齐的TextView
 */

public class JustifyTextView extends TextView {
    private int viewWidth;          //显示View的实际宽度，即文字内容区域的宽度
    private int baseline;            //第一行文字基线的位置

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws one line character by character, measuring each with the view's paint and adding the
     * same gap after every one. desiredWidth is the natural width of the whole original line,
     * indent included.
     */
    private void drawJustifiedLine(@NonNull Canvas canvas, int lineBegin, @NonNull String line, float desiredWidth) {
        //显示两端对齐的文字
        final String space2 = "  ";
        boolean hasIndent = hasIndent(lineBegin, line);
        float currentWidth = 0;

        float space = 0;
        if (hasIndent) {
            canvas.drawText(space2, 0, baseline, getPaint());
            currentWidth += StaticLayout.getDesiredWidth(space2, getPaint());
            line = line.substring(2);       //去掉行首的缩进
        }
        // Spreads the slack over the gaps between the remaining characters; e.g. viewWidth 500,
        // desiredWidth 460 and 11 characters give (500-460)/10 = 4 px after each character.
        space = (viewWidth - desiredWidth) / (line.length() - 1); // 两个字符间应填充的空格
        int extraIndent = 0;
        // A further lead of two U+3000 ideographic spaces is drawn as one unstretched piece, and
        // the loop below then starts after it.
        if (line.length() > 2 && line.charAt(0) == (char) 12288 && line.charAt(1) == (char) 12288) {
            extraIndent = 2;
            String leadTwoMore = line.substring(0, 2);
            float len = StaticLayout.getDesiredWidth(leadTwoMore, getPaint());
            canvas.drawText(leadTwoMore, currentWidth, baseline, getPaint());
            currentWidth += len;
        }
        for (int j = extraIndent; j < line.length(); j++) {
            String ch = String.valueOf(line.charAt(j));
            float cw = StaticLayout.getDesiredWidth(ch, getPaint());
            canvas.drawText(ch, 0 + currentWidth, baseline, getPaint());

            currentWidth += cw + space;
        }
    }

    /**
     * True only for lines longer than three characters that start with two ASCII spaces.
     */
    private boolean hasIndent(int lineStart, String line) {
        boolean hasIndent = false;
        if (line.length() > 3 && line.charAt(0) == (char) 32 && line.charAt(1) == (char) 32) {
            hasIndent = true;
        }
        return hasIndent;
    }

    private boolean shouldJustify(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        char lastChar = text.charAt(text.length() - 1);
        return lastChar != ((char) 10);
    }

    /**
     * Does not call super, so this loop does all the text drawing; nothing is drawn until the
     * TextView has a Layout.
     */
    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        this.viewWidth = getMeasuredWidth();

        String text = getText().toString();
        baseline = 0;
        baseline += getTextSize();       //第一行的y坐标，即baseline
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Line height is the font's ascent-to-descent span scaled by the Layout's spacing; e.g. a
        // span of 37.2 rounds up to 38, and with multiplier 1.2 and add 0 it becomes 45 after
        // truncation.
        int lineHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        lineHeight = (int) (lineHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineBeginIndex = layout.getLineStart(i);
            int lineEndIndex = layout.getLineEnd(i);
            float width = StaticLayout.getDesiredWidth(text, lineBeginIndex, lineEndIndex, getPaint());

            String line = text.substring(lineBeginIndex, lineEndIndex);
            if (shouldJustify(line) && i < layout.getLineCount() - 1) { //最后一行，及换行符结尾的行，不需要两端对齐
                drawJustifiedLine(canvas, lineBeginIndex, line, width);
            } else {
                canvas.drawText(line, 0, baseline, paint);
            }
            baseline += lineHeight;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
