/*
 * Gson model for one result section. The title and description getters return an empty string or a
 * new empty array instead of null, so callers need no checks.
 */
package com.velviria.lib.jieyizhuanqu.bean;

/**
 * 结果页的一段：标题、分数（-1或0表示这段是文字，其他为打分）和文字段落。
 */
public class ResultData {
    private String title;
    private int score;
    private String[] description;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getScore() {
        return score;
    }

    public String[] getDescription() {
        return description == null ? new String[0] : description;
    }
}
