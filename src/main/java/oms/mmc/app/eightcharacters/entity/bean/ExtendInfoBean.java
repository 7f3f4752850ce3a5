/*
 * Read-only extra data of a purchased service; PayContentParser checks month before year to choose
 * the service type.
 */
package oms.mmc.app.eightcharacters.entity.bean;

/**
 * 服务的附加信息：年运的年份（如 "2019"），月运的年月（如 "201905"）
 */
public class ExtendInfoBean implements BaseBean {

    private String year;
    private String month;

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }
}
