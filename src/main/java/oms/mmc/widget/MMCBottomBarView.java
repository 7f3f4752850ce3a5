/*
 * Builds a centred bar holding one transparent button whose click listener is given this view;
 * handleClick then finishes the hosting activity.
 */
package oms.mmc.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 底部栏：一个返回按钮，点击（BottomBarClickListener）关闭所在的Activity
 */
public class MMCBottomBarView extends LinearLayout {

    public MMCBottomBarView(Context context) {
        this(context, null);
    }

    public MMCBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#EEEEEE"));
        // Converts 48 dp to pixels for the screen density, for example 96 px at density 2, and
        // uses it as the button height.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        Button backButton = new Button(context);
        backButton.setText("返回");
        backButton.setBackgroundColor(Color.TRANSPARENT);
        backButton.setOnClickListener(new BottomBarClickListener(this));
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
    }

    void handleClick() {
        // When the context is not an Activity, the click does nothing.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
