/*
 * ImageView that accepts a touch only where its drawing cache is not transparent, so taps on
 * transparent areas fall through to views beneath.
 */
package oms.mmc.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class TrapezioidImageView extends ImageView {

    public TrapezioidImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawingCache();
    }

    public TrapezioidImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawingCache();
    }

    // 初始化 图片缓存 记录下来 做其他用处
    private void initDrawingCache() {
        // hitTest reads pixels from this cache, so the cache must stay enabled; low quality is
        // enough for an alpha check.
        this.setDrawingCacheEnabled(true);
        this.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_LOW);
    }

    // 横坐标和纵坐标定位出来的颜色做判断 无颜色的部分 点击可以穿透到另一个View上
    protected boolean hitTest(float x, float y) {
        Bitmap bm = this.getDrawingCache();
        if (bm == null) {
            return false;
        }
        int px = (int) x;
        int py = (int) y;
        // Touches outside the view's bounds fail, and a pixel counts as a hit when any of its
        // alpha bits is set.
        return px >= 0 && px < getWidth() && py >= 0 && py < getHeight() && (bm.getPixel(px, py) & 0xFF000000) != 0;
    }

    // 重写触屏事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (hitTest(event.getX(), event.getY())) {
            return super.onTouchEvent(event);
        } else {
            // Only a missed ACTION_DOWN is refused; later events of an accepted gesture still
            // reach the base class.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return false;
            } else {
                return super.onTouchEvent(event);
            }
        }
    }

}
