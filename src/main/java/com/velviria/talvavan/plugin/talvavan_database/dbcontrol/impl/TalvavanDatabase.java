/*
 * Keeps one shared greenDAO session over a local contact database and offers save, delete, lookup
 * and count operations on its contact rows. getInstance builds the only instance on first use from
 * the application context and opens the writable database at once, and every later method goes
 * through that session's ContactEntityDao. Saving keys a row by contactId together with appId, so
 * one contactId can be stored once per app. Lookups by contactId alone take whichever matching row
 * the query lists first and convert it to a ContactWrapper.
 */
package com.velviria.talvavan.plugin.talvavan_database.dbcontrol.impl;

import android.content.Context;

import com.velviria.talvavan.plugin.talvavan_database.converter.impl.ContactConverter;
import com.velviria.talvavan.plugin.talvavan_database.dao.ContactEntityDao;
import com.velviria.talvavan.plugin.talvavan_database.dao.DaoMaster;
import com.velviria.talvavan.plugin.talvavan_database.dao.DaoSession;
import com.velviria.talvavan.plugin.talvavan_database.entity.ContactEntity;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * 本地联系人（档案）库，各应用共用，按 appId 区分
 */
public class TalvavanDatabase {

    static final String DB_NAME = "talvavan_database.db";

    /**
     * Created once, under the class lock in getInstance; later calls ignore the Context they pass.
     */
    private static TalvavanDatabase instance;

    private final DaoSession session;
    private final ContactConverter converter = new ContactConverter();

    private TalvavanDatabase(Context context) {
        // Taking the application context means the singleton does not hold on to an Activity;
        // getWritableDb opens or creates the file on the calling thread.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME);
        // With IdentityScopeType.None the session caches no entities, so every query builds fresh
        // objects and a delete leaves no cached copies behind.
        session = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
    }

    public static synchronized TalvavanDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new TalvavanDatabase(context);
        }
        return instance;
    }

    DaoSession getSession() {
        return session;
    }

    public ContactEntityDao getContactDao() {
        return session.getContactEntityDao();
    }

    /**
     * 保存联系人：同一应用下同 contactId 的行被改写，否则新增；返回行号
     */
    public long saveContact(ContactWrapper contact) {
        // Looks for an existing row with the same contactId and appId; if several match, the first
        // row's id is used.
        List<ContactEntity> old = queryContacts(ContactEntityDao.Properties.ContactId.eq(contact.getContactId()),
                ContactEntityDao.Properties.AppId.eq(contact.getAppId()));
        // Reusing the old id makes insertOrReplace overwrite that row, while a null id lets the
        // database assign a new one. The wrapper passed in is changed in place.
        contact.setId(old.isEmpty() ? null : old.get(0).getId());
        return getContactDao().insertOrReplace(contact);
    }

    public void deleteContact(String contactId) {
        // Matches contactId in every app, unlike saveContact, which also matches appId.
        getContactDao().queryBuilder().where(ContactEntityDao.Properties.ContactId.eq(contactId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除该应用用户自己的联系人（不含示例）
     */
    public void deleteMineContacts(String appId) {
        getContactDao().queryBuilder().where(ContactEntityDao.Properties.AppId.eq(appId),
                ContactEntityDao.Properties.IsExample.eq(false)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void insertContacts(List<ContactWrapper> contacts) {
        // Each contact is saved on its own, so a later entry with the same contactId and appId
        // overwrites an earlier one.
        for (ContactWrapper contact : contacts) {
            saveContact(contact);
        }
    }

    public void clearAll() {
        getContactDao().deleteAll();
    }

    /**
     * 按 contactId 取联系人，没有时为 null
     */
    public ContactWrapper getContactById(String contactId) {
        List<ContactEntity> list = queryContacts(ContactEntityDao.Properties.ContactId.eq(contactId));
        // A row of any app can match, and only the first is converted.
        return list.isEmpty() ? null : converter.convert(list.get(0));
    }

    /**
     * 按 contactId 取用户自己的联系人（不含示例），没有时为 null
     */
    public ContactWrapper getMineContact(String contactId) {
        List<ContactEntity> list = queryContacts(ContactEntityDao.Properties.ContactId.eq(contactId),
                ContactEntityDao.Properties.IsExample.eq(false));
        return list.isEmpty() ? null : converter.convert(list.get(0));
    }

    public List<ContactEntity> queryContacts(WhereCondition condition, WhereCondition... more) {
        // The first condition and all further ones are combined with AND.
        return getContactDao().queryBuilder().where(condition, more).list();
    }

    /**
     * 库没有打开
     */
    public boolean isEmpty() {
        return session == null;
    }

    /**
     * 库里没有联系人
     */
    public boolean isNoHaveData() {
        return getContactDao().count() == 0;
    }

    public boolean isListNoEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
