/*
 * Maps CollectionEntity objects to rows of MMC_COLLECTIONS_TABLE with seven columns. The
 * Properties ordinals, the column order in createTable, the 1-based statement bind indices and the
 * 0-based cursor offsets all describe the same layout. For example, archiveId is property 6, bind
 * index 7 and cursor column offset + 6. The base greenDAO DAO calls bindValues for writes, the
 * readEntity methods for loads, and updateKeyAfterInsert to hand the generated _id back to the
 * entity.
 */
package com.talvavan.appqingmingjieming.repository.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvavan.appqingmingjieming.repository.db.entity.CollectionEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MMC_COLLECTIONS_TABLE".
*/
public class CollectionEntityDao extends AbstractDao<CollectionEntity, Long> {

    public static final String TABLENAME = "MMC_COLLECTIONS_TABLE";

    /**
     * Properties of entity CollectionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only the id is a nullable Long and the primary key; its ordinal 0 is why readKey and
         * readEntity read the key at offset + 0.
         */
        public final static Property IdProperty = new Property(0, Long.class, "id", true, "_id");
        /**
         * Backed by a UNIQUE column, so a plain insert of a second entity with the same
         * collectionId fails with a constraint error.
         */
        public final static Property CollectionIdProperty = new Property(1, String.class, "collectionId", false, "MMC_COLLECTION_ID");
        public final static Property NameProperty = new Property(2, String.class, "name", false, "MMC_NAME");
        public final static Property NameJsonProperty = new Property(3, String.class, "nameJson", false, "MMC_NAME_JSON");
        public final static Property ScoreProperty = new Property(4, int.class, "score", false, "MMC_SCORE");
        public final static Property TimeProperty = new Property(5, long.class, "time", false, "MMC_TIME");
        public final static Property ArchiveIdProperty = new Property(6, String.class, "archiveId", false, "MMC_ARCHIVE_ID");
    }


    public CollectionEntityDao(DaoConfig config, CollectionDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and is a no-op on
        // an existing table; with false it fails if the table is there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MMC_COLLECTIONS_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MMC_COLLECTION_ID\" TEXT NOT NULL UNIQUE ," + // 1: collectionId
                "\"MMC_NAME\" TEXT NOT NULL ," + // 2: name
                "\"MMC_NAME_JSON\" TEXT NOT NULL ," + // 3: nameJson
                "\"MMC_SCORE\" INTEGER NOT NULL ," + // 4: score
                "\"MMC_TIME\" INTEGER NOT NULL ," + // 5: time
                "\"MMC_ARCHIVE_ID\" TEXT NOT NULL );"); // 6: archiveId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws; with true it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MMC_COLLECTIONS_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectionEntity entity) {
        // Statements are reused across entities, so clearing first keeps a previous entity's id
        // from staying bound when this entity's id is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which makes SQLite assign the next AUTOINCREMENT
        // value to _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Android's bindString rejects a null value, so any entity whose text fields are null
        // fails here, before the NOT NULL constraints are reached.
        stmt.bindString(2, entity.getCollectionId());
        stmt.bindString(3, entity.getName());
        stmt.bindString(4, entity.getNameJson());
        stmt.bindLong(5, entity.getScore());
        stmt.bindLong(6, entity.getTime());
        stmt.bindString(7, entity.getArchiveId());
    }

    /**
     * Same binding for the platform SQLiteStatement; the two overloads must stay identical, or
     * rows would differ depending on which statement type greenDAO uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectionEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getCollectionId());
        stmt.bindString(3, entity.getName());
        stmt.bindString(4, entity.getNameJson());
        stmt.bindLong(5, entity.getScore());
        stmt.bindLong(6, entity.getTime());
        stmt.bindString(7, entity.getArchiveId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the same code read from cursors where this table's columns start after
        // other columns, such as joined queries.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CollectionEntity readEntity(Cursor cursor, int offset) {
        // Builds a new instance from columns offset through offset + 6, in the same order as
        // Properties; only the id column is checked for NULL.
        CollectionEntity entity = new CollectionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // collectionId
            cursor.getString(offset + 2), // name
            cursor.getString(offset + 3), // nameJson
            cursor.getInt(offset + 4), // score
            cursor.getLong(offset + 5), // time
            cursor.getString(offset + 6) // archiveId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CollectionEntity entity, int offset) {
        // Overwrites every field of an existing instance in place, so entities already handed out
        // see the reloaded row values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCollectionId(cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
        entity.setNameJson(cursor.getString(offset + 3));
        entity.setScore(cursor.getInt(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
        entity.setArchiveId(cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CollectionEntity entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, it is SQLite's rowid, so the rowId returned by
        // the insert is exactly the new key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CollectionEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectionEntity entity) {
        // An entity whose id is null counts as unsaved.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO write generated keys back into inserted entities
        // through updateKeyAfterInsert.
        return true;
    }
    
}
