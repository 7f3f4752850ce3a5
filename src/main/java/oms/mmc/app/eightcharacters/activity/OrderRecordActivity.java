/*
 * Shows the order record screen: a CustomViewPager holding a single OrderFragment, plus a
 * TabLayout that is linked to the pager but hidden. onCreate sets the layout and title, reads the
 * start page from the MarkPage extra, builds the pager in initViews, and only then selects the
 * start page. The left bar button gets an OrderRecordCloseListener and the right one is hidden.
 */
package oms.mmc.app.eightcharacters.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;

import com.velviria.lib.jieyizhuanqu.adapter.OrderPagerAdapter;
import com.velviria.lib.jieyizhuanqu.view.CustomViewPager;

import oms.mmc.app.BaseMMCActionBarActivity;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.fragment.OrderFragment;
import oms.mmc.app.eightcharacters.tools.TabLayoutHelper;

public class OrderRecordActivity extends BaseMMCActionBarActivity {
    private TabLayout tabLayout;
    public CustomViewPager viewPager;
    private OrderPagerAdapter fragmentStatePagerAdapter;

    @Override
    protected void setupLeftButton(Button leftButton) {
        super.setupLeftButton(leftButton);
        leftButton.setOnClickListener(new OrderRecordCloseListener(this));

    }

    @Override
    protected void setupRightButton(Button rightButton) {
        super.setupRightButton(rightButton);
        rightButton.setVisibility(View.GONE);
    }

    private void initViews() {
        viewPager = (CustomViewPager) findViewById(R.id.baZiPersonAnalyzeViewPager);
        tabLayout = (TabLayout) findViewById(R.id.baZiPersonAnalyzeTabLayout);
        //绑定数据
        fragmentStatePagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        String[] names = getResources().getStringArray(R.array.bazi_order_list_name2);
        tabLayout.setVisibility(View.GONE);
        fragmentStatePagerAdapter.setTitles(names);
        fragmentStatePagerAdapter.addFragment(new OrderFragment());
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setAdapter(fragmentStatePagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        // setupWithViewPager builds its tabs from the pager's adapter, which is why setAdapter
        // comes first. The tabs stay hidden but remain linked to the pager.
        tabLayout.setupWithViewPager(viewPager);
        TabLayoutHelper.setIndicatorMargin(tabLayout, 18, 18);
    }

    /**
     * Page to select once the views exist. It comes from the MarkPage extra and defaults to 0.
     */
    private int initialPage = 0;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because its findViewById calls would otherwise
        // return null.
        setContentView(R.layout.activity_order_record);
        Intent intent = getIntent();
        if (intent != null) {
            initialPage = intent.getIntExtra("MarkPage", 0);
        }
        String orderRecord = getString(R.string.bazi_jieyi_order_record_title);
        setTitle(orderRecord);
        initExtras();
        initViews();
        // Must run after initViews, because viewPager is null until then.
        viewPager.setCurrentItem(initialPage);
    }

    private void initExtras() {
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
