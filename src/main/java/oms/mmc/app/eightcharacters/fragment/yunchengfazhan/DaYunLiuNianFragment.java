/*
 * Shows the ten-year and yearly fortune page for either the example contact or the current
 * contact. onCreateView binds the views and calls refreshView. refreshView picks the contact,
 * shows or hides the paid-content lock depending on payment and example state, and then starts a
 * 2019 fortune request that is handled by MeiNianYunChengCallback. A buy tap hands the contact and
 * a fixed lunar date to the data manager with this fragment as pay listener. A payment success, a
 * PAY_YUNSHI_SUCCESS broadcast or a user update all run refreshView again.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import analytics.ClickTracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.umeng.analytics.MobclickAgent;

import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.activity.BaZiMainActivity;
import oms.mmc.app.eightcharacters.scroll.BaZiFragment;
import oms.mmc.app.eightcharacters.datapick.VisionListener;
import oms.mmc.app.eightcharacters.listener.ScrollToFragmentListen;
import oms.mmc.app.eightcharacters.contact.EightCharactersApi;
import oms.mmc.app.eightcharacters.tools.AppPreferences;
import oms.mmc.app.eightcharacters.tools.DensityUtil;
import oms.mmc.app.eightcharacters.tools.FragmentScrollTracker;
import oms.mmc.app.eightcharacters.tools.GuideTools;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarCalendarUtil;
import oms.mmc.versionhelper.VersionPayListener;

/**
 * Implements several listener interfaces itself, so the same instance receives pay, user-update,
 * scroll, click and visibility events.
 */
