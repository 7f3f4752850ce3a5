package oms.mmc.app.eightcharacters.entity.bean;

import java.io.Serializable;

/**
 * 接口数据实体
 */
public interface BaseBean extends Serializable {
}
