/*
 * Base for contact request managers; subclasses cancel in-flight requests by tag.
 */
package oms.mmc.app.eightcharacters.net.base;

/**
 * 联系人接口的管理：按标签取消请求
 */
public abstract class BaseContactManager {

    public abstract void requestCancle(String... tags);
}
