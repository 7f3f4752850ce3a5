/*
 * Shows a launch screen for 1.5 seconds, then runs a SplashDelayTask given this activity; back
 * presses are ignored while it waits.
 */
package com.velviria.name.main.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * 启动页
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Handler h = new Handler();
        h.postDelayed(new SplashDelayTask(this), 1500);
    }

    /**
     * 禁止back键
     */
    @Override
    public void onBackPressed() {
    }

}
