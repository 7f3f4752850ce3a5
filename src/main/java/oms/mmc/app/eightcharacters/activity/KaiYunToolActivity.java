/*
 * Screen with a four-column grid of tool entries above a tabbed pager of four ProductFragments.
 * onCreate finds the views, fills the tab titles, then builds the grid and the pager, and
 * setupWithViewPager ties the TabLayout to the pager. Tool clicks toast the item name, product
 * clicks toast a fixed text, and view clicks are only logged through ClickTracker.
 */
package oms.mmc.app.eightcharacters.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.adapter.KaiYunToolAdapter;
import oms.mmc.app.eightcharacters.adapter.KaiyunProductAdapter;
import oms.mmc.app.eightcharacters.adapter.TitledFragmentAdapter;
import oms.mmc.app.eightcharacters.fragment.ProductFragment;

public class KaiYunToolActivity extends AppCompatActivity
        implements KaiYunToolAdapter.ItemClickListen, KaiyunProductAdapter.ProductClickListen, View.OnClickListener {

    private RecyclerView toolRecycler;
    private TabLayout tabLayout;
    private ViewPager contentPager;

    /**
     * Filled by populateTabs and passed to TitledFragmentAdapter, so it must hold one title per
     * fragment before setupContent runs.
     */
    private List<String> tabTitles = new ArrayList<>();

    private void populateTabs() {
        tabTitles.add("你好");
        tabTitles.add("你好");
        tabTitles.add("你好");
        tabTitles.add("你好");

        // These manually added tabs are replaced when setupWithViewPager rebuilds the tab strip
        // from the pager adapter.
        tabLayout.addTab(tabLayout.newTab().setText("你好"));
        tabLayout.addTab(tabLayout.newTab().setText("你好"));
        tabLayout.addTab(tabLayout.newTab().setText("你好"));
        tabLayout.addTab(tabLayout.newTab().setText("你好"));
    }

    private void findViews() {
        toolRecycler = (RecyclerView) findViewById(R.id.bazi_tool_enter);
        tabLayout = (TabLayout) findViewById(R.id.bazi_tool_tab);
        contentPager = (ViewPager) findViewById(R.id.bazi_product_content);
    }

    private void setupContent() {
        // The tool adapter starts with an empty list and takes this activity as its click
        // listener.
        KaiYunToolAdapter toolAdapter = new KaiYunToolAdapter(new ArrayList<>(), this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        toolRecycler.setLayoutManager(gridLayoutManager);
        toolRecycler.setAdapter(toolAdapter);

        List<Fragment> fragmentList = new ArrayList<>();
        // Fragment i pairs with tabTitles entry i. The argument strings 1 to 4 are passed
        // unchanged to ProductFragment.newInstance.
        fragmentList.add(ProductFragment.newInstance("1"));
        fragmentList.add(ProductFragment.newInstance("2"));
        fragmentList.add(ProductFragment.newInstance("3"));
        fragmentList.add(ProductFragment.newInstance("4"));

        TitledFragmentAdapter fragmentAdapter = new TitledFragmentAdapter(
                getSupportFragmentManager(), fragmentList, tabTitles
        );
        contentPager.setAdapter(fragmentAdapter);
        // Linking happens after the pager has its adapter, so the tabs are built from that
        // adapter.
        tabLayout.setupWithViewPager(contentPager);
    }

    private void afterSetup() {

    }

    @Override
    public void itemClickListen(String itemName) {
        Toast.makeText(this, itemName, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kai_yun_tool);
        findViews();
        populateTabs();
        setupContent();
        afterSetup();
    }

    @Override
    public void productClickListen(String productName) {
        // Shows the same fixed text for every product; productName does not affect it.
        Toast.makeText(this, "长坡", Toast.LENGTH_SHORT).show();
    }
}
