/*
 * Home screen that hosts a single NameCopyInputFragment. On create it sets up app state, logs app
 * entry, registers for push, shows the guide once per version code, adds share listeners and
 * builds the exit dialog. Back presses first open the exit dialog; once it has been shown, or on
 * the "huawei" channel, a second press within 2 seconds exits. onDestroy logs the exit, uploads
 * the click log and unbinds the dialog's service.
 */
package com.velviria.name.main.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.velviria.backdaolianglibrary.BackDaoliangDialog;
import com.velviria.core.share.ShareManager;
import com.velviria.name.core.commom.config.AppStateUtils;
import com.velviria.name.core.commom.config.ConfigManager;
import com.velviria.name.core.logpick.ClickLogger;
import com.velviria.name.core.logpick.base.UserClickLog;
import com.velviria.name.core.ui.activity.QimingDetailActivity;
import com.velviria.name.core.util.ChannelUtils;
import com.velviria.name.main.R;
import com.velviria.name.main.share.ShareListener;
import com.velviria.name.main.ui.fragment.NameCopyInputFragment;
import com.velviria.push.core.PushManager;
import com.velviria.push.core.util.PushTokenUtil;

import oms.mmc.app.base.BaseActivity;
import oms.mmc.fu.core.pref.FuPreferences;
import oms.mmc.util.AppInitHelper;
import oms.mmc.util.LogUtil;
import oms.mmc.viewpaper.model.GuidePreferences;
import oms.mmc.viewpaper.viewpager.ViewPagerActivity;

/**
 * 名字主页
 */
public class NameCopyMainActivity extends BaseActivity {

    ShareManager shareHelper;

    private BackDaoliangDialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_copy_main);
        showTitleBar(false);

        NameCopyInputFragment fragment = new NameCopyInputFragment();
        // The fragment is added only on a fresh create, because after recreation the fragment
        // manager restores it and adding it again would duplicate it.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.fly_content, fragment, "qimingImputFragment").commit();

        AppStateUtils.setup(this);

        ClickLogger.getInstance(getActivity())
                .addLog(new UserClickLog(UserClickLog.ActionPurpose.ENTER_APP).setModuleType(UserClickLog.ButtonType.GOTO).setModuleName("进入应用").enterAppLog.setTime(System.currentTimeMillis()).build(getActivity()));

        initPush();

        showGuideIfNewVersion();

        initShare();

        showExitDialog();

        FuPreferences.setShowNew(getApplicationContext(), false);

    }

    private void showExitDialog() {
        // An empty or missing parameter is passed to the dialog as null.
        String str = ConfigManager.getInstance().getParam(this, "exit_params_cn");
        if (TextUtils.isEmpty(str)) {
            exitDialog = new BackDaoliangDialog(getActivity(), null, true);
        } else {
            exitDialog = new BackDaoliangDialog(getActivity(), str, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first.
        QimingDetailActivity.showKefuButton(getActivity());
    }

    /**
     * 初始化推送
     */
    private void initPush() {
        AppInitHelper.init(this);
        PushManager.getInstance().setDebugMode(false);
        PushManager.getInstance().register(getApplicationContext(), false);

        LogUtil.log("Marlow token:" + PushTokenUtil.getToken(this));
    }

    /**
     * The guide is keyed by versionCode as a string, so any build with a new code shows it again.
     */
    private void showGuideIfNewVersion() {
        String versionName = "";
        try {
            versionName = String.valueOf(getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //检查版本，显示指导界面
        if (!GuidePreferences.hasShown(this, versionName)) {//如果版本没有更新过
            // The version is marked before the guide starts, so the guide appears only once for
            // each code.
            GuidePreferences.markShown(this, versionName);//更新这个版本；

            //进入新手指导
            Intent intent = new Intent(this, ViewPagerActivity.class);
            startActivity(intent);
        }
    }


    private void initShare() {
        shareHelper = ShareManager.getInstance();
        // The share manager is set up with id 1, and listeners are added for ids 1 and 2.
        shareHelper.init(this, 1);
        shareHelper.addListener(this, 1, new ShareListener());
        shareHelper.addListener(this, 2, new ShareCallback(this));
    }

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and shows the
     * toast instead of exiting.
     */
    private long lastBackTime;

    @Override
    public void onBackPressed() {

        // Prefixing "" turns a null channel into the string "null", so equals never throws.
        String s = "" + ChannelUtils.getChannel(this);
        if (exitDialog.isShowed || s.equals("huawei")) {
            long curTime = System.currentTimeMillis();
            // If the first press comes at t = 10000, a press at 11500 (difference 1500) exits,
            // while one at 12500 shows the toast again and resets the timer.
            if (curTime - lastBackTime < 2000) {
                super.onBackPressed();
            } else {
                lastBackTime = curTime;
                Toast.makeText(this, getString(R.string.namie_exit_tips), Toast.LENGTH_SHORT).show();
            }
        } else {
            exitDialog.show();
        }

    }

    @Override
    protected void onDestroy() {
        ClickLogger.getInstance(getActivity())
                .addLog(new UserClickLog(UserClickLog.ActionPurpose.LEAVE_APP).setModuleType(UserClickLog.ButtonType.GOTO).setModuleName("离开应用").leaveAppLog.setTime(System.currentTimeMillis()).setPage("主页").build(getActivity()));
        ClickLogger.getInstance(getApplicationContext()).upload();
        // The dialog's service is unbound before super.onDestroy.
        exitDialog.unbindService();
        super.onDestroy();
    }
}
