/*
 * Holds a single ad view, a NoAdView fixed when the field is created, and forwards resume, pause
 * and destroy to it, so a page must call them from its own matching lifecycle steps.
 */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import oms.mmc.adview.ads.IAdView;
import oms.mmc.adview.ads.NoAdView;

/**
 * 页面底部的广告条：广告位的暂停、恢复和销毁跟随页面
 */
public class MMCAdView extends FrameLayout {
    final IAdView adView = new NoAdView();

    public MMCAdView(Context context) {
        super(context);
    }

    public MMCAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resume() {
        adView.resume();
    }

    public void pause() {
        adView.pause();
    }

    public void destroy() {
        adView.destroy();
    }
}
