/*
 * Read-only contact returned by the create call and handed to CreateResultListener or
 * CreateResultTokenListener on success. It has the same fields as an obtained contact but no
 * services.
 */
package oms.mmc.app.eightcharacters.entity.bean;

/**
 * 新建联系人后接口返回的联系人
 */
public class ResponseContactBean implements BaseBean {

    private String contact_digest;
    private String name;
    private String calendar_type;
    private String default_hour;
    private int gender;
    private String birthday;
    private int time_zone_diff;

    public String getContact_digest() {
        return contact_digest;
    }

    public String getName() {
        return name;
    }

    public String getCalendar_type() {
        return calendar_type;
    }

    public String getDefault_hour() {
        return default_hour;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getTime_zone_diff() {
        return time_zone_diff;
    }

    @Override
    public String toString() {
        // Lists all seven fields; null strings appear as the text null.
        return "ResponseContactBean{contact_digest=" + contact_digest + ", name=" + name + ", calendar_type="
                + calendar_type + ", default_hour=" + default_hour + ", gender=" + gender + ", birthday=" + birthday
                + ", time_zone_diff=" + time_zone_diff + "}";
    }
}
