/*
 * Shows the answer for one order: a header with user details and one or more result tabs, each
 * drawn by a ResultFragment. onCreate finds the views, reads the questId and orderId extras, then
 * reload requests the result from OrderManager with a ResultTabCallback. buildUserInfo fills the
 * header and then calls showResults, so users and results must both be set before it runs. The
 * package-private fields and final methods are left open to the listener and callback classes in
 * this package.
 */
package com.velviria.lib.jieyizhuanqu.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.adapter.OrderPagerAdapter;
import com.velviria.lib.jieyizhuanqu.util.ViewUtils;
import com.velviria.lib.jieyizhuanqu.bean.TabResultData;
import com.velviria.lib.jieyizhuanqu.bean.UserData;
import com.velviria.lib.jieyizhuanqu.config.JieYiConstants.ApiConfig;
import com.velviria.lib.jieyizhuanqu.fragment.ResultFragment;
import com.velviria.lib.jieyizhuanqu.order.OrderManager;
import com.velviria.lib.jieyizhuanqu.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.fragment.BaseMMCFragmentActivity;

/**
 * 问题答案TAB结果页
 * 用户根据问题答案的分类tab展示结果
 */
public class ResultTabActivity extends BaseMMCFragmentActivity {
    String questionId;
    private String orderId;
    private String questId;
    public CustomViewPager viewPager;
    private TabLayout tabLayout;
    private OrderPagerAdapter adapter;
    List<TabResultData> results;
    View loadingView;
    View userLoadingView;
    List<UserData> users;
    private ImageView headerImage;
    private int loadingMode = 0;
    private ViewGroup userInfoContainer;
    /**
     * The window's decor view, so loading and retry views are added at the top of the window
     * rather than inside the content layout.
     */
    ViewGroup rootView;

    @Override
    protected void setupRightButton(Button rightButton) {
        rightButton.setVisibility(View.GONE);
    }

    private void bindUserInfo(View view, UserData userData) {
        TextView textView = view.findViewById(R.id.baZiUserInfoName);
        textView.setText(String.format(getString(R.string.bazi_person_user_info_name), userData.getName()));
        TextView sex = view.findViewById(R.id.baZiUserInfoSex);
        sex.setText(String.format(getString(R.string.bazi_person_user_info_sex), userData.getGender()));
        TextView birthdayText = view.findViewById(R.id.baZiUserInfoBirthday);
        birthdayText.setText(String.format(getString(R.string.bazi_person_user_info_birthday), userData.getDateString()));

        headerImage = view.findViewById(R.id.baZiUserInfoHeader);
        // Only the exact gender string "男" selects the male avatar; any other value, including an
        // empty one, gets the other drawable.
        headerImage.setImageResource(userData.getGender().equals("男") ? R.drawable.jieyi_person_user_head_man : R.drawable.jieyi_person_user_head);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestAds(false);
        requestAdsSize(false);
        setContentView(R.layout.jieyi_zhuanqu_activity_tab_result);
        // Views and extras must be read first, because loadResult adds its loading view to
        // rootView and builds the URL from orderId.
        initViews();
        readIntentExtras();
        reload();
    }

    private void loadResult() {
        loadingView = ViewUtils.addLoadingView(this, rootView);
        // The orderId is appended directly to the base URL, with no separator added here.
        String requestUrl = ApiConfig.RESULT_URL + orderId;
        OrderManager.getInstance().requestDefaultResult(requestUrl, new ResultTabCallback(this));
    }

    private void readIntentExtras() {
        questId = getIntent().getStringExtra("questId");
        orderId = getIntent().getStringExtra("orderId");
    }

    private void initViews() {
        rootView = (ViewGroup) getWindow().getDecorView();
        userInfoContainer = findViewById(R.id.baZiLayoutUserInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showResults() {
        // With exactly one tab, the pager gets a single page and no tab strip is set up. That
        // tab's item count is not checked here.
        if (results.size() == 1) {
            adapter = new OrderPagerAdapter(getSupportFragmentManager());
            ResultFragment resultFragment = ResultFragment.newInstance();
            resultFragment.setData(results.get(0));
            resultFragment.setTitle("问题答案_" + questionId);
            adapter.addFragment(resultFragment);
            if (viewPager == null) {
                viewPager = findViewById(R.id.baZiPersonAnalyzeViewPager);
            }
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(4);
        } else {
            adapter = new OrderPagerAdapter(getSupportFragmentManager());
            List<String> tabs = new ArrayList<>();
            for (TabResultData data : results) {
                // Tabs with no items are skipped. For example, three tabs where one has an empty
                // array give two pages and two titles.
                if (data.getData().length == 0) {
                    continue;
                }
                tabs.add(data.getTabName());
                adapter.addTitle(data.getTabName());

                ResultFragment resultFragment = ResultFragment.newInstance();
                resultFragment.setData(data);
                resultFragment.setTitle("问题答案_" + questionId + "_" + data.getTabName());
                adapter.addFragment(resultFragment);
            }
            // On the first call appLayout is made visible and the pager and tab layout are looked
            // up; later calls reuse them.
            if (viewPager == null) {
                findViewById(R.id.appLayout).setVisibility(View.VISIBLE);
                viewPager = findViewById(R.id.baZiPersonAnalyzeViewPager);
                tabLayout = findViewById(R.id.baZiPersonAnalyzeTabLayout);
            }
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(4);

            viewPager.addOnPageChangeListener(new ResultTabPageChangeListener(this));
            tabLayout.setupWithViewPager(viewPager);

            // Scrollable mode lets the tab strip scroll sideways when the tabs do not fit the
            // screen width.
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }


    final void reload() {
        loadResult();
    }

    /**
     * Needs at least one user. One user uses the single-user layout. Two or more use the two-user
     * layout, filled from the first two entries. The header is attached to userInfoContainer,
     * which is then shown, and the result tabs are built last.
     */
    final void buildUserInfo() {
        View firstUserView;
        UserData firstUser;
        if (users.size() == 1) {
            firstUserView = LayoutInflater.from(this).inflate(R.layout.jieyi_result_one_user_info,
                    userInfoContainer,
                    true)
                    .findViewById(R.id.baZiLayoutUserInfo_user_one);
            firstUser = users.get(0);
        } else {
            View multiView = LayoutInflater.from(this).inflate(R.layout.jieyi_result_two_user_info,
                    userInfoContainer,
                    true);
            firstUserView = multiView.findViewById(R.id.baZiLayoutUserInfo_user_one);
            UserData firstUserData = users.get(0);
            bindUserInfo(firstUserView, firstUserData);

            // firstUserView is reused for the second slot, so the shared bindUserInfo call below
            // fills it with users.get(1).
            firstUserView = multiView.findViewById(R.id.baZiLayoutUserInfo_user_two);
            firstUser = users.get(1);
        }
        bindUserInfo(firstUserView, firstUser);
        userInfoContainer.setVisibility(View.VISIBLE);

        showResults();
    }

    final void showLoadingView() {
        // Adds a retry view over rootView in mode loadingMode (0), with
        // ResultTabRetryClickListener on its button, and keeps it in userLoadingView.
        userLoadingView = ViewUtils.addRetryView(
                getActivity(),
                rootView,
                loadingMode,
                new ResultTabRetryClickListener(this));
    }
}
