/*
 * Renders a professional eight-characters chart screen: a header with name, sex, two birth dates
 * and zodiac; four pillar columns with their derived rows; eight dayun columns; a ten-year table;
 * and a twelve-month table. Chart data comes either from the static paiPanBean held by
 * BaZiMainActivity or from a Bazi built locally from the current contact and bound through an
 * io.reactivex pipeline. Clicks drive a drill-down: a dayun column fills the ten-year table and
 * the months of its first year, and a year column refills the months for that year. Each selection
 * is shown through highlightTextView, which uses view tags and the list of earlier selections to
 * clear the previous choice in the same group. Views must be looked up in findViews before
 * loadUser binds anything, and the user listener registered in onCreate is removed in onDestroy.
 */
package oms.mmc.app.eightcharacters.fragment.zhuanyepaipan;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mmc.sdk.apiBean.BaZiPaiPanBean;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.activity.BaZiMainActivity;
import oms.mmc.app.eightcharacters.datapick.VisionListener;
import oms.mmc.app.eightcharacters.entity.Bazi;
import oms.mmc.app.eightcharacters.factory.BaziFactory;
import oms.mmc.app.eightcharacters.listener.ScrollToFragmentListen;
import oms.mmc.app.eightcharacters.tools.CalendarConverter;
import oms.mmc.app.eightcharacters.tools.FragmentScrollTracker;
import oms.mmc.app.eightcharacters.tools.GuideMenu;
import oms.mmc.app.eightcharacters.tools.GuideTools;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.eightcharacters.view.DownGuideView;
import oms.mmc.app.fragment.BaseFragment;
import oms.mmc.tools.UmengUtils;

/**
 * Acts as its own listener for user changes, scroll changes, clicks and visibility, so every
 * registration in this class passes this.
 */
public class XianTianMingPanFragment2 extends BaseFragment implements UserTools.UpDataUserListener, NestedScrollView.OnScrollChangeListener, View.OnClickListener, VisionListener {

    /**
     * Package-visible and not assigned anywhere in this class; showDayunAges and showDayunDetails
     * dereference it, so it must be set before a dayun click reaches them.
     */
    Bazi baziInfo;
    /**
     * Static, so one listener is shared by every instance; each newInstance call replaces it, and
     * initContent hands the current one to GuideMenu.
     */
    private static ScrollToFragmentListen scrollListener;
    /**
     * Current contact, refreshed by loadUser; initContent reads its gender and loadChart reads its
     * name, gender and birthday, so it must be loaded before either runs.
     */
    ContactWrapper contactWrapper;

    TextView nameTextView;
    TextView sexTextView;
    TextView gongliTextView;
    TextView nongliTextView;
    TextView zodiacTextView;
    private TextView qianzaoKunzaoTextView;
    TextView shishen1TextView;
    TextView shishen2TextView;
    TextView shishen3TextView;
    TextView shishen4TextView;
    TextView bazi1TextView;
    TextView bazi2TextView;
    TextView bazi3TextView;
    TextView bazi4TextView;
    TextView zanggan1TextView;
    TextView zanggan2TextView;
    TextView zanggan3TextView;
    TextView zanggan4TextView;
    TextView zhishen1TextView;
    TextView zhishen2TextView;
    TextView zhishen3TextView;
    TextView zhishen4TextView;
    TextView nayin1TextView;
    TextView nayin2TextView;
    TextView nayin3TextView;
    TextView nayin4TextView;
    TextView dishi1TextView;
    TextView dishi2TextView;
    TextView dishi3TextView;
    TextView dishi4TextView;
    TextView wangxiangXiuqiusiTextView;
    TextView xiyongShenTextView;
    TextView taiyuanTextView;
    TextView rikongTextView;
    TextView qiDayunTextView;
    TextView kongwang1TextView;
    TextView kongwang2TextView;
    TextView kongwang3TextView;
    TextView kongwang4TextView;

    TextView age1TextView;
    TextView age2TextView;
    TextView age3TextView;
    TextView age4TextView;
    TextView age5TextView;
    TextView age6TextView;
    TextView age7TextView;
    TextView age8TextView;

    TextView dayun1TextView;
    TextView dayun2TextView;
    TextView dayun3TextView;
    TextView dayun4TextView;
    TextView dayun5TextView;
    TextView dayun6TextView;
    TextView dayun7TextView;
    TextView dayun8TextView;

    private TextView yearKey1TextView;
    private TextView yearKey2TextView;
    private TextView yearKey3TextView;
    private TextView yearKey4TextView;
    private TextView yearKey5TextView;
    private TextView yearKey6TextView;
    private TextView yearKey7TextView;
    private TextView yearKey8TextView;
    private TextView yearKey9TextView;
    private TextView yearKey10TextView;

    TextView yearValue1TextView;
    TextView yearValue2TextView;
    TextView yearValue3TextView;
    TextView yearValue4TextView;
    TextView yearValue5TextView;
    TextView yearValue6TextView;
    TextView yearValue7TextView;
    TextView yearValue8TextView;
    TextView yearValue9TextView;
    TextView yearValue10TextView;

    TextView shinianValue1TextView;
    TextView shinianValue2TextView;
    TextView shinianValue3TextView;
    TextView shinianValue4TextView;
    TextView shinianValue5TextView;
    TextView shinianValue6TextView;
    TextView shinianValue7TextView;
    TextView shinianValue8TextView;
    TextView shinianValue9TextView;
    TextView shinianValue10TextView;

    private TextView monthValue1TextView;
    private TextView monthValue2TextView;
    private TextView monthValue3TextView;
    private TextView monthValue4TextView;
    private TextView monthValue5TextView;
    private TextView monthValue6TextView;
    private TextView monthValue7TextView;
    private TextView monthValue8TextView;
    private TextView monthValue9TextView;
    private TextView monthValue10TextView;
    private TextView monthValue11TextView;
    private TextView monthValue12TextView;

