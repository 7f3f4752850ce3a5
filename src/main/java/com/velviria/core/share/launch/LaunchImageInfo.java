/*
 * Plain data holder for one launch image: display type, image URL, click action and display
 * seconds.
 */
package com.velviria.core.share.launch;

/**
 * 一张启动图的配置
 */
public class LaunchImageInfo {
    /**
     * 1 全屏启动页，2 弹窗启动页
     */
    public int type;
    public String imageUrl;
    /**
     * 点击后的动作类型及其内容（如网址）
     */
    public int actionType;
    public String actionContent;
    /**
     * 全屏启动页显示的秒数
     */
    public int showTime;
}
