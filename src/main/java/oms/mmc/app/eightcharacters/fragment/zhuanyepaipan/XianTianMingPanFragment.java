/*
 * Shows a birth-chart page as a fragment. onCreate keeps the application context and default
 * preferences and registers for user updates. onCreateContentView then inflates the layout,
 * findViews looks up the views and sets their click listeners, and loadUser reads the default
 * contact into bindUserInfo. bindUserInfo picks the gender label and highlight colour, then either
 * binds the chart already held in BaZiMainActivity.paiPanBean or hands the contact's name, gender
 * and birth time to BaziFactory, whose result goes to BaziDetailConsumer. onClick sends a tap
 * either to a page of the introduction dialog or to a period or year selection; there
 * showDayunAges, showDayunDetails and showMonthValues fill the year, pillar and month rows from
 * the bazi field, and highlightTextView recolours the chosen cells. onScrollChange reports
 * scrolling, may show a tip dialog whose total showings are capped by a stored counter, and can
 * hide the down guide.
 */
package oms.mmc.app.eightcharacters.fragment.zhuanyepaipan;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import mmc.sdk.apiBean.BaZiPaiPanBean;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.activity.BaZiMainActivity;
import oms.mmc.app.eightcharacters.datapick.VisionListener;
import oms.mmc.app.eightcharacters.dialog.BaziIntroductionDialog;
import oms.mmc.app.eightcharacters.dialog.ShiLiTipDialog;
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
 * 先天命盘页面
 *
 */
public class XianTianMingPanFragment extends BaseFragment implements View.OnClickListener, NestedScrollView.OnScrollChangeListener, UserTools.UpDataUserListener, VisionListener {
    // 专业命盘题
    private TextView qianzaoKunzaoTextView;
    /**
     * The four-column rows are filled in reverse by bindXianTianMingPan: the view numbered 1 gets
     * the bean's value numbered 4, and the view numbered 4 gets value 1.
     */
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
    TextView kongwang1TextView;
    TextView kongwang2TextView;
    TextView kongwang3TextView;
    TextView kongwang4TextView;

    /**
     * Looked up in findViews together with their percentage labels; these views receive no values
     * in bindXianTianMingPan.
     */
    ProgressBar goldProgressBar;
    ProgressBar woodProgressBar;
    ProgressBar waterProgressBar;
    ProgressBar fireProgressBar;
    ProgressBar earthProgressBar;

    TextView goldProgressTextView;
    TextView woodProgressTextView;
    TextView waterProgressTextView;
    TextView fireProgressTextView;
    TextView earthProgressTextView;
    TextView wangxiangXiuqiusiTextView;
    TextView rizhuWangruoTextView;
    TextView xiyongShenTextView;
    TextView taiyuanTextView;
    TextView minggongTextView;
    TextView rikongTextView;
    TextView qiDayunTextView;

    /**
     * Eight period cells: age N and dayun N both select period index N-1 in onClick, so age_3 and
     * dayun_3 each pick index 2.
     */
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
    private NestedScrollView nestedScrollView;
    /**
     * Ten year-key cells, written by showDayunAges as "year\nage"; onClick parses the first four
     * characters of this text back into the year used for the month row.
     */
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
    /**
     * Ten pillar cells for the years of the chosen period; bindXianTianMingPan gives them all the
     * tag "DayunYearValue" so highlightTextView treats them as one selection group.
     */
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
    /**
     * Ten cells for the same ten years, grouped under the tag "DayunShishenValue" and highlighted
     * together with the matching year value cell.
     */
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
    /**
     * Twelve month cells written by showMonthValues; cell 12 takes element 0 of the built array
     * and cells 1 to 11 take elements 1 to 11.
     */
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

    private RecyclerView productList;

    /**
     * Chart read by showDayunAges and showDayunDetails; it must be non-null before any age, dayun
     * or year cell is tapped, or those methods throw NullPointerException.
     */
    Bazi bazi;
    private View rootView;
    /**
     * Set from the gender in bindUserInfo; if gender is neither 0 nor 1 it keeps its default 0,
     * which as an Android colour int is fully transparent.
     */
    private int highlightColor;
    /**
     * -1 marks "not measured yet"; onScrollChange replaces it with the content height on the first
     * scroll event and keeps that value afterwards.
     */
    private int scrollHeight = -1;
    /**
     * Every view passed to highlightTextView is appended here; later calls scan it to reset
     * earlier views that share the new view's tag.
     */
    private List<TextView> selectedTextViews = new ArrayList<>();
    /**
     * Static, so the listener given to the most recent newInstance call is shared by every
     * instance; bindUserInfo passes it on to GuideMenu.
     */
    private static ScrollToFragmentListen scrollListener;
    /**
     * Created afresh in each bindUserInfo call, so the dialog branches of onClick rely on
     * bindUserInfo having run, which onCreateContentView ensures.
     */
    private BaziIntroductionDialog introductionDialog;
    private DownGuideView downGuideView;
    /**
     * Filled by loadUser from UserTools.getDefaultContact and read by bindUserInfo for name,
     * gender and birthday.
     */
    ContactWrapper contactWrapper;
    /**
     * Assigned in onCreate, before onCreateContentView uses it for the analytics event and the
     * contact lookup.
     */
    Context appContext;//应用程序的内容
    /**
     * Holds the persistent "shili_dialog_show_times" counter that limits how often the tip dialog
     * appears.
     */
    private SharedPreferences prefs;

    /**
     * Per-instance flag: once the tip dialog has been shown, this fragment instance never shows it
     * again, whatever the stored counter says.
     */
    private boolean dialogShown;//弹窗

