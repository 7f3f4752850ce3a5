/*
 * Puts a hidden, full-width container under the inherited ad view, and hands this view to a
 * handler callback and to the ad listener, which reach it through package-private fields.
 */
package oms.mmc.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 定尺寸的广告位：广告到达或被点击时（AdSizeAdsListener）通过 handler 显示广告容器，
 * 之前容器隐藏
 */
public class MMCAdSizeView extends MMCAdView {
    Handler handler;
    FrameLayout adContainer;

    public MMCAdSizeView(Context context) {
        this(context, null);
    }

    public MMCAdSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adContainer = new FrameLayout(context);
        adContainer.setVisibility(View.GONE);
        addView(adContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        handler = new Handler(new AdSizeHandlerCallback(this));
        adView.setAdsListener(new AdSizeAdsListener(this));
    }

    @Override
    public void destroy() {
        super.destroy();
        // Passing null clears every queued message and callback, so none of them reaches this view
        // after destroy.
        handler.removeCallbacksAndMessages(null);
    }
}
