/*
 * Main screen with three tabs in a ViewPager kept in step with a RadioGroup. On create it also
 * checks for updates, registers for push, shows the guide once per version code, adds share
 * listeners and builds the exit dialog. TabPagerAdapter is the pager's adapter and also the
 * listener for both page changes and radio changes. It creates each tab's fragment from its class
 * and calls lazyLoad on a LazyFragment when its page is selected. showHighlightGuide puts a
 * one-time tip above the second tab, and back presses and destroy work as in the other home
 * screen.
 */
package com.velviria.name.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.velviria.backdaolianglibrary.BackDaoliangDialog;
import com.velviria.core.share.ShareManager;
import com.velviria.name.core.commom.config.AppStateUtils;
import com.velviria.name.core.commom.config.ConfigManager;
import com.velviria.name.core.logpick.ClickLogger;
import com.velviria.name.core.logpick.LogTabHelper;
import com.velviria.name.core.logpick.base.UserClickLog;
import com.velviria.name.core.ui.activity.QimingDetailActivity;
import com.velviria.name.core.ui.fragment.LazyFragment;
import com.velviria.name.core.util.ChannelUtils;
import com.velviria.name.core.util.FirstRunUtil;
import com.velviria.name.main.R;
import com.velviria.name.main.share.ShareListener;
import com.velviria.name.main.ui.fragment.JieMingTabFragment;
import com.velviria.name.main.ui.fragment.NameInputFragment;
import com.velviria.name.main.ui.fragment.QimingTabFragment;
import com.velviria.push.core.PushManager;
import com.velviria.push.core.util.PushTokenUtil;

import java.util.ArrayList;

import oms.mmc.app.base.BaseActivity;
import oms.mmc.fu.core.pref.FuPreferences;
import oms.mmc.lib_highlight.HighLightView;
import oms.mmc.util.AppInitHelper;
import oms.mmc.util.LogUtil;
import oms.mmc.version.update.UpdateChecker;
import oms.mmc.viewpaper.model.GuidePreferences;
import oms.mmc.viewpaper.viewpager.ViewPagerActivity;

/**
 * 名字主页
 */
public class NameMainActivity extends BaseActivity {

    ShareManager shareHelper;

