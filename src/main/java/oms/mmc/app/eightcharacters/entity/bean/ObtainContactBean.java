/*
 * Read-only result of fetching contacts. It holds a list of contacts, each with its birth data and
 * the list of services already bought for it. Services use ResponseServicesBean, whose
 * ExtendInfoBean carries the year or month of dated services.
 */
package oms.mmc.app.eightcharacters.entity.bean;

import java.util.List;

/**
 * 接口返回的用户全部联系人，各带已购服务
 */
public class ObtainContactBean implements BaseBean {

    private List<ContactsBean> contacts;

    public List<ContactsBean> getContacts() {
        return contacts;
    }

    /**
     * Has the same birth fields as ResponseContactBean plus the services list. Only getters exist,
     * so nothing in this code changes a contact after it is built.
     */
    public static class ContactsBean implements BaseBean {
        private String contact_digest;
        private String name;
        private int gender;
        private String calendar_type;
        private String birthday;
        private String default_hour;
        private int time_zone_diff;
        private List<ResponseServicesBean> services;

        public String getContact_digest() {
            return contact_digest;
        }

        public String getName() {
            return name;
        }

        public int getGender() {
            return gender;
        }

        public String getCalendar_type() {
            return calendar_type;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getDefault_hour() {
            return default_hour;
        }

        public int getTime_zone_diff() {
            return time_zone_diff;
        }

        public List<ResponseServicesBean> getServices() {
            return services;
        }
    }
}
