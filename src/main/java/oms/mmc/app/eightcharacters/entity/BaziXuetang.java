/*
 * Mutable entry for one study book, filled through its setters; whether id or link matters depends
 * on type.
 */
package oms.mmc.app.eightcharacters.entity;

/**
 * 八字学堂的一本书：本地书（type 0，id 为书的序号）或在线文章（type 1，link 为文章地址）
 */
public class BaziXuetang {

    private int id;
    private String name;
    private String link;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints every field; a null name or link is shown as the text null.
        return "BaziXuetang{id=" + id + ", name=" + name + ", link=" + link + ", type=" + type + "}";
    }
}
