/*
 * Read-only tree for an order's content. Module and subject sit at the top; a subject holds a name
 * and one ContentBean per person; each person holds birth data plus a list of services.
 * PayContentParser walks the subject, then each content entry, then each service. For that walk to
 * work, content and each person's services must be non-null.
 */
package oms.mmc.app.eightcharacters.entity.paybean;

import java.util.List;

import oms.mmc.app.eightcharacters.entity.bean.BaseBean;
import oms.mmc.app.eightcharacters.entity.bean.ResponseServicesBean;

/**
 * 支付结果里带回的订单内容（PayContentBean 发出去的内容读回来的样子）：每个人的出生资料和买下的服务
 */
public class ParsePayContentBean implements BaseBean {

    private String module;
    private SubjectBean subject;

    public String getModule() {
        return module;
    }

    public SubjectBean getSubject() {
        return subject;
    }

    /**
     * The name is optional: PayContentParser copies it only when it is non-null.
     */
    public static class SubjectBean implements BaseBean {
        private String name;
        private List<ContentBean> content;

        public String getName() {
            return name;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * One person's birth fields, matching a contact's fields; PayContentParser copies them one
         * by one into the outgoing order.
         */
        public static class ContentBean implements BaseBean {
            private String name;
            private int gender;
            private String birthday;
            private String calendar_type;
            private String default_hour;
            private int time_zone_diff;
            private List<ServicesBean> services;

            public String getName() {
                return name;
            }

            public int getGender() {
                return gender;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getCalendar_type() {
                return calendar_type;
            }

            public String getDefault_hour() {
                return default_hour;
            }

            public int getTime_zone_diff() {
                return time_zone_diff;
            }

            public List<ServicesBean> getServices() {
                return services;
            }

            /**
             * 一项服务：服务名与扩展信息（与联系人已购服务同样的字段）
             */
            public static class ServicesBean extends ResponseServicesBean {
            }
        }
    }
}
