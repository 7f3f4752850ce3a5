/*
 * Extends RecordModel with one extra birth date string, which Gson fills from the JSON key
 * birthday_yuchanqi. toString prints selected inherited fields and that date, one per line.
 */
package com.talvavan.lib.base.name.bean;

import com.google.gson.annotations.SerializedName;
import com.talvavan.pay.model.RecordModel;

/**
 * 档案信息模型结构
 */
public class ForecastRecordModel extends RecordModel {


    /**
     * Fixes the serialization version, so serialized instances still match this class as long as
     * it stays compatible.
     */
    private static final long serialVersionUID = -8840788062215543274L;

    @SerializedName("birthday_yuchanqi")
    private String birthdayYuchanqi;

    /**
     * The accessor names differ from the field; Gson reads and writes the field through its
     * annotation, not through these methods.
     */
    public String getForecastBirthday() {
        return birthdayYuchanqi;
    }

    public void setForecastBirthday(String birthday) {
        this.birthdayYuchanqi = birthday;
    }

    @Override
    public String toString() {
        // The header reads RecordModel and each field goes on its own line; every value is quoted
        // except timezone.
        StringBuffer buffer = new StringBuffer("RecordModel{\n");
        buffer.append("id='").append(getId()).append('\'').append('\n');
        buffer.append("name='").append(getName()).append('\'').append('\n');
        buffer.append("gender='").append(getGender()).append('\'').append('\n');

        buffer.append("familyName='").append(getFamilyName()).append('\'').append('\n');
        buffer.append("birthday='").append(getBirthday()).append('\'').append('\n');
        buffer.append("calendarType='").append(getCalendarType()).append('\'').append('\n');

        buffer.append("timezone=").append(getTimezone()).append('\n');
        buffer.append("defaultHour='").append(getDefaultHour()).append('\'').append('\n');


        buffer.append("relation='").append(getRelation()).append('\'').append('\n');

        buffer.append("birthday_yuchanqi='").append(birthdayYuchanqi).append('\'').append('\n');

        buffer.append('}');
        return buffer.toString();
    }
}
