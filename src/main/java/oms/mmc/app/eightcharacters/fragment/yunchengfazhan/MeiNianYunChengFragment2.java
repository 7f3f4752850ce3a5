/*
 * Shows the yearly readings for the current contact. onAttach keeps the context, and onCreate
 * stores the gender and turns the contact's birthday into a Lunar. onViewCreated binds six text
 * views, hides the lock button, pay view and radio group, and starts six lookups for year. Each
 * lookup builds an Observable from a class given this fragment and the year, runs it on an io
 * thread, and hands the result on the main thread to a consumer class given this fragment.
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
 * 每年运程
 */

public class MeiNianYunChengFragment2 extends BaseFragment {

    Context context;
    /**
     * Read only by onInitData, so a new value takes effect only if set before onViewCreated;
     * otherwise 2017 is loaded.
     */
    public int year = 2017;
    private ContactWrapper contact;
    int gender;
    Lunar lunar;

    /**
     * These views are package-private, so classes in this package that are given the fragment can
     * reach them; they stay null until bindViews runs.
     */
    TextView tip1;
    TextView tip2;
    TextView ganQingText;
    TextView shiYeText;
    TextView caiFuText;
    TextView jianKangText;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.bazi_yuncheng_meinian, null);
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

        initUserData();
    }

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

        tip1 = (TextView) view.findViewById(R.id.baZiMeiNianZhengTiYunShiTip1);
        tip2 = (TextView) view.findViewById(R.id.baZiMeiNianZhengTiYunShiTip2);
        ganQingText = (TextView) view.findViewById(R.id.baZiMeiNianGanQingYunShi);
        shiYeText = (TextView) view.findViewById(R.id.baZiMeiNianShiYeYunShi);
        caiFuText = (TextView) view.findViewById(R.id.baZiMeiNianCaiFuYunShi);
        jianKangText = (TextView) view.findViewById(R.id.baZiMeiNianJianKangYunShi);

        // The lock button, pay view and radio group are hidden so that only the content layout
        // shows.
        view.findViewById(R.id.fufei_lock_btn).setVisibility(View.GONE);
        view.findViewById(R.id.baZiMeiNianYunChengFuFeiView).setVisibility(View.GONE);
        view.findViewById(R.id.baZiMeiNianRadioGroup).setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.baZiYunChengContentView);
        linearLayout.setVisibility(View.VISIBLE);
        // The cast requires the content layout's parent to be a FrameLayout; margins are 14dp on
        // the left and right, 25dp at the top and 0 at the bottom, converted to pixels.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        params.setMargins(oms.mmc.util.DisplayUtils.dipToPx(context, 14.0F), oms.mmc.util.DisplayUtils.dipToPx(context, 25.0F), oms.mmc.util.DisplayUtils.dipToPx(context, 14.0F), 0);
        linearLayout.setLayoutParams(params);

    }

    private void onInitData() {
        loadData(year);
    }

    private void loadData(int year) {
        // Each line pairs its source and consumer classes exactly as written, so changing a
        // pairing changes which consumer receives that source's text; the six pipelines run
        // independently and finish in any order.
        Observable.create(new FirstTextSubscriber(this, year)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SixthTextConsumer(this));
        Observable.create(new FourthTextSubscriber(this, year)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ThirdTextConsumer(this));
        Observable.create(new FifthTextSubscriber(this, year)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FourthTextConsumer(this));
        Observable.create(new SixthTextSubscriber(this, year)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FifthTextConsumer(this));
        Observable.create(new SecondTextSubscriber(this, year)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FirstTextConsumer(this));
        Observable.create(new ThirdTextSubscriber(this, year)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SecondTextConsumer(this));

    }
}
