/*
 * Drives the daily fortune screen for the current contact. On creation, the inner BaziChartHelper
 * turns the contact's birthday and the present moment into lunar cyclical values for
 * BaziChartData. onViewCreated binds the views, starts the detail request and the handler-driven
 * progress animations, and fills the almanac dates. The radio group redraws the trend chart from
 * the score lists through scoresToLevels. Clicks either route to sibling pages through the static
 * ScrollToFragmentListen, open web pages, save a new contact, or start a purchase whose success
 * refreshes pages 0 to 3.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.activity.BaZiMainActivity;
import oms.mmc.app.eightcharacters.activity.NotificationActivity;
import oms.mmc.app.eightcharacters.adapter.DangqiangDetailAdapter;
import oms.mmc.app.eightcharacters.adapter.HotQuestionAdapter;
import oms.mmc.app.eightcharacters.adapter.QuestionAdapter;
import oms.mmc.app.eightcharacters.contact.EightCharactersApi;
import oms.mmc.app.eightcharacters.datapick.VisionListener;
import oms.mmc.app.eightcharacters.listener.ChangeShiChengListen;
import oms.mmc.app.eightcharacters.listener.ScrollToFragmentListen;
import oms.mmc.app.eightcharacters.listener.SendToWebListen;
import oms.mmc.app.eightcharacters.scroll.BaZiFragment;
import oms.mmc.app.eightcharacters.tools.BaziChartData;
import oms.mmc.app.eightcharacters.tools.CalendarConverter;
import oms.mmc.app.eightcharacters.tools.ContactCreator;
import oms.mmc.app.eightcharacters.tools.DensityUtil;
import oms.mmc.app.eightcharacters.tools.FragmentScrollTracker;
import oms.mmc.app.eightcharacters.tools.GuideTools;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.eightcharacters.view.HorizontalProgressBarWithNumber;
import oms.mmc.app.eightcharacters.view.RoundProgressBarWidthNumber;
import oms.mmc.app.eightcharacters.view.YunshiChartView;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarCalendarUtil;
import oms.mmc.plug.widget.data.AlmanacData;
import oms.mmc.plug.widget.data.AlmanacDataHelper;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.MMCUtil;
import oms.mmc.widget.LunarDateTimePopup;
import oms.mmc.widget.LunarDateTimeView;
import oms.mmc.widget.graphics.SimpleAnimView;
import oms.mmc.widget.graphics.drawing.DrawManager;

/**
 * 每日运势
 */