    /**
     * The listener is stored in the static field before the fragment exists, so it is available
     * when bindUserInfo later builds the guide menu.
     */
    public static XianTianMingPanFragment newInstance(ScrollToFragmentListen listen) {// 专业命盘页面
        scrollListener = listen;
        XianTianMingPanFragment fragment = new XianTianMingPanFragment();//创建 XianTianMingPanFragment 的实例
        return fragment;
    }

    /** 核心计算,载入八字 */
    private void loadBazi(String name, int gender, long birthday) {
        // Builds the chart from name, gender and birth time in milliseconds plus the contact, and
        // hands the result along a chain that ends in a BaziDetailConsumer built on this fragment.
        io.reactivex.e.a(BaziFactory.createBazi(appContext, name, gender, birthday, true, contactWrapper))
                .b(io.reactivex.schedulers.a_2.b())
                .a(io.reactivex.android.b.b.a())
                .b(new BaziDetailConsumer(this));
    }

    /**
     * 绑定先天命盘数据
     * */
    private void bindXianTianMingPan(BaZiPaiPanBean.DataBean.XianTianMingPanBean xianTianMingPan){

        // Every field is written with its index reversed against the view number, e.g. shishen1
        // shows getMShishenTv4 and shishen4 shows getMShishenTv1.
        shishen1TextView.setText(xianTianMingPan.getMShishenTv4());
        shishen2TextView.setText(xianTianMingPan.getMShishenTv3());
        shishen3TextView.setText(xianTianMingPan.getMShishenTv2());
        shishen4TextView.setText(xianTianMingPan.getMShishenTv1());
        shishen1TextView.setOnClickListener(this);
        shishen2TextView.setOnClickListener(this);
        shishen3TextView.setOnClickListener(this);
        shishen4TextView.setOnClickListener(this);

        bazi1TextView.setText(xianTianMingPan.getMQianzaoKunzaoTv4());
        bazi2TextView.setText(xianTianMingPan.getMQianzaoKunzaoTv3());
        bazi3TextView.setText(xianTianMingPan.getMQianzaoKunzaoTv2());
        bazi4TextView.setText(xianTianMingPan.getMQianzaoKunzaoTv1());
        zanggan1TextView.setText(xianTianMingPan.getMZangganTv4());
        zanggan2TextView.setText(xianTianMingPan.getMZangganTv3());
        zanggan3TextView.setText(xianTianMingPan.getMZangganTv2());
        zanggan4TextView.setText(xianTianMingPan.getMZangganTv1());
        zanggan1TextView.setOnClickListener(this);
        zanggan2TextView.setOnClickListener(this);
        zanggan3TextView.setOnClickListener(this);
        zanggan4TextView.setOnClickListener(this);

        zhishen1TextView.setText(xianTianMingPan.getMZhishenTv4());
        zhishen2TextView.setText(xianTianMingPan.getMZhishenTv3());
        zhishen3TextView.setText(xianTianMingPan.getMZhishenTv2());
        zhishen4TextView.setText(xianTianMingPan.getMZhishenTv1());
        nayin1TextView.setText(xianTianMingPan.getMNayinTv4());
        nayin2TextView.setText(xianTianMingPan.getMNayinTv3());
        nayin3TextView.setText(xianTianMingPan.getMNayinTv2());
        nayin4TextView.setText(xianTianMingPan.getMNayinTv1());
        nayin1TextView.setOnClickListener(this);
        nayin2TextView.setOnClickListener(this);
        nayin3TextView.setOnClickListener(this);
        nayin4TextView.setOnClickListener(this);

        dishi1TextView.setText(xianTianMingPan.getMDishiTv4());
        dishi2TextView.setText(xianTianMingPan.getMDishiTv3());
        dishi3TextView.setText(xianTianMingPan.getMDishiTv2());
        dishi4TextView.setText(xianTianMingPan.getMDishiTv1());
        dishi1TextView.setOnClickListener(this);
        dishi2TextView.setOnClickListener(this);
        dishi3TextView.setOnClickListener(this);
        dishi4TextView.setOnClickListener(this);

        // The two summary values arrive as single fields of the bean rather than four-column rows.
        xiyongShenTextView.setText(xianTianMingPan.getMXiyongshenTv());
        wangxiangXiuqiusiTextView.setText(xianTianMingPan.getMWangxiangxiuqiusiTv());

        taiyuanTextView.setText(xianTianMingPan.getMTaiyuanTv());
        rikongTextView.setText(xianTianMingPan.getMRikongTv());
        qiDayunTextView.setText(xianTianMingPan.getMQidayunTv());
        // These three cells open introduction pages 4, 5 and 6 in onClick; minggong is wired here
        // even though this method sets no text on it.
        taiyuanTextView.setOnClickListener(this);
        minggongTextView.setOnClickListener(this);
        rikongTextView.setOnClickListener(this);

        // String.valueOf makes sure a numeric getter value goes to setText(CharSequence); the
        // setText(int) overload would treat a number as a string resource id.
        age1TextView.setText(String.valueOf(xianTianMingPan.getMDayunYearTv1()));
        age2TextView.setText(String.valueOf(xianTianMingPan.getMDayunYearTv2()));
        age3TextView.setText(String.valueOf(xianTianMingPan.getMDayunYearTv3()));
        age4TextView.setText(String.valueOf(xianTianMingPan.getMDayunYearTv4()));
        age5TextView.setText(String.valueOf(xianTianMingPan.getMDayunYearTv5()));
        age6TextView.setText(String.valueOf(xianTianMingPan.getMDayunYearTv6()));
        age7TextView.setText(String.valueOf(xianTianMingPan.getMDayunYearTv7()));
        age8TextView.setText(String.valueOf(xianTianMingPan.getMDayunYearTv8()));

        // Unlike the four-column rows, the eight period cells are filled in matching order, dayun
        // N from getter N.
        dayun1TextView.setText(xianTianMingPan.getMDayunCyclicaYearTv1());
        dayun2TextView.setText(xianTianMingPan.getMDayunCyclicaYearTv2());
        dayun3TextView.setText(xianTianMingPan.getMDayunCyclicaYearTv3());
        dayun4TextView.setText(xianTianMingPan.getMDayunCyclicaYearTv4());
        dayun5TextView.setText(xianTianMingPan.getMDayunCyclicaYearTv5());
        dayun6TextView.setText(xianTianMingPan.getMDayunCyclicaYearTv6());
        dayun7TextView.setText(xianTianMingPan.getMDayunCyclicaYearTv7());
        dayun8TextView.setText(xianTianMingPan.getMDayunCyclicaYearTv8());

        // Each group shares one String literal as its tag; Java interns literals, so the ==
        // comparison in highlightTextView matches views of the same group by reference.
        String DayunCyclicaYear = "DayunCyclicaYear";
        dayun1TextView.setTag(DayunCyclicaYear);
        dayun2TextView.setTag(DayunCyclicaYear);
        dayun3TextView.setTag(DayunCyclicaYear);
        dayun4TextView.setTag(DayunCyclicaYear);
        dayun5TextView.setTag(DayunCyclicaYear);
        dayun6TextView.setTag(DayunCyclicaYear);
        dayun7TextView.setTag(DayunCyclicaYear);
        dayun8TextView.setTag(DayunCyclicaYear);

        // Tapping year value 1 and then year value 4 resets value 1 because both carry this tag,
        // leaving only value 4 highlighted.
        String DayunYearValue = "DayunYearValue";
        yearValue1TextView.setTag(DayunYearValue);
        yearValue2TextView.setTag(DayunYearValue);
        yearValue3TextView.setTag(DayunYearValue);
        yearValue4TextView.setTag(DayunYearValue);
        yearValue5TextView.setTag(DayunYearValue);
        yearValue6TextView.setTag(DayunYearValue);
        yearValue7TextView.setTag(DayunYearValue);
        yearValue8TextView.setTag(DayunYearValue);
        yearValue9TextView.setTag(DayunYearValue);
        yearValue10TextView.setTag(DayunYearValue);

        // Same grouping for the second row of year cells, kept separate from the year values so
        // each row keeps one highlight of its own.
        String DayunShishenValue = "DayunShishenValue";
        shinianValue1TextView.setTag(DayunShishenValue);
        shinianValue2TextView.setTag(DayunShishenValue);
        shinianValue3TextView.setTag(DayunShishenValue);
        shinianValue4TextView.setTag(DayunShishenValue);
        shinianValue5TextView.setTag(DayunShishenValue);
        shinianValue6TextView.setTag(DayunShishenValue);
        shinianValue7TextView.setTag(DayunShishenValue);
        shinianValue8TextView.setTag(DayunShishenValue);
        shinianValue9TextView.setTag(DayunShishenValue);
        shinianValue10TextView.setTag(DayunShishenValue);

        // A second chain, started from a BaziLoader on this fragment, ends in a BaziInfoConsumer
        // on this fragment.
        io.reactivex.e.a(new BaziLoader(this))
                .b(io.reactivex.schedulers.a_2.b())
                .a(io.reactivex.android.b.b.a())
                .b(new BaziInfoConsumer(this));

    }

