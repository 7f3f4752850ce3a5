/*
 * A FrameLayout whose children can size and place themselves as fractions of the layout's own
 * size, set by custom relative attributes in its LayoutParams. onMeasure rewrites each child's
 * width, height and margins from those fractions before the normal FrameLayout measure, adding any
 * positive size or margin given in XML. onLayout then moves children that name a horizontal-center
 * anchor so they sit centered over that view. The XML values are kept apart in LayoutParams, so
 * every measure starts from them and not from the previous result.
 */
package com.velviria.name.core.ui.diy;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velviria.name.core.R;

/**
 * <pre>
 *     Description: 自定义Layout，让其子View可以相对父布局定位，可以设置本身某方面是相对于父布局百分比大小
 * </pre>
 */
public class OppositeLayout extends FrameLayout {
    public OppositeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The normal frame layout runs first; only the horizontal position of anchored children
        // changes afterwards, and their top and bottom stay as they are.
        super.onLayout(changed, left, top, right, bottom);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            if (layoutParams.horizontalCenterAnchor != 0) {
                // The anchor is looked up by ID within this layout's view tree.
                View anchorView = findViewById(layoutParams.horizontalCenterAnchor);
                int l = anchorView.getLeft();
                // Example: an anchor with left 100 and width 200 and a child 80 wide gives l = 100
                // + 60 = 160.
                l += (anchorView.getWidth() - child.getMeasuredWidth()) / 2;
                child.layout(l, child.getTop(), l + child.getWidth(), child.getBottom());
            }
        }
    }

    @Override
    protected void onMeasure(int wms, int hms) {
        int w = MeasureSpec.getSize(wms);
        int h = MeasureSpec.getSize(hms);

        // Fractions apply only when both sizes are positive; a spec with size 0 skips all the
        // rewriting below.
        if (w > 0 && h > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
                // A positive relativeWidth is a share of this layout's width, so 0.5 of 720 gives
                // 360; a positive XML width is added on, while match_parent and wrap_content are
                // negative constants and are not.
                if (layoutParams.relativeWidth > 0) {
                    layoutParams.width = (int) (layoutParams.relativeWidth * w);
                    if (layoutParams.originalWidth > 0) {
                        layoutParams.width = layoutParams.originalWidth + layoutParams.width;
                    }
                }
                if (layoutParams.relativeHeight > 0) {
                    layoutParams.height = (int) (layoutParams.relativeHeight * h);
                    if (layoutParams.originalHeight > 0) {
                        layoutParams.height = layoutParams.originalHeight + layoutParams.height;
                    }
                }
                // A negative relativeWidth keeps the child's natural aspect ratio against the
                // height already set, scaled by its size. The child is measured with zero specs to
                // get that natural size. Example: natural 100×50, height 200 and relativeWidth -1
                // give a width of 400.
                if (layoutParams.relativeWidth < 0 && layoutParams.height > 0) {
                    child.measure(0, 0);
                    layoutParams.width = (int) ((float) layoutParams.height / child.getMeasuredHeight() * child.getMeasuredWidth() * -layoutParams.relativeWidth);
                    if (layoutParams.originalWidth > 0) {
                        layoutParams.width = layoutParams.originalWidth + layoutParams.width;
                    }
                }
                if (layoutParams.relativeHeight < 0 && layoutParams.width > 0) {
                    child.measure(0, 0);
                    // Example: natural 100×50, width 300 and relativeHeight -0.5 give factor 3 and
                    // a height of 50 × 3 × 0.5 = 75.
                    float factor = (float) layoutParams.width / child.getMeasuredWidth();
                    layoutParams.height = (int) (child.getMeasuredHeight() * factor * -layoutParams.relativeHeight);
                    if (layoutParams.originalHeight > 0) {
                        layoutParams.height = layoutParams.originalHeight + layoutParams.height;
                    }
                }

                // Margins use any non-zero fraction, negative ones included: top and bottom scale
                // by h, left and right by w. Example: relativeTop 0.1 with h 1000 gives 100, plus
                // the XML margin when it is positive.
                if (layoutParams.relativeTop != 0) {
                    layoutParams.topMargin = (int) (layoutParams.relativeTop * h);
                    if (layoutParams.originalTopMargin > 0) {
                        layoutParams.topMargin = layoutParams.originalTopMargin + layoutParams.topMargin;
                    }
                }
                if (layoutParams.relativeBottom != 0) {
                    layoutParams.bottomMargin = (int) (layoutParams.relativeBottom * h);
                    if (layoutParams.originalBottomMargin > 0) {
                        layoutParams.bottomMargin = layoutParams.originalBottomMargin + layoutParams.bottomMargin;
                    }
                }
                if (layoutParams.relativeLeft != 0) {
                    layoutParams.leftMargin = (int) (layoutParams.relativeLeft * w);
                    if (layoutParams.originalLeftMargin > 0) {
                        layoutParams.leftMargin = layoutParams.originalLeftMargin + layoutParams.leftMargin;
                    }
                }
                if (layoutParams.relativeRight != 0) {
                    layoutParams.rightMargin = (int) (layoutParams.relativeRight * w);
                    if (layoutParams.originalRightMargin > 0) {
                        layoutParams.rightMargin = layoutParams.originalRightMargin + layoutParams.rightMargin;
                    }
                }
            }
        }

        // The frame layout then measures the children with the updated params.
        super.onMeasure(wms, hms);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Children that lack this LayoutParams fail the check, and the view group converts their
        // params through the copy method below.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        /**
         * Snapshot of the XML size and margins, used as the base on every measure so computed
         * values never build on one another.
         */
        int originalWidth, originalHeight, originalTopMargin, originalBottomMargin, originalLeftMargin, originalRightMargin;

        /**
         * 0 means the child has no anchor.
         */
        int horizontalCenterAnchor;
        float relativeWidth, relativeHeight;
        float relativeTop, relativeBottom, relativeLeft, relativeRight;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);

            originalWidth = width;
            originalHeight = height;

            originalTopMargin = topMargin;
            originalBottomMargin = bottomMargin;
            originalLeftMargin = leftMargin;
            originalRightMargin = rightMargin;

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OppositeLayout);
            // Every attribute defaults to 0, which turns that feature off for the child.
            horizontalCenterAnchor = a.getResourceId(R.styleable.OppositeLayout_layout_horizontal_center, 0);
            relativeTop = a.getFloat(R.styleable.OppositeLayout_layout_relative_top, 0);
            relativeBottom = a.getFloat(R.styleable.OppositeLayout_layout_relative_bottom, 0);
            relativeLeft = a.getFloat(R.styleable.OppositeLayout_layout_relative_left, 0);
            relativeRight = a.getFloat(R.styleable.OppositeLayout_layout_relative_right, 0);
            relativeHeight = a.getFloat(R.styleable.OppositeLayout_layout_relative_height, 0);
            relativeWidth = a.getFloat(R.styleable.OppositeLayout_layout_relative_width, 0);
            a.recycle();
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            // Params copied from generic ones leave all relative fields and originals at 0, so
            // such a child is laid out like a plain frame child.
            super(p);
        }
    }
}
