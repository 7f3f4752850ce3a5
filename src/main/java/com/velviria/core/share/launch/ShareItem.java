/*
 * Mutable entry for one platform in the share chooser: platform, display name, list position, its
 * ShareConfig and an icon link. Name, index and platform can be read back, while the config and
 * icon link are only stored.
 */
package com.velviria.core.share.launch;

import com.velviria.core.share.constant.MMCShareConstant;

public class ShareItem {

    private MMCShareConstant.PlatformType platform;
    private String name;
    /**
     * Kept exactly as given; nothing here checks its range.
     */
    private int index;
    private ShareConfig config;
    private String iconUrl;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setConfig(ShareConfig config) {
        this.config = config;
    }

    public void setPlatform(MMCShareConstant.PlatformType platform) {
        this.platform = platform;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }


    public MMCShareConstant.PlatformType getPlatform() {
        return platform;
    }
}
