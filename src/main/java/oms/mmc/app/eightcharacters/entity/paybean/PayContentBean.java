/*
 * Builds the body of a payment request: a module name that defaults to "bazi", a source block
 * filled from AppInfo, and a subject that wraps a list of contact entries. Each contact entry
 * carries name, gender, birthday, calendar type, default hour, time zone difference and its list
 * of services. Every class here is a plain holder with getters, setters and toString, with no
 * validation. Callers set the subject and its content list before the bean is sent; otherwise they
 * stay null.
 */
package oms.mmc.app.eightcharacters.entity.paybean;

import java.util.List;

import oms.mmc.app.eightcharacters.entity.bean.BaseBean;
import oms.mmc.app.eightcharacters.tools.AppInfo;

public class PayContentBean implements BaseBean {

    private static final long serialVersionUID = 7790046078661570356L;

    private String module = "bazi";
    /**
     * Runs on every construction, so AppInfo must be able to answer before a PayContentBean is
     * created. Arguments go positionally into (app_id, channel, platform): app_id receives
     * AppInfo.getAppKey(), channel receives AppInfo.getAppId(), and platform receives the OS name.
     */
    private SourceBean source = new SourceBean(AppInfo.getAppKey(), AppInfo.getAppId(), AppInfo.getOsName());
    /**
     * Null until setSubject is called; the constructor does not create one.
     */
    private SubjectBean subject;

    public String getModule() {
        return module;
    }

    public SourceBean getSource() {
        return source;
    }

    public SubjectBean getSubject() {
        return subject;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setSource(SourceBean source) {
        this.source = source;
    }

    public void setSubject(SubjectBean subject) {
        this.subject = subject;
    }

    @Override
    public String toString() {
        return "PayContentBean{" +
                "module='" + module + '\'' +
                ", source=" + source +
                ", subject=" + subject +
                '}';
    }

    public static class SourceBean implements BaseBean {

        private static final long serialVersionUID = -4088073793765309452L;
        private String app_id;
        private String channel;
        private String platform;

        /**
         * Leaves every field null, for filling through setters or by deserialization.
         */
        public SourceBean() {
        }

        /**
         * Values are stored in argument order with no checks, so the caller's order decides which
         * field gets which value.
         */
        public SourceBean(String app_id, String channel, String platform) {
            this.app_id = app_id;
            this.channel = channel;
            this.platform = platform;
        }

        public String getApp_id() {
            return app_id;
        }

        public String getChannel() {
            return channel;
        }

        public String getPlatform() {
            return platform;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        @Override
        public String toString() {
            return "SourceBean{" +
                    "app_id=" + app_id +
                    ", channel='" + channel + '\'' +
                    ", platform='" + platform + '\'' +
                    '}';
        }
    }

    public static class SubjectBean implements BaseBean {

        private static final long serialVersionUID = 6006315293377860524L;
        /**
         * Defaults to "contact" unless setName replaces it.
         */
        private String name = "contact";
        /**
         * Null until set; toString then prints "content=null".
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public String getName() {
            return name;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "SubjectBean{" +
                    "name='" + name + '\'' +
                    ", content=" + content +
                    '}';
        }

        public static class ContentBean implements BaseBean {

            private static final long serialVersionUID = 229667145999789917L;
            private String name;
            /**
             * Stored as a plain int with no range check here.
             */
            private int gender;
            private String birthday;
            private String calendar_type;
            private String default_hour;
            /**
             * Stays 0 unless set.
             */
            private int time_zone_diff;
            /**
             * Holds the services ordered for this contact, as set by the caller.
             */
            private List<BaseServiceBean> services;

            public String getBirthday() {
                return birthday;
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

            public String getName() {
                return name;
            }

            public List<BaseServiceBean> getServices() {
                return services;
            }

            public int getTime_zone_diff() {
                return time_zone_diff;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public void setCalendar_type(String calendar_type) {
                this.calendar_type = calendar_type;
            }

            public void setDefault_hour(String default_hour) {
                this.default_hour = default_hour;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setServices(List<BaseServiceBean> services) {
                this.services = services;
            }

            public void setTime_zone_diff(int time_zone_diff) {
                this.time_zone_diff = time_zone_diff;
            }

            @Override
            public String toString() {
                return "ContentBean{" +
                        "name='" + name + '\'' +
                        ", gender=" + gender +
                        ", birthday='" + birthday + '\'' +
                        ", calendar_type='" + calendar_type + '\'' +
                        ", default_hour='" + default_hour + '\'' +
                        ", time_zone_diff=" + time_zone_diff +
                        ", services=" + services +
                        '}';
            }
        }
    }
}
