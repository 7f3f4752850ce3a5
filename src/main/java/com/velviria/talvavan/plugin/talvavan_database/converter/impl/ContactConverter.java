/*
 * Copies a contact table row into a new ContactWrapper field by field, all eleven fields except
 * the row id, so the wrapper's id stays null.
 */
package com.velviria.talvavan.plugin.talvavan_database.converter.impl;

import com.velviria.talvavan.plugin.talvavan_database.entity.ContactEntity;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

/**
 * 联系人表的行与联系人之间的转换
 */
public class ContactConverter {

    public ContactWrapper convert(ContactEntity entity) {
        // A null entity fails with NullPointerException at the first getter; the caller must pass
        // a row that was actually read.
        ContactWrapper contact = new ContactWrapper();
        contact.setContactId(entity.getContactId());
        contact.setName(entity.getName());
        contact.setGender(entity.getGender());
        contact.setBirthday(entity.getBirthday());
        contact.setCalendarType(entity.getCalendarType());
        contact.setDefaultHour(entity.getDefaultHour());
        contact.setTimeZone(entity.getTimeZone());
        contact.setAppId(entity.getAppId());
        contact.setIsExample(entity.getIsExample());
        contact.setExtra(entity.getExtra());
        contact.setUmixTime(entity.getUmixTime());
        return contact;
    }
}
