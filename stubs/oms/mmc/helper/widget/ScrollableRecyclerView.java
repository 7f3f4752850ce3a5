package oms.mmc.helper.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import oms.mmc.helper.base.IScrollableAdapterView;

/**
 * Stand-in for the maker's SDK class oms.mmc.helper.widget.ScrollableRecyclerView (not to be had):
 * a RecyclerView as the framework's scrollable list view.
 */
public class ScrollableRecyclerView extends RecyclerView implements IScrollableAdapterView {

    public ScrollableRecyclerView(Context context) {
        super(context);
    }

    public ScrollableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
