/*
 * One bought service name with optional year or month extras; ParsePayContentBean reuses it for
 * the services in an order.
 */
package oms.mmc.app.eightcharacters.entity.bean;

/**
 * 联系人已购的一项服务
 */
public class ResponseServicesBean implements BaseBean {

    private String service;
    private ExtendInfoBean extend_info;

    public String getService() {
        return service;
    }

    public ExtendInfoBean getExtend_info() {
        return extend_info;
    }
}