public class DailyFortuneFragment extends BaZiFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, VisionListener, SendToWebListen, LunarDateTimeView.OnDateSetListener2, ChangeShiChengListen {
    /**
     * Static, so every instance shares the listener and hide flag last passed to newInstance; a
     * later call replaces them for fragments already created.
     */
    private static ScrollToFragmentListen scrollListener;
    private static boolean hideBuyImage;
    /**
     * Upper bounds the animated bars climb towards; each update method stops once its bar reaches
     * its target.
     */
    int overallTarget = 0;
    int loveTarget = 0;
    int wealthTarget = 0;
    int careerTarget = 0;
    SimpleAnimView chartView;
    TextView scoreDetailText;
    HorizontalProgressBarWithNumber careerProgressBar;
    HorizontalProgressBarWithNumber loveProgressBar;
    HorizontalProgressBarWithNumber wealthProgressBar;
    BaziChartData baziChartData;
    BaziChartData.DataItem chartDataItem;
    TextView todayAdviseText;
    TextView wealthLabel;
    TextView business;
    TextView love;
    TextView jixiangTitle;
    TextView jixiangContent;
    TextView xingyunTitle;
    TextView xingyunContent;
    TextView positionTitle;
    TextView positionContent;
    TextView taohuaTitle;
    TextView taohuaContent;
    TextView foodTitle;
    TextView foodContent;
    /**
     * Per-day scores for each subject, turned into chart levels by scoresToLevels when a subject
     * is checked.
     */
    List<Integer> careerScores = new ArrayList<>();
    List<Integer> loveScores = new ArrayList<>();
    List<Integer> overallScores = new ArrayList<>();
    List<Integer> wealthScores = new ArrayList<>();
    String solarText;
    String lunarText;
    private InputMethodManager inputMethodManager;
    /**
     * Carries the animation messages; each update method re-queues its own message code, so one
     * tick schedules the next.
     */
    private Handler progressHandler = new Handler(new MessageCallback(this));
    private LinearLayout askNowLayout;
    private TextView yiText;
    private TextView jiText;
    /**
     * Holds the birth date and time picked in the popup; onDateSet writes into this instance and
     * the save button passes it to ContactCreator.
     */
    private Calendar selectedCalendar;
    private TextView huangliLinkText;
    private ConstraintLayout addUserLayout;
    private LunarDateTimePopup popupWindow;
    private Button dateButton;
    private String selectedDateText;
    private int calendarType;
    private boolean isLunarDate;
    private Button saveButton;
    private EditText nameEdit;
    private RadioGroup sexGroup;
    private String userName;
    private RoundProgressBarWidthNumber overallProgressBar;
    private int overallProgressValue;
    private int loveProgressValue;
    private int wealthProgressValue;
    private int careerProgressValue;
    private AlmanacData almanacData;
    private RecyclerView questionList;
    private QuestionAdapter questionAdapter;
    private RecyclerView moreQuestionList;
    private HotQuestionAdapter moreQuestionAdapter;
    private TextView possibleQuestionText;
    private TextView moreQuestionButton;
    private RecyclerView dangqiangDetailList;
    private TextView dangqiangText;
    private ImageView buyImage;
    private ContactWrapper currentUser;
    private ImageView recommendImageOne;
    private ImageView recommendImageTwo;
    private ImageView recommendImageThree;
    TextView caiweiText;
    TextView taohuaweiText;
    TextView jixiangseText;
    TextView xinyunshuText;
    TextView duanpinText;
    RadioGroup subjectGroup;//命盘选项
    /**
     * Fixed lunar date built in initFixedLunar and handed to the purchase call.
     */
    private Lunar fixedLunar;
    private long resumeTime;
    private Lunar birthLunar;
    BaziChartHelper chartHelper;
    ContactWrapper userContact;
    private NestedScrollView rootScrollView;
    /**
     * When set, onResume treats the next resume as a return from rating and records the result.
     */
    private boolean awaitingRating;
    TextView productNameText;
    TextView productSubtitleText;
    TextView shipingProductNameText;
    TextView shipingProductSubtitleText;
    /**
     * Cached copy of the "is_haoping_success" preference; once true it is not read again.
     */
    boolean hasRated;
    LinearLayout caiweiImageList;
    LinearLayout taohuaImageList;

    /**
     * The listener must be non-null, since its hashCode is logged before anything else.
     */
    public static DailyFortuneFragment newInstance(ScrollToFragmentListen listener, boolean hideBuy) {
        Log.e("获取的id为：", listener.hashCode() + "");
        scrollListener = listener;
        hideBuyImage = hideBuy;
        return new DailyFortuneFragment();
    }

    /**
     * Runs during onViewCreated, so fixedLunar is ready before the buy button can be pressed.
     */
    private void initFixedLunar() {
        Calendar fixedTime = LunarCalendarUtil.createCalendar(2019, 1, 15);
        fixedLunar = LunarCalendarUtil.toLunar(fixedTime);
    }

    private void initExtras() {
    }

    /**
     * Created lazily on first use with this fragment as the date listener and the lunar flag off,
     * then reused so later openings keep the same popup.
     */
    private LunarDateTimePopup getPopupWindow() {
        if (popupWindow == null) {
            popupWindow = new LunarDateTimePopup(getContext(), this);
            popupWindow.setLunar(false);
        }
        return popupWindow;
    }

    // 依次启动各个进度动画的消息
    private void startProgressAnimations() {
        // Queues one message per animated bar; each handler tick calls back into an update method,
        // which keeps re-posting until its bar reaches its target.
        progressHandler.sendEmptyMessage(272);
        progressHandler.sendEmptyMessage(273);
        progressHandler.sendEmptyMessage(274);
        progressHandler.sendEmptyMessage(275);
        progressHandler.sendEmptyMessage(276);
    }

