/*
 * Service with no extras; newExtendInfo always returns null.
 */
package oms.mmc.app.eightcharacters.entity.paybean;

/**
 * 没有扩展信息的服务
 */
public class NormalServiceBean extends BaseServiceBean {

    @Override
    public Object newExtendInfo() {
        return null;
    }
}
