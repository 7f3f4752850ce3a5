/*
 * Waits one second and then asks the naming service to open its main screen, choosing the new or
 * old layout from an online config value. On create it reads the cached value at once, posts the
 * delayed entry, and starts a fetch whose callback reads the cache again. onActivityResult takes
 * the same path as the delayed entry. A first-run guide is started after the main screen, and the
 * splash then finishes.
 */
package com.talvavan.qumingdashi.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talvavan.lib.base.BaseApplication;
import com.talvavan.service.name.qimingjieming.QimingjiemingService;
import com.luojilab.component.componentlib.router.Router;

import oms.mmc.app.BaseMMCActionBarActivity;
import oms.mmc.tools.OnlineData;
import oms.mmc.tools.UmengUtils;
import oms.mmc.viewpaper.model.GuideSettings;
import oms.mmc.viewpaper.viewpager.ViewPagerActivity;

/**
 * 启动页：延时进入主界面，并拉取在线配置
 */
public class SplashActivity extends BaseMMCActionBarActivity {
    private Handler mHandler = null;
    private Router router;
    /**
     * True selects the new main screen. It starts as true and is overwritten by each
     * fetchOnlineConfig call.
     */
    private boolean useNewMain = true;

    // 引导页
    private void showGuideIfFirstRun() {
        String sharedFileKey = "";
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            sharedFileKey = String.valueOf(pi.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!GuideSettings.isShown(this)) {
            GuideSettings.markShown(this);
            Intent intent = new Intent(this, ViewPagerActivity.class);
            startActivity(intent);
        }
    }

    private Runnable enterRunnable = new SplashEnterRunnable(this);

    final void enterMain() {

        // This check stops the delayed entry and onActivityResult from both navigating, because
        // whichever runs first calls finish.
        if (!isFinishing()) {
            if (router != null) {
                QimingjiemingService service = (QimingjiemingService) router.getService(QimingjiemingService.
                        class.getSimpleName());
                if (service != null) {
                    // useNewMain comes from the config an earlier start fetched, or from the
                    // callback if it arrived within the 1 s delay.
                    service.startMainActivity(this, useNewMain);
                }
                // Runs after the main screen is started, so the guide, when shown, is the later
                // launch.
                showGuideIfFirstRun();
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (!isFinishing()) {
            if (router != null) {
                QimingjiemingService service = (QimingjiemingService) router.getService(QimingjiemingService.
                        class.getSimpleName());
                if (service != null) {
                    service.startMainActivity(this, useNewMain);
                }
                showGuideIfFirstRun();
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before any content view is set, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //取消透明转染效果
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // These layout flags let content extend under the status and navigation bars, which
            // are then made transparent.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色为透明
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        UmengUtils.trackEvent(getActivity(), "V105_qidong_show");

        router = Router.getInstance();
        fetchOnlineConfig();
        mHandler = new Handler();
        // Posted before the fetch starts. onDestroy removes it if the activity goes away first.
        mHandler.postDelayed(enterRunnable, 1000);

        OnlineData.getInstance().fetchData(this.getApplicationContext(), BaseApplication.appId, new SplashConfigCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, so enterRunnable cannot run
        // against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void fetchOnlineConfig() {
        String isNew = OnlineData.getInstance().getCachedValue(BaseApplication.getInstance(), "V470_CN_Main",
                "new");
        // Only the exact value "old" selects the old screen. "new", an empty string or any other
        // value gives true.
        useNewMain = !"old".equals(isNew);
    }

}
