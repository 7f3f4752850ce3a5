/*
 * Holds one archive record as serializable fields with plain getters and setters, plus a nested
 * UnlockBean of five integer flags. Equality depends only on id. toString prints every field
 * except default_hour and isYuChanQi, and includes the unlock record's own text or the word null.
 * UnlockBean.isPay reduces three of its five flags to a single yes or no.
 */
package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class BaseArchiveBean implements Serializable {

    private String id;
    private String unique_id;
    private String family_name;
    private int gender;
    private String birthday;
    private int created_at;
    private int updated_at;
    private int default_hour;
    private UnlockBean unlock;

    /**
     * Not included in toString or equals, so two records that differ only here compare equal and
     * print the same.
     */
    private boolean isYuChanQi;

    public boolean isYuChanQi() {
        return isYuChanQi;
    }

    public void setYuChanQi(boolean yuChanQi) {
        isYuChanQi = yuChanQi;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getCreated_at() {
        return created_at;
    }

    public int getDefault_hour() {
        return default_hour;
    }

    public String getFamily_name() {
        return family_name;
    }

    public int getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public UnlockBean getUnlock() {
        return unlock;
    }

    public int getUpdated_at() {
        return updated_at;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public void setDefault_hour(int default_hour) {
        this.default_hour = default_hour;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public void setUnlock(UnlockBean unlock) {
        this.unlock = unlock;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }

    @Override
    public String toString() {
        String stringBuffer;
        StringBuffer buffer;
        // Both branches produce the same layout; when unlock is null, append(Object) writes null,
        // and otherwise the nested UnlockBean text is embedded.
        if (unlock == null) {

            buffer = new StringBuffer();
            buffer.append("BaseArchiveBean{");
            buffer.append("id='").append(id).append('\'');
            buffer.append(", unique_id='").append(unique_id).append('\'');
            buffer.append(", family_name='").append(family_name).append('\'');
            buffer.append(", gender=").append(gender);
            buffer.append(", birthday='").append(birthday).append('\'');
            buffer.append(", created_at=").append(created_at);
            buffer.append(", updated_at=").append(updated_at);
            buffer.append(", unlock=").append(unlock);
            buffer.append('}');

            stringBuffer = buffer.toString();
        } else {
            buffer = new StringBuffer();
            buffer.append("BaseArchiveBean{");
            buffer.append("id='").append(id).append('\'');
            buffer.append(", unique_id='").append(unique_id).append('\'');
            buffer.append(", family_name='").append(family_name).append('\'');
            buffer.append(", gender=").append(gender);
            buffer.append(", birthday='").append(birthday).append('\'');
            buffer.append(", created_at=").append(created_at);
            buffer.append(", updated_at=").append(updated_at);
            buffer.append(", unlock=").append(unlock.toString());
            buffer.append('}');
            stringBuffer = buffer.toString();
        }


        return stringBuffer;
    }

    @Override
    public boolean equals(Object obj) {
        super.equals(obj);
        // A null argument gives false; any other argument is cast to BaseArchiveBean, so callers
        // must pass one.
        if (obj == null) {
            return false;
        }
        BaseArchiveBean bean = (BaseArchiveBean) obj;
        // Two records with the same id are equal whatever their other fields hold; for example ids
        // "a" and "a" with different birthdays give true. This record's id must be non-null, since
        // equals is called on it.
        if (!this.getId().equals(bean.getId())) {
            return false;
        }

        return true;
    }

    public static class UnlockBean implements Serializable {
        private int yibanming;
        private int xiaojiming;
        private int dajiming;
        private int tuijianjiming;
        private int tianjiangjiming;

        public int getDajiming() {
            return dajiming;
        }

        public int getTianjiangjiming() {
            return tianjiangjiming;
        }

        public int getTuijianjiming() {
            return tuijianjiming;
        }

        public int getXiaojiming() {
            return xiaojiming;
        }

        public int getYibanming() {
            return yibanming;
        }

        /**
         * True when any of dajiming, tuijianjiming or tianjiangjiming is exactly 1; yibanming and
         * xiaojiming are ignored. Example: 0, 1, 0 gives true, while all three at 2 gives false.
         */
        public boolean isPay() {
            return dajiming == 1 || tuijianjiming == 1 || tianjiangjiming == 1;
        }

        public void setDajiming(int dajiming) {
            this.dajiming = dajiming;
        }

        public void setTianjiangjiming(int tianjiangjiming) {
            this.tianjiangjiming = tianjiangjiming;
        }

        public void setTuijianjiming(int tuijianjiming) {
            this.tuijianjiming = tuijianjiming;
        }

        public void setXiaojiming(int xiaojiming) {
            this.xiaojiming = xiaojiming;
        }

        public void setYibanming(int yibanming) {
            this.yibanming = yibanming;
        }

        @Override
        public String toString() {
            // Lists all five flags in declaration order; BaseArchiveBean.toString embeds this text
            // when unlock is set.
            StringBuffer buffer = new StringBuffer();
            buffer.append("UnlockBean{");
            buffer.append("yibanming=").append(yibanming);
            buffer.append(", xiaojiming=").append(xiaojiming);
            buffer.append(", dajiming=").append(dajiming);
            buffer.append(", tuijianjiming=").append(tuijianjiming);
            buffer.append(", tianjiangjiming=").append(tianjiangjiming);
            buffer.append('}');
            return buffer.toString();
        }
    }
}