    /**
     * Every view passed to highlightTextView is appended here; later calls scan it to restore
     * earlier views that share the new view's tag.
     */
    private List<TextView> selectedTextViews = new ArrayList<>();
    /**
     * Fill color for highlighted views, chosen by gender in initContent; on a new instance it is 0
     * until a gender of 0 or 1 is seen.
     */
    private int highlightColor;


    /**
     * Scroll container whose changes reach onScrollChange through the listener set in findViews.
     */
    private NestedScrollView scrollView;
    /**
     * List handed to GuideMenu.getInstance in initContent so guide entries can be filled into it.
     */
    private RecyclerView productListView;
    /**
     * Null until createContentView attaches it, which is why onScrollChange and setUserVisibleHint
     * both check for null first.
     */
    private DownGuideView downGuideView;
    private Context appContext;

    /**
     * Inflated layout; every findViews lookup goes through it, so it must be set before findViews
     * runs.
     */
    private View rootView;

    /**
     * Stores the listener and creates a new instance of this fragment.
     *
     * @return A new instance of this fragment.
     */
    public static XianTianMingPanFragment2 newInstance(ScrollToFragmentListen listen) {
        // Stores into the shared static field before the instance exists, so the most recent
        // caller's listener is the one every instance will use.
        scrollListener = listen;
        return new XianTianMingPanFragment2();
    }

    /**
     * Copies the server-side chart into the static views; it writes to view fields, so findViews
     * must already have run. Columns are filled in reverse: view 1 of each row gets field 4 and
     * view 4 gets field 1.
     */
    private void bindXianTianMingPan(BaZiPaiPanBean.DataBean.XianTianMingPanBean bazi) {
        int t = 0;
        nameTextView.setText(bazi.getMName());
        // A name of four or more characters is capped at 3 ems so it wraps, while shorter names
        // get 100 ems, which in practice means no cap; for example a two-character name stays on
        // one line.
        if (bazi.getMName().length() >= 4) {
            t = 3;
        } else {
            t = 100;
        }
        nameTextView.setMaxEms(t);
        sexTextView.setText(bazi.getMSex());
        gongliTextView.setText(bazi.getMGongliBirthday());
        nongliTextView.setText(bazi.getMNongliBirthday());
        zodiacTextView.setText(bazi.getMZodiacTv());
        // Reversed mapping: shishen1 takes Tv4 down to shishen4 taking Tv1; the same reversal
        // holds for the bazi, zanggan, zhishen, nayin and dishi rows below.
        shishen1TextView.setText(bazi.getMShishenTv4());
        shishen2TextView.setText(bazi.getMShishenTv3());
        shishen3TextView.setText(bazi.getMShishenTv2());
        shishen4TextView.setText(bazi.getMShishenTv1());

        bazi1TextView.setText(bazi.getMQianzaoKunzaoTv4());
        bazi2TextView.setText(bazi.getMQianzaoKunzaoTv3());
        bazi3TextView.setText(bazi.getMQianzaoKunzaoTv2());
        bazi4TextView.setText(bazi.getMQianzaoKunzaoTv1());
        zanggan1TextView.setText(bazi.getMZangganTv4());
        zanggan2TextView.setText(bazi.getMZangganTv3());
        zanggan3TextView.setText(bazi.getMZangganTv2());
        zanggan4TextView.setText(bazi.getMZangganTv1());
        zhishen1TextView.setText(bazi.getMZhishenTv4());
        zhishen2TextView.setText(bazi.getMZhishenTv3());
        zhishen3TextView.setText(bazi.getMZhishenTv2());
        zhishen4TextView.setText(bazi.getMZhishenTv1());
        nayin1TextView.setText(bazi.getMNayinTv4());
        nayin2TextView.setText(bazi.getMNayinTv3());
        nayin3TextView.setText(bazi.getMNayinTv2());
        nayin4TextView.setText(bazi.getMNayinTv1());
        dishi1TextView.setText(bazi.getMDishiTv4());
        dishi2TextView.setText(bazi.getMDishiTv3());
        dishi3TextView.setText(bazi.getMDishiTv2());
        dishi4TextView.setText(bazi.getMDishiTv1());
        wangxiangXiuqiusiTextView.setText(bazi.getMWangxiangxiuqiusiTv());
        xiyongShenTextView.setText(bazi.getMXiyongshenTv());
        taiyuanTextView.setText(bazi.getMTaiyuanTv());
        rikongTextView.setText(bazi.getMRikongTv());
        qiDayunTextView.setText(bazi.getMQidayunTv());

        // Dayun start values are numbers in the bean, so they are turned into strings; passing an
        // int straight to setText would be read as a resource id.
        age1TextView.setText(String.valueOf(bazi.getMDayunYearTv1()));
        age2TextView.setText(String.valueOf(bazi.getMDayunYearTv2()));
        age3TextView.setText(String.valueOf(bazi.getMDayunYearTv3()));
        age4TextView.setText(String.valueOf(bazi.getMDayunYearTv4()));
        age5TextView.setText(String.valueOf(bazi.getMDayunYearTv5()));
        age6TextView.setText(String.valueOf(bazi.getMDayunYearTv6()));
        age7TextView.setText(String.valueOf(bazi.getMDayunYearTv7()));
        age8TextView.setText(String.valueOf(bazi.getMDayunYearTv8()));

        dayun1TextView.setText(bazi.getMDayunCyclicaYearTv1());
        dayun2TextView.setText(bazi.getMDayunCyclicaYearTv2());
        dayun3TextView.setText(bazi.getMDayunCyclicaYearTv3());
        dayun4TextView.setText(bazi.getMDayunCyclicaYearTv4());
        dayun5TextView.setText(bazi.getMDayunCyclicaYearTv5());
        dayun6TextView.setText(bazi.getMDayunCyclicaYearTv6());
        dayun7TextView.setText(bazi.getMDayunCyclicaYearTv7());
        dayun8TextView.setText(bazi.getMDayunCyclicaYearTv8());

        // Starts an asynchronous io.reactivex chain built from a BaziLoader2 and a KongWangBinder,
        // both given this fragment; the four kongwang views are not written directly in this
        // method.
        io.reactivex.e.a(new BaziLoader2(this)).b(io.reactivex.schedulers.a.b()).a(io.reactivex.android.b.b.a()).b(new KongWangBinder(this));

        // Tags group views for highlightTextView: all eight dayun columns share one tag, so
        // picking one dayun clears the highlight on the previously picked dayun.
        dayun1TextView.setTag("DayunCyclicaYear");
        dayun2TextView.setTag("DayunCyclicaYear");
        dayun3TextView.setTag("DayunCyclicaYear");
        dayun4TextView.setTag("DayunCyclicaYear");
        dayun5TextView.setTag("DayunCyclicaYear");
        dayun6TextView.setTag("DayunCyclicaYear");
        dayun7TextView.setTag("DayunCyclicaYear");
        dayun8TextView.setTag("DayunCyclicaYear");

        // The ten year-pillar cells share their own tag, so selecting one clears only an earlier
        // year-pillar highlight and leaves the dayun and shishen highlights alone.
        yearValue1TextView.setTag("DayunYearValue");
        yearValue2TextView.setTag("DayunYearValue");
        yearValue3TextView.setTag("DayunYearValue");
        yearValue4TextView.setTag("DayunYearValue");
        yearValue5TextView.setTag("DayunYearValue");
        yearValue6TextView.setTag("DayunYearValue");
        yearValue7TextView.setTag("DayunYearValue");
        yearValue8TextView.setTag("DayunYearValue");
        yearValue9TextView.setTag("DayunYearValue");
        yearValue10TextView.setTag("DayunYearValue");

        // Shishen cells form a third group, separate from the year-pillar cells, so a year click
        // can highlight one of each at the same time.
        shinianValue1TextView.setTag("DayunShishenValue");
        shinianValue2TextView.setTag("DayunShishenValue");
        shinianValue3TextView.setTag("DayunShishenValue");
        shinianValue4TextView.setTag("DayunShishenValue");
        shinianValue5TextView.setTag("DayunShishenValue");
        shinianValue6TextView.setTag("DayunShishenValue");
        shinianValue7TextView.setTag("DayunShishenValue");
        shinianValue8TextView.setTag("DayunShishenValue");
        shinianValue9TextView.setTag("DayunShishenValue");
        shinianValue10TextView.setTag("DayunShishenValue");
    }