    private BackDaoliangDialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_activity_main);
        showTitleBar(false);

        AppStateUtils.setup(this);

        //上报用户进入app
        ClickLogger.getInstance(getActivity())
                .addLog(new UserClickLog(UserClickLog.ActionPurpose.ENTER_APP).setModuleType(UserClickLog.ButtonType.GOTO).setModuleName("进入应用").enterAppLog.setTime(System.currentTimeMillis()).build(getActivity()));

        //每次进入主界面都会检查版本更新
        checkUpdate();
        initPush();

        showGuideIfNewVersion();

        initShare();

        //显示模块
        initTabs();

        initExitDialog();

        FuPreferences.setShowNew(getApplicationContext(), false);
    }

    //检查版本是否有更新
    private void checkUpdate() {
        // Runs on every create of this activity, so the update check repeats each time the main
        // screen is opened.
        UpdateChecker.getInstance().checkUpdate(this, "YOUR_UPDATE_APP_ID", false);
    }

    private void initExitDialog() {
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

    private void showGuideIfNewVersion() {
        String versionName = "";
        try {
            versionName = String.valueOf(getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //检查版本，显示指导界面
        if (!GuidePreferences.hasShown(this, versionName)) {//如果版本没有更新过
            GuidePreferences.markShown(this, versionName);//更新这个版本；

            Intent intent = new Intent(this, ViewPagerActivity.class);
            startActivity(intent);
        }
    }


    private void initShare() {
        shareHelper = ShareManager.getInstance();
        shareHelper.init(this, 1);
        shareHelper.addListener(this, 1, new ShareListener());
        shareHelper.addListener(this, 2, new MainShareCallback(this));
    }


    /**
     * One object serves as pager adapter, page listener and radio listener, so the pages and the
     * buttons update each other. Tabs must be added before the adapter is set on the pager.
     */
    class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

        /**
         * Index i is both the page position and the radio button for it, so this order must match
         * the addTab order in initTabs.
         */
        final int[] tabIds = new int[]{R.id.rbtn_name_qiming, R.id.rbtn_name_jieming, R.id.rbtn_name_wo};

        /**
         * 在每一个tab里面有一个Fragment来表示
         */
        private final ArrayList<TabInfo> tabInfos = new ArrayList<>();
        private final Context context;
        private final RadioGroup radioGroup;
        private final ViewPager pager;
        private final FragmentManager fragmentManager;

        public TabPagerAdapter(Context context, FragmentManager fragmentManager, ViewPager pager, RadioGroup group) {
            super(fragmentManager);
            this.context = context;
            this.radioGroup = group;
            this.pager = pager;
            this.fragmentManager = fragmentManager;
        }

        /**
         * Calling notifyDataSetChanged after each add keeps getCount in step with the list.
         */
        public void addTab(String tag, java.lang.Class<?> fragmentClass, Bundle args) {
            TabInfo tabInfo = new TabInfo(tag, fragmentClass, args);
            tabInfos.add(tabInfo);

            notifyDataSetChanged();
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            TabInfo tabInfo = tabInfos.get(position);
            // A new fragment is created from its class name each time, which needs a public
            // no-argument constructor. FragmentPagerAdapter calls this only when no fragment
            // exists yet under that position's tag.
            return android.support.v4.app.Fragment.instantiate(context, tabInfo.fragmentClass.getName(), tabInfo.args);
        }

        @Override
        public int getCount() {
            return tabInfos.size();
        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The listener is removed while checking the button, so onCheckedChanged does not call
            // setCurrentItem back into the pager and loop.
            radioGroup.setOnCheckedChangeListener(null);
            radioGroup.check(tabIds[position]);
            radioGroup.setOnCheckedChangeListener(this);

            //Log
            ClickLogger.getInstance(getActivity())
                    .addLog(new UserClickLog(UserClickLog.ActionPurpose.SCAN).setModuleType(UserClickLog.ButtonType.SWITCHOVER).setModuleName(LogTabHelper.getInstance(getActivity()).getTabName(position)).scanLog.setTime(System.currentTimeMillis()).build(getActivity()));

            TabInfo tabInfo = tabInfos.get(position);
            // The tags from tabTag follow FragmentPagerAdapter's own
            // "android:switcher:<viewId>:<itemId>" naming with itemId equal to position, so this
            // finds the instance the adapter added.
            Fragment f = fragmentManager.findFragmentByTag(tabInfo.tag);
            // The result is null if the page has not been created yet, and then no lazy load
            // happens.
            if (f != null && f instanceof LazyFragment) {
                LazyFragment lazyFragment = (LazyFragment) f;
                lazyFragment.lazyLoad();
            }

        }

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int viewId) {
            // Maps a button id back to its page by linear search; an unknown id changes nothing.
            for (int i = 0; i < tabIds.length; i++) {
                if (tabIds[i] == viewId) {
                    pager.setCurrentItem(i);
                    break;
                }
            }
        }

        /**
         * 封装的信息
         */
        class TabInfo {
            private final String tag;
            private final Class<?> fragmentClass;
            private final Bundle args;

            TabInfo(String tag, Class<?> fragmentClass, Bundle args) {
                this.tag = tag;
                this.fragmentClass = fragmentClass;
                this.args = args;
            }
        }
    }


    private void initTabs() {
        ViewPager pager = (ViewPager) findViewById(R.id.vp_name_main);
        // A limit of 4 is more than the three pages, so every tab's fragment stays alive once
        // created.
        pager.setOffscreenPageLimit(4);

        RadioGroup group = (RadioGroup) findViewById(R.id.rg_name_main);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getActivity(), getSupportFragmentManager(), pager, group);

        //① 起名， ② 解名，③ 我的
        pagerAdapter.addTab(tabTag(pager.getId(), 0), QimingTabFragment.class, null);
        pagerAdapter.addTab(tabTag(pager.getId(), 1), JieMingTabFragment.class, null);
        pagerAdapter.addTab(tabTag(pager.getId(), 2), NameInputFragment.class, null);

        group.setOnCheckedChangeListener(pagerAdapter);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(pagerAdapter);

        pager.setCurrentItem(0);//默认进入第一个Tab

        // The first tab's view is logged here directly, on top of the logging done in
        // onPageSelected.
        ClickLogger.getInstance(getActivity())
                .addLog(new UserClickLog(UserClickLog.ActionPurpose.SCAN).setModuleType(UserClickLog.ButtonType.SWITCHOVER).setModuleName(LogTabHelper.getInstance(getActivity()).getTabName(0)).scanLog.setTime(System.currentTimeMillis()).build(getActivity()));
    }

    private String tabTag(int id, long index) {
        return "android:switcher:" + id + ":" + index;
    }

    public void showHighlightGuide() {
        // The guide is keyed by this class's name, so it shows only until FirstRunUtil records it
        // as shown.
        if (!FirstRunUtil.hasShown(getActivity(), getClass().getName())) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.name_tips_qimingtab);
            ImageView errImg = new ImageView(getActivity());
            errImg.setImageBitmap(bitmap);
            // Measuring with UNSPECIFIED gives the bitmap's natural size, which is used below to
            // centre the tip.
            errImg.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int offsetViewWidth = errImg.getMeasuredWidth();
            int offsetViewHeight = errImg.getMeasuredHeight();

            DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.height = height;//フルスクリーンにする
            params.width = width;

            RadioButton radioButton2 = (RadioButton) findViewById(R.id.rbtn_name_jieming);
            // Left edge that centres the tip on screen: a 1080px screen and a 600px tip give 240.
            int offset = (width - offsetViewWidth) / 2;
            // The x offset moves the tip from the button's x to the centred position, converted to
            // dip; a button at x = 360 with offset 240 gives -120px before conversion.
            HighLightView view = new HighLightView(NameMainActivity.this).setTargetView(radioButton2).setShowOnce(true)
                    .setTipView(errImg).setLocation(HighLightView.LOCATIONTYPE.TOP).setMaskType(HighLightView.MASK_TYPE.ROUNDRECT)
                    .setOffsetX(HighLightView.px2dip(getActivity(), -radioButton2.getX() + offset)).setOffsetY((-10))//布局微调
                    .setOnDismissListener(new GuideDismissListener(this)).show();
            // The click listener gets the highlight view so a tap on the tip can act on the
            // overlay.
            errImg.setOnClickListener(new GuideClickListener(this, view));
        }
    }

    private long lastBackTime;

    @Override
    public void onBackPressed() {
        // Same double-press exit rule as the other home screen: the dialog opens first unless it
        // has been shown or the channel is "huawei".
        String s = "" + ChannelUtils.getChannel(this);
        if (exitDialog.isShowed || s.equals("huawei")) {
            long curTime = System.currentTimeMillis();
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
