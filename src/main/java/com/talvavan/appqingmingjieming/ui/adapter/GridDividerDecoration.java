/*
 * Reserves space around RecyclerView grid items and paints divider drawables into that space. The
 * two drawables are read from theme attributes once, in the constructor. getItemOffsets runs a
 * chain of position tests to give each item its edge insets. onDraw paints the horizontal lines
 * first and then the vertical lines for every visible child. Several position tests return false
 * for layout managers other than GridLayoutManager, and getSpanCount gives -1 when the layout
 * manager is neither grid type.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.talvavan.appqingmingjieming.R;

/**
 * desc : RecyclerView 表格布局分割线
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    // 使用xml定义的divider的属性
    private static final int[] attrs = new int[] {
        R.attr.nameInnerDivider,
        R.attr.nameOuterDivider
    };

    /**
     * Read from nameInnerDivider. It draws the line to the right of every child and, in
     * drawHorizontal, the line under children outside the last row.
     */
    private Drawable verticalDivider;
    /**
     * Read from nameOuterDivider. It draws the outer edges: the top of the first row, the bottom
     * of the last row, the left of the first column and the right of the last column.
     */
    private Drawable horizontalDivider;

    public GridDividerDecoration(Context context) {
        // 获取定义好的divider
        TypedArray typedArray = context.obtainStyledAttributes(attrs);
        // Indexes follow the order of attrs, so 0 is nameInnerDivider and 1 is nameOuterDivider.
        // The theme must define both attributes, because every later method calls into both
        // drawables.
        verticalDivider = typedArray.getDrawable(0);
        horizontalDivider = typedArray.getDrawable(1);
        // Must come after both reads, since the TypedArray cannot be used once recycled.
        typedArray.recycle();
    }

    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * In a GridLayoutManager grid, rows start at multiples of spanCount, e.g. positions 0, 3 and 6
     * with 3 columns. Other layout managers never report a first column.
     */
    private boolean isFirstColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            return pos % spanCount == 0;
        }
        else {
            return false;
        }
    }

    /**
     * Positions 0 to spanCount-1 form the first row of a GridLayoutManager grid.
     */
    private boolean isFirstRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            return pos < spanCount;
        }
        else {
            return false;
        }
    }

    /**
     * For grids and vertical staggered grids, the last column is each position just before a
     * multiple of spanCount (2, 5, 8 with 3 columns). For horizontal staggered grids, positions
     * from childCount rounded down to a multiple of spanCount count instead; 7 items in 3 spans
     * gives positions 6 and up.
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {// 最后一列
                return true;
            }
        }
        else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {// 最后一列
                    return true;
                }
            }
            else {
                childCount = childCount - childCount % spanCount;
                // 最后一列
                if (pos >= childCount) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For grids, the last spanCount positions count as the last row: 7 items in 3 columns gives
     * positions 4, 5 and 6. Vertical staggered grids round childCount down instead. In horizontal
     * staggered grids, each position before a multiple of spanCount is counted.
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            childCount = childCount - spanCount;
            if (pos >= childCount) {// 最后一行
                return true;
            }
        }
        else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            // StaggeredGridLayoutManager 且纵向滚动
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                // 最后一行
                if (pos >= childCount) {
                    return true;
                }
            }
            // StaggeredGridLayoutManager 且横向滚动
            else {
                // 最后一行
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Taken as childCount - spanCount; with 9 items in 3 columns that is position 6.
     */
    private boolean isFirstInLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int lastRowFirstPos = childCount - spanCount;
            if (pos == lastRowFirstPos) {// 最后一行第一个
                return true;
            }
        }
        return false;
    }

    /**
     * Only position 0, and only for GridLayoutManager.
     */
    private boolean isFirstItem(RecyclerView parent, int pos, int spanCount, int childCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int firstPos = 0;
            if (pos == firstPos) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only position childCount-1, and only for GridLayoutManager.
     */
    private boolean isLastItem(RecyclerView parent, int pos, int spanCount, int childCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int lastPos = childCount - 1;
            if (pos == lastPos) {
                return true;
            }
        }
        return false;
    }

    /**
     * Last cell of the first row, position spanCount-1; e.g. 2 with 3 columns.
     */
    private boolean isEndOfFirstRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            if ((pos + 1) == spanCount) {
                return true;
            }
        }
        return false;
    }

    /**
     * 绘制水平方向的divider
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // 列数
        int spanCount = getSpanCount(parent);

        // Uses visible child indexes as positions, so the row tests here work on the children
        // currently laid out. getItemOffsets uses adapter positions instead.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            int position = i;
            // A first-row child gets an outer line along the top edge, from x=0 to just past its
            // right edge.
            if (isFirstRow(parent, position, spanCount, childCount)) {
                View child = parent.getChildAt(position);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                final int left = 0;
                final int right = child.getRight() + params.rightMargin + horizontalDivider.getIntrinsicWidth();
                final int top = 0;
                final int bottom = top + horizontalDivider.getIntrinsicHeight();

                horizontalDivider.setBounds(left, top, right, bottom);
                horizontalDivider.draw(c);
            }
            // This test is separate from the first-row test, so in a single-row grid a child gets
            // both a top line and an outer bottom line. Children outside the last row get an inner
            // line under their bottom margin.
            if (isLastRow(parent, position, spanCount, childCount)) {
                View child = parent.getChildAt(position);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                final int left = 0;
                final int right = child.getRight() + params.rightMargin + horizontalDivider.getIntrinsicWidth();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + horizontalDivider.getIntrinsicHeight();

                horizontalDivider.setBounds(left, top, right, bottom);
                horizontalDivider.draw(c);
            }
            else {
                View child = parent.getChildAt(position);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                final int left = child.getLeft() - params.leftMargin;
                final int right = child.getRight() + params.rightMargin + verticalDivider.getIntrinsicWidth();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + verticalDivider.getIntrinsicHeight();

                verticalDivider.setBounds(left, top, right, bottom);
                verticalDivider.draw(c);
            }
        }
    }

    /**
     * 绘制垂直方向的divider
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        // 列数
        int spanCount = getSpanCount(parent);

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            int position = i;
            View child = parent.getChildAt(position);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();

            // Inner line to the right of every child, covering its full height including margins.
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + verticalDivider.getIntrinsicWidth();

            verticalDivider.setBounds(left, top, right, bottom);

            verticalDivider.draw(c);

            // Outer side lines run from y=0 down to this child's bottom, so each later row
            // repaints and extends the segment above. Because of the else, a cell that is both
            // first and last column (spanCount 1) gets only the left line.
            if (isFirstColumn(parent, position, spanCount, childCount)) {
                final int bottom2 = parent.getChildAt(position).getBottom() + params.bottomMargin;
                final int left2 = 0;
                final int right2 = left2 + horizontalDivider.getIntrinsicWidth();
                horizontalDivider.setBounds(left2, 0, right2, bottom2);
                horizontalDivider.draw(c);
            }
            else if (isLastColumn(parent, position, spanCount, childCount)) {
                final View lastItem = parent.getChildAt(position);
                final int bottom2 = lastItem.getBottom() + params.bottomMargin;
                final int left2 = lastItem.getRight() + params.rightMargin;
                final int right2 = left2 + horizontalDivider.getIntrinsicWidth();
                horizontalDivider.setBounds(left2, 0, right2, bottom2);
                horizontalDivider.draw(c);
            }
        }
    }

    /**
     * Insets are (left, top, right, bottom), and the first matching test wins, so corners are
     * checked before edges. In a 3-column grid of 9 items, position 0 gets outer left and top, 2
     * gets outer top and right, 6 gets outer left and bottom, and 8 gets outer right and bottom.
     * Position 4 matches no test and gets only the inner right and bottom.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // 列数
        int spanCount = getSpanCount(parent);
        // item 总数
        int childCount = parent.getAdapter().getItemCount();

        //当前位置
        int position = itemPosition;

        if (isFirstItem(parent, position, spanCount, childCount)) {
            outRect.set(horizontalDivider.getIntrinsicWidth(), horizontalDivider.getIntrinsicHeight(), verticalDivider.getIntrinsicWidth(), verticalDivider.getIntrinsicHeight());
        }
        else if (isEndOfFirstRow(parent, position, spanCount, childCount)) {
            outRect.set(0, horizontalDivider.getIntrinsicHeight(), horizontalDivider.getIntrinsicWidth(), verticalDivider.getIntrinsicHeight());
        }
        else if (isFirstInLastRow(parent, position, spanCount, childCount)) {
            outRect.set(horizontalDivider.getIntrinsicWidth(), 0, verticalDivider.getIntrinsicWidth(), horizontalDivider.getIntrinsicHeight());
        }
        else if (isLastItem(parent, position, spanCount, childCount)) {
            outRect.set(0, 0, horizontalDivider.getIntrinsicWidth(), horizontalDivider.getIntrinsicHeight());
        }
        else if (isFirstRow(parent, position, spanCount, childCount)) {
            outRect.set(0, horizontalDivider.getIntrinsicHeight(), verticalDivider.getIntrinsicWidth(), verticalDivider.getIntrinsicHeight());
        }
        else if (isFirstColumn(parent, position, spanCount, childCount)) {
            outRect.set(horizontalDivider.getIntrinsicWidth(), 0, verticalDivider.getIntrinsicWidth(), verticalDivider.getIntrinsicHeight());
        }
        else if (isLastRow(parent, position, spanCount, childCount)) {
            outRect.set(0, 0, verticalDivider.getIntrinsicWidth(), horizontalDivider.getIntrinsicHeight());
        }
        else if (isLastColumn(parent, position, spanCount, childCount)) {
            outRect.set(0, 0, horizontalDivider.getIntrinsicWidth(), verticalDivider.getIntrinsicHeight());
        }
        else {
            outRect.set(0, 0, verticalDivider.getIntrinsicWidth(), verticalDivider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal lines are drawn first, so vertical lines paint over them where they cross.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }
}