    /**
     * 根据大运索引显示对应的大运年序列
     */
    final void showDayunAges(int index) {
        // Entry index is the dayun position from 0 to 7, chosen in onClick; the array must have an
        // entry at that index or this throws.
        int[] dayunAges = baziInfo.getDayunAges();
        // Each year key shows the calendar year on the first line and the age (year minus birth
        // year) on the second; for example, a start year of 1995 and a birth year of 1990 give
        // "1995\n5" here and "2004\n14" in the tenth key.
        yearKey1TextView.setText(dayunAges[index] + "\n" + (dayunAges[index] - baziInfo.getBirthYear()));
        yearKey2TextView.setText((dayunAges[index] + 1) + "\n" + (dayunAges[index] - baziInfo.getBirthYear() + 1));
        yearKey3TextView.setText((dayunAges[index] + 2) + "\n" + (dayunAges[index] - baziInfo.getBirthYear() + 2));
        yearKey4TextView.setText((dayunAges[index] + 3) + "\n" + (dayunAges[index] - baziInfo.getBirthYear() + 3));
        yearKey5TextView.setText((dayunAges[index] + 4) + "\n" + (dayunAges[index] - baziInfo.getBirthYear() + 4));
        yearKey6TextView.setText((dayunAges[index] + 5) + "\n" + (dayunAges[index] - baziInfo.getBirthYear() + 5));
        yearKey7TextView.setText((dayunAges[index] + 6) + "\n" + (dayunAges[index] - baziInfo.getBirthYear() + 6));
        yearKey8TextView.setText((dayunAges[index] + 7) + "\n" + (dayunAges[index] - baziInfo.getBirthYear() + 7));
        yearKey9TextView.setText((dayunAges[index] + 8) + "\n" + (dayunAges[index] - baziInfo.getBirthYear() + 8));
        yearKey10TextView.setText((dayunAges[index] + 9) + "\n" + (dayunAges[index] - baziInfo.getBirthYear() + 9));
        // Also refreshes the month table for the first year of the chosen dayun, so the month view
        // always matches year key 1 after a dayun click.
        showMonthValues(dayunAges[index]);
    }

    /**
     * 根据大运索引显示大运柱及十神
     */
    final void showDayunDetails(int index) {
        // Both tables are indexed first by dayun position (0 to 7) and then by year within that
        // dayun (0 to 9); each row must hold at least ten entries.
        SpannableStringBuilder[][] qianzaoKunzaos10Year = baziInfo.getQianzaoKunzaos10Year();
        String[][] dayunShishen = baziInfo.getDayunShishen();
        // toString drops any spans on the builder, so only the plain pillar text is shown.
        yearValue1TextView.setText(qianzaoKunzaos10Year[index][0].toString());
        yearValue2TextView.setText(qianzaoKunzaos10Year[index][1].toString());
        yearValue3TextView.setText(qianzaoKunzaos10Year[index][2].toString());
        yearValue4TextView.setText(qianzaoKunzaos10Year[index][3].toString());
        yearValue5TextView.setText(qianzaoKunzaos10Year[index][4].toString());
        yearValue6TextView.setText(qianzaoKunzaos10Year[index][5].toString());
        yearValue7TextView.setText(qianzaoKunzaos10Year[index][6].toString());
        yearValue8TextView.setText(qianzaoKunzaos10Year[index][7].toString());
        yearValue9TextView.setText(qianzaoKunzaos10Year[index][8].toString());
        yearValue10TextView.setText(qianzaoKunzaos10Year[index][9].toString());
        // Shishen texts line up one-to-one with the year pillars above, using the same two
        // indexes.
        shinianValue1TextView.setText(dayunShishen[index][0]);
        shinianValue2TextView.setText(dayunShishen[index][1]);
        shinianValue3TextView.setText(dayunShishen[index][2]);
        shinianValue4TextView.setText(dayunShishen[index][3]);
        shinianValue5TextView.setText(dayunShishen[index][4]);
        shinianValue6TextView.setText(dayunShishen[index][5]);
        shinianValue7TextView.setText(dayunShishen[index][6]);
        shinianValue8TextView.setText(dayunShishen[index][7]);
        shinianValue9TextView.setText(dayunShishen[index][8]);
        shinianValue10TextView.setText(dayunShishen[index][9]);
    }

