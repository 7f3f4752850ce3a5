/*
 * Launch screen. onCreate makes the window title-less and edge-to-edge, then posts SplashRunnable
 * to run one second later. When it runs, navigateToMain opens the main screen through the
 * QimingBaodianService, starts the guide pager if it has not been marked shown, and finishes. Back
 * presses are ignored, and onDestroy drops the pending runnable.
 */
package com.talvavan.qimingbaodian.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talvavan.service.name.qimingbaodian.QimingBaodianService;
import com.luojilab.component.componentlib.router.Router;

import oms.mmc.viewpaper.model.GuideSettings;
import oms.mmc.viewpaper.viewpager.ViewPagerActivity;

public class SplashActivity extends AppCompatActivity {
    private Handler mHandler = null;
    private Runnable splashRunnable;
    private Router router;

    public SplashActivity() {
        super();
        // Built in the constructor so the same instance is ready when onCreate posts it.
        splashRunnable = new SplashRunnable(this);
    }

    private void showGuideIfNeeded() {
        try {
            PackageInfo pinfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionCode = String.valueOf(pinfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The guide starts after the main screen, so it opens on top of it.
        if (!GuideSettings.isShown(this)) {
            GuideSettings.markShown(this);
            startActivity(new Intent(SplashActivity.this, ViewPagerActivity.class));
        }
    }

    final void navigateToMain() {
        // A call that comes after finish does nothing.
        if (!this.isFinishing()) {
            // Without a router neither screen opens, yet the splash still finishes.
            if (null != router) {
                QimingBaodianService qimingbaodianService = (QimingBaodianService) router.getService(QimingBaodianService.class.getSimpleName());
                if (qimingbaodianService != null) {
                    //主界面
                    qimingbaodianService.startMainActivity(this);
                }
                showGuideIfNeeded();
            }
            this.finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature id 1 is Window.FEATURE_NO_TITLE; it must be requested before any content is set.
        this.getWindow().requestFeature(1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The translucent flags are cleared and system-bar drawing is enabled because the
            // transparent bar colors set below only take effect that way; the layout flags let
            // content extend under both bars.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        router = Router.getInstance();
        this.mHandler = new Handler();
        this.mHandler.postDelayed(this.splashRunnable, 1000L);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Removes the pending runnable so navigateToMain cannot run after the activity is
        // destroyed.
        this.mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
