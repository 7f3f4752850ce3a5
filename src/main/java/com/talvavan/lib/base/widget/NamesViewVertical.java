/*
 * Builds one horizontal row per character on each setData call; the three-argument form passes no
 * tips, so the last cell of every row is empty.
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
 * 竖排显示名字：每个字一行，依次是字、拼音、五行，以及可选的五行提示。
 */
public class NamesViewVertical extends LinearLayout {

    public NamesViewVertical(Context context) {
        this(context, null);
    }

    public NamesViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(String[] spells, String[] names, String[] elements) {
        setData(spells, names, elements, null);
    }

    /**
     * One row per character of names; spells, elements and tips are read at the same index, and a
     * missing entry shows as empty.
     */
    public void setData(String[] spells, String[] names, String[] elements, String[] tips) {
        removeAllViews();
        // names must not be null, since its length sets the number of rows, while the other arrays
        // may be null or shorter.
        for (int i = 0; i < names.length; i++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(cell(names[i], 24, Color.parseColor("#333333")));
            row.addView(cell(at(spells, i), 14, Color.parseColor("#888888")));
            row.addView(cell(at(elements, i), 14, Color.parseColor("#D9363E")));
            row.addView(cell(at(tips, i), 13, Color.parseColor("#888888")));
            addView(row);
        }
    }

    /**
     * Uses the same lookup as the horizontal view, so with three names and two tips the third row
     * shows no tip.
     */
    private static String at(String[] values, int i) {
        return values == null || i >= values.length || values[i] == null ? "" : values[i];
    }

    private TextView cell(String text, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        // 8dp in pixels goes on both sides and half of it above and below, for example 24px and
        // 12px at density 3; unlike the horizontal view, these cells are not centred.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        view.setPadding(pad, pad / 2, pad, pad / 2);
        return view;
    }
}
