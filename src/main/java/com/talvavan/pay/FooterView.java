/*
 * A centred TextView used as a list footer whose text follows a numeric load state; callers switch
 * it with setState, and a new instance always starts in state 0.
 */
package com.talvavan.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * LoadMoreListView 的底部加载提示：0 点击加载更多，1 加载中，2 加载失败（点击重试），3 没有更多
 */
public class FooterView extends TextView {
    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels with truncation: density 2.0 gives 24 px, and density 2.625
        // gives 31.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setState(0);
    }

    public void setState(int state) {
        switch (state) {
            case 1:
                setText(R.string.pay_footer_loading);
                break;
            case 2:
                setText(R.string.pay_footer_fail);
                break;
            case 3:
                setText(R.string.pay_footer_none);
                break;
            // Any value other than 1, 2 or 3, including 0 and negatives, shows the load-more text.
            default:
                setText(R.string.pay_footer_more);
                break;
        }
    }
}
