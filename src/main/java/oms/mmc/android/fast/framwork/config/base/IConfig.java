/*
 * Config contract that hands out a MemoryCache through getOperate.
 */
package oms.mmc.android.fast.framwork.config.base;

import oms.mmc.android.fast.framwork.cache.MemoryCache;

/**
 * Config配置文件
 */
public interface IConfig {

    public MemoryCache getOperate();
}
