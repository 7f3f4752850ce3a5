/*
 * Holds a title and content string pair with accessors and a readable toString.
 */
package oms.mmc.app.eightcharacters.entity;

public class CommonItemBean {
    private String mTitle;
    private String mContent;

    /**
     * Leaves both fields null until the setters are called.
     */
    public CommonItemBean() {
    }

    public CommonItemBean(String title, String content) {
        mTitle = title;
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    @Override
    public String toString() {
        return "CommonFragmentItemBean{" +
                "mTitle='" + mTitle + '\'' +
                ", mContent='" + mContent + '\'' +
                '}';
    }
}
