package oms.mmc.viewpaper.viewpager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Calendar;

import analytics.ClickTracker;
import oms.mmc.fortunetelling.measuringtools.viewpage.R;
import oms.mmc.util.DateUtil;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.MMCUtil;
import oms.mmc.viewpaper.GuideDownloadManager;
import oms.mmc.viewpaper.adapter.GuidePagerAdapter;
import oms.mmc.viewpaper.http.GuideResponse;
import oms.mmc.viewpaper.http.OnDataCallBack;
import oms.mmc.viewpaper.model.GuideModel;
import oms.mmc.viewpaper.model.GuideSettings;

public class ViewPagerActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, OnDataCallBack<GuideResponse>, View.OnClickListener, onViewPagerCallback {
    boolean adChecked;
    private GuideModel guideModel;
    private static int[] indicatorDrawables = new int[]{R.drawable.guide_point_nor, R.drawable.guide_point_sel};
    private ViewPager viewPager;
    private GuidePagerAdapter adapter;
    private LinearLayout indicatorGroup;
    private GuideSettings settings;

    private ImageView createIndicatorView() {
        ImageView indicator = new ImageView(this);
        indicator.setLayoutParams(new ViewGroup.LayoutParams(12, 12));
        indicator.setPadding(50, 0, 50, 0);
        return indicator;
    }

    final View inflatePageView() {
        final LayoutInflater layoutInflater = LayoutInflater.from(this);
        final View guideView = layoutInflater.inflate(R.layout.guide_view_common, null);
        return guideView;
    }

    public void updateGoButton(View guideView4, int pos) {
        final View goView4 = guideView4.findViewById(R.id.guide_btn_go);
        if (pos == adapter.getCount() - 1) {
            goView4.setVisibility(View.VISIBLE);
            goView4.setOnClickListener(this);
        } else {
            goView4.setVisibility(View.GONE);
            goView4.setOnClickListener(null);
        }
    }

    @Override
    public void onCallBack(GuideResponse data) {

    }

    private boolean networkAvailable;

