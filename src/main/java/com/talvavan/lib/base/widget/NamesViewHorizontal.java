/*
 * Rebuilds its columns on each setNameData call. names alone decides how many columns there are,
 * and the spelling and element arrays only fill the cells above and below each character.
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
 * 横排显示名字：每个字一列，从上到下依次是拼音、字、五行。
 */
public class NamesViewHorizontal extends LinearLayout {

    public NamesViewHorizontal(Context context) {
        this(context, null);
    }

    public NamesViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * One column per character of names; spells and elements are read at the same index, and a
     * missing entry shows as empty.
     */
    public void setNameData(String[] spells, String[] names, String[] elements) {
        removeAllViews();
        // With null names the view is left empty after clearing.
        if (names == null) {
            return;
        }
        for (int i = 0; i < names.length; i++) {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            column.addView(cell(at(spells, i), 12, Color.parseColor("#888888")));
            column.addView(cell(names[i], 24, Color.parseColor("#333333")));
            column.addView(cell(at(elements, i), 12, Color.parseColor("#D9363E")));
            addView(column);
        }
    }

    /**
     * Returns "" for a null array, for an index past the end or for a null entry, so two names
     * with only one spelling leave the second column's spelling empty.
     */
    private static String at(String[] values, int i) {
        return values == null || i >= values.length || values[i] == null ? "" : values[i];
    }

    private TextView cell(String text, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        // 6dp in pixels goes on both sides and a third of it above and below, for example 18px and
        // 6px at density 3.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        view.setPadding(pad, pad / 3, pad, pad / 3);
        return view;
    }
}
