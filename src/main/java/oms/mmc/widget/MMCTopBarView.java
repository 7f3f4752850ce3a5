/*
 * Builds a horizontal bar from three children made in code: a left button whose listener gets this
 * view, a title that takes the spare width, and a right button with no text or listener. The
 * getters hand out these children so a page can set text or its own listeners. setLayout discards
 * all three for an inflated layout, and afterwards the getters still return the detached views.
 */
package oms.mmc.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 顶部标题栏：左边返回按钮（默认关闭所在的Activity，页面可换成自己的监听），中间标题，右边按钮
 */
public class MMCTopBarView extends LinearLayout {
    private Button leftButton;
    private TextView topTextView;
    private Button rightButton;

    public MMCTopBarView(Context context) {
        this(context, null);
    }

    public MMCTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#C6373C"));
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        // The minimum height keeps the bar at 48 dp even when the title is short or the layout
        // from setLayout is smaller, because removeAllViews does not reset it.
        setMinimumHeight(height);

        leftButton = new Button(context);
        leftButton.setText("返回");
        leftButton.setTextColor(Color.WHITE);
        leftButton.setBackgroundColor(Color.TRANSPARENT);
        leftButton.setOnClickListener(new TopBarClickListener(this));
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, height));

        topTextView = new TextView(context);
        topTextView.setGravity(Gravity.CENTER);
        topTextView.setTextColor(Color.WHITE);
        topTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Width 0 with weight 1 gives the title all the width left after both buttons, so it looks
        // centred only when the two buttons are equally wide.
        addView(topTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightButton = new Button(context);
        rightButton.setTextColor(Color.WHITE);
        rightButton.setBackgroundColor(Color.TRANSPARENT);
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
    }

    void handleClick() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public TextView getTopTextView() {
        return topTextView;
    }

    public Button getRightButton() {
        return rightButton;
    }

    /**
     * 换成自定义布局（原有的按钮和标题不再显示）
     */
    public void setLayout(int layoutId) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }
}
