package oms.mmc.android.fast.framwork.base;

import android.os.Bundle;

/**
 * 保存Activity重启动的信息
 *
 */
public interface InstanceStateCallback {
    /**
     * 保存重启动时期的状态
     */
    void onSaveInstanceState(Bundle outState);

    /**
     * 重启动恢复时期的状态
     */
    void onRestoreInstanceState(Bundle savedInstanceState);
}