    /**
     * Sets gender-dependent text and color, then binds chart data from one of two sources, then
     * fills the guide list; called from loadUser on first creation and again on every user update.
     */
    private void initContent() {
        int sex = contactWrapper.getGender();
        // Gender 1 gives the qianzao label and the man item color, 0 gives kunzao and the woman
        // color; any other value leaves both the label and highlightColor as they were.
        if (sex == 1) {
            qianzaoKunzaoTextView.setText(R.string.eightcharacters_qianzao);
            highlightColor = getResources().getColor(R.color.eightcharacters_color_bg_item_man);
        } else if (sex == 0) {
            qianzaoKunzaoTextView.setText(R.string.eightcharacters_kunzao);
            highlightColor = getResources().getColor(R.color.eightcharacters_color_bg_item_woman);
        }

        // A chart already fetched and kept in BaZiMainActivity's static field is preferred; only
        // when it is null is a chart computed locally through loadChart.
        BaZiPaiPanBean paiPanBean = BaZiMainActivity.paiPanBean;
        if (paiPanBean != null) {
            bindXianTianMingPan(paiPanBean.getData().getXianTianMingPan());
        } else {
            loadChart();
        }
        // Runs after binding in both branches, using the static scrollListener set by newInstance;
        // getActivity must be non-null here.
        GuideMenu mgr = GuideMenu.getInstance(productListView);
        mgr.fillGuides(getActivity().getApplicationContext(), scrollListener);
    }

