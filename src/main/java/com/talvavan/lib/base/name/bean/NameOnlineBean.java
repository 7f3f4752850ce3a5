/*
 * isOpen stays a string that callers compare with "1", and each list may be null or empty, so
 * reading its first item needs a check first.
 */
package com.talvavan.lib.base.name.bean;

import java.util.List;

/**
 * 在线参数配的入口按钮：isOpen 为 "1" 时显示，图片、文字与打开的网址各取第一项。
 */
public class NameOnlineBean {

    private String isOpen;
    private List<String> imageUrls;
    private List<String> texts;
    private List<String> openUrls;

    public String getIsOpen() {
        return isOpen;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public List<String> getTexts() {
        return texts;
    }

    public List<String> getOpenUrls() {
        return openUrls;
    }
}
