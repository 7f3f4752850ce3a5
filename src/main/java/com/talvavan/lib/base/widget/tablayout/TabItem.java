/*
 * A view that only carries a tab's declared attributes. Its constructor reads the text, icon and
 * layout resource from the TabItem styleable and keeps them in final fields for later use.
 */
package com.talvavan.lib.base.widget.tablayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.R;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.view.View;

/**
 * A tab declared in XML; reads the tab's text, icon and custom layout from its attributes.
 */
public final class TabItem extends View {
    final CharSequence text;
    final Drawable icon;
    final int layoutId;


    @SuppressLint("RestrictedApi")
    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        TintTypedArray array = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TabItem);
        text = array.getText(R.styleable.TabItem_android_text);
        icon = array.getDrawable(R.styleable.TabItem_android_icon);
        // A missing layout attribute yields 0, which is never a valid resource id.
        layoutId = array.getResourceId(R.styleable.TabItem_android_layout, 0);
        // The typed array is recycled only after the last read, since it must not be used once
        // returned.
        array.recycle();
    }

}
