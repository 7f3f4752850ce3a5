/*
 * Only getters are exposed, so an entry gets its values when a response is deserialized into it;
 * absent fields leave the strings null and score and created_at at 0.
 */
package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

/**
 * 云端收藏的一个名字：所属档案、全名、评分与收藏时间（毫秒）。
 */
public class BaseCollectionBean implements Serializable {

    private String id;
    private String archives_id;
    private String complete_name;
    private int score;
    private long created_at;

    public String getId() {
        return id;
    }

    public String getArchives_id() {
        return archives_id;
    }

    public String getComplete_name() {
        return complete_name;
    }

    public int getScore() {
        return score;
    }

    public long getCreated_at() {
        return created_at;
    }
}