    /**
     * Looks up every view once, wires the scroll and page buttons, and registers this fragment as
     * click listener on the clickable cells; it must finish before loadUser, since binding writes
     * into these fields.
     */
    private void findViews() {
        nameTextView = rootView.findViewById(R.id.name_textView_xiantian_mingpan_professional);
        sexTextView = rootView.findViewById(R.id.sex_textView_xiantian_mingpan_professional);
        gongliTextView = rootView.findViewById(R.id.gongli_textView_xiantian_mingpan_professional);
        nongliTextView = rootView.findViewById(R.id.nongli_textView_xiantian_mingpan_professional);
        zodiacTextView = rootView.findViewById(R.id.zodiac_textView_xiantian_mingpan_professional);
        qianzaoKunzaoTextView = rootView.findViewById(R.id.qianzao_kunzao_textView_xiantian_mingpan_professional);

        shishen1TextView = rootView.findViewById(R.id.shishen_1_textView_xiantian_mingpan_professional);
        shishen2TextView = rootView.findViewById(R.id.shishen_2_textView_xiantian_mingpan_professional);
        shishen3TextView = rootView.findViewById(R.id.shishen_3_textView_xiantian_mingpan_professional);
        shishen4TextView = rootView.findViewById(R.id.shishen_4_textView_xiantian_mingpan_professional);

        bazi1TextView = rootView.findViewById(R.id.bazi_1_textView_xiantian_mingpan_professional);
        bazi2TextView = rootView.findViewById(R.id.bazi_2_textView_xiantian_mingpan_professional);
        bazi3TextView = rootView.findViewById(R.id.bazi_3_textView_xiantian_mingpan_professional);
        bazi4TextView = rootView.findViewById(R.id.bazi_4_textView_xiantian_mingpan_professional);

        zanggan1TextView = rootView.findViewById(R.id.zanggan_1_textView_xiantian_mingpan_professional);
        zanggan2TextView = rootView.findViewById(R.id.zanggan_2_textView_xiantian_mingpan_professional);
        zanggan3TextView = rootView.findViewById(R.id.zanggan_3_textView_xiantian_mingpan_professional);
        zanggan4TextView = rootView.findViewById(R.id.zanggan_4_textView_xiantian_mingpan_professional);

        zhishen1TextView = rootView.findViewById(R.id.zhishen_1_textView_xiantian_mingpan_professional);
        zhishen2TextView = rootView.findViewById(R.id.zhishen_2_textView_xiantian_mingpan_professional);
        zhishen3TextView = rootView.findViewById(R.id.zhishen_3_textView_xiantian_mingpan_professional);
        zhishen4TextView = rootView.findViewById(R.id.zhishen_4_textView_xiantian_mingpan_professional);

        nayin1TextView = rootView.findViewById(R.id.nayin_1_textView_xiantian_mingpan_professional);
        nayin2TextView = rootView.findViewById(R.id.nayin_2_textView_xiantian_mingpan_professional);
        nayin3TextView = rootView.findViewById(R.id.nayin_3_textView_xiantian_mingpan_professional);
        nayin4TextView = rootView.findViewById(R.id.nayin_4_textView_xiantian_mingpan_professional);

        dishi1TextView = rootView.findViewById(R.id.dishi_1_textView_xiantian_mingpan_professional);
        dishi2TextView = rootView.findViewById(R.id.dishi_2_textView_xiantian_mingpan_professional);
        dishi3TextView = rootView.findViewById(R.id.dishi_3_textView_xiantian_mingpan_professional);
        dishi4TextView = rootView.findViewById(R.id.dishi_4_textView_xiantian_mingpan_professional);

        wangxiangXiuqiusiTextView = rootView.findViewById(R.id.wangxiang_xiu_qiusi_textView_xiantian_mingpan_professional);
        xiyongShenTextView = rootView.findViewById(R.id.xiyong_shen_textView_xiantian_mingpan_professional);
        taiyuanTextView = rootView.findViewById(R.id.taiyuan_textView_xiantian_mingpan_professional);
        rikongTextView = rootView.findViewById(R.id.rikong_textView_xiantian_mingpan_professional);
        qiDayunTextView = rootView.findViewById(R.id.qi_dayun_textView_xiantian_mingpan_professional);

        age1TextView = rootView.findViewById(R.id.age_1_textView_xingtian_mingpan_professional);
        age2TextView = rootView.findViewById(R.id.age_2_textView_xingtian_mingpan_professional);
        age3TextView = rootView.findViewById(R.id.age_3_textView_xingtian_mingpan_professional);
        age4TextView = rootView.findViewById(R.id.age_4_textView_xingtian_mingpan_professional);
        age5TextView = rootView.findViewById(R.id.age_5_textView_xingtian_mingpan_professional);
        age6TextView = rootView.findViewById(R.id.age_6_textView_xingtian_mingpan_professional);
        age7TextView = rootView.findViewById(R.id.age_7_textView_xingtian_mingpan_professional);
        age8TextView = rootView.findViewById(R.id.age_8_textView_xingtian_mingpan_professional);

        dayun1TextView = rootView.findViewById(R.id.dayun_1_textView_xingtian_mingpan_professional);
        dayun2TextView = rootView.findViewById(R.id.dayun_2_textView_xingtian_mingpan_professional);
        dayun3TextView = rootView.findViewById(R.id.dayun_3_textView_xingtian_mingpan_professional);
        dayun4TextView = rootView.findViewById(R.id.dayun_4_textView_xingtian_mingpan_professional);
        dayun5TextView = rootView.findViewById(R.id.dayun_5_textView_xingtian_mingpan_professional);
        dayun6TextView = rootView.findViewById(R.id.dayun_6_textView_xingtian_mingpan_professional);
        dayun7TextView = rootView.findViewById(R.id.dayun_7_textView_xingtian_mingpan_professional);
        dayun8TextView = rootView.findViewById(R.id.dayun_8_textView_xingtian_mingpan_professional);
        // The NestedScrollView id must exist in this layout, otherwise the listener call on the
        // next line throws.
        scrollView = rootView.findViewById(R.id.baZiProfessionNestedScrollView);
        scrollView.setOnScrollChangeListener(this);
        // The previous and next page buttons are not stored in fields; their clicks are told apart
        // in onClick by id alone.
        rootView.findViewById(R.id.bazi_previous_page).setOnClickListener(this);
        rootView.findViewById(R.id.bazi_next_page).setOnClickListener(this);

        yearKey1TextView = rootView.findViewById(R.id.tv_year_key_1);
        yearKey2TextView = rootView.findViewById(R.id.tv_year_key_2);
        yearKey3TextView = rootView.findViewById(R.id.tv_year_key_3);
        yearKey4TextView = rootView.findViewById(R.id.tv_year_key_4);
        yearKey5TextView = rootView.findViewById(R.id.tv_year_key_5);
        yearKey6TextView = rootView.findViewById(R.id.tv_year_key_6);
        yearKey7TextView = rootView.findViewById(R.id.tv_year_key_7);
        yearKey8TextView = rootView.findViewById(R.id.tv_year_key_8);
        yearKey9TextView = rootView.findViewById(R.id.tv_year_key_9);

        yearKey10TextView = rootView.findViewById(R.id.tv_year_key_10);
        yearValue1TextView = rootView.findViewById(R.id.tv_year_value_1);
        yearValue2TextView = rootView.findViewById(R.id.tv_year_value_2);
        yearValue3TextView = rootView.findViewById(R.id.tv_year_value_3);
        yearValue4TextView = rootView.findViewById(R.id.tv_year_value_4);
        yearValue5TextView = rootView.findViewById(R.id.tv_year_value_5);
        yearValue6TextView = rootView.findViewById(R.id.tv_year_value_6);
        yearValue7TextView = rootView.findViewById(R.id.tv_year_value_7);
        yearValue8TextView = rootView.findViewById(R.id.tv_year_value_8);
        yearValue9TextView = rootView.findViewById(R.id.tv_year_value_9);
        yearValue10TextView = rootView.findViewById(R.id.tv_year_value_10);
        shinianValue1TextView = rootView.findViewById(R.id.tv_shinian_value_1);
        shinianValue2TextView = rootView.findViewById(R.id.tv_shinian_value_2);
        shinianValue3TextView = rootView.findViewById(R.id.tv_shinian_value_3);
        shinianValue4TextView = rootView.findViewById(R.id.tv_shinian_value_4);
        shinianValue5TextView = rootView.findViewById(R.id.tv_shinian_value_5);
        shinianValue6TextView = rootView.findViewById(R.id.tv_shinian_value_6);

        shinianValue7TextView = rootView.findViewById(R.id.tv_shinian_value_7);
        shinianValue8TextView = rootView.findViewById(R.id.tv_shinian_value_8);
        shinianValue9TextView = rootView.findViewById(R.id.tv_shinian_value_9);
        shinianValue10TextView = rootView.findViewById(R.id.tv_shinian_value_10);
        monthValue1TextView = rootView.findViewById(R.id.tv_month_value_1);
        monthValue2TextView = rootView.findViewById(R.id.tv_month_value_2);
        monthValue3TextView = rootView.findViewById(R.id.tv_month_value_3);
        monthValue4TextView = rootView.findViewById(R.id.tv_month_value_4);
        monthValue5TextView = rootView.findViewById(R.id.tv_month_value_5);
        monthValue6TextView = rootView.findViewById(R.id.tv_month_value_6);
        monthValue7TextView = rootView.findViewById(R.id.tv_month_value_7);
        monthValue8TextView = rootView.findViewById(R.id.tv_month_value_8);
        monthValue9TextView = rootView.findViewById(R.id.tv_month_value_9);
        monthValue10TextView = rootView.findViewById(R.id.tv_month_value_10);
        monthValue11TextView = rootView.findViewById(R.id.tv_month_value_11);
        monthValue12TextView = rootView.findViewById(R.id.tv_month_value_12);
        // This list becomes the target for GuideMenu in initContent.
        productListView = rootView.findViewById(R.id.bazi_mingpan_product_list);

        kongwang1TextView = rootView.findViewById(R.id.kongwang_1_textView_xiantian_mingpan_professional);
        kongwang2TextView = rootView.findViewById(R.id.kongwang_2_textView_xiantian_mingpan_professional);
        kongwang3TextView = rootView.findViewById(R.id.kongwang_3_textView_xiantian_mingpan_professional);
        kongwang4TextView = rootView.findViewById(R.id.kongwang_4_textView_xiantian_mingpan_professional);

        // Age and dayun cells of the same index lead to the same branch in onClick, so either one
        // can select a dayun.
        age1TextView.setOnClickListener(this);
        age2TextView.setOnClickListener(this);
        age3TextView.setOnClickListener(this);
        age4TextView.setOnClickListener(this);
        age5TextView.setOnClickListener(this);
        age6TextView.setOnClickListener(this);
        age7TextView.setOnClickListener(this);
        age8TextView.setOnClickListener(this);
        dayun1TextView.setOnClickListener(this);
        dayun2TextView.setOnClickListener(this);
        dayun3TextView.setOnClickListener(this);
        dayun4TextView.setOnClickListener(this);
        dayun5TextView.setOnClickListener(this);
        dayun6TextView.setOnClickListener(this);
        dayun7TextView.setOnClickListener(this);
        dayun8TextView.setOnClickListener(this);
        yearKey1TextView.setOnClickListener(this);
        yearKey2TextView.setOnClickListener(this);
        yearKey3TextView.setOnClickListener(this);
        yearKey4TextView.setOnClickListener(this);
        yearKey5TextView.setOnClickListener(this);
        yearKey6TextView.setOnClickListener(this);
        yearKey7TextView.setOnClickListener(this);
        yearKey8TextView.setOnClickListener(this);
        yearKey9TextView.setOnClickListener(this);
        yearKey10TextView.setOnClickListener(this);
        yearValue1TextView.setOnClickListener(this);
        yearValue2TextView.setOnClickListener(this);
        yearValue3TextView.setOnClickListener(this);
        yearValue4TextView.setOnClickListener(this);
        yearValue5TextView.setOnClickListener(this);
        yearValue6TextView.setOnClickListener(this);
        yearValue7TextView.setOnClickListener(this);
        yearValue8TextView.setOnClickListener(this);
        yearValue9TextView.setOnClickListener(this);
        yearValue10TextView.setOnClickListener(this);
        shinianValue1TextView.setOnClickListener(this);
        shinianValue2TextView.setOnClickListener(this);
        shinianValue3TextView.setOnClickListener(this);
        shinianValue4TextView.setOnClickListener(this);
        shinianValue5TextView.setOnClickListener(this);
        shinianValue6TextView.setOnClickListener(this);
        shinianValue7TextView.setOnClickListener(this);
        shinianValue8TextView.setOnClickListener(this);
        shinianValue9TextView.setOnClickListener(this);
        shinianValue10TextView.setOnClickListener(this);
    }

