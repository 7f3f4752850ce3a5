/*
 * Stores and removes name-collection rows through one CollectionEntityDao shared by a lazily
 * created singleton. saveBaseCollection maps a server bean to an entity and inserts it;
 * removeCollection and removeCollections delete rows by collection id or by archive id. isEmpty
 * and isNoHaveData guard most operations, and isEmpty must be checked first because isNoHaveData
 * calls the DAO.
 */
package com.talvavan.appqingmingjieming.repository.db.control;

import android.app.Activity;
import android.content.Context;

import com.talvavan.appqingmingjieming.db.local.manager.DaoManager;
import com.talvavan.appqingmingjieming.repository.db.dao.CollectionEntityDao;
import com.talvavan.appqingmingjieming.repository.db.entity.CollectionEntity;
import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.name.bean.BaseCollectionBean;
import com.talvavan.lib.base.name.bean.NameBean;

import java.util.List;

/**
 * 收藏的控制类
 *
 */
public class CollectionDbControl extends BaseDbControl {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    private volatile static CollectionDbControl instance;
    protected CollectionEntityDao collectionDao;

    private CollectionDbControl(Context context) {
        // Swapping an Activity for the application context stops the singleton from holding that
        // Activity.
        if (context instanceof Activity) {
            context = context.getApplicationContext();
        }

        this.collectionDao = DaoManager.getInstance(context).getSession().getCollectionEntityDao();
    }


    public static CollectionDbControl getInstance() {

        if (instance == null) {
            synchronized (CollectionDbControl.class) {
                if (instance == null) {
                    instance = new CollectionDbControl(BaseApplication.getInstance());
                }
            }

        }

        return instance;
    }

    @Override
    public boolean isEmpty() {
        // True when no DAO was obtained, not when the table has no rows.
        return this.collectionDao == null;
    }

    @Override
    public boolean isListNoEmpty(List list) {
        return list != null && !list.isEmpty();
    }

    @Override
    public boolean isNoHaveData() {
        // Runs a count query; with a null DAO this throws, so callers test isEmpty first.
        return this.collectionDao.count() <= 0;
    }

    /**
     * 插入一条命名收藏
     *
     * @param CollectionEntity 收藏实体
     * @return id值
     */
    public long insertCollection(CollectionEntity CollectionEntity) {
        // Returns -1 for a null DAO or entity. Otherwise insertOrReplace overwrites any row with
        // the same key and returns its row id.
        if (this.isEmpty() || CollectionEntity == null) {
            return -1;
        }
        return this.collectionDao.insertOrReplace(CollectionEntity);

    }

    /**
     * 清空表数据
     */
    public void clearAll() {
        if (this.isEmpty() || this.isNoHaveData()) {
            return;
        }

        try {
            this.collectionDao.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存收藏数据
     *
     * @param baseCollection 收藏数据
     */
    public void saveBaseCollection(BaseCollectionBean baseCollection) {

        CollectionEntity collection = new CollectionEntity();
        // Numeric ids are stored as strings via String.valueOf. nameJson is left empty, so only
        // the listed fields survive.
        collection.setCollectionId(String.valueOf(baseCollection.getId()));
        collection.setArchiveId(String.valueOf(baseCollection.getArchives_id()));
        collection.setName(baseCollection.getComplete_name());
        collection.setScore(baseCollection.getScore());
        collection.setTime(baseCollection.getCreated_at());
        collection.setNameJson("");

        this.insertCollection(collection);
    }

    /**
     * 删除一条收藏命名数据
     *
     * @param nameBean 收藏数据
     */
    public void removeCollection(NameBean nameBean) {
        if (this.isEmpty() || this.isNoHaveData()) {
            return;
        }

        // Matches on the collection id and deletes at most one row.
        List<CollectionEntity> collectionEntities = this.collectionDao.queryBuilder()
                .where(CollectionEntityDao.Properties.CollectionIdProperty.eq(nameBean.getCollection().getCollectionId()))
                .limit(1).list();

        if (this.isListNoEmpty(collectionEntities)) {
            this.collectionDao.deleteInTx(collectionEntities);
        }
    }

    /**
     * 根据档案ID删除对应的收藏数据
     *
     * @param archiveId 删除的档案ID
     */
    public void removeCollections(String archiveId) {
        try {
            // A failure while querying or deleting is printed and swallowed, so callers cannot
            // tell whether rows were removed.
            List<CollectionEntity> collectionEntities = this.collectionDao.queryBuilder().where(CollectionEntityDao.Properties.ArchiveIdProperty.eq(archiveId)).list();

            if (collectionEntities == null || collectionEntities.isEmpty()) {
                return;
            }

            this.collectionDao.deleteInTx(collectionEntities);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存所有档案中的收藏数据列表
     *
     * @param collections 收藏数据列表
     * @return true：保存成功
     */
    public boolean saveBaseCollections(List<BaseCollectionBean> collections) {
        // Always returns true; results from insertCollection, including -1, are ignored.
        for (BaseCollectionBean baseCollection : collections) {
            this.saveBaseCollection(baseCollection);
        }

        return true;
    }

}
