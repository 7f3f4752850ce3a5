/*
 * Mutable holder for one share platform's display settings. It keeps the platform, label text,
 * visibility, enabled flag, sort position, link, image link and full-screen flag, all set through
 * setters. Only the platform, enabled, visible and sort values can be read back here; text, url,
 * image url and full-screen are write-only in this class.
 */
package com.velviria.core.share.launch;

import com.velviria.core.share.constant.MMCShareConstant;

public class ShareConfig {
    private MMCShareConstant.PlatformType platform;
    private String text;
    private boolean visible;
    /**
     * Starts true while visible starts false, so a new config is enabled but hidden until
     * setVisible(true) is called.
     */
    private boolean enabled = true;
    private int sortOrder;
    private String url;
    private String imageUrl;
    private boolean fullScreen;


    public MMCShareConstant.PlatformType getPlatform() {
        return platform;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setPlatform(MMCShareConstant.PlatformType platform) {
        this.platform = platform;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


}
