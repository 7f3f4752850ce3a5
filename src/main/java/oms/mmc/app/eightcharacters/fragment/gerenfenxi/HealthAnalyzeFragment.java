/*
 * Shows the health analysis page for the current contact. It either requests and fills the health
 * texts or shows a pay hint, and it toggles a pay bar from the VIP flag and the PurchaseStatus of
 * the activity. onViewCreated must run initViews before refreshState, because refreshState writes
 * to the layouts that initViews looks up. Data arrives asynchronously through HealthDataCallback,
 * which calls fillHealthData. Clicks start unlock purchases through the inherited dataManager,
 * open web pages, or go back a tab, and purchase results return through onPaySuccess and
 * onUpdataUser.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.activity.BaZiMainActivity;
import oms.mmc.app.eightcharacters.activity.NotificationActivity;
import oms.mmc.app.eightcharacters.adapter.GuideAdapter;
import oms.mmc.app.eightcharacters.adapter.HotQuestionAdapter;
import oms.mmc.app.eightcharacters.adapter.baserainadapter.ClickableAdapter;
import oms.mmc.app.eightcharacters.scroll.BaZiFragment;
import oms.mmc.app.eightcharacters.contact.EightCharactersApi;
import oms.mmc.app.eightcharacters.datapick.VisionListener;
import oms.mmc.app.eightcharacters.entity.GuideBean;
import oms.mmc.app.eightcharacters.entity.PaiPanBean;
import oms.mmc.app.eightcharacters.listener.SendToWebListen;
import oms.mmc.app.eightcharacters.config.BaziPayHelper;
import oms.mmc.app.eightcharacters.order.PurchaseStatus;
import oms.mmc.app.eightcharacters.tools.FragmentScrollTracker;
import oms.mmc.app.eightcharacters.tools.GuideTools;
import oms.mmc.app.eightcharacters.tools.TextFormatTools;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.eightcharacters.urls.WebLauncher;
import oms.mmc.tools.UmengUtils;

public class HealthAnalyzeFragment extends BaZiFragment implements View.OnClickListener, VisionListener, SendToWebListen {
    /**
     * Bottom pay bar; refreshState and updatePayVisibility switch it between GONE and VISIBLE.
     */
    private RelativeLayout payLayout;
    private NestedScrollView scrollView;

    private LinearLayout payHintLayout;
    private LinearLayout contentLayout;
    private TextView keepHealthText, lifestyleText, illnessText, symptomText, summaryText, metalText, woodText, waterText, fireText, earthText;
    private ConstraintLayout payButtonLayout;

    private RecyclerView moreQuestionList;
    private HotQuestionAdapter moreQuestionAdapter;
    private RecyclerView guideList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bazi_person_analyze_jiankang, null);
        return rootView;
    }

    /**
     * Builds a four-column grid of guide entries whose taps are handled by GuideItemClickListener.
     */
    private void initGuideList(View rootView) {

        guideList = (RecyclerView) rootView.findViewById(R.id.rv_item_bazi_person_analyze);

        // Four columns, so the four entries added below fill exactly one row.
        int spanCount = 4;


        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),spanCount);
        guideList.setLayoutManager(layoutManager);

        // The insertion order fixes the positions 0 to 3 that GuideItemClickListener switches on,
        // so reordering these lines changes which tab each entry opens.
        List<GuideBean> dataList = new ArrayList<>();
        dataList.add(new GuideBean(R.drawable.bazi_mingge_mingge, getString(R.string.minggefenxi)));
        dataList.add(new GuideBean(R.drawable.bazi_mingge_caiyun, getString(R.string.caiyunfenxi)));
        dataList.add(new GuideBean(R.drawable.bazi_mingge_emotion, getString(R.string.hunlianjianyi)));
        dataList.add(new GuideBean(R.drawable.bazi_mingge_business, getString(R.string.shiyefazhan)));


        ClickableAdapter<GuideBean> guideBeanClickableAdapter = new GuideAdapter(getContext(), dataList);
        guideList.setAdapter(guideBeanClickableAdapter);
        guideBeanClickableAdapter.setOnItemClickListener(new GuideItemClickListener(HealthAnalyzeFragment.this));

    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        // initViews comes first because refreshState dereferences contentLayout, payHintLayout and
        // payLayout.
        initViews(rootView);
        refreshState();
        // Stores the created guide view in the inherited downGuideView field.
        downGuideView = GuideTools.createGuideView(rootView);
        initGuideList(rootView);
        initExtras();
        UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_content", "健康养生");
    }

    /**
     * Called by HealthDataCallback with a parsed response. Any exception, such as a missing health
     * section, is caught and shown as a data error toast. Any texts set before the failure keep
     * their new values.
     */
    void fillHealthData(PaiPanBean data) {
        try {
            summaryText.setText(data.getJian_kang_yang_sheng().getZhai_yao());
            illnessText.setText(data.getJian_kang_yang_sheng().getYi_huan_ji_bing());
            symptomText.setText(data.getJian_kang_yang_sheng().getYi_fa_zheng_zhuang());
            // Only this field goes through TextFormatTools.format; the other four texts are set
            // unchanged.
            keepHealthText.setText(TextFormatTools.format(data.getJian_kang_yang_sheng().getBao_chi_jian_kang()));
            lifestyleText.setText(data.getJian_kang_yang_sheng().getSheng_huo_qi_ju());
        } catch (Exception e) {
            Toast.makeText(getContext(), getString(R.string.data_error), Toast.LENGTH_SHORT).show();
        }

    }

    //针对所有控件进行初始化
    private void initViews(View rootView) {
        payLayout = (RelativeLayout) rootView.findViewById(R.id.bazi_syandjk_pay_lt);
        payLayout.setOnClickListener(this);
        scrollView = rootView.findViewById(R.id.baZiPersonAnalyzeJianKangNestedScrollView);
        scrollView.setOnScrollChangeListener(this);
        rootView.findViewById(R.id.bazi_previous_page).setOnClickListener(this);
        rootView.findViewById(R.id.bazi_next_page).setVisibility(View.INVISIBLE);

        TextView baZiPayDialogViewCountJianKang = (TextView) rootView.findViewById(R.id.baZiPayDialogViewCountJianKang);
        // If the preference is absent, the fixed count "108938" is used, and it is substituted
        // into the buyer-count format string.
        String baziPersons = prefs.getString("shiye_buy_persons", "108938");
        baZiPayDialogViewCountJianKang.setText(String.format(getString(R.string.bazi_person_analyze_caiyun_fufei_submit_persons_new), baziPersons));

        contentLayout = (LinearLayout) rootView.findViewById(R.id.baZiPersonAnalyzeJianKangContent);
        payHintLayout = (LinearLayout) rootView.findViewById(R.id.baZiPersonAnalyzeJianKangFuFei);
        keepHealthText = (TextView) rootView.findViewById(R.id.baZiPersonAnalyzeJianKangKeep);
        lifestyleText = (TextView) rootView.findViewById(R.id.baZiPersonAnalyzeJianKangFangWei);
        illnessText = (TextView) rootView.findViewById(R.id.baZiPersonAnalyzeJianKangYiHuan);
        symptomText = (TextView) rootView.findViewById(R.id.baZiPersonAnalyzeJianKangYiHua);
        summaryText = (TextView) rootView.findViewById(R.id.baZiPersonAnalyzeJianKangWuXing);
        metalText = rootView.findViewById(R.id.baZiPersonAnalyzeJianKangJin);
        woodText = rootView.findViewById(R.id.baZiPersonAnalyzeJianKangMu);
        waterText = rootView.findViewById(R.id.baZiPersonAnalyzeJianKangShui);
        fireText = rootView.findViewById(R.id.baZiPersonAnalyzeJianKangHuo);
        earthText = rootView.findViewById(R.id.baZiPersonAnalyzeJianKangTu);

        rootView.findViewById(R.id.bazi_found_morequestion_btn).setOnClickListener(this);
        payButtonLayout = rootView.findViewById(R.id.baZiPersonAnalyzeJianKangFuFeiButton);
        payButtonLayout.setOnClickListener(this);

        moreQuestionList = (RecyclerView) rootView.findViewById(R.id.bazi_found_morequestion_list);
        // The adapter starts empty and receives this fragment as its SendToWebListen, so taps on
        // its items end in sendToWebListen.
        moreQuestionAdapter = new HotQuestionAdapter(new ArrayList<>(), this);
        moreQuestionList.setLayoutManager(new LinearLayoutManager(getContext()));
        moreQuestionList.setAdapter(moreQuestionAdapter);


    }


    //根据参数控制当前页面的显示与隐藏
    private void setContentVisible(boolean isVisible) {
        // The content and the pay hint always take opposite visibilities, so exactly one of them
        // is shown.
        contentLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        payHintLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    public HealthAnalyzeFragment() {
    }

    public static HealthAnalyzeFragment newInstance() {
        return new HealthAnalyzeFragment();
    }

    private void initExtras() {
    }

    private void requestHealthData() {
        // The contact comes from UserTools on each call. The response is delivered to
        // HealthDataCallback, which fills the texts only if parsing succeeds.
        ContactWrapper contact = UserTools.getContact(getContext(), false);

        // Gender 1 maps to "male"; any other value maps to "female". Year and plan are sent as
        // fixed strings.
        String gender = contact.getGender() == 1 ? "male" : "female";
        String year = "2019";
        String plan = "All";
        EightCharactersApi.fetchPaipan(contact.getName(), contact.getBirthday(), gender, year, plan, new HealthDataCallback(this));
    }

    /**
     * PageChangeListener passes null for VIP users, and null hides the bar. The early return
     * covers calls made before initViews has set payLayout.
     */
    public void updatePayVisibility(PurchaseStatus status) {
        if (payLayout == null) {
            return;
        }
        if (status == null) {
            payLayout.setVisibility(View.GONE);
            return;
        }
        if (status.hasAnyBasicService()) {
            payLayout.setVisibility(View.GONE);
        } else {
            payLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The activity must be a BaZiMainActivity. Content depends on hasServiceThree, while the pay
     * bar depends on hasAnyBasicService, and the bar is only changed while userVisible is set. For
     * example, a non-VIP user with a basic service but not service three sees the pay hint, and
     * the pay bar is hidden.
     */
    public void refreshState() {
        PurchaseStatus status = ((BaZiMainActivity) getActivity()).getUserState();
        boolean isVip = UserTools.isVip(appContext);
        // VIP 或已购买时请求数据并显示内容，否则显示付费提示
        if (isVip || status.hasServiceThree()) {
            requestHealthData();
            setContentVisible(true);
        } else {
            setContentVisible(false);
        }
        if (isVip || status.hasAnyBasicService()) {
            if (userVisible) {
                payLayout.setVisibility(View.GONE);
            }
        } else {
            if (userVisible) {
                payLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPaySuccess(String packageKey) {
        // Only the package at index 1 of PACKAGE_KEYS refreshes user info without re-evaluating
        // this page. Any other key recomputes the state here directly.
        if (packageKey.equals(BaziPayHelper.PACKAGE_KEYS[1])) {
            UserTools.refreshUserInfo();
        } else {
            refreshState();
        }
    }


    @Override
    public void onClick(View view) {
        // Every click is recorded before it is dispatched.
        ClickTracker.trackClick(view);
        // Both purchase branches create dataManager lazily and register this fragment as its
        // listener before unlocking, so the pay result comes back to onPaySuccess.
        if (view == payButtonLayout) {
            if (null == dataManager) {
                dataManager = getDataManager();
            }
            ContactWrapper contact = ((BaZiMainActivity) (getActivity())).getContact();
            dataManager.setListener(this);
            dataManager.unlockHealth(contact);
            MobclickAgent.onEvent(appContext, WebLauncher.StatEvents.fortuneClick);
        } else if (view.getId() == R.id.bazi_found_morequestion_btn) {
            //点击了更多热点问题
            NotificationActivity.startBaziWeb(getContext(), "https://h5.askanswer.example/scIndex", false);
        } else if (view == payLayout) {
            if (null == dataManager) {
                dataManager = getDataManager();
            }
            ContactWrapper contact = ((BaZiMainActivity) (getActivity())).getContact();
            dataManager.setListener(this);
            dataManager.unlockAllLove(contact);
        } else if (view.getId() == R.id.bazi_previous_page) {
            // The previous-page button notifies FragmentScrollTracker. There is no next-page
            // action, because initViews hides that button.
            FragmentScrollTracker.notifyTabHidden(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility is forwarded to onVisible, which is empty here, and an analytics event is
        // sent each time the page becomes visible.
        super.setUserVisibleHint(isVisibleToUser);
        onVisible(isVisibleToUser);
        // 页面显示时调用
        if (isVisibleToUser) {
            MobclickAgent.onEvent(getContext(), "V308_Analysis_health_Click");
        }
    }

    @Override
    public void onVisible(boolean isVisible) {
    }

    /**
     * A user change re-runs refreshState, which may issue a new data request.
     */
    @Override
    public void onUpdataUser() {
        refreshState();
    }


    /**
     * The title argument is ignored; only the URL is opened.
     */
    @Override
    public void sendToWebListen(String url, String title) {
        NotificationActivity.startBaziWeb(getContext(), url, false);
    }
}
