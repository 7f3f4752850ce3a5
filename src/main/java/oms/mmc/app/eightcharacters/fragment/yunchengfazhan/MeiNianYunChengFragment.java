/*
 * Shows the yearly fortune page for one contact, with a two-button radio group that chooses 2018
 * or 2019. onCreate loads the contact and its lunar birth date; onViewCreated then binds the
 * views, registers a receiver for the pay-success broadcast and checks the second year button,
 * which fires onCheckedChanged and so loadFortune. loadFortune requests the chart text through
 * EightCharactersApi and hands the reply to YunChengCallback, then updateLockVisibility shows
 * either the content or the pay lock, depending on whether that year is bought or the contact is
 * an example. Clicks start a year or bundle payment, or ask the shared scroll listener to switch
 * tabs; onPaySuccess and the receiver both re-run the lock check.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.activity.BaZiMainActivity;
import oms.mmc.app.eightcharacters.contact.EightCharactersApi;
import oms.mmc.app.eightcharacters.datapick.VisionListener;
import oms.mmc.app.eightcharacters.listener.ScrollToFragmentListen;
import oms.mmc.app.eightcharacters.scroll.BaZiFragment;
import oms.mmc.app.eightcharacters.tools.CalendarConverter;
import oms.mmc.app.eightcharacters.tools.DensityUtil;
import oms.mmc.app.eightcharacters.tools.FragmentScrollTracker;
import oms.mmc.app.eightcharacters.tools.GuideTools;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.eightcharacters.urls.WebLauncher;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarCalendarUtil;

/**
 * 流年运势
 */
