/*
 * Shows the monthly fortune for one contact, chosen through a two-entry year group (mapped to 2018
 * or 2019) and a twelve-button month group. A change in either group ends in refreshSelectedLunar.
 * That method turns year, month and day into a Lunar and calls refreshViews. refreshViews shows
 * the fortune, fetched through EightCharactersApi, when the contact is an example or that month is
 * bought, and the pay layout otherwise. onCreate must run loadUserData before onViewCreated,
 * because contact is read while the views are bound. Payment clicks go through dataManager with
 * this fragment as pay listener. A successful payment, or a "PAY_YUNSHI_SUCCESS" broadcast, calls
 * refreshViews again.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.activity.BaZiMainActivity;
import oms.mmc.app.eightcharacters.activity.BaiziExableActivity;
import oms.mmc.app.eightcharacters.activity.NotificationActivity;
import oms.mmc.app.eightcharacters.adapter.QuestionAdapter;
import oms.mmc.app.eightcharacters.scroll.BaZiFragment;
import oms.mmc.app.eightcharacters.contact.EightCharactersApi;
import oms.mmc.app.eightcharacters.datapick.VisionListener;
import oms.mmc.app.eightcharacters.listener.ScrollToFragmentListen;
import oms.mmc.app.eightcharacters.listener.SendToWebListen;
import oms.mmc.app.eightcharacters.order.PurchaseStatus;
import oms.mmc.app.eightcharacters.tools.CalendarConverter;
import oms.mmc.app.eightcharacters.tools.DensityUtil;
import oms.mmc.app.eightcharacters.tools.FragmentScrollTracker;
import oms.mmc.app.eightcharacters.tools.GuideTools;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.eightcharacters.view.MultiLineRadioGroup;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarCalendarUtil;
import oms.mmc.util.DebugConfig;

/**
 * 流月运程界面
 */
