/*
 * Shows order records in three swipeable tabs backed by an OrderPagerAdapter and linked to a
 * TabLayout. The first two tabs hold OrderRecordFragment instances and the third an
 * OrderRecordFragment2, all created non-lazy and all under the same title. setupPages must run
 * after setContentView, because it looks up the pager and tab layout in the inflated layout.
 */
package com.velviria.lib.jieyizhuanqu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.widget.Button;

import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.adapter.OrderPagerAdapter;
import com.velviria.lib.jieyizhuanqu.util.TabLayoutUtils;
import com.velviria.lib.jieyizhuanqu.bean.OrderRecordData;
import com.velviria.lib.jieyizhuanqu.fragment.OrderRecordFragment;
import com.velviria.lib.jieyizhuanqu.fragment.OrderRecordFragment2;
import com.velviria.lib.jieyizhuanqu.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.BaseMMCActionBarActivity;

public class OrderRecordActivity extends BaseMMCActionBarActivity{
    private List<OrderRecordData> orderRecords = new ArrayList<>();
    private int page = 1;
    private int pageSize = 10;
    private OrderPagerAdapter adapter;
    public CustomViewPager viewPager;
    private TabLayout tabLayout;
    private int selectedIndex = -1;
    private boolean loaded = false;

    private void initData() {
    }


    private void setupPages() {
        adapter = new OrderPagerAdapter(getSupportFragmentManager());
        adapter.setTitles(new String[]{"解疑专区订单", "解疑专区订单","解疑专区订单"});
        adapter.addFragment(OrderRecordFragment.newInstance(false));
        adapter.addFragment(OrderRecordFragment.newInstance(false));
        adapter.addFragment(OrderRecordFragment2.newInstance(false));
        viewPager = findViewById(R.id.baZiPersonAnalyzeViewPager);
        tabLayout = findViewById(R.id.baZiPersonAnalyzeTabLayout);
        viewPager.setAdapter(adapter);
        // An offscreen limit of 3 covers all three pages, so the ViewPager keeps every tab's
        // fragment alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);

        viewPager.addOnPageChangeListener(new OrderPageChangeListener(this));
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter must
        // be set on the pager first.
        tabLayout.setupWithViewPager(viewPager);
        TabLayoutUtils.adjustIndicator(tabLayout, 18, 18);
    }

    @Override
    protected void setupLeftButton(Button leftButton) {
        super.setupLeftButton(leftButton);
        // Replaces whatever click handling the superclass gave the left button with
        // FinishClickListener.
        leftButton.setOnClickListener(new FinishClickListener(this));

    }

    @Override
    protected void setupRightButton(Button rightButton) {
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestAds(false);
        requestAdsSize(false);
        setContentView(R.layout.jieyi_activity_order_record);
        setTitle(getString(R.string.bazi_jieyi_order_record_title));
        initData();
        setupPages();
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
