package oms.mmc.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Part of the stand-in for the maker's SDK screens (oms.mmc.app base classes, not to be had): the
 * title bar they put above a screen's content. A back button at the left, the title, and at the
 * right a layout holding a button that stays hidden until a screen shows it.
 */
public class TopBarView extends LinearLayout {
    private final Button leftButton;
    private final TextView topTextView;
    private final LinearLayout rightLayout;
    private final Button rightButton;

    public TopBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));

        leftButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        leftButton.setText("返回");
        addView(leftButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        topTextView = new TextView(context);
        topTextView.setGravity(Gravity.CENTER);
        topTextView.setSingleLine(true);
        topTextView.setEllipsize(TextUtils.TruncateAt.END);
        topTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(topTextView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        rightButton.setVisibility(View.GONE);
        rightLayout.addView(rightButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(rightLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public TextView getTopTextView() {
        return topTextView;
    }

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    public Button getRightButton() {
        return rightButton;
    }

    /**
     * A vertical layout with this bar on top and the container below it, filling the rest.
     */
    public LinearLayout frame(FrameLayout container) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(VERTICAL);
        root.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }
}