    public boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }

        return false;
    }

    //读取已保存的限制时间（不使用传入参数），当天日期不在其中时返回 true
    public boolean isNotLimitedToday(String limitTimeArg) {
        String today = DateUtil.getCurrentDate();
        String limitTime = MMCUtil.getMetaData(this, "MMC_GUIDE_LIMIT_TIME1");
        boolean open1 = false;
        if (limitTime != null) {
            DebugConfig.debug("[guide]isOpen1 limitTime is: " + limitTime);
            if (!limitTime.contains(today)) {
                open1 = true;
            }
        }
        return open1;
    }

    //判断当前系统日期是否已过限制日期，日期解析失败时也返回 true
    public boolean isPastLimitDate(String limitDate) {
        boolean open2;
        if (limitDate != null) {
            DebugConfig.debug("[guide]isOpen2 limitTime:" + limitDate);
            String[] spDate = limitDate.split("-");
            int year = 0;
            int month = 0;
            int day = 0;

            try {
                year = Integer.valueOf(spDate[0]);
                month = Integer.valueOf(spDate[1]);
                day = Integer.valueOf(spDate[2]);
                DebugConfig.debug("[guide]year:" + year + "month:" + month + "day:" + day);
                Calendar limitCalendar = Calendar.getInstance();
                limitCalendar.clear();
                limitCalendar.set(year, month - 1, day);
                Calendar systemC = Calendar.getInstance();
                int sysyear = systemC.get(Calendar.YEAR);
                int sysmonth = systemC.get(Calendar.MONTH);
                int sysday = systemC.get(Calendar.DAY_OF_MONTH);
                systemC.clear();
                systemC.set(sysyear, sysmonth, sysday);
                DebugConfig.debug("[guide]limitCalendar: " + limitCalendar.getTimeInMillis() + " system time:" + systemC.getTimeInMillis());
                if (systemC.getTimeInMillis() > limitCalendar.getTimeInMillis()) {
                    open2 = true;
                } else {
                    open2 = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                open2 = true;
            }
            return open2;
        }
        return false;
    }


    public void insertAdInfo(View guideView4) {
        View adLogoView = guideView4.findViewById(R.id.guide_show_ad_logo_view);
        adLogoView.setVisibility(View.VISIBLE);
        int pageCount = settings.getPageCount();
        if (pageCount != 0) {
            guideView4.setBackgroundResource(settings.getPageCount());
        }

        ImageView logo = (ImageView) guideView4.findViewById(R.id.guide_show_ad_logo);
        CheckBox appGo = (CheckBox) guideView4.findViewById(R.id.guide_chexbox);
        appGo.setText(getString(R.string.guide_install_app, guideModel.getAppName()));
        logo.setImageDrawable(guideModel.getDrawableLogo());
        adChecked = true;
        appGo.setOnCheckedChangeListener(new AdCheckListener(this));
        adapter.addPage(guideView4);
        adapter.updateGoButton(guideView4, adapter.getCount() - 1);
        indicatorGroup.addView(createIndicatorView());
        indicatorGroup.postInvalidate();
    }

    public boolean shouldShowGuide() {
        final String LIMIT_TIME = "MMC_GUIDE_LIMIT_TIME1";
        String limitTime = MMCUtil.getMetaData(this, LIMIT_TIME);
        final String LIMIT_TIME_PAST = "MMC_GUIDE_LIMIT_TIME2";
        String limitDate = MMCUtil.getMetaData(this, LIMIT_TIME_PAST);

        if (limitTime == null && limitDate == null) {
            return true;
        }

        if (isNotLimitedToday(limitTime)) {
            return true;
        }

        if (isPastLimitDate(limitDate)) {
            return true;
        }


        return false;
    }


    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        int id = v.getId();
        if (id == R.id.guide_btn_go) {
            final int currentItem = viewPager.getCurrentItem();
            if (networkAvailable && settings.isEnabled() && currentItem == adapter.getCount() - 1 && adChecked) {
                GuideDownloadManager guideDownloadManager = new GuideDownloadManager(this);
                guideDownloadManager.addTask(guideModel.getAppurl(), guideModel.getAppName(), guideModel.getAppName(), guideModel.getAppVersion());
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = GuideSettings.getInstance();
        int[] pageIds = settings.getPageIds();
        if (pageIds == null) {
            finish();
            return;
        }
        setContentView(R.layout.guide_viewpager_layout);
        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        adapter = new GuidePagerAdapter(this);
        if (settings.getPageStyles() != null) {
            indicatorDrawables = settings.getPageStyles();
        }

        DebugConfig.debug("" + shouldShowGuide());
        networkAvailable = this.isNetworkAvailable(this);
        if (networkAvailable
                && settings.isEnabled() && shouldShowGuide() && !TextUtils.isEmpty(settings.getGuideJson())) {
            guideModel = GuideModel.newIntance(settings.getGuideJson(), 1);
            DebugConfig.info("JsonData:" + settings.getGuideJson());
            settings.setEnabled(true);

            if (guideModel != null) {
                LogoLoader loader = new LogoLoader(guideModel.getImgUrl());
                loader.start();
            }
        }

        indicatorGroup = (LinearLayout) findViewById(R.id.guide_piont_group);
        for (int i = 0; i < pageIds.length; i++) {
            final int pageId = pageIds[i];
            final View guideView = inflatePageView();
            guideView.findViewById(R.id.guide_pageper_bg).setBackgroundResource(pageId);
            final ImageView indicator = createIndicatorView();
            indicator.setBackgroundResource(i == 0 ? indicatorDrawables[1] : indicatorDrawables[0]);
            indicatorGroup.addView(indicator);
            adapter.addPage(guideView);

        }
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(4);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int arg0) {
        DebugConfig.debug("" + arg0 + "" + adapter.getCount());
        LinearLayout group = (LinearLayout) findViewById(R.id.guide_piont_group);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ImageView) {
                ((ImageView) group.getChildAt(i))
                        .setBackgroundResource(i == arg0 ? indicatorDrawables[1] : indicatorDrawables[0]);
            }
        }
    }

    Handler mHandler = new AdHandler(this);

    class LogoLoader extends Thread {
        String url;

        public LogoLoader(String url) {
            super();
            this.url = url;
        }

        @Override
        public void run() {
            Drawable loadImageFromNetwork = getResources().getDrawable(R.drawable.guide_shunli);
            guideModel.setDrawableLogo(loadImageFromNetwork);
            mHandler.sendEmptyMessage(0);
        }
    }


    @Override
    public void onCreateItemView(View itemView, int position) {
        if (itemView != null && adapter != null && position >= 0 && position < adapter.getCount()) {
            updateGoButton(itemView, position);
        }
    }

}
