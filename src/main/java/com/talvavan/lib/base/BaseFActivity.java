/*
 * AppCompatActivity base that swaps fragments in a container.
 */
package com.talvavan.lib.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * 带Fragment切换的Activity基类
 */
public class BaseFActivity extends AppCompatActivity {

    public Activity getActivity() {
        return this;
    }

    /**
     * 用fragment替换容器中的内容
     *
     * @param containerId 容器的id
     * @param fragment    要显示的fragment
     */
    protected void replaceFragment(int containerId, Fragment fragment) {
        // Allowing state loss lets this run after onSaveInstanceState, at the cost that the change
        // may be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }
}
