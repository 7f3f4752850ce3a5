/*
 * Save and restore hooks that receive the state Bundle.
 */
package oms.mmc.android.fast.framwork.base;

import android.os.Bundle;

/**
 * 保存重启动的API
 */
public interface IInstanceState {
    void onSaveState(Bundle outState);

    void onRestoreState(Bundle savedInstanceState);
}
