/*
 * Monthly service whose extras hold only the month string; PayContentParser builds it when the
 * extras carry a month.
 */
package oms.mmc.app.eightcharacters.entity.paybean;

/**
 * 按月购买的服务（bazi_month），扩展信息为月份（yyyyMM）
 */
public class MonthServiceBean extends BaseServiceBean {

    private ExtendInfoBean extend_info;

    @Override
    public Object newExtendInfo() {
        return new ExtendInfoBean();
    }

    public ExtendInfoBean getExtend_info() {
        return extend_info;
    }

    public void setExtend_info(ExtendInfoBean extend_info) {
        this.extend_info = extend_info;
    }

    public static class ExtendInfoBean {
        private String month;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }
    }
}
