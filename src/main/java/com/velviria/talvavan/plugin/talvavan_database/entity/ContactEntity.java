/*
 * Holds one contact row as plain fields, which ContactEntityDao binds to and reads from
 * CONTACT_ENTITY by column position. ContactWrapper extends it, so the DAO and the converter
 * accept wrappers directly.
 */
package com.velviria.talvavan.plugin.talvavan_database.entity;

/**
 * 联系人（档案）表的一行
 */
public class ContactEntity {
    /**
     * Row id: null until the row is inserted, after which the DAO stores the assigned value here.
     * saveContact also sets it to choose between update and insert.
     */
    private Long id;
    private String contactId;
    private String name;
    /**
     * Primitive fields map to NOT NULL columns and start at 0 or false in a new object, so an
     * unset value is saved as 0 or false rather than NULL.
     */
    private int gender;
    private String birthday;
    private String calendarType;
    private String defaultHour;
    private int timeZone;
    private String appId;
    private boolean isExample;
    private String extra;
    private long umixTime;

    public ContactEntity() {
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCalendarType() {
        return calendarType;
    }

    public void setCalendarType(String calendarType) {
        this.calendarType = calendarType;
    }

    public String getDefaultHour() {
        return defaultHour;
    }

    public void setDefaultHour(String defaultHour) {
        this.defaultHour = defaultHour;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * True marks an example contact; getMineContact leaves these out.
     */
    public boolean getIsExample() {
        return isExample;
    }

    public void setIsExample(boolean isExample) {
        this.isExample = isExample;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * 生日的时间戳（毫秒）
     */
    public long getUmixTime() {
        return umixTime;
    }

    public void setUmixTime(long umixTime) {
        this.umixTime = umixTime;
    }
}