    /**
     * Builds a Bazi from the contact's name, gender and birthday and binds it asynchronously
     * through BaziViewBinder; used only when no server chart is held in BaZiMainActivity.
     */
    private void loadChart() {
        String name = contactWrapper.getName();
        int gender = contactWrapper.getGender();
        long timeInMillis = contactWrapper.getBirthday();
        // The stored birthday is a millisecond timestamp that is turned into a Calendar so it can
        // be passed on as a Date.
        Calendar calendar = CalendarConverter.toCalendar(timeInMillis);
        // The false flag and the wrapper go straight to the factory; building happens here on the
        // calling thread, before the reactive chain starts.
        Bazi bazi = BaziFactory.createBazi(getActivity(), name, gender, calendar.getTime(), false, contactWrapper);

        // Wraps the built Bazi in an io.reactivex chain whose final step is a BaziViewBinder
        // holding this fragment, so view updates go through that binder rather than through this
        // method.
        io.reactivex.e.a(bazi)
                .b(io.reactivex.schedulers.a.b())
                .a(io.reactivex.android.b.b.a())
                .b(new BaziViewBinder(this));
    }

    /**
     * Re-reads the current contact and rebuilds the content; the same path is used at creation and
     * on every user change notification.
     */
    private void loadUser() {
        contactWrapper = UserTools.getCurrentContact(getContext());
        initContent();
    }

    /**
     * Order matters: views are found first, then data is bound into them, then the down guide is
     * attached to the finished root.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.eightcharacters_xiantian_mingpan_professional_fragment_layout, null);
        // Must precede loadUser, since initContent and bindXianTianMingPan write into the view
        // fields set here.
        findViews();
        loadUser();
        // Attached last, so scroll or visibility events before this point skip the guide through
        // the null checks.
        downGuideView = GuideTools.attachDownGuide(rootView);
        return rootView;
    }

    /**
     * Called through the UserTools registration made in onCreate; reloads the contact and rebinds
     * the whole chart.
     */
    @Override
    public void onUpdataUser() {
        loadUser();
    }

