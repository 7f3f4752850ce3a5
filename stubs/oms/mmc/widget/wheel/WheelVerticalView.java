package oms.mmc.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Stand-in for the maker's SDK class oms.mmc.widget.wheel.WheelVerticalView (not to be had): a
 * vertical wheel that shows its adapter's items as text, the current one in the middle row.
 * Dragging scrolls it (fireScrollingStarted), releasing snaps to the nearest item
 * (fireChanged when it differs, then fireScrollingFinished), a tap on a row fires
 * fireItemClicked with that item. A cyclic wheel wraps round at both ends.
 */
public abstract class WheelVerticalView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private AbstractWheelTextAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private final int touchSlop;
    private float downY;
    private float scrollOffset;
    private boolean scrolling;

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected abstract void fireChanged(int oldValue, int newValue);

    protected abstract void fireItemClicked(int index);

    protected abstract void fireScrollingStarted();

    protected abstract void fireScrollingFinished();

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            fireChanged(old, currentItem);
            invalidate();
        }
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        int shift = (int) (scrollOffset / itemHeight);
        float rest = scrollOffset - shift * itemHeight;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = currentItem - shift + row;
            if (index < 0 || index >= count) {
                if (!cyclic) {
                    continue;
                }
                index = ((index % count) + count) % count;
            }
            float y = centerY + row * itemHeight + rest;
            paint.setColor(row == 0 && rest == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(adapter.getItemText(index)), getWidth() / 2f,
                    y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                scrolling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
                    scrolling = true;
                    fireScrollingStarted();
                }
                if (scrolling) {
                    scrollOffset = event.getY() - downY;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    int steps = Math.round(scrollOffset / itemHeight);
                    scrollOffset = 0;
                    scrolling = false;
                    int target = currentItem - steps;
                    if (!cyclic) {
                        target = Math.max(0, Math.min(itemsCount() - 1, target));
                    }
                    setCurrentItem(target);
                    invalidate();
                    fireScrollingFinished();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    int row = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    int index = currentItem + row;
                    int count = itemsCount();
                    if (cyclic) {
                        index = ((index % count) + count) % count;
                    }
                    if (index >= 0 && index < count) {
                        fireItemClicked(index);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
