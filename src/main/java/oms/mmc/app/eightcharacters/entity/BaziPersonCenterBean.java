/*
 * Immutable row data for the personal-center list; ChartDataConsumer passes getOnclickEvent on to
 * the page when the row is clicked.
 */
package oms.mmc.app.eightcharacters.entity;

/**
 * 个人中心列表的一项：图标（-1为无图标）、标题、点击事件名，以及标题样式（1为特别的一项，如公众号入口）
 */
public class BaziPersonCenterBean {

    private int imgRes;
    private String title;
    private String onclickEvent;
    private int titleType;

    /**
     * The title type defaults to 0, the ordinary style.
     */
    public BaziPersonCenterBean(int imgRes, String title, String onclickEvent) {
        this(imgRes, title, onclickEvent, 0);
    }

    public BaziPersonCenterBean(int imgRes, String title, String onclickEvent, int titleType) {
        this.imgRes = imgRes;
        this.title = title;
        this.onclickEvent = onclickEvent;
        this.titleType = titleType;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getTitle() {
        return title;
    }

    public String getOnclickEvent() {
        return onclickEvent;
    }

    public int getTitleType() {
        return titleType;
    }
}
