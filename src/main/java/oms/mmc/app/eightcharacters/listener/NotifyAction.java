/*
 * Callbacks between the main screen and analysis pages: tab jumps, pager checks, sharing a
 * captured bitmap, and page ready or changed events.
 */
package oms.mmc.app.eightcharacters.listener;

import android.graphics.Bitmap;

import com.velviria.lib.jieyizhuanqu.view.CustomViewPager;

/**
 * 主界面与各分析页之间的通知：切到某个标签页、检查当前页、截图分享、翻到上一页/下一页
 */
public interface NotifyAction {
    void notifyToDoSomething(int position, String target);

    void notifyCurrentItemCheck(CustomViewPager viewPager);

    void notifyToTakePhoto(Bitmap bitmap, boolean submitFlag, int sex, int currentPos);

    void onPageReady(int page);

    void onPageChanged(int page);
}