    /**
     * Does nothing until chartDataItem exists, so it depends on onCreate or onUpdataUser having
     * built the chart data. The contact is re-read from UserTools for every field, so the request
     * always reflects the currently selected contact.
     */
    private void loadBaziData() {
        if (chartDataItem != null) {
            long time = CalendarConverter.toDate(userContact.getBirthday()).getTime();
            Calendar birthCalendar = Calendar.getInstance();
            birthCalendar.setTimeInMillis(time);
            Lunar birthLunar = LunarCalendarUtil.toLunar(birthCalendar);
            String sex;
            // Gender 0 is sent as "female"; every other value, including unexpected ones, is sent
            // as "male".
            if (UserTools.getCurrentContact(getContext()).getGender() == 0) {
                sex = "female";
            } else {
                sex = "male";
            }
            Log.e("日志", "用户性别为：" + sex + "," + UserTools.getCurrentContact(getContext()).getGender());
            EightCharactersApi.requestYunChengDetail(UserTools.getCurrentContact(getContext()).getName(), UserTools.getCurrentContact(getContext()).getBirthday(), sex, new YunChengDetailCallback(this));
        }
    }

    /**
     * Reads today's almanac entry and writes dates into views owned by the hosting activity, so
     * the activity layout must contain those ids.
     */
    private void updateAlmanacViews() {
        Calendar calendar = Calendar.getInstance();
        almanacData = AlmanacDataHelper.getAlmanacData(getContext(), calendar);
        //first calc yidata, jidata
        String[] yiArr = almanacData.yidata.toString().split("#");
        String[] jiArr = almanacData.jidata.toString().split("#");
        StringBuffer buffer = new StringBuffer();
        StringBuffer jiBuffer = new StringBuffer();
        int index = 0;
        for (int i = 0; i < yiArr.length && i <= 3; i++) {
            buffer.append(yiArr[i] + " ");
        }
        for (; index < jiArr.length && index <= 3; index++) {
            jiBuffer.append(jiArr[index] + "  ");
        }
        yiText.setText(buffer.toString());
        jiText.setText(jiBuffer.toString());
        Calendar today = Calendar.getInstance();
        ((TextView) getActivity().findViewById(R.id.bazi_month)).setText(today.get(Calendar.MONTH) + 1 + "月");
        // Pads single-digit days to two characters, e.g. day 7 shows "07" and day 12 shows "12".
        if (today.get(Calendar.DAY_OF_MONTH) < 10) {//公历日期的天
            ((TextView) getActivity().findViewById(R.id.bazi_day)).setText("0" + today.get(Calendar.DAY_OF_MONTH));
        } else {
            ((TextView) getActivity().findViewById(R.id.bazi_day)).setText(today.get(Calendar.DAY_OF_MONTH) + "");
        }
        ((TextView) getActivity().findViewById(R.id.bazi_week)).setText(almanacData.weekCNStr);
        ((TextView) getActivity().findViewById(R.id.bazi_nongli)).setText(almanacData.lunarDateStr);
    }

    private void showPopupWindow() {
        // Anchors the popup to the activity's decor view so it slides up from the bottom of the
        // whole window.
        View view = getActivity().getWindow().getDecorView();
        getPopupWindow().showAt(view, Gravity.BOTTOM, 0, 0);
    }

    //显示财富运势百分比进度条
    final void updateWealthProgress() {
        // Reads the bar's own progress rather than a stored field, so any outside change to the
        // bar is picked up on the next tick.
        wealthProgressValue = wealthProgressBar.getProgress();
        if (wealthProgressValue < wealthTarget) {
            wealthProgressBar.setProgress(++wealthProgressValue);
            // Each tick adds one and re-posts after 20 ms, e.g. from 0 to a target of 60 takes 60
            // ticks, about 1.2 s.
            progressHandler.sendEmptyMessageDelayed(275, 20);
        } else {
            // Clears any pending 275 messages once the target is met, ending the chain.
            progressHandler.removeMessages(275);
        }
    }

    //显示爱情运势百分比进度条
    final void updateLoveProgress() {
        // Same stepping as the wealth bar, chained through message 274 and bounded by loveTarget.
        loveProgressValue = loveProgressBar.getProgress();
        if (loveProgressValue < loveTarget) {
            loveProgressBar.setProgress(++loveProgressValue);
            progressHandler.sendEmptyMessageDelayed(274, 20);
        } else {
            progressHandler.removeMessages(274);
        }
    }

    //动态显示事业运势的百分比进度条
    final void updateCareerProgress() {
        // Same stepping as the wealth bar, chained through message 276 and bounded by
        // careerTarget.
        careerProgressValue = careerProgressBar.getProgress();
        if (careerProgressValue < careerTarget) {
            careerProgressBar.setProgress(++careerProgressValue);
            progressHandler.sendEmptyMessageDelayed(276, 20);
        } else {
            progressHandler.removeMessages(276);
        }
    }

