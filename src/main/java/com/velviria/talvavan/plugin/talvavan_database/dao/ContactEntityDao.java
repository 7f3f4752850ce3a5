/*
 * Maps ContactEntity objects to and from rows of CONTACT_ENTITY for greenDAO's AbstractDao.
 * createTable and dropTable manage the table, bindValues writes an entity's fields into a prepared
 * statement by column position, and readEntity fills an entity from a cursor by the same
 * positions. The Properties ordinals, bind indexes and cursor offsets must therefore stay aligned
 * whenever a column is added or moved. An insert leaves _id unbound when the entity has no id, and
 * updateKeyAfterInsert then stores the new row id back into the entity.
 */
package com.velviria.talvavan.plugin.talvavan_database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velviria.talvavan.plugin.talvavan_database.entity.ContactEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONTACT_ENTITY".
 */
public class ContactEntityDao extends AbstractDao<ContactEntity, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CONTACT_ENTITY";

    /**
     * Column order: the ordinals match createTable, the bind indexes minus one and the cursor
     * offsets in readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ContactId = new Property(1, String.class, "contactId", false, "CONTACT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Gender = new Property(3, int.class, "gender", false, "GENDER");
        public final static Property Birthday = new Property(4, String.class, "birthday", false, "BIRTHDAY");
        public final static Property CalendarType = new Property(5, String.class, "calendarType", false, "CALENDAR_TYPE");
        public final static Property DefaultHour = new Property(6, String.class, "defaultHour", false, "DEFAULT_HOUR");
        public final static Property TimeZone = new Property(7, int.class, "timeZone", false, "TIME_ZONE");
        public final static Property AppId = new Property(8, String.class, "appId", false, "APP_ID");
        public final static Property IsExample = new Property(9, boolean.class, "isExample", false, "IS_EXAMPLE");
        public final static Property Extra = new Property(10, String.class, "extra", false, "EXTRA");
        public final static Property UmixTime = new Property(11, long.class, "umixTime", false, "UMIX_TIME");
    }

    public ContactEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The primitive fields (gender, time zone, example flag, umixTime) are NOT NULL because
        // readEntity reads them without a null check, while text columns may hold NULL.
        // AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CONTACT_ID\" TEXT," +
                "\"NAME\" TEXT," +
                "\"GENDER\" INTEGER NOT NULL ," +
                "\"BIRTHDAY\" TEXT," +
                "\"CALENDAR_TYPE\" TEXT," +
                "\"DEFAULT_HOUR\" TEXT," +
                "\"TIME_ZONE\" INTEGER NOT NULL ," +
                "\"APP_ID\" TEXT," +
                "\"IS_EXAMPLE\" INTEGER NOT NULL ," +
                "\"EXTRA\" TEXT," +
                "\"UMIX_TIME\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactEntity entity) {
        // Clearing comes first because the base class reuses one compiled statement across
        // inserts, and bindString skips nulls. Without it, a null text field would keep the
        // previous entity's value.
        stmt.clearBindings();
        // With a null id, _id stays NULL and SQLite picks the next row id. With an id set,
        // insert-or-replace overwrites that row.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        bindString(stmt, 2, entity.getContactId());
        bindString(stmt, 3, entity.getName());
        // Bind index is the Properties ordinal plus one: Gender has ordinal 3, so it binds at 4.
        stmt.bindLong(4, entity.getGender());
        bindString(stmt, 5, entity.getBirthday());
        bindString(stmt, 6, entity.getCalendarType());
        bindString(stmt, 7, entity.getDefaultHour());
        stmt.bindLong(8, entity.getTimeZone());
        bindString(stmt, 9, entity.getAppId());
        // The boolean is stored as 1 or 0, and readEntity turns any non-zero value back into true.
        stmt.bindLong(10, entity.getIsExample() ? 1L : 0L);
        bindString(stmt, 11, entity.getExtra());
        stmt.bindLong(12, entity.getUmixTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactEntity entity) {
        // Wraps the raw Android statement so both paths share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Null text columns stay unbound, which is NULL.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column holding _id; a NULL there gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ContactEntity readEntity(Cursor cursor, int offset) {
        ContactEntity entity = new ContactEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContactEntity entity, int offset) {
        // Table column k is read at offset + k, matching the Properties ordinals. Only _id and the
        // text columns are checked for NULL, since the others are NOT NULL.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setContactId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.getInt(offset + 3));
        entity.setBirthday(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCalendarType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDefaultHour(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTimeZone(cursor.getInt(offset + 7));
        entity.setAppId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // A stored 1 reads back as true, reversing the encoding in bindValues.
        entity.setIsExample(cursor.getShort(offset + 9) != 0);
        entity.setExtra(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUmixTime(cursor.getLong(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(ContactEntity entity, long rowId) {
        // Writing the row id into the entity lets a later update or delete on the same object find
        // its row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContactEntity entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(ContactEntity entity) {
        // Any non-null id counts as a key, whether or not a row with that id exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that it may write new row ids back into entities after inserts.
        return true;
    }
}