    // dayunIndex ( 0 - 7)
    final void showDayunAges(int dayunIndex) {
        // getDayunAges holds one start year per period, indexed 0 to 7 as the comment above
        // states.
        int[] ages = bazi.getDayunAges();
                // Each key cell shows the year, a line break, and that year minus the birth year;
                // with a start year of 1998 and a birth year of 1990, key 1 reads "1998\n8" and
                // key 10 reads "2007\n17".
                yearKey1TextView.setText(ages[dayunIndex]+"" + "\n" + (ages[dayunIndex] - bazi.getBirthYear()));
        yearKey2TextView.setText((ages[dayunIndex] + 1)+"" + "\n" + (ages[dayunIndex] + 1 - bazi.getBirthYear()));
        yearKey3TextView.setText((ages[dayunIndex] + 2)+"" + "\n" + (ages[dayunIndex] + 2 - bazi.getBirthYear()));
        yearKey4TextView.setText((ages[dayunIndex] + 3)+"" + "\n" + (ages[dayunIndex] + 3 - bazi.getBirthYear()));
        yearKey5TextView.setText((ages[dayunIndex] + 4)+"" + "\n" + (ages[dayunIndex] + 4 - bazi.getBirthYear()));
        yearKey6TextView.setText((ages[dayunIndex] + 5)+"" + "\n" + (ages[dayunIndex] + 5 - bazi.getBirthYear()));
        yearKey7TextView.setText((ages[dayunIndex] + 6)+"" + "\n" + (ages[dayunIndex] + 6 - bazi.getBirthYear()));
        yearKey8TextView.setText((ages[dayunIndex] + 7)+"" + "\n" + (ages[dayunIndex] + 7 - bazi.getBirthYear()));
        yearKey9TextView.setText((ages[dayunIndex] + 8)+"" + "\n" + (ages[dayunIndex] + 8 - bazi.getBirthYear()));
        yearKey10TextView.setText((ages[dayunIndex] + 9)+"" + "\n" + (ages[dayunIndex] + 9 - bazi.getBirthYear()));
        // The month row is reset to the period's first year, matching the year value 1 cell that
        // onClick highlights next.
        showMonthValues(ages[dayunIndex]);
    }

