package oms.mmc.widget.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Stand-in for the maker's SDK widget oms.mmc.widget.viewflow.CircleFlowIndicator (not to be had):
 * a centred row of dots under a ViewFlow, the current page's dot drawn with the selected drawable
 * and the others with the default one.
 */
public class CircleFlowIndicator extends View {
    private Drawable selectedDot;
    private Drawable defaultDot;
    private int count;
    private int current;

    public CircleFlowIndicator(Context context) {
        super(context);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotDrawables(Drawable selected, Drawable normal) {
        this.selectedDot = selected;
        this.defaultDot = normal;
        invalidate();
    }

    void setPages(int count, int current) {
        this.count = count;
        this.current = current;
        invalidate();
    }

    private int dotSize() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = dotSize() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0 || selectedDot == null || defaultDot == null) {
            return;
        }
        int size = dotSize();
        int gap = size;
        int total = count * size + (count - 1) * gap;
        int left = (getWidth() - total) / 2;
        int top = getPaddingTop();
        for (int i = 0; i < count; i++) {
            Drawable dot = i == current ? selectedDot : defaultDot;
            int x = left + i * (size + gap);
            dot.setBounds(x, top, x + size, top + size);
            dot.draw(canvas);
        }
    }
}
