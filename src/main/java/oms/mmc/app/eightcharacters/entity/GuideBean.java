/*
 * Immutable icon and title pair for one navigation menu entry.
 */
package oms.mmc.app.eightcharacters.entity;

/**
 * 导航菜单的一项：图标与标题
 */
public class GuideBean {

    private int imgRes;
    private String title;

    public GuideBean(int imgRes, String title) {
        this.imgRes = imgRes;
        this.title = title;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getTitle() {
        return title;
    }
}