    final void showDayunDetails(int dayunIndex) {
        // Both arrays are indexed [period][year within period], with ten years (0 to 9) per
        // period.
        SpannableStringBuilder[][] qianzaoKunzao10YearBaZi = bazi.getQianzaoKunzaos10Year();
        String[][] shishens = bazi.getDayunShishen();
        // The regex \s* strips every whitespace character, so a pillar built as "A B" appears as
        // "AB" in the narrow cell.
        yearValue1TextView.setText(qianzaoKunzao10YearBaZi[dayunIndex][0].toString().replaceAll("\\s*", ""));
        yearValue2TextView.setText(qianzaoKunzao10YearBaZi[dayunIndex][1].toString().replaceAll("\\s*", ""));
        yearValue3TextView.setText(qianzaoKunzao10YearBaZi[dayunIndex][2].toString().replaceAll("\\s*", ""));
        yearValue4TextView.setText(qianzaoKunzao10YearBaZi[dayunIndex][3].toString().replaceAll("\\s*", ""));
        yearValue5TextView.setText(qianzaoKunzao10YearBaZi[dayunIndex][4].toString().replaceAll("\\s*", ""));
        yearValue6TextView.setText(qianzaoKunzao10YearBaZi[dayunIndex][5].toString().replaceAll("\\s*", ""));
        yearValue7TextView.setText(qianzaoKunzao10YearBaZi[dayunIndex][6].toString().replaceAll("\\s*", ""));
        yearValue8TextView.setText(qianzaoKunzao10YearBaZi[dayunIndex][7].toString().replaceAll("\\s*", ""));
        yearValue9TextView.setText(qianzaoKunzao10YearBaZi[dayunIndex][8].toString().replaceAll("\\s*", ""));
        yearValue10TextView.setText(qianzaoKunzao10YearBaZi[dayunIndex][9].toString().replaceAll("\\s*", ""));
        // The second row shows the plain strings for the same ten years, without whitespace
        // stripping.
        shinianValue1TextView.setText(shishens[dayunIndex][0]);
        shinianValue2TextView.setText(shishens[dayunIndex][1]);
        shinianValue3TextView.setText(shishens[dayunIndex][2]);
        shinianValue4TextView.setText(shishens[dayunIndex][3]);
        shinianValue5TextView.setText(shishens[dayunIndex][4]);
        shinianValue6TextView.setText(shishens[dayunIndex][5]);
        shinianValue7TextView.setText(shishens[dayunIndex][6]);
        shinianValue8TextView.setText(shishens[dayunIndex][7]);
        shinianValue9TextView.setText(shishens[dayunIndex][8]);
        shinianValue10TextView.setText(shishens[dayunIndex][9]);
    }

    /**
     * Runs on view creation and again on every user update through loadUser, so every step here
     * must tolerate repeating.
     */
    private void bindUserInfo() {// 绑定用户信息


        int gender;
        String userName;//用户名字
        long birthday;//出生的日期
        String gongli;//公历
        // 接收数据
        introductionDialog = new BaziIntroductionDialog(getActivity());
        gongli = contactWrapper.getBirthday();
        // The contact's birthday string is parsed into a Date and turned into epoch milliseconds
        // for loadBazi.
        birthday = CalendarConverter.stringToDate(gongli).getTime();
        gender = contactWrapper.getGender();
        userName = contactWrapper.getName();
        // Only 1 and 0 are handled; for any other value the label keeps its layout text and
        // highlightColor keeps its previous value.
        if (gender == 1) {
            qianzaoKunzaoTextView.setText(R.string.eightcharacters_qianzao);
            highlightColor = getResources().getColor(R.color.eightcharacters_color_bg_item_man);
        } else if (gender == 0) {
            qianzaoKunzaoTextView.setText(R.string.eightcharacters_kunzao);
            highlightColor = getResources().getColor(R.color.eightcharacters_color_bg_item_woman);
        }


        // 载入八字
        if (BaZiMainActivity.paiPanBean != null){//当存在排盘对象时

            // When the activity already holds a chart, its pre-computed section is bound directly
            // and loadBazi is not called; loadBazi runs only when paiPanBean is null.
            BaZiPaiPanBean.DataBean.XianTianMingPanBean xianTianMingPanBeans = BaZiMainActivity.paiPanBean.getData().getXianTianMingPan();
            bindXianTianMingPan(xianTianMingPanBeans);

        }else {//当不存在排盘对象时
            // Fallback when no chart bean exists: the chart is computed locally from the contact's
            // data.
            loadBazi(userName, gender, birthday);
        }

        // Built on every bindUserInfo call, with the listener stored by newInstance.
        GuideMenu.getInstance(productList).fillGuides(getActivity().getApplicationContext(), scrollListener);
    }

