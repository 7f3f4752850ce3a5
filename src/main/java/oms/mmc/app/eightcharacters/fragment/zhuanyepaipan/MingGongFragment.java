/*
 * Shows the life-palace page. Paying users see the palace texts, and everyone else sees a pay
 * panel with a product list. refreshPayState chooses the panel. With unlocked content, the text
 * comes either from the activity's chart data or from a background computation on the user's
 * birthday. That computation goes through MingGongDataSubscriber on the io thread and
 * MingGongResultConsumer on the main thread. Pay and user-update callbacks call refreshPayState
 * again, so the page follows purchase changes.
 */
package oms.mmc.app.eightcharacters.fragment.zhuanyepaipan;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import analytics.ClickTracker;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

import mmc.sdk.apiBean.BaZiPaiPanBean;

import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.activity.BaZiMainActivity;
import oms.mmc.app.eightcharacters.scroll.BaZiFragment;
import oms.mmc.app.eightcharacters.datapick.VisionListener;
import oms.mmc.app.eightcharacters.listener.ScrollToFragmentListen;
import oms.mmc.app.eightcharacters.order.PurchaseStatus;
import oms.mmc.app.eightcharacters.tools.CalendarConverter;
import oms.mmc.app.eightcharacters.tools.FragmentScrollTracker;
import oms.mmc.app.eightcharacters.tools.GuideMenu;
import oms.mmc.app.eightcharacters.tools.GuideTools;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.tools.UmengUtils;

/**
 * 命宫
 */
public class MingGongFragment extends BaZiFragment implements View.OnClickListener, VisionListener {
    /**
     * Package-private so MingGongResultConsumer can write the computed texts into them.
     */
    TextView xingYaoText;
    TextView miMiText;
    TextView tipText;
    private Button submitButton;
    private NestedScrollView scrollView; // 滚动视图
    private LinearLayout contentLayout; // 主体视图
    private LinearLayout fuFeiLayout; // 付费视图
    private RecyclerView productList; // 产品列表
    /**
     * Static, so it is shared by all instances. Every newInstance call replaces it, and the last
     * one wins.
     */
    private static ScrollToFragmentListen scrollListener; // 切换页面的接口

    public static MingGongFragment newInstance(ScrollToFragmentListen listener) {
        MingGongFragment fragment = new MingGongFragment();
        scrollListener = listener;
        return fragment;
    }

    private void initViews(View rootView) {
        scrollView = rootView.findViewById(R.id.baZiMingGongNestedScrollView);
        scrollView.setOnScrollChangeListener(this);

        contentLayout = (LinearLayout) rootView.findViewById(R.id.baZiPersonAnalyzeProfessionMingGongContent);
        fuFeiLayout = (LinearLayout) rootView.findViewById(R.id.baZiPersonAnalyzeProfessionMingGongFuFei);
        xingYaoText = (TextView) rootView.findViewById(R.id.baZiPersonAnalyzeProfessionMingGongXingYao);
        miMiText = (TextView) rootView.findViewById(R.id.baZiPersonAnalyzeProfessionMingGongMiMi);
        tipText = (TextView) rootView.findViewById(R.id.baZiPersonAnalyzeProfessionMingGongTip);

        TextView userBuyCountText = (TextView) rootView.findViewById(R.id.baZiPayDialogViewCountMingGong);
        // A stored preference overrides this default buyer count. The value is put into the
        // localized format string below.
        String buyPersons = prefs.getString("minggong_buy_persons", "176356");
        String payDialogBuyCountType = getString(R.string.bazi_person_analyze_caiyun_fufei_submit_persons);
        String buyCountViewText = String.format(payDialogBuyCountType, buyPersons);
        userBuyCountText.setText(buyCountViewText);

        // 解锁选项
        productList = (RecyclerView) rootView.findViewById(R.id.bazi_mingpan_product_list);
        submitButton = (Button) rootView.findViewById(R.id.baZiPersonAnalyzeProfessionMingGongSubmit);
        submitButton.setOnClickListener(this);
        // Both navigation buttons go to onClick, which tells them apart by view id.
        rootView.findViewById(R.id.bazi_previous_page).setOnClickListener(this);
        rootView.findViewById(R.id.bazi_next_page).setOnClickListener(this);
    }

    // 显示命宫
    private void showMingGong(BaZiPaiPanBean.DataBean.BaZiMingGongBean baZiMingGongBean) {
        // Chart data carries no tip line, so the tip shown by the local computation path is hidden
        // here.
        tipText.setVisibility(View.GONE);
        xingYaoText.setText(baZiMingGongBean.getMMinggongMessageTv());
        miMiText.setText(baZiMingGongBean.getMGongMessageTv());
    }

