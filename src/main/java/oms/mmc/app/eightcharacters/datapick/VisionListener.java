/*
 * Reports changes in whether a page is visible to the user.
 */
package oms.mmc.app.eightcharacters.datapick;

/**
 * 页面对用户可见或不可见时的通知
 */
public interface VisionListener {
    void onVisible(boolean visible);
}
