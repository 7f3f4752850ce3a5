/*
 * Maps a bean B to a wrapper W, or makes a blank W.
 */
package oms.mmc.app.eightcharacters.wrapper.base;

/**
 * 接口数据 B 转成本地库的 W
 */
public interface BaseBeanConvert<W, B> {

    W beanConvertWrapper(B bean);

    W newBeanInstance();
}
