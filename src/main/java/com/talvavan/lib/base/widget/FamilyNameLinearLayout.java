/*
 * Rebuilds its children on every setText call, one fixed-style TextView per character, so the
 * number of child views always equals the text length.
 */
package com.talvavan.lib.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 横排显示姓氏，每个字一格
 */
public class FamilyNameLinearLayout extends LinearLayout {

    public FamilyNameLinearLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public FamilyNameLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 每个字一个TextView；null 或空串时清空
     */
    public void setText(String familyName) {
        // Old children are removed first, so a null or empty surname leaves the layout empty
        // instead of showing stale characters.
        removeAllViews();
        if (familyName == null) {
            return;
        }
        // 6dp converted to pixels for the current screen density, then used as the left and right
        // padding of each character.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        // Iterates over UTF-16 units, so a character outside the BMP would be split across two
        // views.
        for (int i = 0; i < familyName.length(); i++) {
            TextView word = new TextView(getContext());
            word.setText(String.valueOf(familyName.charAt(i)));
            word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            word.setTextColor(Color.BLACK);
            word.setGravity(Gravity.CENTER);
            word.setPadding(padding, 0, padding, 0);
            addView(word, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