    //动态显示总体运势的百分比分数
    final void updateOverallProgress() {
        // The counter is incremented twice per tick: once for the bar and once for the text. With
        // progress 10, the bar is set to 11 and the label shows "12分".
        overallProgressValue = overallProgressBar.getProgress();
        if (overallProgressValue < overallTarget) {
            overallProgressBar.setProgress(++overallProgressValue);
            // The round bar is hidden on every tick, so only the score text stays visible while
            // the counter runs.
            overallProgressBar.setVisibility(View.GONE);
            scoreDetailText.setText(++overallProgressValue + "分");//显示文本就需要把值加1
            // Message 272 keeps the chain going until the bar reaches overallTarget, then pending
            // 272s are removed.
            progressHandler.sendEmptyMessageDelayed(272, 20);
        } else {
            progressHandler.removeMessages(272);
        }
    }

    /**
     * Maps up to seven scores to chart levels. Scores 0–17 give 1, 18–34 give 2, 35–68 give 3,
     * 69–85 give 4, and anything higher gives 5. Slots past the list's end stay 0, e.g. [10, 40,
     * 90] becomes [1, 3, 5, 0, 0, 0, 0]. An empty list yields all zeros.
     */
    public int[] scoresToLevels(List<Integer> scores) {
        int[] levels = new int[]{0, 0, 0, 0, 0, 0, 0};
        for (int i = 0; i < scores.size() && i < 7; i++) {
            if (scores.get(i) <= 17) {
                levels[i] = 1;
            } else if (scores.get(i) <= 34 && scores.get(i) > 17) {
                levels[i] = 2;
            } else if (scores.get(i) <= 51 && scores.get(i) > 34) {
                levels[i] = 3;
            } else if (scores.get(i) <= 68 && scores.get(i) > 51) {
                levels[i] = 3;
            } else if (scores.get(i) <= 85 && scores.get(i) > 68) {
                levels[i] = 4;
            } else {
                levels[i] = 5;
            }
        }
        return levels;
    }

    public void showBuyImage() {
        // Requires the host to be BaZiMainActivity, because the cast supplies the user state that
        // decides the image.
        DensityUtil.updateBuyImage(((BaZiMainActivity) getActivity()).getUserState(), buyImage);
    }