    /**
     * 循环遍历已经被选中的TextView，并改变他们的样式
     *
     * @param textView 新的被选中的TextView
     */
    public void highlightTextView(TextView textView) {
        // Tags are compared with ==, which matches here because every tag is set from the same
        // string literal, and Java interns literals; views that never received a tag share null
        // and so form one group.
        for (int i = 0; i < selectedTextViews.size(); i++) {
            // Only earlier selections in the same tag group are reset, so a dayun click leaves
            // year and shishen highlights in place.
            if (textView.getTag() == selectedTextViews.get(i).getTag()) {
                selectedTextViews.get(i).setTextColor(getResources().getColor(R.color.oms_mmc_black));
                selectedTextViews.get(i).setBackgroundColor(getResources().getColor(R.color.eightcharacters_color_backgroud));
            }
        }
        // Swaps colors: the text takes the background color and the background takes
        // highlightColor, which is the reverse of the reset colors above.
        textView.setTextColor(getResources().getColor(R.color.eightcharacters_color_backgroud));
        textView.setBackgroundColor(highlightColor);

        // The view is recorded even if it is already in the list, so one view can appear several
        // times; each copy is reset again on later scans.
        selectedTextViews.add(textView);
    }

    /**
     * 根据年份显示流月部分的内容
     */
    public void showMonthValues(int index) {
        // The entry parameter is a calendar year, not an index: showDayunAges passes the dayun
        // start year and onClick passes the first four characters of a year key.
        BaziFactory baziFactory = BaziFactory.getInstance();
        // The result must hold at least twelve entries, since indexes 0 to 11 are read below.
        SpannableStringBuilder[] spannableStringBuilders = baziFactory.buildMonthPillars(getActivity(), index);
        // Month cells 1 to 11 take array entries 1 to 11, and month cell 12 takes entry 0; for
        // example, an array built for 1995 fills cell 12 from its first element.
        monthValue1TextView.setText(spannableStringBuilders[1].toString());
        monthValue2TextView.setText(spannableStringBuilders[2].toString());
        monthValue3TextView.setText(spannableStringBuilders[3].toString());
        monthValue4TextView.setText(spannableStringBuilders[4].toString());
        monthValue5TextView.setText(spannableStringBuilders[5].toString());
        monthValue6TextView.setText(spannableStringBuilders[6].toString());
        monthValue7TextView.setText(spannableStringBuilders[7].toString());
        monthValue8TextView.setText(spannableStringBuilders[8].toString());
        monthValue9TextView.setText(spannableStringBuilders[9].toString());
        monthValue10TextView.setText(spannableStringBuilders[10].toString());
        monthValue11TextView.setText(spannableStringBuilders[11].toString());
        // Entry 0 is placed last rather than first, which is the only break in the otherwise
        // straight mapping.
        monthValue12TextView.setText(spannableStringBuilders[0].toString());
    }