public class DaYunLiuNianFragment extends BaZiFragment implements VersionPayListener, UserTools.UpDataUserListener,
        NestedScrollView.OnScrollChangeListener, View.OnClickListener, VisionListener {

    private Button fufeiLockButton;
    private View fufeiLayout;
    private NestedScrollView contentScroll;
    private ImageView buyYunShiButton;
    LinearLayout contentList;
    /**
     * Set by refreshView; the buy handler and fetchYunCheng read it, so they depend on refreshView
     * having run first.
     */
    ContactWrapper contact;
    /**
     * Set per instance by newInstance. onPaySuccess skips it when it is not set.
     */
    private ScrollToFragmentListen scrollListener;


    /**
     * Per instance; kept in the argument Bundle and read in onCreate.
     */
    private boolean exampleMode;
    private PayReceiver payReceiver;

    /**
     * The listener is held only as a field. Unlike exampleMode, it is not written into the
     * argument Bundle.
     */
    public static DaYunLiuNianFragment newInstance(boolean exampleMode, ScrollToFragmentListen scrollToFragmentListen) {
        DaYunLiuNianFragment fragment = new DaYunLiuNianFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate.
        args.putBoolean("exampleMode", exampleMode);
        fragment.setArguments(args);
        fragment.scrollListener = scrollToFragmentListen;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, exampleMode keeps its default of false.
        if (getArguments() != null) {
            exampleMode = getArguments().getBoolean("exampleMode");
        }
    }

    //大运刘年区域
    TextView yearText1;
    TextView yearText2;
    TextView yearText3;
    TextView yearText4;
    TextView yearText5;
    TextView yearText6;
    TextView yearText7;
    TextView yearText8;
    TextView ageText1;
    TextView ageText2;
    TextView ageText3;
    TextView ageText4;
    TextView ageText5;
    TextView ageText6;
    TextView ageText7;
    TextView ageText8;

    /**
     * Must run before refreshView, which uses fufeiLayout, fufeiLockButton and contentList. It
     * also reads exampleMode, which onCreate has already set because the fragment lifecycle runs
     * onCreate before onCreateView.
     */
    private void bindViews(View view) {
        //大运区域
        yearText1 = view.findViewById(R.id.dayun_year_1_textView_dayun_liunian);
        yearText2 = view.findViewById(R.id.dayun_year_2_textView_dayun_liunian);
        yearText3 = view.findViewById(R.id.dayun_year_3_textView_dayun_liunian);
        yearText4 = view.findViewById(R.id.dayun_year_4_textView_dayun_liunian);
        yearText5 = view.findViewById(R.id.dayun_year_5_textView_dayun_liunian);
        yearText6 = view.findViewById(R.id.dayun_year_6_textView_dayun_liunian);
        yearText7 = view.findViewById(R.id.dayun_year_7_textView_dayun_liunian);
        yearText8 = view.findViewById(R.id.dayun_year_8_textView_dayun_liunian);
        ageText1 = view.findViewById(R.id.dayun_age_1_textView_dayun_liunian);
        ageText2 = view.findViewById(R.id.dayun_age_2_textView_dayun_liunian);
        ageText3 = view.findViewById(R.id.dayun_age_3_textView_dayun_liunian);
        ageText4 = view.findViewById(R.id.dayun_age_4_textView_dayun_liunian);
        ageText5 = view.findViewById(+R.id.dayun_age_5_textView_dayun_liunian);
        ageText6 = view.findViewById(R.id.dayun_age_6_textView_dayun_liunian);
        ageText7 = view.findViewById(R.id.dayun_age_7_textView_dayun_liunian);
        ageText8 = view.findViewById(R.id.dayun_age_8_textView_dayun_liunian);
        buyYunShiButton = (ImageView) view.findViewById(R.id.bazi_buy_yunshi_all);
        buyYunShiButton.setOnClickListener(this);
        contentScroll = view.findViewById(R.id.layout_content);
        contentScroll.setOnScrollChangeListener(this);
        fufeiLayout = view.findViewById(R.id.fufei_layout);
        view.findViewById(R.id.bazi_previous_page).setOnClickListener(this);
        // INVISIBLE hides the next-page control but keeps its space in the layout.
        view.findViewById(R.id.bazi_next_page).setVisibility(View.INVISIBLE);

        fufeiLockButton = (Button) view.findViewById(R.id.fufei_lock_btn);
        fufeiLockButton.setOnClickListener(lockClickListener);

        contentList = (LinearLayout) view.findViewById(R.id.lv_fragment_content_list);

        ((TextView) view.findViewById(R.id.yindao_or_end_text)).setText(R.string.eightcharacters_dayun_yindao); // 底部文字引导

        // Example mode never offers the purchase button.
        if (exampleMode) {
            buyYunShiButton.setVisibility(View.GONE);
        }
    }

    /**
     * Always converts the fixed solar date 2019-01-15. The buy handler uses this lunar value, and
     * it stays null until onViewCreated runs.
     */
    private void initLunar() {
        lunar = LunarCalendarUtil.solarToLunar(LunarCalendarUtil.createSolarCalendar(2019, 1, 15));
    }

    private Lunar lunar;

    private void refreshUser() {
        AppPreferences.load(getActivity());
        // The returned values are not used here; only the calls themselves run before the fetch.
        UserTools.getUserLunar(getActivity());
        UserTools.getUserData(getActivity());
        fetchYunCheng();
    }


    // 开始抓取运程
    private void fetchYunCheng() {
        // Gender 1 maps to "male"; every other value maps to "female".
        String sex = (contact.getGender() == 1 ? "male" : "female");
        // The year "2019" and scope "All" are fixed. The response goes to MeiNianYunChengCallback
        // with this fragment.
        EightCharactersApi.fetchPaipan(contact.getName(), contact.getBirthday(), sex, "2019", "All", new MeiNianYunChengCallback(this));
    }

    public void updateBuyButton() {
        // Assumes the host activity is a BaZiMainActivity; any other host fails on the cast.
        DensityUtil.refreshBuyButton(((BaZiMainActivity) getActivity()).getUserState(), buyYunShiButton);
    }

    public void refreshView()  {
        // Example mode always uses the example contact. Otherwise the contact currently selected
        // in the activity is used.
        contact =  exampleMode ? UserTools.getExampleContact() : UserTools.getCurrentContact(getActivity());
        boolean isexample = contact.getIsExample();
        // Content stays locked only when the user has not paid and the contact is not an example.
        // Either condition alone unlocks it.
        if (!((BaZiMainActivity) getActivity()).getUserState().isPaid() && !isexample) { // 未购买
            fufeiLayout.setVisibility(View.VISIBLE);
            // The floating lock button is changed only while userVisible is set; the lock layout
            // and list are changed regardless.
            if (userVisible) {
                fufeiLockButton.setVisibility(View.VISIBLE);
            }
            contentList.setVisibility(View.GONE);
        } else {
            fufeiLayout.setVisibility(View.GONE);
            if (userVisible) {
                fufeiLockButton.setVisibility(View.GONE);
            }
            contentList.setVisibility(View.VISIBLE);
        }

        // Runs after the contact is chosen because fetchYunCheng reads its name, birthday and
        // gender.
        refreshUser();
    }


    /**
     * Created during field initialization, before bindViews attaches it to fufeiLockButton.
     */
    private View.OnClickListener lockClickListener = new FuFeiLockClickListener(this);

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);

        int id = v.getId();
        // Previous page is matched by resource id, while the buy button is matched by view
        // identity.
        if (id == R.id.bazi_previous_page) { // 上一页
            FragmentScrollTracker.notifyTabHidden(this);
        } else if (v == buyYunShiButton) {
            // The data manager is fetched lazily on the first buy tap and reused after that.
            if (dataManager == null) dataManager = getDataManager();
            dataManager.setPayListener(this);
            // Uses the contact from the last refreshView and the lunar from initLunar. A tap
            // before onViewCreated would pass a null lunar.
            dataManager.buyYunShi(contact, lunar, "2019");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached by the fragment framework.
        View messageLayout = LayoutInflater.from(getActivity()).inflate(R.layout.eightcharacters_dayun_liunian_2017_activity_layout, null);
        bindViews(messageLayout);
        refreshView();
        return messageLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any failure while unregistering is logged with its message instead of propagating out of
        // onDestroy.
        try {
            if (payReceiver != null) getActivity().unregisterReceiver(payReceiver);
        } catch (Exception e) {
            Log.e("错误日志", e.getMessage());
        }
    }

    @Override
    public void onPaySuccess(String payType) {
        // Notifies the four indexes 0 to 3 in order, then refreshes this page so the lock is
        // removed.
        if (scrollListener != null) {
            scrollListener.notifyToDoSomething(0);
            scrollListener.notifyToDoSomething(1);
            scrollListener.notifyToDoSomething(2);
            scrollListener.notifyToDoSomething(3);
        }
        refreshView();
    }

    @Override
    public void onUpdataUser() {//刷新用户
        refreshView();
        // Hiding the button in example mode comes after refreshBuyButton so that it takes effect
        // last.
        DensityUtil.refreshBuyButton(((BaZiMainActivity) getActivity()).getUserState(), buyYunShiButton);
        if (exampleMode) {
            buyYunShiButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Sets lunar before any buy tap can reach onClick.
        initLunar();
        // Unregisters the receiver from an earlier view, so repeated view creation leaves only one
        // registered.
        if (payReceiver != null) getActivity().unregisterReceiver(payReceiver);
        payReceiver = new PayReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PAY_YUNSHI_SUCCESS");
        // From this point, a PAY_YUNSHI_SUCCESS broadcast triggers refreshView through
        // PayReceiver.
        getActivity().registerReceiver(payReceiver, intentFilter);

        super.onViewCreated(view, savedInstanceState);
        downGuideView = GuideTools.initGuideView(view);
        // Ties the floating button to the lock button, which bindViews has already found.
        DensityUtil.attachFloatButton(this, R.id.bazi_person_float_Ft, fufeiLockButton);
        // 年运势控件
        DensityUtil.refreshBuyButton(((BaZiMainActivity) getActivity()).getUserState(), buyYunShiButton);
        if (exampleMode) {
            buyYunShiButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVisible(boolean currentVisibleState) {

    }

    /**
     * Each time the page becomes visible, it logs the V308_Fortune_Tenyear_Click analytics event.
     */
    @Override
    public void setUserVisibleHint(boolean currentVisibleState) {
        super.setUserVisibleHint(currentVisibleState);
        onVisible(currentVisibleState);

        if (currentVisibleState) { //统计
            MobclickAgent.onEvent(BaseApplication.getAppInstance(), "V308_Fortune_Tenyear_Click");
        }
    }

    /**
     * Ignores the intent contents; any matching broadcast only reruns refreshView.
     */
    private class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshView();
        }
    }
}