public class MeiNianYunChengFragment extends BaZiFragment implements View.OnClickListener,
    RadioGroup.OnCheckedChangeListener, VisionListener {

  /**
   * Static, so the value from the latest newInstance call is shared by every instance; onClick and
   * onPaySuccess call it directly, so newInstance has to have run before those are reached.
   */
  private static ScrollToFragmentListen scrollListener;
  TextView generalTipOne;
  TextView loveFortuneView;
  TextView careerFortuneView;
  TextView wealthFortuneView;
  TextView healthFortuneView;
  private NestedScrollView scrollView;
  private Button payButton;
  private View contentView;
  private View payLockView;
  private ImageView buyAllButton;
  private int gender;
  private TextView generalTipTwo;
  private ContactWrapper currentUser;
  /**
   * Lunar form of the contact's birthday, recomputed by loadUser each time the contact is
   * reloaded.
   */
  private Lunar userLunar;
  private Lunar currentLunar;
  private RadioGroup yearRadioGroup;
  private PayResultReceiver payResultReceiver;
  private ImageView tjPicOne;
  private ImageView tjPicTwo;
  private ImageView tjPicThree;
  /**
   * Mirrors the checked year button: onCheckedChanged assigns it, and YearPageChangeListener reads
   * it to decide which yearly purchase unlocks page 2.
   */
  public int selectedYear = 2018;
  /** 是否使用当前用户 */
  private static boolean useCurrentUser;

  public MeiNianYunChengFragment() {

  }

  /**
   * Both arguments go into static fields rather than the arguments Bundle, so every instance sees
   * the values from the most recent call.
   */
  public static MeiNianYunChengFragment newInstance(ScrollToFragmentListen scrollToFragment,
      boolean checkCurrentUser) {
    scrollListener = scrollToFragment;
    useCurrentUser = checkCurrentUser;
    MeiNianYunChengFragment fragment = new MeiNianYunChengFragment();
    return fragment;
  }

  private void initLunar() {
    // currentLunar is built from the fixed arguments 2019, 1, 15 rather than from the current
    // date, and this class only passes it to payAllFortune.
    currentLunar = LunarCalendarUtil.toLunar(LunarCalendarUtil.createCalendar(2019, 1, 15));
  }

  private int getSelectedYear() {
    int selectedId = yearRadioGroup.getCheckedRadioButtonId();
    // Any checked id other than the first button yields 2019, including -1 when nothing is
    // checked.
    return selectedId == R.id.baZiMeiNianRadioButtonFirst ? 2018 : 2019;
  }

  private class PayResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Re-checks the lock for the checked year whenever the PAY_YUNSHI_SUCCESS broadcast arrives;
      // the intent's extras are not read.
      updateLockVisibility();
    }
  }

  @Override
  public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
    ClickTracker.trackCheckedChanged(group, checkedId);
    // Besides setting selectedYear and loading, this recolours both buttons so the checked one is
    // white and the other black; the buttons are found through the activity, so the fragment must
    // be attached.
    if (checkedId == R.id.baZiMeiNianRadioButtonFirst) {
      loadFortune(2018);
      selectedYear = 2018;
      ((RadioButton) getActivity().findViewById(R.id.baZiMeiNianRadioButtonFirst))
          .setTextColor(Color.WHITE);
      ((RadioButton) getActivity().findViewById(R.id.baZiMeiNianRadioButtonSecond))
          .setTextColor(Color.BLACK);
    } else {
      ((RadioButton) getActivity().findViewById(R.id.baZiMeiNianRadioButtonSecond))
          .setTextColor(Color.WHITE);
      ((RadioButton) getActivity().findViewById(R.id.baZiMeiNianRadioButtonFirst))
          .setTextColor(Color.BLACK);
      selectedYear = 2019;
      loadFortune(2019);
    }
  }

  private void loadUser() {
    // useCurrentUser chooses UserTools' current user, otherwise the saved one; the birthday string
    // is parsed by CalendarConverter into a Date and passed through a Calendar so
    // LunarCalendarUtil can derive userLunar.
    currentUser = useCurrentUser ? UserTools.getCurrentUser() : UserTools.getSavedUser(getContext());
    this.gender = currentUser.getGender();
    String birthday = currentUser.getBirthday();
    long time = CalendarConverter.parseBirthday(birthday).getTime();
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(time);
    userLunar = LunarCalendarUtil.toLunar(c);
  }

  private void updatePayButtonText() {
    if (getSelectedYear() == 2018) {
      // Both branches fill the same format string with the checked year, e.g. with the second
      // button checked the placeholder receives 2019.
      payButton.setText(String.format(getString(R.string.bazi_meinian_pay_btn), 2018));
    } else {
      payButton.setText(String.format(getString(R.string.bazi_meinian_pay_btn), 2019));
    }
  }

  private void updateLockVisibility() {
    boolean isExample = currentUser.getIsExample();
    // Purchase state comes from the hosting BaZiMainActivity, so this cast requires that activity
    // as host.
    boolean purchased = ((BaZiMainActivity) getActivity()).getUserState()
        .hasYearOrder(getSelectedYear());
    // A purchased year or an example contact shows the content and hides the lock; payButton is
    // only toggled while userVisible is true, so on a hidden tab it keeps its earlier visibility.
    if (purchased || isExample) {
      contentView.setVisibility(View.VISIBLE);
      payLockView.setVisibility(View.GONE);
      if (userVisible) {
        payButton.setVisibility(View.GONE);
      }
    } else {
      contentView.setVisibility(View.GONE);
      payLockView.setVisibility(View.VISIBLE);
      if (userVisible) {
        payButton.setVisibility(View.VISIBLE);
      }
    }

    if (isExample) {
      contentView.setVisibility(View.VISIBLE);
      payLockView.setVisibility(View.GONE);
    }
  }


  /**
   * The argument is what goes to the server and to YunChengCallback, while updatePayButtonText and
   * updateLockVisibility read the radio group instead; callers pass the checked year so both
   * agree. The lock check runs right after the request is sent, not after the reply.
   */
  public void loadFortune(int selectedYear) {
    updatePayButtonText();
    // Gender 1 maps to "male"; any other value maps to "female".
    String sex = this.currentUser.getGender() == 1 ? "male" : "female";
    // Asks for the full "All" chart for that year; the callback gets this fragment and the year so
    // the reply can be applied to the text views later.
    EightCharactersApi.fetchPaipan(currentUser.getName(), currentUser.getBirthday(), sex,
        String.valueOf(selectedYear), "All",
        new YunChengCallback(this, selectedYear));
    updateLockVisibility();
  }

  /**
   * Clamps pos to 0..1, e.g. 5 becomes 1 and -2 becomes 0, then checks that button; checking a
   * different button also fires onCheckedChanged, which calls loadFortune itself before the call
   * at the end.
   */
  public void selectYearTab(int pos) {
    if (pos < 0) {
      pos = 0;
    }
    if (pos > 1) {
      pos = 1;
    }
    if (yearRadioGroup != null) {
      RadioButton child = (RadioButton) yearRadioGroup.getChildAt(pos);
      child.setChecked(true);
    }
    loadFortune(getSelectedYear());
  }

  /**
   * 检查购买状态
   */
  public void refreshBuyButton() {
    // Callable from outside after a purchase; the same update also runs at the end of
    // onViewCreated and onUpdataUser.
    DensityUtil.updateBuyButton(((BaZiMainActivity) getActivity()).getUserState(), buyAllButton);
  }

  @Override
  public void onClick(View v) {
    ClickTracker.trackClick(v);
    // The previous and next buttons report this tab as hidden or shown to FragmentScrollTracker
    // instead of paging directly.
    if (v.getId() == R.id.bazi_previous_page) {
      FragmentScrollTracker.notifyTabHidden(this);
    } else if (v.getId() == R.id.bazi_next_page) {
      FragmentScrollTracker.notifyTabShown(this);
    } else if (v == payButton) {
      // dataManager is created on first use, and this fragment is registered as the pay listener
      // before every payment request.
      if (dataManager == null) {
        dataManager = getDataManager();
      }
      int selectedYear = getSelectedYear();
      dataManager.setPayListener(this);
      dataManager.payYearFortune(selectedYear, currentUser);
      String eventId =
          selectedYear == 2017 ? WebLauncher.StatEvents.anniu2017
              : WebLauncher.StatEvents.anniu2018;
      MobclickAgent.onEvent(BaseApplication.getAppInstance(), eventId);
    } else if (v == tjPicOne || v.getId() == R.id.every_month) {
      // The three picture views and the three text links map to tab indexes 1, 2 and 3 on the
      // shared scroll listener.
      scrollListener.changeFragmentListen(1);
    } else if (v == tjPicTwo || v.getId() == R.id.every_year) {
      scrollListener.changeFragmentListen(2);
    } else if (v == tjPicThree || v.getId() == R.id.ten_year) {
      scrollListener.changeFragmentListen(3);
    } else if (v == buyAllButton) {
      if (dataManager == null) {
        dataManager = getDataManager();
      }
      dataManager.setPayListener(this);
      // Buys the bundle with the fixed lunar date from initLunar and the year string "2019",
      // whichever year button is checked.
      dataManager.payAllFortune(currentUser, currentLunar, "2019");
    }
  }

  public enum YunCheng {
    YunCheng2018, YunCheng2017
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The contact has to be loaded here, because onViewCreated reads currentUser's birthday and
    // the first radio check triggers loadFortune.
    loadUser();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Inflates without a parent, so the layout params on the XML root are not applied.
    return inflater.inflate(R.layout.bazi_yuncheng_meinian, null);
  }

  @Override
  public void onVisible(boolean visible) {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Any exception from unregistering is only logged, so onDestroy still completes.
    try {
      if (payResultReceiver != null) {
        getActivity().unregisterReceiver(payResultReceiver);
      }
    } catch (Exception e) {
      Log.e("错误日志", e.getMessage());
    }

  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    initLunar();
    // Registered here and unregistered only in onDestroy, so the receiver stays active from view
    // creation until the fragment is destroyed.
    payResultReceiver = new PayResultReceiver();

    IntentFilter payFilter = new IntentFilter();
    payFilter.addAction("PAY_YUNSHI_SUCCESS");
    getActivity().registerReceiver(payResultReceiver, payFilter);

    generalTipOne = view.findViewById(R.id.baZiMeiNianZhengTiYunShiTip1);
    generalTipTwo = view.findViewById(R.id.baZiMeiNianZhengTiYunShiTip2);
    loveFortuneView = view.findViewById(R.id.baZiMeiNianGanQingYunShi);
    careerFortuneView = view.findViewById(R.id.baZiMeiNianShiYeYunShi);
    wealthFortuneView = view.findViewById(R.id.baZiMeiNianCaiFuYunShi);
    healthFortuneView = view.findViewById(R.id.baZiMeiNianJianKangYunShi);
    view.findViewById(R.id.bazi_previous_page).setOnClickListener(this);
    view.findViewById(R.id.bazi_next_page).setOnClickListener(this);

    scrollView = view.findViewById(R.id.baZiYunChengNestedScrollView);
    scrollView.setOnScrollChangeListener(this);
    payButton = view.findViewById(R.id.fufei_lock_btn);
    payButton.setOnClickListener(this);
    contentView = view.findViewById(R.id.baZiYunChengContentView);
    payLockView = view.findViewById(R.id.baZiMeiNianYunChengFuFeiView);
    buyAllButton = view.findViewById(R.id.bazi_buy_yunshi_all);
    buyAllButton.setOnClickListener(this);
    tjPicOne = view.findViewById(R.id.bazi_yuncheng_tj_pic_one);
    tjPicTwo = view.findViewById(R.id.bazi_yuncheng_tj_pic_two);
    tjPicThree = view.findViewById(R.id.bazi_yuncheng_tj_pic_three);
    tjPicOne.setOnClickListener(this);
    tjPicTwo.setOnClickListener(this);
    tjPicThree.setOnClickListener(this);
    view.findViewById(R.id.every_year).setOnClickListener(this);
    view.findViewById(R.id.ten_year).setOnClickListener(this);
    view.findViewById(R.id.every_month).setOnClickListener(this);
    yearRadioGroup = view.findViewById(R.id.baZiMeiNianRadioGroup);
    yearRadioGroup.setOnCheckedChangeListener(this);
    // The change listener is attached just above, so this check fires onCheckedChanged and starts
    // the first load for 2019.
    RadioButton second = (RadioButton) yearRadioGroup.getChildAt(1);
    second.setChecked(true);
    DensityUtil.attachFloatButton(this, R.id.bazi_person_float_Ft, payButton);
    downGuideView = GuideTools.createGuideView(view);

    String birthday = currentUser.getBirthday();
    // Reads the first four characters of the birthday as the year, e.g. "19900501" gives 1990; a
    // year after 2018 keeps 2019 checked and hides the 2018 button.
    int year = Integer.parseInt(birthday.substring(0, 4));
    if (year > 2018) {
      ((RadioButton) yearRadioGroup.getChildAt(1)).setChecked(true);
      // The button is looked up through the activity rather than this fragment's view, so it must
      // already be in the activity's hierarchy.
      getActivity().findViewById(R.id.baZiMeiNianRadioButtonFirst).setVisibility(View.GONE);
    } else {
      getActivity().findViewById(R.id.baZiMeiNianRadioButtonFirst).setVisibility(View.VISIBLE);
    }
    DensityUtil.updateBuyButton(((BaZiMainActivity) getActivity()).getUserState(), buyAllButton);

    // When showing the current user, the buy-all button is hidden whatever state updateBuyButton
    // just set.
    if (useCurrentUser) {
      buyAllButton.setVisibility(View.GONE);
    }
  }

  @Override
  public void onPaySuccess(String payType) {
    // Notifies the shared scroll listener with indexes 1, 0, 3 and 2 in that order, then re-checks
    // this page's lock.
    scrollListener.notifyToDoSomething(1);
    scrollListener.notifyToDoSomething(0);
    scrollListener.notifyToDoSomething(3);
    scrollListener.notifyToDoSomething(2);
    updateLockVisibility();
  }

  @Override
  public void onUpdataUser() {
    // Reloads the contact, requests the fortune for the checked year and repeats onViewCreated's
    // birthday-year check, so switching to a contact born after 2018 lands on 2019.
    loadUser();
    loadFortune(getSelectedYear());
    DensityUtil.updateBuyButton(((BaZiMainActivity) getActivity()).getUserState(), buyAllButton);
    String birthday = currentUser.getBirthday();
    int year = Integer.parseInt(birthday.substring(0, 4));
    if (year > 2018) {
      ((RadioButton) yearRadioGroup.getChildAt(1)).setChecked(true);
      getActivity().findViewById(R.id.baZiMeiNianRadioButtonFirst).setVisibility(View.GONE);
    } else {
      getActivity().findViewById(R.id.baZiMeiNianRadioButtonFirst).setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void setUserVisibleHint(boolean visible) {
    super.setUserVisibleHint(visible);
    onVisible(visible);
    // Sends an analytics event each time this tab becomes visible to the user.
    if (visible) {
      MobclickAgent.onEvent(BaseApplication.getAppInstance(), "V308_Fortune_year_Click");
    }
  }
}