    public void hideBuyImageView() {
        buyImage.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards visibility to onVisible before logging the analytics event, which is sent only
        // when the page becomes visible.
        onVisible(isVisibleToUser);

        if (isVisibleToUser) {
            MobclickAgent.onEvent(BaseApplication.getAppInstance(), "V308_Fortune_Day_Click");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initExtras();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root.
        View view = inflater.inflate(R.layout.eightcharacters_meiriyunshi_fragment, null);
        return view;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // updateContact must run before createChartData, because createChartData reads the birth
        // lunar date that only updateContact sets.
        super.onCreate(savedInstanceState);
        userContact = UserTools.getCurrentContact(getContext());
        chartHelper = new BaziChartHelper(getActivity());
        chartHelper.updateContact(userContact);

        baziChartData = chartHelper.createChartData();
        // Inner-class instance tied to this chart data; its non-null value is what lets
        // loadBaziData send its request.
        chartDataItem = baziChartData.new DataItem();

        selectedCalendar = Calendar.getInstance();
        // Needs an attached activity, since getActivity() is used directly.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        ((BaZiMainActivity) getActivity()).getUserState();
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        overallProgressBar = (RoundProgressBarWidthNumber) rootView.findViewById(R.id.lingji_yuncheng_zhengti_progress);
        wealthProgressBar = rootView.findViewById(R.id.lingji_yunshi_caifu_progress);
        loveProgressBar = rootView.findViewById(R.id.lingji_yunshi_aiqing_progress);
        careerProgressBar = rootView.findViewById(R.id.lingji_yunshi_shiye_progress);
        scoreDetailText = rootView.findViewById(R.id.bazi_score_detail);
        chartView = (SimpleAnimView) rootView.findViewById(R.id.lingji_yunshiu_chart);
        subjectGroup = rootView.findViewById(R.id.lingji_yunshi_chart_subject);
        caiweiText = rootView.findViewById(R.id.tv_caiwei);
        jixiangseText = rootView.findViewById(R.id.tv_jixiangse);
        taohuaweiText = rootView.findViewById(R.id.tv_taohuawei);
        xinyunshuText = rootView.findViewById(R.id.tv_xinyunshu);
        duanpinText = rootView.findViewById(R.id.tv_duanpin);
        moreQuestionList = rootView.findViewById(R.id.bazi_found_morequestion_list);
        jixiangTitle = rootView.findViewById(R.id.bazi_kaiyun_jixiang_title);
        jixiangContent = rootView.findViewById(R.id.bazi_kaiyun_jixiang_content);
        xingyunTitle = rootView.findViewById(R.id.bazi_kaiyun_xingyun_title);
        xingyunContent = rootView.findViewById(R.id.bazi_kaiyun_xingyun_content);
        positionTitle = rootView.findViewById(R.id.bazi_kaiyun_position_title);
        positionContent = rootView.findViewById(R.id.bazi_kaiyun_position_content);
        taohuaTitle = rootView.findViewById(R.id.bazi_kaiyun_taohua_title);
        taohuaContent = rootView.findViewById(R.id.bazi_kaiyun_taohua_content);
        foodTitle = rootView.findViewById(R.id.bazi_kaiyun_food_title);
        foodContent = rootView.findViewById(R.id.bazi_kaiyun_food_content);
        saveButton = rootView.findViewById(R.id.save_persion);
        sexGroup = rootView.findViewById(R.id.sex_group);
        addUserLayout = rootView.findViewById(R.id.include_add_user);
        possibleQuestionText = rootView.findViewById(R.id.bazi_possible_question);
        productNameText = rootView.findViewById(R.id.bazi_yuncheng_kaiyun_productname);
        productSubtitleText = rootView.findViewById(R.id.bazi_yuncheng_kaiyun_productsubtitle);
        askNowLayout = rootView.findViewById(R.id.bazi_ask_now);
        huangliLinkText = rootView.findViewById(R.id.bazi_sendto_huangli);
        huangliLinkText.setOnClickListener(this);//去黄历实时查看
        recommendImageOne = rootView.findViewById(R.id.bazi_yuncheng_tj_pic_one);
        recommendImageTwo = rootView.findViewById(R.id.bazi_yuncheng_tj_pic_two);
        recommendImageThree = rootView.findViewById(R.id.bazi_yuncheng_tj_pic_three);
        moreQuestionButton = rootView.findViewById(R.id.bazi_found_morequestion_btn);
        dangqiangText = rootView.findViewById(R.id.bazi_yuncheng_dangqiang);
        buyImage = rootView.findViewById(R.id.bazi_buy_yunshi_all);
        shipingProductNameText = rootView.findViewById(R.id.bazi_yuncheng_kaiyun_shiping_productname);
        shipingProductSubtitleText = rootView.findViewById(R.id.bazi_yuncheng_kaiyun_shiping_productsubtitle);
        caiweiImageList = rootView.findViewById(R.id.bazi_caiwei_img_list_content);
        taohuaImageList = rootView.findViewById(R.id.bazi_taohua_img_list_content);
        wealthLabel = rootView.findViewById(R.id.caifu);
        business = rootView.findViewById(R.id.business);
        love = rootView.findViewById(R.id.love);
        dangqiangDetailList = rootView.findViewById(R.id.bazi_yuncheng_dangqiang_detail);//选择流年详解显示
        yiText = rootView.findViewById(R.id.bazi_yi);
        jiText = rootView.findViewById(R.id.bazi_ji);
        //点击事件
        buyImage.setOnClickListener(this);
        moreQuestionButton.setOnClickListener(this);//更多问题
        possibleQuestionText.setOnClickListener(this);
        recommendImageOne.setOnClickListener(this);
        recommendImageTwo.setOnClickListener(this);
        recommendImageThree.setOnClickListener(this);
        rootView.findViewById(R.id.ten_year).setOnClickListener(this);
        rootView.findViewById(R.id.every_month).setOnClickListener(this);
        rootView.findViewById(R.id.every_year).setOnClickListener(this);
        todayAdviseText = rootView.findViewById(R.id.bazi_today_advise);
        nameEdit = rootView.findViewById(R.id.include_edit_name);
        dateButton = rootView.findViewById(R.id.include_edit_date_btn);
        dateButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        askNowLayout.setOnClickListener(this);
        initFixedLunar();
        DrawManager manager = chartView.getDrawManager();
        rootView.findViewById(R.id.bazi_previous_page).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.bazi_next_page).setOnClickListener(this);
        subjectGroup.setOnCheckedChangeListener(this);
        rootScrollView = rootView.findViewById(R.id.root_scroll);
        rootScrollView.setOnScrollChangeListener(this);
        // The request is sent before the animations start; the bars then climb towards whatever
        // targets are set at that time.
        loadBaziData();
        startProgressAnimations();
        downGuideView = GuideTools.findDownGuideView(rootView);
        if (downGuideView != null) {
            downGuideView.setVisibility(View.GONE);
        }

        //可能的问题列表
        questionList = rootView.findViewById(R.id.question_list);//可能帮你解决的问题列表
        questionAdapter = new QuestionAdapter(new ArrayList<>(), this);
        questionList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        questionList.setAdapter(questionAdapter);
        //更多问题
        moreQuestionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        moreQuestionAdapter = new HotQuestionAdapter(new ArrayList(), this);
        moreQuestionList.setAdapter(moreQuestionAdapter);//更多问题列表
        // The add-user form stays visible only when a user exists and there is at most one
        // contact; otherwise it is hidden.
        if (!UserTools.checkUser(appContext) || UserTools.getContactCount(appContext) > 1) {
            addUserLayout.setVisibility(View.GONE);
        }
        currentUser = UserTools.getCurrentContact(getContext());
        // Birth date is parsed once here into birthLunar; onUpdataUser refreshes currentUser but
        // does not recompute this value.
        long time = CalendarConverter.toDate(currentUser.getBirthday()).getTime();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(time);
        birthLunar = LunarCalendarUtil.toLunar(birthCalendar);
        // Twelve columns, so the detail adapter's items are laid out twelve to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 12);
        dangqiangDetailList.setLayoutManager(gridLayoutManager);
        dangqiangDetailList.setAdapter(new DangqiangDetailAdapter(getContext(), this));

        updateAlmanacViews();//显示宜忌老黄历和公历农历日期
        showBuyImage();
        // The newInstance flag overrides showBuyImage, hiding the image whatever the user state
        // is.
        if (hideBuyImage) {
            buyImage.setVisibility(View.GONE);
        }
        UserTools.checkUser(getContext());
        getActivity().findViewById(R.id.bazi_person_float_Ft).setVisibility(View.GONE);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        ClickTracker.trackCheckedChanged(group, checkedId);
        DrawManager drawManager = chartView.getDrawManager();

        drawManager.reset();
        drawManager.put2("margin", MMCUtil.dipToPx(getActivity(), 9));
        // Swaps 0 and 1 and leaves any other value as is. It takes the contact's gender when a
        // contact is present and the helper's cached gender otherwise, so 0 becomes 1 and 1
        // becomes 0.
        int _gender = chartHelper.getGender2();
        if (userContact != null) {
            _gender = userContact.getGender();
            if (_gender == 0) {
                _gender = 1;
            } else if (_gender == 1) {
                _gender = 0;
            }
        } else {
            if (_gender == 0) {
                _gender = 1;
            } else if (_gender == 1) {
                _gender = 0;
            }
        }
        final int gender = _gender;

        String subject = getString(R.string.lingji_yunshi_whole);
        // Each subject feeds its own score list through scoresToLevels under the same
        // "yunshi_piont" key; an unmatched id leaves the key unset after reset.
        if (checkedId == R.id.lingji_yunshi_subject1) {
            _1ifNeeded(drawManager, overallScores);
        } else if (checkedId == R.id.lingji_yunshi_subject4) {
            subject = getString(R.string.lingji_yunshi_enterprise);
            drawManager.put2("yunshi_piont", scoresToLevels(careerScores));
        } else if (checkedId == R.id.lingji_yunshi_subject2) {
            DebugConfig.log("sex=" + gender);
            subject = getString(R.string.lingji_yunshi_love);
            drawManager.put2("yunshi_piont", scoresToLevels(loveScores));
        } else if (checkedId == R.id.lingji_yunshi_subject3) {
            subject = getString(R.string.lingji_yunshi_money);
            drawManager.put2("yunshi_piont", scoresToLevels(wealthScores));
        }
        // Reads the preference only while the cached flag is false, so the stored success is
        // fetched at most until it is first seen.
        if (hasRated != true) {
            hasRated = sharedPreferences.getBoolean("is_haoping_success", false);
        }
        if (checkedId != R.id.lingji_yunshi_subject1 && hasRated != true) {
            userContact.getIsExample();
        }
        drawManager.addDrawable(new YunshiChartView());
    }