public class LiuYueYunChengFragment extends BaZiFragment implements View.OnClickListener,
        MultiLineRadioGroup.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, VisionListener, SendToWebListen {
    /**
     * Set per instance by newInstance. onPaySuccess skips it when it is not set.
     */
    private ScrollToFragmentListen scrollListener;

    /**
     * Per instance; decides the contact source and home-mode visibility. Kept in the argument
     * Bundle and read in onCreate.
     */
    private boolean fromHome;

    /**
     * fromHome goes into the argument Bundle; the listener is kept on the instance.
     */
    public static LiuYueYunChengFragment newInstance(boolean fromHome, ScrollToFragmentListen toLinsten) {
        LiuYueYunChengFragment fragment = new LiuYueYunChengFragment();
        Bundle args = new Bundle();
        args.putBoolean("fromHome", fromHome);
        fragment.setArguments(args);
        // A fragment that the framework re-creates from saved state gets fromHome back from its
        // arguments, but not this listener.
        fragment.scrollListener = toLinsten;

        return fragment;
    }

    /**
     * Only 2018 or 2019 is ever assigned here. YunChengPageChangeListener reads it to decide which
     * year's month purchases count for the pay tip.
     */
    public int selectedYear = 2018;
    TextView zongtiView;
    TextView ganqingView;
    TextView caiyunView;
    TextView zhangbeiView;
    TextView jianshuView;

    private Button payButton;
    private TextView titleView;
    private MultiLineRadioGroup monthGroup;
    private RadioGroup yearGroup;
    private NestedScrollView scrollView;
    private View payLayout;
    private View mainLayout;
    private TextView buyNowView;
    private ContactWrapper contact;
    private Lunar selectedLunar;
    private Lunar birthLunar;
    private PayReceiver payReceiver;
    private int gender;
    private Button monthPayButton;
    private TextView exampleView;
    private ImageView buyAllImage;
    private RadioButton secondYearRadio;

    /**
     * Index i stands for month i + 1. getCheckedMonth relies on this order to turn a checked
     * button id into a month.
     */
    private int[] monthIds = {R.id.radio_liuyue_1, R.id.radio_liuyue_2, R.id.radio_liuyue_3, R.id.radio_liuyue_4
            , R.id.radio_liuyue_5, R.id.radio_liuyue_6, R.id.radio_liuyue_7, R.id.radio_liuyue_8, R.id.radio_liuyue_9
            , R.id.radio_liuyue_10, R.id.radio_liuyue_11, R.id.radio_liuyue_12};
    private RadioButton firstYearRadio;
    private View firstYearLayout;
    private RecyclerView questionList;
    private QuestionAdapter adapter;


    /**
     * The month falls back to 1 when nothing is checked, and the day is 1 for 2018 and 15 for
     * 2019. For example, the second year with month 3 checked gives getCalendar(2019, 3, 15).
     */
    private void refreshSelectedLunar() {
        selectedYear = yearGroup.getCheckedRadioButtonId() == R.id.baZiMeiYueRadioButtonFirst ? 2018 : 2019;
        Calendar year = LunarCalendarUtil.getCalendar(selectedYear, getCheckedMonth() == -1 ? 1 : getCheckedMonth(), selectedYear == 2018 ? 1 : 15);
        selectedLunar = LunarCalendarUtil.toLunar(year);

        refreshViews();
    }

    private void reloadData() {

    }

    /**
     * Picks the home contact or the current contact depending on fromHome, so fromHome must
     * already be read. The birthday string is parsed to millis and turned into a Calendar before
     * the lunar conversion.
     */
    private void loadUserData() {
        if (fromHome) {
            contact = UserTools.getHomeContact();
        } else {
            contact = UserTools.getContact(getContext());
        }
        gender = contact.getGender();
        long birthdayLong = CalendarConverter.parseDate(contact.getBirthday()).getTime();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(birthdayLong);
        birthLunar = LunarCalendarUtil.toLunar(c);
    }

    /**
     * Does a linear search of monthIds. It returns 1 to 12, or -1 when no month button is checked
     * or the checked id is not in the table.
     */
    final int getCheckedMonth() {
        int id = monthGroup.getCheckedRadioButtonId();

        for (int i = 0, size = monthIds.length; i < size; i++) {
            int value = monthIds[i];
            if (id == value) {
                return i + 1;//转换成1~12月的月份
            }
        }

        return -1;
    }

    /**
     * The first year button gives 0. Any other id, including no selection, gives 1.
     */
    private int getCheckedYearIndex() {
        return yearGroup.getCheckedRadioButtonId() == R.id.baZiMeiYueRadioButtonFirst ? 0 : 1;
    }

    /**
     * Gender 1 is sent as male and every other value as female. The reply goes to VisionCallback.
     */
    private void requestYunshi() {
        String xingbie = "male";

        if (contact.getGender() == 1) {
            xingbie = "male";
        } else {
            xingbie = "female";
        }

        // The year goes out as a string, such as "2019", so selectedYear must already match the
        // checked year button.
        EightCharactersApi.fetchPaipan(contact.getName(), contact.getBirthday(), xingbie, selectedYear + "", "All", new VisionCallback(LiuYueYunChengFragment.this));
    }

    /**
     * The receiver registered here is unregistered in onDestroyView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        payReceiver = new PayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("PAY_YUNSHI_SUCCESS");

        getActivity().registerReceiver(payReceiver, filter);

        titleView = view.findViewById(R.id.bazi_meiyue_title_tv);
        scrollView = view.findViewById(R.id.baZiMeiYueNestedScrollView);

        scrollView.setOnScrollChangeListener(this);

        payButton = view.findViewById(R.id.baZiMeiYueYiJianPayButton);
        payButton.setOnClickListener(this);

        view.findViewById(R.id.bazi_previous_page).setOnClickListener(this);
        view.findViewById(R.id.bazi_next_page).setOnClickListener(this);

        zongtiView = view.findViewById(R.id.liuyue_yuncheng_zongti);
        ganqingView = view.findViewById(R.id.liuyue_yuncheng_ganqing);
        caiyunView = view.findViewById(R.id.liuyue_yuncheng_caiyun);
        zhangbeiView = view.findViewById(R.id.liuyue_yuncheng_zhangbei);
        jianshuView = view.findViewById(R.id.liuyue_yuncheng_jianshu_zinv);

        buyNowView = view.findViewById(R.id.bazi_yunchen_buy_now);

        buyAllImage = view.findViewById(R.id.bazi_buy_yunshi_all);
        buyAllImage.setOnClickListener(this);

        secondYearRadio = view.findViewById(R.id.baZiMeiYueRadioButtonSecond);
        firstYearRadio = view.findViewById(R.id.baZiMeiYueRadioButtonFirst);

        view.findViewById(R.id.bazi_possible_question).setOnClickListener(this);

        buyNowView.setOnClickListener(this);

        payLayout = view.findViewById(R.id.pay_layout_liuyue_yuncheng);
        mainLayout = view.findViewById(R.id.main_layout_liuyue_yuncheng);

        exampleView = view.findViewById(R.id.yuncheng_example);

        monthPayButton = view.findViewById(R.id.pay_button_liuyue_yuncheng);
        monthPayButton.setOnClickListener(this);

        exampleView.setOnClickListener(this);

        monthGroup = view.findViewById(R.id.radiogroup);
        monthGroup.setOnCheckedChangeListener(this);

        yearGroup = view.findViewById(R.id.baZiMeiYueRadioGroup);
        // The listener is registered before the first year button is checked. That first check
        // therefore already runs onCheckedChanged, which checks a default month button.
        yearGroup.setOnCheckedChangeListener(this);

        ((RadioButton) yearGroup.getChildAt(0)).setChecked(true);

        DensityUtil.bindFloatButton(this, R.id.bazi_person_float_Ft, payButton);

        downGuideView = GuideTools.findDownGuideView(view);

        questionList = view.findViewById(R.id.question_list);
        questionList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new QuestionAdapter(new ArrayList<>(), this);
        questionList.setAdapter(adapter);

        // The host activity is cast to BaZiMainActivity here and in several other methods, so this
        // fragment only works inside that activity.
        PurchaseStatus state = ((BaZiMainActivity) getActivity()).getUserState();
        if (state.hasYearOrder(2019)) {
            buyNowView.setVisibility(View.GONE);
        }
        DensityUtil.updateBuyAllImage(state, buyAllImage);

        // The first four characters of the birthday are read as the year. For "2019…", 2019 >
        // 2018, so the second year is checked and the first year button, found by its own id, is
        // hidden.
        Log.e("年份", "解析出来的年份为：" + contact.getBirthday().substring(0, 4));
        if (Integer.parseInt(contact.getBirthday().substring(0, 4)) > 2018) {
            ((RadioButton) yearGroup.getChildAt(1)).setChecked(true);
            firstYearLayout = view.findViewById(R.id.baZiMeiYueRadioButtonFirst);
            firstYearLayout.setVisibility(View.GONE);
        }

        // A home-mode page hides the example link, the buy-all image and the buy-now link.
        // Otherwise buy-now is hidden only for a non-example contact whose purchases are all
        // complete.
        if (fromHome) {
            exampleView.setVisibility(View.GONE);
            buyAllImage.setVisibility(View.GONE);
            buyNowView.setVisibility(View.GONE);
        } else {
            if (!UserTools.getContact(getContext()).getIsExample()) {
                if (fromHome) {
                    return;
                }
                if (DensityUtil.isAllPurchased(state)) {
                    buyNowView.setVisibility(View.GONE);
                }
            }
        }

        // This check runs after the branches above, so an all-unlocked user never sees buy-now,
        // whatever the mode.
        if (UserTools.isAllUnlocked(getContext())) {
            buyNowView.setVisibility(View.GONE);
        }

        // The example link ends up hidden on every path that reaches this line.
        exampleView.setVisibility(View.GONE);
    }

    /**
     * Expects the month group to hold two LinearLayout rows of six buttons. yearIndex is clamped
     * to 0..1 and month to 0..12. Month 8 gives row p = 1 and column c = 1, the second button of
     * the second row. Month 0 gives c = -1, so no button is found, the exception is caught and
     * logged, and the month selection stays as it was. The fortune is requested at the end in
     * every case, whether or not that month is bought.
     */
    public void selectYearAndMonth(int yearIndex, int month) {
        if (yearIndex < 0) {
            yearIndex = 0;
        } else if (yearIndex > 1) {
            yearIndex = 1;
        }

        if (month < 0) {
            month = 0;
        }
        if (month > 12) {
            month = 12;
        }
        int p = month > 6 ? 1 : 0;
        int c = (month - 1) % 6;

        if (yearGroup != null) {
            RadioButton rb = (RadioButton) yearGroup.getChildAt(yearIndex);
            rb.setChecked(true);
        }

        if (monthGroup != null) {
            try {
                View tmp = monthGroup.getChildAt(p);
                LinearLayout v = (LinearLayout) tmp;
                RadioButton rb1 = (RadioButton) v.getChildAt(c);

                rb1.setChecked(true);
            } catch (Exception e) {
                DebugConfig.log("错误日志", e.getMessage());
            }
        }
        DebugConfig.log("日志", "年份指示器：" + getCheckedYearIndex());

        requestYunshi();
    }

    /**
     * Only the buy-all image is recomputed, from the purchase state held by the activity.
     */
    public void updateBuyButton() {
        PurchaseStatus state = ((BaZiMainActivity) getActivity()).getUserState();

        DensityUtil.updateBuyAllImage(state, buyAllImage);
    }

    /**
     * getCheckedMonth may be -1 here when no month is checked, and that value is passed to
     * hasMonthOrder unchanged.
     */
    public void refreshViews() {
        boolean isExample = contact.getIsExample();
        PurchaseStatus state = ((BaZiMainActivity) getActivity()).getUserState();

        if (isExample || state.hasMonthOrder(getCheckedYearIndex(), getCheckedMonth())) {
            requestYunshi();
            mainLayout.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);

            titleView.setVisibility(View.VISIBLE);
        }

        // 当前年份是否购买了任一月份
        boolean hasMonthOrder = false;
        // Months 1 to 12 of the checked year are scanned. Any one purchase is enough to hide the
        // pay-all button below.
        for (int i = 1; i < 13; i++) {
            if (state.hasMonthOrder(getCheckedYearIndex(), i)) {
                hasMonthOrder = true;
                break;
            }
        }

        // The pay button is only changed while this page is visible to the user. The home and
        // example rule below still overrides it.
        if (userVisible) {
            payButton.setVisibility(hasMonthOrder || isExample ? View.GONE : View.VISIBLE);
        }

        if (fromHome || isExample) {
            payButton.setVisibility(View.GONE);
            // The float button is looked up in the activity, not in this fragment's view.
            getActivity().findViewById(R.id.bazi_person_float_Ft).setVisibility(View.GONE);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every change is passed on to onVisible. The analytics event fires only when the page
        // becomes visible.
        onVisible(isVisibleToUser);
        if (isVisibleToUser) {
            MobclickAgent.onEvent(BaseApplication.getAppInstance(), "V308_Fortune_month_Click");
        }
    }

    @Override
    public void onVisible(boolean isVisible) {
    }

    /**
     * Chooses the default month when the year changes: the current lunar month for the first year,
     * month 1 for the second. A lunar month above 12 has 13 subtracted, and any other month has 1
     * subtracted, giving a 0-based index. For example, lunar month 8 in the first year gives index
     * 7, so row 1, column 1.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        ClickTracker.trackCheckedChange(group, checkedId);
        int year = yearGroup.getCheckedRadioButtonId() == R.id.baZiMeiYueRadioButtonFirst ? 0 : 1;
        Lunar lunar = Lunar.getInstance();
        int month = lunar.getLunarMonth();

        if (year == 1) {
            month = 1;
        }
        if (month > 12) {
            month = month - 13;
        } else {
            month = month - 1;
        }

        // Clearing first means the setChecked below is a real change even when that same month is
        // already checked.
        if (getCheckedMonth() == (month + 1)) {// getCheckedMonth() 返回 1~12，month 是从 0 开始的下标
            monthGroup.clearCheck();
        }

        int p = 0;
        if (month > 5) {
            p = 1;
            month = month - 6;
        }
        RadioButton rb = (RadioButton) ((LinearLayout) monthGroup.getChildAt(p)).getChildAt(month);
        rb.setChecked(true);

        // Runs after the month button is checked, so refreshSelectedLunar triggered by that check
        // has already set selectedYear from the year group.
        selectedYear = checkedId == R.id.baZiMeiYueRadioButtonFirst ? 2018 : 2019;
    }

    @Override
    public void onCheckedChanged(MultiLineRadioGroup group, int checkedId) {
        // The month selection drives the whole refresh. The event label is then built from the
        // month, for example "3月份点击数".
        refreshSelectedLunar();
        int month = getCheckedMonth();
        MobclickAgent.onEvent(getContext().getApplicationContext(), "yctab_myycdj", month + "月份点击数");
    }


    /**
     * Refreshes the layouts whenever the pay-success broadcast registered in onViewCreated
     * arrives.
     */
    private class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshViews();
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackViewClick(v);
        // Each payment path fetches dataManager lazily and sets this fragment as pay listener
        // before paying, so onPaySuccess lands here. Only the pay-all button and the buy-now link
        // reach the event at the end, because every other branch returns first.
        if (v == payButton) {
            if (dataManager == null) {
                dataManager = getDataManager();
            }
            dataManager.setOnPayListener(LiuYueYunChengFragment.this);
            dataManager.payAllMonths(contact, selectedLunar);
        } else if (v.getId() == R.id.bazi_previous_page) {
            FragmentScrollTracker.scrollToPrevious(this);
            return;
        } else if (v.getId() == R.id.bazi_next_page) {
            FragmentScrollTracker.scrollToNext(this);
            return;
        } else if (v == monthPayButton) {
            if (dataManager == null) {
                dataManager = getDataManager();
            }
            dataManager.setOnPayListener(LiuYueYunChengFragment.this);
            int month = getCheckedMonth();
            dataManager.payMonth(month, contact, selectedLunar);
            MobclickAgent.onEvent(BaseApplication.getAppInstance(), "V308_Fortune_month_unlock_Click");
            return;
        } else if (v == buyNowView) {
            // Buy-now always targets 2019 and also switches selectedYear to 2019. It uses the
            // checked month, or 1, on day 15.
            selectedYear = 2019;
            Calendar year = LunarCalendarUtil.getCalendar(selectedYear, getCheckedMonth() == -1 ? 1 : getCheckedMonth(), 15);
            Lunar lunar = LunarCalendarUtil.toLunar(year);
            if (dataManager == null) {
                dataManager = getDataManager();
            }
            dataManager.setOnPayListener(LiuYueYunChengFragment.this);
            dataManager.payAllMonths(contact, lunar);
        } else if (v == buyAllImage) {
            // The buy-all image always pays for the 2019 fortune, using lunar month 1, day 15 as
            // the date.
            Calendar calendar = LunarCalendarUtil.getCalendar(2019, 1, 15);
            Lunar lunar = LunarCalendarUtil.toLunar(calendar);

            if (dataManager == null) {
                dataManager = getDataManager();
            }
            dataManager.setOnPayListener(LiuYueYunChengFragment.this);
            dataManager.payAllFortune(contact, lunar, "2019");
            return;
        } else if (v == exampleView) {
            Intent intent = new Intent(getContext(), BaiziExableActivity.class);
            getContext().startActivity(intent);
            return;
        } else {
            if (v.getId() == R.id.bazi_possible_question) {
                // Opens the question page in the app's web screen. Any other unhandled view
                // returns without logging.
                NotificationActivity.startBaziWeb(getContext(), "https://h5.askapp.example/scIndex", false);
            }
            return;
        }
        MobclickAgent.onEvent(getContext().getApplicationContext(), "yctab_yjqbckdj");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Must be read before loadUserData below, since fromHome picks which contact is
            // loaded.
            fromHome = getArguments().getBoolean("fromHome");
        }
        loadUserData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        reloadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bazi_meiyue_yuncheng, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (payReceiver != null) {
                // The receiver is set to null after unregistering, so onDestroy does not
                // unregister it a second time. Failures are only logged.
                getActivity().unregisterReceiver(payReceiver);
                payReceiver = null;
            }
        } catch (Exception e) {
            Log.e("错误日志", e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Only acts when onDestroyView did not already unregister and clear the receiver.
            if (payReceiver != null) {
                getActivity().unregisterReceiver(payReceiver);
            }
        } catch (Exception e) {
            Log.e("错误日志", e.getMessage());
        }
    }

    /**
     * scrollListener is this instance's listener from newInstance; it is skipped when not set.
     */
    @Override
    public void onPaySuccess(String outTradeNo) {
        // Sends the listener four codes in this fixed order, then refreshes this page. Buy-now is
        // hidden once every purchase is complete.
        if (scrollListener != null) {
            scrollListener.notifyToDoSomething(3);
            scrollListener.notifyToDoSomething(0);
            scrollListener.notifyToDoSomething(2);
            scrollListener.notifyToDoSomething(1);
        }

        refreshViews();
        PurchaseStatus state = ((BaZiMainActivity) getActivity()).getUserState();
        if (DensityUtil.isAllPurchased(state)) {
            buyNowView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdataUser() {
        loadUserData();
        refreshSelectedLunar();
        PurchaseStatus state = ((BaZiMainActivity) getActivity()).getUserState();
        DensityUtil.updateBuyAllImage(state, buyAllImage);

        if (Integer.parseInt(contact.getBirthday().substring(0, 4)) > 2018) {
            ((RadioButton) yearGroup.getChildAt(1)).setChecked(true);
            getActivity().findViewById(R.id.baZiMeiYueRadioButtonFirst).setVisibility(View.GONE);
        } else {
            getActivity().findViewById(R.id.baZiMeiYueRadioButtonFirst).setVisibility(View.VISIBLE);
        }

        if (UserTools.isAllUnlocked(getContext())) {
            buyNowView.setVisibility(View.GONE);
        } else {
            buyNowView.setVisibility(View.VISIBLE);
        }

        if (DensityUtil.isAllPurchased(state)) {
            buyNowView.setVisibility(View.GONE);
        }
    }

    @Override
    public void sendToWebListen(String url, String title) {
        // Only the url is used, and the page opens in the app's web screen.
        NotificationActivity.startBaziWeb(getContext(), url, false);
    }
}
