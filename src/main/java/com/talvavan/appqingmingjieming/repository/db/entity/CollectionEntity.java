/*
 * Holds one locally saved name as a plain data object: the fields map one to one onto table
 * columns, and the class has no behaviour beyond getters and setters. The no-argument constructor
 * allows filling by setters, while the full constructor takes every field in declaration order.
 */
package com.talvavan.appqingmingjieming.repository.db.entity;

/**
 * 本地收藏的名字（表 MMC_COLLECTIONS_TABLE，见 CollectionEntityDao）
 */
public class CollectionEntity {

    /**
     * Boxed Long, so an entity can exist with no id.
     */
    private Long id;
    private String collectionId;
    private String name;
    private String nameJson;
    private int score;
    private long time;
    private String archiveId;

    public CollectionEntity() {
    }

    /**
     * Arguments follow field order, and the four String parameters are positional, so swapping two
     * of them still compiles.
     */
    public CollectionEntity(Long id, String collectionId, String name, String nameJson, int score, long time,
                            String archiveId) {
        this.id = id;
        this.collectionId = collectionId;
        this.name = name;
        this.nameJson = nameJson;
        this.score = score;
        this.time = time;
        this.archiveId = archiveId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameJson() {
        return nameJson;
    }

    public void setNameJson(String nameJson) {
        this.nameJson = nameJson;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }
}