    private void _1ifNeeded(DrawManager drawManager, List<Integer> scores) {
        drawManager.put2("yunshi_piont", scoresToLevels(scores));
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        int resId = v.getId();

        if (v.getId() == R.id.bazi_next_page) {
            FragmentScrollTracker.notifyTabShown(this);
        } else if (v == dateButton) {
            inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);//隐藏输入法
            showPopupWindow();
        } else if (v == saveButton) {
            // Trimming first means a name of only spaces counts as empty and is rejected with a
            // toast.
            userName = nameEdit.getText().toString().trim();
            if (userName == null || userName.isEmpty()) {
                Toast.makeText(getContext(), "请输入用户名", Toast.LENGTH_SHORT).show();
                return;
            }
            // selectedDateText stays null until onDateSet runs, so a date must have been picked in
            // the popup before saving.
            if (selectedDateText == null) {
                Toast.makeText(getContext(), "请选择出生日期", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.e("日志", "其他：" + selectedDateText);
            ContactCreator.getInstance().addPerson(selectedCalendar, getActivity(), userName, selectedDateText, sexGroup, calendarType, isLunarDate, addUserLayout);
        } else if (v == recommendImageOne) {
            // Recommendation images and the month, year and ten-year links share indices 1, 2 and
            // 3 on the same scroll listener.
            scrollListener.changeFragmentListen(1);
        } else if (v == recommendImageTwo) {
            scrollListener.changeFragmentListen(2);
        } else if (v == recommendImageThree) {
            scrollListener.changeFragmentListen(3);
        } else if (v == possibleQuestionText ||
                v == moreQuestionButton) {//更多的问题，发送网址
            NotificationActivity.startBaziWeb(getContext(), "https://h5.consult.example/scIndex", false);
        } else if (v == buyImage) {//购买流程
            // The data manager is created only on the first purchase; registering this fragment as
            // the pay callback is what routes success into onPaySuccess.
            if (dataManager == null) {
                dataManager = getDataManager();
            }
            dataManager.setPayCallback(this);
            dataManager.buy(currentUser, fixedLunar, "2019");
        } else if (v == askNowLayout) {//底部的咨询箭头
            NotificationActivity.startBaziWeb(getContext(), "https://h5.consult.example/scIndex", false);
        } else if (v == huangliLinkText) {
            NotificationActivity.startBaziWeb(getContext(), "http://almanac.example/h5/almanac/dist/index.html", false);
        } else if (v.getId() == R.id.every_month) {
            scrollListener.changeFragmentListen(1);
        } else if (v.getId() == R.id.every_year) {
            scrollListener.changeFragmentListen(2);

        } else if (v.getId() == R.id.ten_year) {
            scrollListener.changeFragmentListen(3);
        }
    }

    @Override
    public void onPaySuccess(String out_trade_no) {
        scrollListener.notifyToDoSomething(1);
        scrollListener.notifyToDoSomething(3);
        scrollListener.notifyToDoSomething(2);
        scrollListener.notifyToDoSomething(0);//购买成功后刷新页面
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag first makes the result toast appear only once per rating attempt.
        if (awaitingRating) {
            awaitingRating = false;
            // Any positive time since resumeTime counts as success; only a zero or negative
            // difference shows the failure toast.
            if (System.currentTimeMillis() - resumeTime > 0l) {
                Toast.makeText(getActivity(), R.string.bazi_perosn_analyze_xinggefenxi_haoping_success, Toast.LENGTH_SHORT).show();
                sharedPreferences.edit().putBoolean("is_haoping_success", true).apply();
                hasRated = true;
            } else {
                Toast.makeText(getActivity(), R.string.bazi_perosn_analyze_xinggefenxi_haoping_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDateSet(LunarDateTimeView view, int hourMode, int year, int month, int day, int hour,
                          String selectedDateText, boolean isLunar) {
        dateButton.setText(selectedDateText);
        calendarType = hourMode;
        this.selectedDateText = selectedDateText;
        isLunarDate = isLunar;
        selectedCalendar.set(Calendar.YEAR, year);
        // The picker's month is one-based while Calendar's is zero-based, e.g. picked month 3 is
        // stored as 2.
        selectedCalendar.set(Calendar.MONTH, month - 1);//设置月份
        selectedCalendar.set(Calendar.DAY_OF_MONTH, day);
        selectedCalendar.set(Calendar.HOUR_OF_DAY, hour);
        // Minutes, seconds and milliseconds are zeroed so the stored time is the start of the
        // chosen hour.
        selectedCalendar.set(Calendar.MINUTE, 0);
        selectedCalendar.set(Calendar.SECOND, 0);
        selectedCalendar.set(Calendar.MILLISECOND, 0);
        Log.e("日志", "时间选择器：" + hourMode + "," + selectedDateText + "," + isLunar);
    }

    @Override
    public void onUpdataUser() {
        currentUser = UserTools.getCurrentContact(getContext());
        userContact = UserTools.getCurrentContact(getContext());
        chartHelper.updateContact(userContact);
        baziChartData = chartHelper.createChartData();
        chartDataItem = baziChartData.new DataItem();
        // This branch only ever hides the form; an empty true branch leaves its current visibility
        // unchanged.
        if (UserTools.checkUser(appContext) && UserTools.getContactCount(appContext) <= 1) {

        } else {
            addUserLayout.setVisibility(View.GONE);
        }
        ((RadioButton) subjectGroup.getChildAt(0)).setChecked(true);
        loadBaziData();
        showBuyImage();//运势指导购买图片
    }

    @Override
    public void sendToWebListen(String url, String title) {
        NotificationActivity.startBaziWeb(getContext(), url, false);
    }

    @Override
    public void setShiCheng(String shicheng) {
        // Called by the detail adapter's listener contract to show the chosen hour label.
        dangqiangText.setText(shicheng);
    }

    @Override
    public void onVisible(boolean visible) {

    }

    /**
     * Holds one contact's birth moment and the moment it was built, and converts both to lunar
     * cyclical values for BaziChartData.
     */
    public class BaziChartHelper {
        private Lunar birthLunar;
        private Lunar currentLunar;

        private Calendar currentCalendar;

        private Context context;
        private int year;
        private int month;
        private int day;
        private int hour;
        private int minute;
        private int gender;
        private String name;

        public BaziChartHelper(Context context) {
            this.context = context;

            // "Now" is captured once at construction, so chart data built later in the helper's
            // lifetime still uses this moment.
            this.currentCalendar = Calendar.getInstance();
            this.currentLunar = LunarCalendarUtil.toLunar(currentCalendar);
        }

        /**
         * Both arrays are ordered year, month, day, hour in cyclical form. Calling this before
         * updateContact fails, because birthLunar is still null.
         */
        public BaziChartData createChartData() {
            int[] currentDate = new int[]{
                    currentLunar.getCyclicalYear(),
                    currentLunar.getCyclicalMonth(),
                    currentLunar.getCyclicalDay(),
                    currentLunar.getCyclicalTime()
            };
            int[] birthData = new int[]{
                    birthLunar.getCyclicalYear(),
                    birthLunar.getCyclicalMonth(),
                    birthLunar.getCyclicalDay(),
                    birthLunar.getCyclicalTime()
            };

            return new BaziChartData(context, currentDate, birthData);
        }

        public void updateContact(ContactWrapper contact) {
            gender = contact.getGender();
            name = contact.getName();
            // Expects at least four fields: year, one-based month, day and hour. Minutes are
            // forced to 0, so a birthday at 8:45 is charted as 8:00.
            int[] birthdays = CalendarConverter.toDateFields(contact.getBirthday());
            this.year = birthdays[0];
            this.month = birthdays[1];
            this.day = birthdays[2];
            this.hour = birthdays[3];
            this.minute = 0;
            Calendar calendar = Calendar.getInstance();
            // Month is shifted to Calendar's zero-based form, e.g. birthday month 12 becomes 11.
            calendar.set(year, month - 1, day, hour, this.minute, 0);
            this.birthLunar = LunarCalendarUtil.toLunar(calendar);
        }

        /**
         * Returns the contact's raw gender; onCheckedChanged swaps 0 and 1 itself.
         */
        public int getGender2() {
            return gender;
        }
    }
}
