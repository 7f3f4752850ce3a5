/*
 * Two-page screen: a ViewPager shows a XuetangNormalFragment at index 0 and a ProfessionalFragment
 * at index 1, with two text views as tab headers. onCreate inflates the layout and finds the views
 * before it builds the pager, because initContent uses those views. Headers and pager stay in step
 * both ways: a header tap restyles the headers and moves the pager, and a swipe reaches
 * onPageSelected, which restyles the headers.
 */
package oms.mmc.app.eightcharacters.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.fragment.ProfessionalFragment;
import oms.mmc.app.eightcharacters.fragment.XuetangNormalFragment;
import oms.mmc.app.fragment.BaseMMCFragmentActivity;

public class BaziXuetangActivity extends BaseMMCFragmentActivity {

    // -- Text

    private TextView normalTextView;
    private TextView professionalTextView;

    // -- ViewPager
    ViewPager viewPager;

    // -- 内容区
    private List<Fragment> mFragments = new ArrayList<>();
    private XuetangNormalFragment normalFragment;
    private ProfessionalFragment professionalFragment;

    /**
     * One object both supplies the pages and listens for page changes.
     */
    private ConsultPagerAdapter pagerAdapter;

    @Override
    protected void setupTitle(TextView titleView) {
        super.setupTitle(titleView);
        titleView.setText(R.string.eightcharacters_bazi_xuetang);
    }

    private void initContent() {

        // List order sets the page index, normal at 0 and professional at 1, which updateTabStyle
        // and the header clicks assume.
        normalFragment = new XuetangNormalFragment();
        professionalFragment = new ProfessionalFragment();

        mFragments.add(normalFragment);
        mFragments.add(professionalFragment);

        pagerAdapter = new ConsultPagerAdapter(getSupportFragmentManager());

        // The listener is added before the adapter. The explicit updateTabStyle(0) styles the
        // first page without relying on a page-selected callback.
        viewPager.addOnPageChangeListener(pagerAdapter);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        updateTabStyle(0);

        // When the page changes, onPageSelected applies the same style again, with no visible
        // effect.
        normalTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateTabStyle(0);
                viewPager.setCurrentItem(0);
            }
        });

        professionalTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateTabStyle(1);
                viewPager.setCurrentItem(1);
            }
        });
    }

    private class ConsultPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        public ConsultPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                updateTabStyle(0);
            } else if (position == 1) {
                updateTabStyle(1);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Runs after setContentView, because the ids resolve against the inflated layout.
     */
    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.bazi_xuetang_viewpager_bazi_xuetang);
        normalTextView = (TextView) findViewById(R.id.normal_textView_bazi_xuetang);
        professionalTextView = (TextView) findViewById(R.id.professional_zixun_textView_bazi_xuetang);
    }

    /**
     * Default back handling runs first, then the exit uses the in_from_left and out_to_right
     * animations.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestAds(false) comes before super.onCreate, so the setting is in place when the base
        // class's onCreate runs.
        requestAds(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eightcharacters_bazi_xuetang_activity_layout);
        MobclickAgent.onEvent(getActivity(), "八字学堂");
        findViews();
        initContent();
    }

    /**
     * The chosen header gets the pressed background and white text, and the other gets the normal
     * background and the title color. Any position except 0 or 1 leaves both unchanged.
     */
    public void updateTabStyle(int position) {
        Resources resources = getResources();
        int textColorNormal = resources.getColor(R.color.eightcharacters_color_title_main);
        int textColorSelected = resources.getColor(R.color.oms_mmc_white);
        if (position == 0) {
            normalTextView.setBackgroundResource(R.drawable.eightcharacters_btn_bazi_xuetang_1_pressed);
            normalTextView.setTextColor(textColorSelected);
            professionalTextView.setBackgroundResource(R.drawable.eightcharacters_btn_bazi_xuetang_2_normal);
            professionalTextView.setTextColor(textColorNormal);
        } else if (position == 1) {
            normalTextView.setBackgroundResource(R.drawable.eightcharacters_btn_bazi_xuetang_1_normal);
            normalTextView.setTextColor(textColorNormal);
            professionalTextView.setBackgroundResource(R.drawable.eightcharacters_btn_bazi_xuetang_2_pressed);
            professionalTextView.setTextColor(textColorSelected);
        }
    }
}
