/*
 * Serializable Gson model of a profile record that is both sent to the order system and read back
 * from it. Java code fills the single-person fields through setters, or the male and female fields
 * for a couple. The server adds attributes, services and updatedAt, which have getters only.
 * PayParams can carry a record as its entity, so a record is serialized along with those params.
 */
package com.talvavan.pay.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 订单系统的档案记录：一个人的姓名、性别（male、female，预产期为 unkown）、生日与历法、时区和时辰是否确定；
 * 合婚一类的记录另有男方与女方的资料。服务端返回时还带扩展属性、已购服务与更新时间。
 */
public class RecordModel implements Serializable {

    private String id;
    private String name;
    /**
     * Holds the raw gender string, and setGender stores any value without checking it.
     */
    private String gender;
    @SerializedName("family_name")
    private String familyName;
    private String birthday;
    @SerializedName("calendar_type")
    private String calendarType;
    /**
     * A primitive int, so a timezone that was never set reads 0 and cannot be told apart from an
     * explicit 0.
     */
    private int timezone;
    @SerializedName("default_hour")
    private String defaultHour;
    private String relation;

    @SerializedName("male_name")
    private String maleName;
    @SerializedName("male_birthday")
    private String maleBirthday;
    @SerializedName("male_calendar_type")
    private String maleCalendarType;
    @SerializedName("male_default_hour")
    private String maleDefaultHour;
    /**
     * Like timezone, both timezone ints read 0 when never set.
     */
    @SerializedName("male_timezone")
    private int maleTimezone;
    @SerializedName("female_name")
    private String femaleName;
    @SerializedName("female_birthday")
    private String femaleBirthday;
    @SerializedName("female_calendar_type")
    private String femaleCalendarType;
    @SerializedName("female_default_hour")
    private String femaleDefaultHour;
    @SerializedName("female_timezone")
    private int femaleTimezone;

    /**
     * A raw JSON tree kept as sent, so attribute keys need no model class to survive parsing.
     */
    private JsonObject attributes;
    /**
     * Reuses the paged list wrapper, so the bought services arrive with page info in
     * services.meta.
     */
    private ResultModel<ServiceModel> services;
    @SerializedName("updated_at")
    private String updatedAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMale(boolean male) {
        // Only ever writes male or female; any other gender string has to go through setGender.
        this.gender = male ? "male" : "female";
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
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

    public int getTimezone() {
        return timezone;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public String getDefaultHour() {
        return defaultHour;
    }

    public void setDefaultHour(String defaultHour) {
        this.defaultHour = defaultHour;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setMaleName(String maleName) {
        this.maleName = maleName;
    }

    public void setMaleBirthday(String maleBirthday) {
        this.maleBirthday = maleBirthday;
    }

    public void setMaleCalendarType(String maleCalendarType) {
        this.maleCalendarType = maleCalendarType;
    }

    public void setMaleDefaultHour(String maleDefaultHour) {
        this.maleDefaultHour = maleDefaultHour;
    }

    public void setMaleTimezone(int maleTimezone) {
        this.maleTimezone = maleTimezone;
    }

    public void setFemaleName(String femaleName) {
        this.femaleName = femaleName;
    }

    public void setFemaleBirthday(String femaleBirthday) {
        this.femaleBirthday = femaleBirthday;
    }

    public void setFemaleCalendarType(String femaleCalendarType) {
        this.femaleCalendarType = femaleCalendarType;
    }

    public void setFemaleDefaultHour(String femaleDefaultHour) {
        this.femaleDefaultHour = femaleDefaultHour;
    }

    public void setFemaleTimezone(int femaleTimezone) {
        this.femaleTimezone = femaleTimezone;
    }

    /**
     * 服务端存下的扩展属性，其 list 为 key/value 对。
     */
    public JsonObject getAttributes() {
        return attributes;
    }

    /**
     * 这份档案已购买的服务。
     */
    public ResultModel<ServiceModel> getServices() {
        return services;
    }

    /**
     * A server-side timestamp string, returned as received with no parsing.
     */
    public String getUpdatedAt() {
        return updatedAt;
    }
}
