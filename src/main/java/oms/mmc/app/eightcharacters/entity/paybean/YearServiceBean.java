/*
 * Yearly service whose extras hold only the year string; PayContentParser builds it when the
 * extras carry a year but no month.
 */
package oms.mmc.app.eightcharacters.entity.paybean;

/**
 * 按年购买的服务（bazi_year），扩展信息为年份
 */
public class YearServiceBean extends BaseServiceBean {

    private ExtendInfoBean extend_info;

    @Override
    public Object newExtendInfo() {
        // Returns the nested ExtendInfoBean, which PayContentParser casts to
        // YearServiceBean.ExtendInfoBean before setting the year.
        return new ExtendInfoBean();
    }

    public ExtendInfoBean getExtend_info() {
        return extend_info;
    }

    public void setExtend_info(ExtendInfoBean extend_info) {
        this.extend_info = extend_info;
    }

    public static class ExtendInfoBean {
        private String year;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }
}