    @Override
    public void onClick(View v) {
        // Every click is recorded before the branch is chosen, including clicks that match no
        // branch.
        ClickTracker.trackClick(v);
        int id = v.getId();
        // A dayun click does three things in order: fills the year keys and the month table, fills
        // the year-pillar and shishen rows, then highlights the dayun cell and the first year and
        // shishen cells so those match the months just shown.
        if (id == R.id.age_1_textView_xingtian_mingpan_professional || id == R.id.dayun_1_textView_xingtian_mingpan_professional) {
            showDayunAges(0);
            showDayunDetails(0);
            highlightTextView(dayun1TextView);
            highlightTextView(yearValue1TextView);
            highlightTextView(shinianValue1TextView);
        } else if (id == R.id.age_2_textView_xingtian_mingpan_professional || id == R.id.dayun_2_textView_xingtian_mingpan_professional) {
            showDayunAges(1);
            showDayunDetails(1);
            highlightTextView(dayun2TextView);
            // Every dayun branch highlights the first year column, because showDayunAges always
            // loads the months of that dayun's first year.
            highlightTextView(yearValue1TextView);
            highlightTextView(shinianValue1TextView);
        } else if (id == R.id.age_3_textView_xingtian_mingpan_professional || id == R.id.dayun_3_textView_xingtian_mingpan_professional) {
            showDayunAges(2);
            showDayunDetails(2);
            highlightTextView(dayun3TextView);
            highlightTextView(yearValue1TextView);
            highlightTextView(shinianValue1TextView);
        } else if (id == R.id.age_4_textView_xingtian_mingpan_professional || id == R.id.dayun_4_textView_xingtian_mingpan_professional) {
            showDayunAges(3);
            showDayunDetails(3);
            highlightTextView(dayun4TextView);
            highlightTextView(yearValue1TextView);
            highlightTextView(shinianValue1TextView);
        } else if (id == R.id.age_5_textView_xingtian_mingpan_professional || id == R.id.dayun_5_textView_xingtian_mingpan_professional) {
            showDayunAges(4);
            showDayunDetails(4);
            highlightTextView(dayun5TextView);
            highlightTextView(yearValue1TextView);
            highlightTextView(shinianValue1TextView);
        } else if (id == R.id.age_6_textView_xingtian_mingpan_professional || id == R.id.dayun_6_textView_xingtian_mingpan_professional) {
            showDayunAges(5);
            showDayunDetails(5);
            highlightTextView(dayun6TextView);
            highlightTextView(yearValue1TextView);
            highlightTextView(shinianValue1TextView);
        } else if (id == R.id.age_7_textView_xingtian_mingpan_professional || id == R.id.dayun_7_textView_xingtian_mingpan_professional) {
            showDayunAges(6);
            showDayunDetails(6);
            highlightTextView(dayun7TextView);
            highlightTextView(yearValue1TextView);
            highlightTextView(shinianValue1TextView);
        } else if (id == R.id.age_8_textView_xingtian_mingpan_professional || id == R.id.dayun_8_textView_xingtian_mingpan_professional) {
            showDayunAges(7);
            showDayunDetails(7);
            highlightTextView(dayun8TextView);
            highlightTextView(yearValue1TextView);
            highlightTextView(shinianValue1TextView);
        } else if (id == R.id.tv_year_key_1 || id == R.id.tv_year_value_1 || id == R.id.tv_shinian_value_1) {
            // 如果点击的是某年的年龄或者某年的年柱或者某年的十年，就展示该年的流月，并当对应的值高亮显示
            // 点击年柱，高亮当前的年柱与十年
            // 点击十年，高亮当前的十年与年柱
            highlightTextView(yearValue1TextView);
            highlightTextView(shinianValue1TextView);
            // The year key text begins with the calendar year written by showDayunAges; taking the
            // first four characters yields it, for example "1995\n5" gives 1995, so the key must
            // hold at least four leading digits or the parse throws.
            showMonthValues(Integer.parseInt(yearKey1TextView.getText().toString().substring(0, 4)));
        } else if (id == R.id.tv_year_key_2 || id == R.id.tv_year_value_2 || id == R.id.tv_shinian_value_2) {
            highlightTextView(yearValue2TextView);
            highlightTextView(shinianValue2TextView);
            showMonthValues(Integer.parseInt(yearKey2TextView.getText().toString().substring(0, 4)));
        } else if (id == R.id.tv_year_key_3 || id == R.id.tv_year_value_3 || id == R.id.tv_shinian_value_3) {
            highlightTextView(yearValue3TextView);
            highlightTextView(shinianValue3TextView);
            showMonthValues(Integer.parseInt(yearKey3TextView.getText().toString().substring(0, 4)));
        } else if (id == R.id.tv_year_key_4 || id == R.id.tv_year_value_4 || id == R.id.tv_shinian_value_4) {
            highlightTextView(yearValue4TextView);
            highlightTextView(shinianValue4TextView);
            showMonthValues(Integer.parseInt(yearKey4TextView.getText().toString().substring(0, 4)));
        } else if (id == R.id.tv_year_key_5 || id == R.id.tv_year_value_5 || id == R.id.tv_shinian_value_5) {
            highlightTextView(yearValue5TextView);
            highlightTextView(shinianValue5TextView);
            showMonthValues(Integer.parseInt(yearKey5TextView.getText().toString().substring(0, 4)));
        } else if (id == R.id.tv_year_key_6 || id == R.id.tv_year_value_6 || id == R.id.tv_shinian_value_6) {
            highlightTextView(yearValue6TextView);
            highlightTextView(shinianValue6TextView);
            showMonthValues(Integer.parseInt(yearKey6TextView.getText().toString().substring(0, 4)));
        } else if (id == R.id.tv_year_key_7 || id == R.id.tv_year_value_7 || id == R.id.tv_shinian_value_7) {
            highlightTextView(yearValue7TextView);
            highlightTextView(shinianValue7TextView);
            showMonthValues(Integer.parseInt(yearKey7TextView.getText().toString().substring(0, 4)));
        } else if (id == R.id.tv_year_key_8 || id == R.id.tv_year_value_8 || id == R.id.tv_shinian_value_8) {
            highlightTextView(yearValue8TextView);
            highlightTextView(shinianValue8TextView);
            showMonthValues(Integer.parseInt(yearKey8TextView.getText().toString().substring(0, 4)));
        } else if (id == R.id.tv_year_key_9 || id == R.id.tv_year_value_9 || id == R.id.tv_shinian_value_9) {
            // Here the months are loaded before the highlights, unlike the first eight year
            // branches; the two steps touch different views, so the visible result is the same.
            showMonthValues(Integer.parseInt(yearKey9TextView.getText().toString().substring(0, 4)));
            highlightTextView(yearValue9TextView);
            highlightTextView(shinianValue9TextView);
        } else if (id == R.id.tv_year_key_10 || id == R.id.tv_year_value_10 || id == R.id.tv_shinian_value_10) {
            showMonthValues(Integer.parseInt(yearKey10TextView.getText().toString().substring(0, 4)));
            highlightTextView(yearValue10TextView);
            highlightTextView(shinianValue10TextView);
        } else if (id == R.id.bazi_previous_page) {
            // Page buttons carry no chart logic; they only report this fragment to
            // FragmentScrollTracker as hidden or shown.
            FragmentScrollTracker.notifyTabHidden(this);
        } else if (id == R.id.bazi_next_page) {
            FragmentScrollTracker.notifyTabShown(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These BaseFragment requests are made before super.onCreate runs.
        requestTopView(false);
        requestAds(false);
        super.onCreate(savedInstanceState);
        appContext = getContext().getApplicationContext();

        // Paired with the unregister call in onDestroy, so user changes reach onUpdataUser only
        // while this fragment exists.
        UserTools.registerListener(this);
        // Records one analytics event per creation of this fragment, carrying a fixed value.
        UmengUtils.trackEventWithValue(getActivity(), "V100_paipan_content", "专业命盘分析");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onCreate so no update arrives after destruction.
        UserTools.unregisterListener(this);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The guide is hidden once GuideTools judges the vertical offset large enough; nothing
        // here shows it again, that happens only through reset in setUserVisibleHint.
        if (downGuideView != null) {
            if (GuideTools.shouldHideGuide(scrollY)) {
                downGuideView.setVisibility(View.GONE);
            }
        }
        // Reports every scroll to FragmentScrollTracker with the current vertical offset and a
        // fixed 62, whether or not the guide exists.
        FragmentScrollTracker.onScrollChangedWithOffset(this, v, scrollY, 62);
    }

    /**
     * Empty: visibility is passed in from setUserVisibleHint but causes no work here.
     */
    @Override
    public void onVisible(boolean isVisible) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The superclass is updated first, then the visibility hook runs, then the analytics and
        // guide steps follow.
        super.setUserVisibleHint(isVisibleToUser);
        onVisible(isVisibleToUser);
        if (isVisibleToUser) {
            // Sends the click event only when the fragment becomes visible, not when it is hidden.
            MobclickAgent.onEvent(getContext(), "V308_professional_professional_Click");
        }

        // May run before createContentView attaches the guide, hence the null check; when the
        // guide exists it is reset on every visibility change, shown or hidden.
        if (downGuideView != null) {
            downGuideView.reset();
        }
    }
}
