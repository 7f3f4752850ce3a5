/*
 * Adds overlay views to a container and removes them again; callers keep the returned View and
 * pass it back to the matching remove method. Views added later draw above earlier ones, so a
 * background added before the loading view leaves the spinner visible on top.
 */
package com.velviria.lib.jieyizhuanqu.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.view.JieYiLoadView;

/**
 * 盖在列表或页面上的加载圈、背景和重试布局：加上时返回加上的View，去掉时交回同一个View。
 */
public class ViewUtils {

    /**
     * 在容器中央加一个转动的加载图。
     */
    public static View addLoadingView(Context context, ViewGroup container) {
        JieYiLoadView loadView = new JieYiLoadView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The gravity only centres the spinner when the container is a FrameLayout that reads
        // these params.
        params.gravity = Gravity.CENTER;
        container.addView(loadView, params);
        return loadView;
    }

    public static void removeLoadingView(ViewGroup container, View loadingView) {
        // The null checks let callers remove an overlay that was never added, or pass a missing
        // container, without checking first.
        if (container != null && loadingView != null) {
            container.removeView(loadingView);
        }
    }

    /**
     * 铺满容器的背景，盖住下面还没准备好的内容。
     */
    public static View addBackgroundView(Context context, ViewGroup container) {
        View background = new View(context);
        background.setBackgroundResource(R.color.jieyi_loading_bg);
        container.addView(background, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return background;
    }

    /**
     * 加载失败时的“点击重试”布局，topMarginDp 为它距容器顶部的距离（dp）。
     */
    public static View addRetryView(Context context, ViewGroup container, int topMarginDp,
                                    View.OnClickListener retryListener) {
        // Inflating with attachToRoot false and then adding with fresh params replaces the layout
        // root's own size and margins.
        View retryView = LayoutInflater.from(context).inflate(R.layout.jieyi_retry_layout, container, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // E.g. 48 dp at density 2 gives 96 px; the cast drops any fraction.
        params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMarginDp,
                context.getResources().getDisplayMetrics());
        retryView.findViewById(R.id.jieyi_retry_click).setOnClickListener(retryListener);
        container.addView(retryView, params);
        return retryView;
    }

    public static void removeRetryView(ViewGroup container, View retryView) {
        if (container != null && retryView != null) {
            container.removeView(retryView);
        }
    }
}
