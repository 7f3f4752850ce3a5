/*
 * Maps OrderEntity objects to and from rows of ORDER_ENTITY, where every column except _id is
 * nullable text. bindValues writes the six text fields by position, and readEntity reads them back
 * from cursor offsets offset + 1 through offset + 6. After an insert, the new row id is stored
 * back into the entity. Properties ordinals, bind positions and cursor offsets must keep the same
 * order.
 */
package com.velviria.talvavan.plugin.talvavan_database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velviria.talvavan.plugin.talvavan_database.entity.OrderEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ORDER_ENTITY".
 */
public class OrderEntityDao extends AbstractDao<OrderEntity, Long> {

    public static final String TABLENAME = "ORDER_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ContactId = new Property(1, String.class, "contactId", false, "CONTACT_ID");
        public final static Property OrderId = new Property(2, String.class, "orderId", false, "ORDER_ID");
        public final static Property AppId = new Property(3, String.class, "appId", false, "APP_ID");
        public final static Property Service = new Property(4, String.class, "service", false, "SERVICE");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property ExtendInfo = new Property(6, String.class, "extendInfo", false, "EXTEND_INFO");
    }

    public OrderEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every field column is TEXT without NOT NULL, so any of them may be NULL and readEntity
        // checks each one.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CONTACT_ID\" TEXT," +
                "\"ORDER_ID\" TEXT," +
                "\"APP_ID\" TEXT," +
                "\"SERVICE\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"EXTEND_INFO\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderEntity entity) {
        // Clearing matters because the statement is reused and null fields are skipped below.
        // Without it, a null field would keep the previous order's value.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        // The array follows the column order after _id, and values[i] binds at position i + 2. So
        // contactId binds at 2, and extendInfo, values[5], binds at 7.
        String[] values = {entity.getContactId(), entity.getOrderId(), entity.getAppId(), entity.getService(),
                entity.getTitle(), entity.getExtendInfo()};
        for (int i = 0; i < values.length; i++) {
            // A null field is left unbound, which stores NULL.
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public OrderEntity readEntity(Cursor cursor, int offset) {
        OrderEntity entity = new OrderEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrderEntity entity, int offset) {
        // Column k is read at offset + k; with offset 0, title comes from column 5.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setContactId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setService(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExtendInfo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(OrderEntity entity, long rowId) {
        // Storing the row id lets a later update or delete on the same object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OrderEntity entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(OrderEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class write new row ids back into entities.
        return true;
    }
}
