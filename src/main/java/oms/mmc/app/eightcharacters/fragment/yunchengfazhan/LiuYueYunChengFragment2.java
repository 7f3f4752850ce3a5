/*
 * Shows one month's readings for the current contact in five text views. onCreate reads the chosen
 * lunar year and month from the arguments and builds the contact's birth Lunar and a Lunar for the
 * chosen month. onViewCreated then binds the views, hides the pay and selector parts and starts
 * five lookups. Each lookup pairs a Source class, which reads lunar, yueLunar, gender and context
 * on an io thread, with a Consumer class, which writes one TextView on the main thread. These
 * fields and views must therefore be set before loadData runs.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.util.Calendar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.tools.CalendarConverter;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.fragment.BaseFragment;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarCalendarUtil;

/**
 * 流月运程
 */

public class LiuYueYunChengFragment2 extends BaseFragment {

    /**
     * Set in onAttach, which runs before onCreate, so it is ready for the margin conversions and
     * the io-thread lookups.
     */
    Context context;
    int gender;
    /**
     * The current contact's birthday as a Lunar; every source compares it with yueLunar.
     */
    Lunar lunar;
    /**
     * The chosen lunar year and month combined with a lunar day; set by initLunar.
     */
    Lunar yueLunar;
    TextView zongTiText;
    TextView ganQingText;
    TextView caiYunText;
    TextView zhangBeiText;
    TextView jianShuZinvText;
    /**
     * Defaults kept only when the fragment has no arguments at all.
     */
    private int beforeYear = 2017;
    private int beforeMonth = 1;
    private ContactWrapper contact;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.bazi_meiyue_yuncheng, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestAds(false);
        requestAdsSize(false);
        requestTopView(false);

        Bundle data = getArguments();
        if (data != null) {
            //选择的月份
            int beforeYearPrams = data.getInt("keyBeforeYear");
            int beforeMontPrams = data.getInt("keyBeforeMonth");
            beforeYear = beforeYearPrams;
            beforeMonth = beforeMontPrams;
        }

        // Both run here so that gender, lunar and yueLunar exist before onViewCreated starts the
        // lookups that read them.
        initUserData();
        initLunar();
    }

    /**
     * 初始化农历
     */
    private void initLunar() {
        // The day comes from Lunar.getInstance(); converting the chosen year, month and that day
        // to a Calendar and back yields a full Lunar for that date.
        int lunarDay = Lunar.getInstance().getLunarDay();
        yueLunar = LunarCalendarUtil.calendarToLunar(LunarCalendarUtil.lunarToCalendar(beforeYear, beforeMonth, lunarDay));

    }

    /**
     * 初始化用户日历
     */
    private void initUserData() {
        // The returned contact is used at once, so a current contact must exist when this fragment
        // is created.
        contact = UserTools.getCurrentContact(getContext());
        gender = contact.getGender();
        // The birthday goes to a Date, then to epoch milliseconds, then into a Calendar, which
        // LunarCalendarUtil turns into the Lunar.
        long birthdayMillis = CalendarConverter.toDate(contact.getBirthday()).getTime();
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTimeInMillis(birthdayMillis);
        lunar = LunarCalendarUtil.calendarToLunar(selectedCalendar);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        onInitData();
    }

    private void bindViews(View view) {
        // The title, pay button, pay layout and both radio groups are hidden, leaving only the
        // five reading views visible.
        view.findViewById(R.id.bazi_meiyue_title_tv).setVisibility(View.GONE);
        view.findViewById(R.id.baZiMeiYueYiJianPayButton).setVisibility(View.GONE);

        zongTiText = (TextView) view.findViewById(R.id.liuyue_yuncheng_zongti);
        ganQingText = (TextView) view.findViewById(R.id.liuyue_yuncheng_ganqing);
        caiYunText = (TextView) view.findViewById(R.id.liuyue_yuncheng_caiyun);
        zhangBeiText = (TextView) view.findViewById(R.id.liuyue_yuncheng_zhangbei);
        jianShuZinvText = (TextView) view.findViewById(R.id.liuyue_yuncheng_jianshu_zinv);

        view.findViewById(R.id.pay_layout_liuyue_yuncheng).setVisibility(View.GONE);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.main_layout_liuyue_yuncheng);
        linearLayout.setVisibility(View.VISIBLE);
        // The cast requires the layout's parent to be a FrameLayout; margins are 7dp on the left
        // and right, 25dp at the top and 0 at the bottom, converted to pixels.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        params.setMargins(oms.mmc.util.DisplayUtils.dipToPx(context, 7.0F), oms.mmc.util.DisplayUtils.dipToPx(context, 25.0F), oms.mmc.util.DisplayUtils.dipToPx(context, 7.0F), 0);
        linearLayout.setLayoutParams(params);

        view.findViewById(R.id.radiogroup).setVisibility(View.GONE);
        view.findViewById(R.id.baZiMeiYueRadioGroup).setVisibility(View.GONE);

    }

    private void onInitData() {

        loadData();

    }

    private void loadData() {
        // The five pipelines are independent, so the views fill in whatever order the lookups
        // finish; each consumer writes only its own TextView, so that order does not matter.
        Observable.create(new ZongTiSource(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ZongTiConsumer(this));
        Observable.create(new CaiYunSource(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CaiYunConsumer(this));
        Observable.create(new GanQingSource(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new GanQingConsumer(this));
        Observable.create(new ZhangBeiSource(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ZhangBeiConsumer(this));
        Observable.create(new JianShuZinvSource(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new JianShuZinvConsumer(this));
    }

}