    /**
     * Must run before loadUser, because bindUserInfo and bindXianTianMingPan write into the fields
     * assigned here.
     */
    private void findViews() {// 定位视图
        qianzaoKunzaoTextView = rootView.findViewById(R.id.qianzao_kunzao_textView_xiantian_mingpan_graphic);
        shishen1TextView = rootView.findViewById(R.id.shishen_1_textView_xingtian_mingpan_graphic);
        shishen2TextView = rootView.findViewById(R.id.shishen_2_textView_xingtian_mingpan_graphic);
        shishen3TextView = rootView.findViewById(R.id.shishen_3_textView_xingtian_mingpan_graphic);
        shishen4TextView = rootView.findViewById(R.id.shishen_4_textView_xingtian_mingpan_graphic);
        bazi1TextView = rootView.findViewById(R.id.bazi_1_textView_xingtian_mingpan_graphic);
        bazi2TextView = rootView.findViewById(R.id.bazi_2_textView_xingtian_mingpan_graphic);
        bazi3TextView = rootView.findViewById(R.id.bazi_3_textView_xingtian_mingpan_graphic);
        bazi4TextView = rootView.findViewById(R.id.bazi_4_textView_xingtian_mingpan_graphic);
        zanggan1TextView = rootView.findViewById(R.id.zanggan_1_textView_xingtian_mingpan_graphic);
        zanggan2TextView = rootView.findViewById(R.id.zanggan_2_textView_xingtian_mingpan_graphic);
        zanggan3TextView = rootView.findViewById(R.id.zanggan_3_textView_xingtian_mingpan_graphic);
        zanggan4TextView = rootView.findViewById(R.id.zanggan_4_textView_xingtian_mingpan_graphic);
        zhishen1TextView = rootView.findViewById(R.id.zhishen_1_textView_xingtian_mingpan_graphic);
        zhishen2TextView = rootView.findViewById(R.id.zhishen_2_textView_xingtian_mingpan_graphic);
        zhishen3TextView = rootView.findViewById(R.id.zhishen_3_textView_xingtian_mingpan_graphic);
        zhishen4TextView = rootView.findViewById(R.id.zhishen_4_textView_xingtian_mingpan_graphic);
        nayin1TextView = rootView.findViewById(R.id.nayin_1_textView_xingtian_mingpan_graphic);
        nayin2TextView = rootView.findViewById(R.id.nayin_2_textView_xingtian_mingpan_graphic);
        nayin3TextView = rootView.findViewById(R.id.nayin_3_textView_xingtian_mingpan_graphic);
        nayin4TextView = rootView.findViewById(R.id.nayin_4_textView_xingtian_mingpan_graphic);
        // setOnClickListener replaces any previous listener, so the second assignment in
        // bindXianTianMingPan adds no extra callback.
        nayin1TextView.setOnClickListener(this);
        dishi1TextView = rootView.findViewById(R.id.dishi_1_textView_xingtian_mingpan_graphic);
        dishi2TextView = rootView.findViewById(R.id.dishi_2_textView_xingtian_mingpan_graphic);
        dishi3TextView = rootView.findViewById(R.id.dishi_3_textView_xingtian_mingpan_graphic);
        dishi4TextView = rootView.findViewById(R.id.dishi_4_textView_xingtian_mingpan_graphic);
        goldProgressBar = rootView.findViewById(R.id.gold_progressBar_xingtian_mingpan_graphic);
        woodProgressBar = rootView.findViewById(R.id.wood_progressBar_xingtian_mingpan_graphic);
        waterProgressBar = rootView.findViewById(R.id.water_progressBar_xingtian_mingpan_graphic);
        fireProgressBar = rootView.findViewById(R.id.fire_progressBar_xingtian_mingpan_graphic);
        earthProgressBar = rootView.findViewById(R.id.earth_progressBar_xingtian_mingpan_graphic);
        goldProgressTextView = rootView.findViewById(R.id.gold_progress_textView_xingtian_mingpan_graphic);
        woodProgressTextView = rootView.findViewById(R.id.wood_progress_textView_xingtian_mingpan_graphic);
        waterProgressTextView = rootView.findViewById(R.id.water_progress_textView_xingtian_mingpan_graphic);
        fireProgressTextView = rootView.findViewById(R.id.fire_progress_textView_xingtian_mingpan_graphic);
        earthProgressTextView = rootView.findViewById(R.id.earth_progress_textView_xingtian_mingpan_graphic);
        wangxiangXiuqiusiTextView = rootView.findViewById(R.id.wangxiang_xiu_qiusi_textView_xingtian_mingpan_graphic);
        rizhuWangruoTextView = rootView.findViewById(R.id.rizhu_wangruo_textView_xingtian_mingpan_graphic);
        xiyongShenTextView = rootView.findViewById(R.id.xiyong_shen_textView_xingtian_mingpan_graphic);
        taiyuanTextView = rootView.findViewById(R.id.taiyuan_textView_xingtian_mingpan_graphic);
        minggongTextView = rootView.findViewById(R.id.minggong_textView_xingtian_mingpan_graphic);
        rikongTextView = rootView.findViewById(R.id.rikong_textView_xingtian_mingpan_graphic);
        qiDayunTextView = rootView.findViewById(R.id.qi_dayun_textView_xingtian_mingpan_graphic);
        age1TextView = rootView.findViewById(R.id.age_1_textView_xingtian_mingpan_graphic);
        age2TextView = rootView.findViewById(R.id.age_2_textView_xingtian_mingpan_graphic);
        age3TextView = rootView.findViewById(R.id.age_3_textView_xingtian_mingpan_graphic);
        age4TextView = rootView.findViewById(R.id.age_4_textView_xingtian_mingpan_graphic);
        age5TextView = rootView.findViewById(R.id.age_5_textView_xingtian_mingpan_graphic);
        age6TextView = rootView.findViewById(R.id.age_6_textView_xingtian_mingpan_graphic);
        age7TextView = rootView.findViewById(R.id.age_7_textView_xingtian_mingpan_graphic);
        age8TextView = rootView.findViewById(R.id.age_8_textView_xingtian_mingpan_graphic);
        dayun1TextView = rootView.findViewById(R.id.dayun_1_textView_xingtian_mingpan_graphic);
        dayun2TextView = rootView.findViewById(R.id.dayun_2_textView_xingtian_mingpan_graphic);
        dayun3TextView = rootView.findViewById(R.id.dayun_3_textView_xingtian_mingpan_graphic);
        dayun4TextView = rootView.findViewById(R.id.dayun_4_textView_xingtian_mingpan_graphic);
        dayun5TextView = rootView.findViewById(R.id.dayun_5_textView_xingtian_mingpan_graphic);
        dayun6TextView = rootView.findViewById(R.id.dayun_6_textView_xingtian_mingpan_graphic);
        dayun7TextView = rootView.findViewById(R.id.dayun_7_textView_xingtian_mingpan_graphic);
        dayun8TextView = rootView.findViewById(R.id.dayun_8_textView_xingtian_mingpan_graphic);
        nestedScrollView = rootView.findViewById(R.id.baZiPersonAnalyzeProfessionXianTianNestedScrollView);
        // Every scroll of the page goes to onScrollChange for tracking, the tip dialog and the
        // guide.
        nestedScrollView.setOnScrollChangeListener(this);
        // The previous-page control is hidden on this page; the next-page control is handled in
        // onClick through FragmentScrollTracker.notifyTabShown.
        rootView.findViewById(R.id.bazi_previous_page).setVisibility(View.INVISIBLE);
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
        productList = rootView.findViewById(R.id.bazi_mingpan_product_list);
        // 获取一小页面的Views
        kongwang1TextView = rootView.findViewById(R.id.kongwang_1_textView_xingtian_mingpan_graphic);
        kongwang2TextView = rootView.findViewById(R.id.kongwang_2_textView_xingtian_mingpan_graphic);
        kongwang3TextView = rootView.findViewById(R.id.kongwang_3_textView_xingtian_mingpan_graphic);
        kongwang4TextView = rootView.findViewById(R.id.kongwang_4_textView_xingtian_mingpan_graphic);
        // All period, year-key, year-value and second-row cells share onClick as their listener;
        // the branch is chosen there by view id.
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

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {// 创建页面视图
        // Inflating with a null parent means the root element's layout params are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.eightcharacters_xiantian_mingpan_graphic_fragment_layout, null);
        // Uses appContext, which onCreate has already assigned by the time this method runs.
        MobclickAgent.onEvent(appContext, "命盘", "图文版");
        // Views must be found before loadUser, since binding writes straight into them.
        findViews();
        loadUser();
        // Attached last, after data binding; setUserVisibleHint and onScrollChange check it for
        // null because they can run before this line.
        downGuideView = GuideTools.attachDownGuideView(rootView);
        return rootView;
    }

    /**
     * Resets each earlier selection whose tag is the same object as tv's to black text on the
     * background colour, then shows tv with background-coloured text on highlightColor. Tags are
     * set only in bindXianTianMingPan; if it never ran, all tags are null, so any earlier
     * selection matches and is reset.
     */
    public void highlightTextView(TextView tv) {
        // The list is scanned by index while it is not modified; the add happens only after the
        // loop.
        for (int i = 0; i < selectedTextViews.size(); i++) {
            if (tv.getTag() == selectedTextViews.get(i).getTag()) {
                selectedTextViews.get(i).setTextColor(getResources().getColor(R.color.oms_mmc_black));
                selectedTextViews.get(i).setBackgroundColor(getResources().getColor(R.color.eightcharacters_color_backgroud));
            }
        }
        // The new selection swaps colours: the page background colour becomes the text colour and
        // the gender colour fills the cell.
        tv.setTextColor(getResources().getColor(R.color.eightcharacters_color_backgroud));
        tv.setBackgroundColor(highlightColor);
        selectedTextViews.add(tv);
    }

    /**
     * Builds the month pillars for the given year; the returned array needs at least twelve
     * entries, indices 0 to 11.
     */
    public void showMonthValues(int year) {
        SpannableStringBuilder[] monthBazi = BaziFactory.getInstance().buildMonthPillars(getActivity(), year);
        // Elements 1 to 11 fill cells 1 to 11 in order; element 0 is placed last, in cell 12.
        monthValue1TextView.setText(monthBazi[1].toString());
        monthValue2TextView.setText(monthBazi[2].toString());
        monthValue3TextView.setText(monthBazi[3].toString());
        monthValue4TextView.setText(monthBazi[4].toString());
        monthValue5TextView.setText(monthBazi[5].toString());
        monthValue6TextView.setText(monthBazi[6].toString());
        monthValue7TextView.setText(monthBazi[7].toString());
        monthValue8TextView.setText(monthBazi[8].toString());
        monthValue9TextView.setText(monthBazi[9].toString());
        monthValue10TextView.setText(monthBazi[10].toString());
        monthValue11TextView.setText(monthBazi[11].toString());
        // For year 1998, cell 12 shows buildMonthPillars(..., 1998)[0] while cell 1 shows element
        // [1].
        monthValue12TextView.setText(monthBazi[0].toString());
    }

    // 加载用户信息
    public void loadUser() {
        // Re-reads the default contact on every call, so a user update rebinds the page with the
        // new person's data.
        contactWrapper = UserTools.getDefaultContact(appContext);
        bindUserInfo();
    }

    // 点击，访问详情

    @Override
    public void onClick(View view) {
        // Every tap is tracked first; two independent if-chains follow, so a single id can trigger
        // at most one dialog branch and one selection branch.
        ClickTracker.trackClick(view);
        // Any of the four cells in a row opens the same introduction page; show is called before
        // setIntroduction picks page 0 to 6.
        if (view.getId() == R.id.shishen_1_textView_xingtian_mingpan_graphic || view.getId() == R.id.shishen_2_textView_xingtian_mingpan_graphic
                || view.getId() == R.id.shishen_3_textView_xingtian_mingpan_graphic || view.getId() == R.id.shishen_4_textView_xingtian_mingpan_graphic) {
            // 十神
            introductionDialog.show();
            introductionDialog.setIntroduction(0);
        } else if (view.getId() == R.id.zanggan_1_textView_xingtian_mingpan_graphic || view.getId() == R.id.zanggan_2_textView_xingtian_mingpan_graphic
                || view.getId() == R.id.zanggan_3_textView_xingtian_mingpan_graphic || view.getId() == R.id.zanggan_4_textView_xingtian_mingpan_graphic) {
            // 藏干
            introductionDialog.show();
            introductionDialog.setIntroduction(1);
        } else if (view.getId() == R.id.nayin_1_textView_xingtian_mingpan_graphic || view.getId() == R.id.nayin_2_textView_xingtian_mingpan_graphic
                || view.getId() == R.id.nayin_3_textView_xingtian_mingpan_graphic || view.getId() == R.id.nayin_4_textView_xingtian_mingpan_graphic) {
            // 纳音
            introductionDialog.show();
            introductionDialog.setIntroduction(2);
        } else if (view.getId() == R.id.dishi_1_textView_xingtian_mingpan_graphic || view.getId() == R.id.dishi_2_textView_xingtian_mingpan_graphic
                || view.getId() == R.id.dishi_3_textView_xingtian_mingpan_graphic || view.getId() == R.id.dishi_4_textView_xingtian_mingpan_graphic) {
            // 地势
            introductionDialog.show();
            introductionDialog.setIntroduction(3);
        } else if (view.getId() == R.id.taiyuan_textView_xingtian_mingpan_graphic) {
            // 胎元
            introductionDialog.show();
            introductionDialog.setIntroduction(4);
        } else if (view.getId() == R.id.minggong_textView_xingtian_mingpan_graphic) {
            // 命宫
            introductionDialog.show();
            introductionDialog.setIntroduction(5);
        } else if (view.getId() == R.id.rikong_textView_xingtian_mingpan_graphic) {
            // 日空
            introductionDialog.show();
            introductionDialog.setIntroduction(6);
        } else if (view.getId() == R.id.bazi_next_page) {
            // Reports this fragment to the tracker when the next-page control is tapped.
            FragmentScrollTracker.notifyTabShown(this);
        }

        // A period tap refills the year keys, pillars and months for that period, then highlights
        // the period cell and the first year cells; e.g. age_3 or dayun_3 gives index 2.
        if (view.getId() == R.id.age_1_textView_xingtian_mingpan_graphic || view.getId() == R.id.dayun_1_textView_xingtian_mingpan_graphic) {
            showDayunAges(0);
            showDayunDetails(0);
            highlightTextView(dayun1TextView);
            highlightTextView(yearValue1TextView);
            highlightTextView(shinianValue1TextView);
        } else if (view.getId() == R.id.age_2_textView_xingtian_mingpan_graphic || view.getId() == R.id.dayun_2_textView_xingtian_mingpan_graphic) {
            showDayunAges(1);
            showDayunDetails(1);
            highlightTextView(dayun2TextView);
            // Each period branch highlights yearValue1 and shinianValue1, matching showDayunAges,
            // which sets the month row to the period's first year.
            highlightTextView(yearValue1TextView);
            highlightTextView(shinianValue1TextView);
        } else if (view.getId() == R.id.age_3_textView_xingtian_mingpan_graphic || view.getId() == R.id.dayun_3_textView_xingtian_mingpan_graphic) {
            showDayunAges(2);
            showDayunDetails(2);
            highlightTextView(dayun3TextView);
            highlightTextView(yearValue1TextView);
            highlightTextView(shinianValue1TextView);
        } else if (view.getId() == R.id.age_4_textView_xingtian_mingpan_graphic || view.getId() == R.id.dayun_4_textView_xingtian_mingpan_graphic) {
            showDayunAges(3);
            showDayunDetails(3);
            highlightTextView(dayun4TextView);
            highlightTextView(yearValue1TextView);
            highlightTextView(shinianValue1TextView);
        } else if (view.getId() == R.id.age_5_textView_xingtian_mingpan_graphic || view.getId() == R.id.dayun_5_textView_xingtian_mingpan_graphic) {
            showDayunAges(4);
            showDayunDetails(4);
            highlightTextView(dayun5TextView);
            highlightTextView(yearValue1TextView);
            highlightTextView(shinianValue1TextView);
        } else if (view.getId() == R.id.age_6_textView_xingtian_mingpan_graphic || view.getId() == R.id.dayun_6_textView_xingtian_mingpan_graphic) {
            showDayunAges(5);
            showDayunDetails(5);
            highlightTextView(dayun6TextView);
            highlightTextView(yearValue1TextView);
            highlightTextView(shinianValue1TextView);
        } else if (view.getId() == R.id.age_7_textView_xingtian_mingpan_graphic || view.getId() == R.id.dayun_7_textView_xingtian_mingpan_graphic) {
            showDayunAges(6);
            showDayunDetails(6);
            highlightTextView(dayun7TextView);
            highlightTextView(yearValue1TextView);
            highlightTextView(shinianValue1TextView);
        } else if (view.getId() == R.id.age_8_textView_xingtian_mingpan_graphic || view.getId() == R.id.dayun_8_textView_xingtian_mingpan_graphic) {
            showDayunAges(7);
            showDayunDetails(7);
            highlightTextView(dayun8TextView);
            highlightTextView(yearValue1TextView);
            highlightTextView(shinianValue1TextView);
        } else if (view.getId() == R.id.tv_year_key_1 || view.getId() == R.id.tv_year_value_1 || view.getId() == R.id.tv_shinian_value_1) {
            // A year tap highlights that year's two cells and reloads months for the year parsed
            // from its key cell.
            highlightTextView(yearValue1TextView);
            highlightTextView(shinianValue1TextView);
            // The key text must begin with a four-digit year, as showDayunAges writes it;
            // "1998\n8" yields substring "1998", which parses to 1998.
            showMonthValues(Integer.parseInt(yearKey1TextView.getText().toString().substring(0, 4)));
        } else if (view.getId() == R.id.tv_year_key_2 || view.getId() == R.id.tv_year_value_2 || view.getId() == R.id.tv_shinian_value_2) {
            highlightTextView(yearValue2TextView);
            highlightTextView(shinianValue2TextView);
            showMonthValues(Integer.parseInt(yearKey2TextView.getText().toString().substring(0, 4)));
        } else if (view.getId() == R.id.tv_year_key_3 || view.getId() == R.id.tv_year_value_3 || view.getId() == R.id.tv_shinian_value_3) {
            highlightTextView(yearValue3TextView);
            highlightTextView(shinianValue3TextView);
            showMonthValues(Integer.parseInt(yearKey3TextView.getText().toString().substring(0, 4)));
        } else if (view.getId() == R.id.tv_year_key_4 || view.getId() == R.id.tv_year_value_4 || view.getId() == R.id.tv_shinian_value_4) {
            highlightTextView(yearValue4TextView);
            highlightTextView(shinianValue4TextView);
            showMonthValues(Integer.parseInt(yearKey4TextView.getText().toString().substring(0, 4)));
        } else if (view.getId() == R.id.tv_year_key_5 || view.getId() == R.id.tv_year_value_5 || view.getId() == R.id.tv_shinian_value_5) {
            highlightTextView(yearValue5TextView);
            highlightTextView(shinianValue5TextView);
            showMonthValues(Integer.parseInt(yearKey5TextView.getText().toString().substring(0, 4)));
        } else if (view.getId() == R.id.tv_year_key_6 || view.getId() == R.id.tv_year_value_6 || view.getId() == R.id.tv_shinian_value_6) {
            highlightTextView(yearValue6TextView);
            highlightTextView(shinianValue6TextView);
            showMonthValues(Integer.parseInt(yearKey6TextView.getText().toString().substring(0, 4)));
        } else if (view.getId() == R.id.tv_year_key_7 || view.getId() == R.id.tv_year_value_7 || view.getId() == R.id.tv_shinian_value_7) {
            highlightTextView(yearValue7TextView);
            highlightTextView(shinianValue7TextView);
            showMonthValues(Integer.parseInt(yearKey7TextView.getText().toString().substring(0, 4)));
        } else if (view.getId() == R.id.tv_year_key_8 || view.getId() == R.id.tv_year_value_8 || view.getId() == R.id.tv_shinian_value_8) {
            highlightTextView(yearValue8TextView);
            highlightTextView(shinianValue8TextView);
            showMonthValues(Integer.parseInt(yearKey8TextView.getText().toString().substring(0, 4)));
        } else if (view.getId() == R.id.tv_year_key_9 || view.getId() == R.id.tv_year_value_9 || view.getId() == R.id.tv_shinian_value_9) {
            // Here the month row is filled before highlighting; the two steps touch different
            // views, so the order makes no visible difference.
            showMonthValues(Integer.parseInt(yearKey9TextView.getText().toString().substring(0, 4)));
            highlightTextView(yearValue9TextView);
            highlightTextView(shinianValue9TextView);
        } else if (view.getId() == R.id.tv_year_key_10 || view.getId() == R.id.tv_year_value_10 || view.getId() == R.id.tv_shinian_value_10) {
            showMonthValues(Integer.parseInt(yearKey10TextView.getText().toString().substring(0, 4)));
            highlightTextView(yearValue10TextView);
            highlightTextView(shinianValue10TextView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both requests are issued before super.onCreate, so BaseFragment sees them during its own
        // creation.
        requestTopView(false);
        requestAds(false);
        super.onCreate(savedInstanceState);
        // getContext is read after super.onCreate; the application context outlives the fragment
        // and backs analytics, preferences and contact lookups.
        appContext = getContext().getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Registering here pairs with the removal in onDestroy, so onUpdataUser fires only during
        // this lifetime.
        UserTools.addUpDataUserListener(this);
        UmengUtils.onEvent(getActivity(), "V100_paipan_content", "图文命盘分析");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so no user update reaches this fragment once it is
        // destroyed.
        UserTools.removeUpDataUserListener(this);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility is forwarded to onVisible, and a visit event is sent each time the page
        // becomes visible.
        super.setUserVisibleHint(isVisibleToUser);
        onVisible(isVisibleToUser);
        if (isVisibleToUser) {
            MobclickAgent.onEvent(getContext(), "V308_professional_chart_Click");
        }

        // The guide view exists only after onCreateContentView, while this callback can arrive
        // earlier, hence the null check.
        if (downGuideView != null) {
            downGuideView.refreshGuide();
        }
    }

    @Override
    public void onVisible(boolean isVisible) {

    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Reports the scroll position with a fixed offset to the shared tracker before any dialog
        // logic runs.
        FragmentScrollTracker.onScrollChangedWithOffset(this, v, scrollY, 37);

        // 向下滚动超过内容高度的 1/2.5 时，最多弹出两次示例提示
        if (scrollHeight == -1) {
            // Measured on the first scroll event, when layout has run, and cached; later content
            // changes do not update it.
            scrollHeight = v.getChildAt(0).getMeasuredHeight();
        }
        // Only downward movement, a positive scrollY delta, can trigger the tip dialog.
        if (scrollY - oldScrollY > 0) {
            // The threshold is content height / 2.5 in double arithmetic; for 5000 px content it
            // is 2000.0, so scrollY 2100 passes while 1900 does not.
            if (scrollY > scrollHeight / 2.5 && !dialogShown && UserTools.canShowShiLiDialog(appContext)
                    && UserTools.getShiLiDialogFlag(getContext()) == 1) {
                // The stored count survives across instances; it starts at 0 when the key is
                // missing.
                int showtime = prefs.getInt("shili_dialog_show_times", 0);
                if (showtime < 2) {
                    new ShiLiTipDialog(getActivity()).show();
                    // The counter is written before dialogShown is set; with a count of 1 it
                    // becomes 2, and later instances then skip the dialog.
                    prefs.edit().putInt("shili_dialog_show_times", showtime + 1).apply();
                    dialogShown = true;
                }
            }
        }

        // Hides the down guide once GuideTools decides the scroll offset is far enough; nothing
        // here shows it again.
        if (downGuideView != null && GuideTools.shouldHideGuide(scrollY)) {
            downGuideView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdataUser() {
        // Called through UserTools' listener list; reloads the default contact and rebinds the
        // whole page, including a new introduction dialog.
        loadUser();
    }
}