    /**
     * Exactly one of the content and pay layouts is visible. true shows the pay layout.
     */
    private void setFuFeiVisible(boolean isShowFuFei) {
        contentLayout.setVisibility(isShowFuFei ? View.GONE : View.VISIBLE);
        fuFeiLayout.setVisibility(isShowFuFei ? View.VISIBLE : View.GONE);
    }

    private void loadPaiPanData() {
        // 初始化推荐商品列表
        GuideMenu guideMenu = GuideMenu.getInstance(productList);
        // Needs the fragment to be attached, because getActivity() is dereferenced.
        Context context = getActivity().getApplicationContext();
        guideMenu.fillGuides(context, scrollListener);

        // The current user's birthday string is turned into a Date and then copied into a fresh
        // Calendar. The subscriber and the consumer both receive this same Calendar instance.
        long timeMills = CalendarConverter.toDate(UserTools.getCurrentUser(appContext).getBirthday()).getTime();
        final Calendar calendarCopy = Calendar.getInstance();
        calendarCopy.setTimeInMillis(timeMills);

        // 命宫计算另开线程处理
        Observable.create(new MingGongDataSubscriber(this, calendarCopy))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MingGongResultConsumer(this, calendarCopy));
    }

    // 命宫页面
    private void refreshMingGong() {
        // A static field on the activity. It is null when no chart data has arrived, which
        // switches to local computation.
        BaZiPaiPanBean paiPanBean = BaZiMainActivity.paiPanBean;
        if (paiPanBean != null) {
            // 有排盘数据时以其解析命宫
            BaZiPaiPanBean.DataBean.BaZiMingGongBean baZiMingGongBean = paiPanBean.getData().getBaZiMingGong();
            showMingGong(baZiMingGongBean);
        } else {
            // 无排盘数据时，以本地数据计算命宫
            loadPaiPanData();
        }
    }

    public void refreshPayState() {
        BaZiMainActivity activity = (BaZiMainActivity) getActivity();
        PurchaseStatus mUserState = activity.getUserState();
        boolean isVip = UserTools.isVip(appContext);
        // true only when the user has neither service four nor VIP. Either one unlocks the page:
        // hasServiceFour false with isVip true gives false, so the content is shown.
        boolean isNoPurchaseAll = !mUserState.hasServiceFour() && !isVip;

        // Content is loaded only when the page is unlocked. The pay layout still has to be hidden
        // or shown on the next line in both cases.
        if (!isNoPurchaseAll) {
            refreshMingGong();
        }
        setFuFeiVisible(isNoPurchaseAll);
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        if (view == submitButton) {
            // 付费解锁
            if (dataManager == null) dataManager = getDataManager();
            BaZiMainActivity activity = (BaZiMainActivity) getActivity();
            ContactWrapper contact = activity.getContact();
            dataManager.setCallback(this);
            dataManager.startPay(contact);

            // 友盟统计
            MobclickAgent.onEvent(BaseApplication.getAppInstance(), "V308_professional_bazi_calculation_Click");
        } else if (view.getId() == R.id.bazi_previous_page) {
            // The previous-page button notifies the tracker that the tab is hidden, and the
            // next-page button notifies it that the tab is shown.
            FragmentScrollTracker.notifyTabHidden(this);
        } else if (view.getId() == R.id.bazi_next_page) {
            FragmentScrollTracker.notifyTabShown(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout params for the root are not resolved from the
        // container.
        return inflater.inflate(R.layout.bazi_person_analyze_profession_minggong, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // 初始化界面
        initViews(view);

        // 付费状态
        refreshPayState();

        // 下滑切换
        downGuideView = GuideTools.initDownGuide(view);

        // 友盟统计
        UmengUtils.trackEventWithValue(getActivity(), "V100_paipan_content", "八字命宫");
    }

    /**
     * Deliberately left empty. This page does no work on visibility changes.
     */
    @Override
    public void onVisible(boolean isVisible) {
    }

    @Override
    public void onPaySuccess(String payType) {
        // Re-checks purchase state so a completed payment swaps the pay panel for the content.
        refreshPayState();
    }

    @Override
    public void onUpdataUser() {
        refreshPayState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisible(isVisibleToUser);
        if (isVisibleToUser) {
            MobclickAgent.onEvent(getContext(), "V308_professional_bazi_Click");
        }
    }

}
