/*
 * Shows the wealth part of a personal analysis: text filled from a server reply, paid sections
 * that switch between locked and unlocked layouts, and a grid of links to other analyses. onCreate
 * builds the CaiYunPresenter and registers for user changes. onViewCreated binds the views and
 * then calls loadData. That asks the presenter for counts, chart and state, and sends the request
 * whose reply CaiYunDataCallback hands to showCaiYunData. The presenter writes back through the
 * ICaiYunView setters, which skip views not yet bound, and a user change reruns loadData.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi.caiyunfenxi.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.activity.NotificationActivity;
import oms.mmc.app.eightcharacters.adapter.baserainadapter.ClickableAdapter;
import oms.mmc.app.eightcharacters.adapter.GuideAdapter;
import oms.mmc.app.eightcharacters.adapter.HotQuestionAdapter;
import oms.mmc.app.eightcharacters.contact.EightCharactersApi;
import oms.mmc.app.eightcharacters.datapick.VisionListener;
import oms.mmc.app.eightcharacters.entity.GuideBean;
import oms.mmc.app.eightcharacters.entity.PaiPanBean;
import oms.mmc.app.eightcharacters.fragment.gerenfenxi.presenter.CaiYunPresenter;
import oms.mmc.app.eightcharacters.order.PurchaseStatus;
import oms.mmc.app.eightcharacters.listener.SendToWebListen;
import oms.mmc.app.eightcharacters.tools.FragmentScrollTracker;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.eightcharacters.tools.GuideTools;
import oms.mmc.app.eightcharacters.urls.StatEvents;
import oms.mmc.app.eightcharacters.view.DownGuideView;
import oms.mmc.tools.EventTools;
import oms.mmc.widget.graphics.SimpleAnimView;

/**
 * 八字功能--->个人分析--->财运分析 CaiYunFragment
 *
 */

public class CaiYunFragment extends Fragment implements ICaiYunView, NestedScrollView.OnScrollChangeListener, View.OnClickListener,
        UserTools.UpDataUserListener,VisionListener, SendToWebListen {
    private TextView topPayAllText;
    private TextView payAllText;
    private TextView topPayCountText,bottomPayCountText;
    private TextView fangWeiText,xianTianText,liuNianText,zhuYiText;
    private TextView xinTaiText,touZiText;
    private LinearLayout topLayout;
    private LinearLayout topPayLayout;
    private LinearLayout bottomLayout;
    private LinearLayout bottomPayLayout;
    private LinearLayout contentView;
    private ImageView topPayButton;
    private ImageView bottomPayButton;
    private RecyclerView moreQuestionRecycler;
    private HotQuestionAdapter morequestionAdapter;
    private CaiYunPresenter presenter;
    private NestedScrollView scrollView;
    private View rootView;
    private View oneClickPayView;
    private View topView,bottomView;
    private RecyclerView analyzeRecyclerView;

    /**
     * Not set anywhere shown, so it stays null. While it is empty, onClick reports the fixed V308
     * event names rather than the StatEvents ones.
     */
    private String source;



    /**
     * The order of the four entries fixes their grid positions, and CaiYunItemClickListener maps
     * those positions to indices. Reordering the list without changing the listener sends taps to
     * the wrong place.
     */
    private void initAnalyzeList(View view){
        analyzeRecyclerView = (RecyclerView) view.findViewById(R.id.rv_item_bazi_person_analyze);
        analyzeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),4));
        List<GuideBean> mGuide = new ArrayList<>();
        mGuide.add(new GuideBean(R.drawable.bazi_mingge_mingge, getString(R.string.minggefenxi)));
        mGuide.add(new GuideBean(R.drawable.bazi_mingge_emotion, getString(R.string.hunlianjianyi)));
        mGuide.add(new GuideBean(R.drawable.bazi_mingge_business, getString(R.string.shiyefazhan)));
        mGuide.add(new GuideBean(R.drawable.bazi_mingge_health,getString(R.string.jiankuangyangsheng)));
        ClickableAdapter<GuideBean> mAdapter = new GuideAdapter(getContext(),mGuide);
        analyzeRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CaiYunItemClickListener(this));
    }

    /**
     * Runs from the network callback and expects the views bound in onViewCreated. For the two
     * list fields only the first element is shown. A null or empty list leaves that text as it
     * was, because each unbraced if guards only the single setText after it.
     */
    void showCaiYunData(PaiPanBean panBean) {
        //方位参数
        fangWeiText.setText(panBean.getCai_yun_fen_xi().getCai_wei());
        //先天财运
        xianTianText.setText(panBean.getCai_yun_fen_xi().getXian_tian_cai_yun());
        //总体参数
        liuNianText.setText(panBean.getCai_yun_fen_xi().getZong_ti());
        //注意事项
        zhuYiText.setText(panBean.getCai_yun_fen_xi().getZhu_yi_shi_xiang());
        //心态
        if(panBean.getCai_yun_fen_xi().getLi_cai_xin_tai()!=null&&
                panBean.getCai_yun_fen_xi().getLi_cai_xin_tai().size()>0)
        xinTaiText.setText(panBean.getCai_yun_fen_xi().getLi_cai_xin_tai().get(0));
        //投资方向
        if(panBean.getCai_yun_fen_xi().getTou_zi_fang_xiang()!=null&&
                panBean.getCai_yun_fen_xi().getTou_zi_fang_xiang().size()>0)
        touZiText.setText(panBean.getCai_yun_fen_xi().getTou_zi_fang_xiang().get(0));
    }

    /**
     * Sets no arguments, so source stays null and the V308 event names are used.
     */
    public static CaiYunFragment newInstance(){
        CaiYunFragment fragment=new CaiYunFragment();
        return fragment;
    }
    /**
     * Runs on first view creation and again on every user change. loadTrendChart gets rootView,
     * which is only set once onCreateView has run.
     */
    private void loadData() {
        presenter.loadTopSubmitCount();
        presenter.loadBottomSubmitCount();
        presenter.loadTrendChart(rootView);
        requestCaiYunData();
        presenter.refreshViewState();
    }

    private void initData() {
    }
    /**
     * Gender 1 is sent as "male" and any other value as "female". The year and the "All" scope are
     * fixed here, not taken from the contact.
     */
    private void requestCaiYunData() {
        ContactWrapper wrapper = UserTools.getContact(getContext(),false);
        String sex = wrapper.getGender() == 1 ? "male" : "female";
        EightCharactersApi.fetchPaipan(wrapper.getName(), wrapper.getBirthday(), sex,"2019", "All", new CaiYunDataCallback(this));
    }

    /**
     * Order matters because later checks override earlier ones. For example, a status that is not
     * CaiYun-unlocked but is VIP first becomes VISIBLE, then GONE. A null status hides the view,
     * and a call before the view is bound does nothing.
     */
    public void updateShowState(PurchaseStatus status) {
        if (oneClickPayView == null) {
            return;
        }

        if (status == null) {
            oneClickPayView.setVisibility(View.GONE);
            return;
        }

        if (status.isCaiYunUnlocked()) {
            oneClickPayView.setVisibility(View.GONE);
        } else {
            oneClickPayView.setVisibility(View.VISIBLE);
        }

        if (status.isVip() || status.isAllUnlocked()) {
            oneClickPayView.setVisibility(View.GONE);
        }
    }

    public CaiYunFragment() {
        // Required empty public constructor
    }

    /**
     * Returns null until onViewCreated has bound the view. The same holds for getCaiYunTopView and
     * getThisView.
     */
    @Override
    public View getCaiYunBottomView() {
        return bottomView;
    }

    @Override
    public View getCaiYunTopView() {
        return topView;
    }

    @Override
    public SimpleAnimView getSimpleAnimView(View view) {
        // Looks the view up inside the view passed in, not inside rootView.
        return (SimpleAnimView) view.findViewById(R.id.baZiPersonAnalyzeCaiYunSimpleAnimView);
    }

    @Override
    public LinearLayout getThisView() {
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * All three pay views make the same presenter.requestPay(2) call and differ only in the event
     * they report. The page buttons and the question button leave event null, so no analytics
     * event is sent for them.
     */
    @Override
    public void onClick(View v) {
        ClickTracker.trackViewOnClick(v);
        String event = null;
        if(v== topPayButton){
            presenter.requestPay(2);
            event = !TextUtils.isEmpty(source) ? StatEvents.personalWealthBenefitClick : "V308_Analysis_Wealth_WealthAnalysis_Click";
        }else if(v==bottomPayButton){
            presenter.requestPay(2);
            event = !TextUtils.isEmpty(source) ? StatEvents.personalFinanceBenefitClick : "V308_Analysis_Wealth_InvestmentAnalysis_Click";
        }else if(v==oneClickPayView){
            presenter.requestPay(2);
            event = !TextUtils.isEmpty(source) ? StatEvents.wealthFinanceBenefitClick : "V308_Analysis_Wealth_1click_Click";
        }else if(v.getId()==R.id.bazi_previous_page) {
            FragmentScrollTracker.notifyTabHidden(this);
        }else if(v.getId()==R.id.bazi_next_page) {
            FragmentScrollTracker.notifyTabShown(this);
        }else if (v.getId()==R.id.bazi_found_morequestion_btn) {
            NotificationActivity.startBaziWeb(getContext(),"https://h5.questions.example/scIndex",false);
        }
        if (event != null) {
            MobclickAgent.onEvent(BaseApplication.getAppInstance(), event);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it already exists when onViewCreated calls loadData and when scroll
        // callbacks reach handleScroll.
        presenter = new CaiYunPresenter(getActivity(),this);
        // Paired with removeUpDataUserListener in onDestroy, so user changes stop reaching this
        // fragment after it is destroyed.
        UserTools.addUpDataUserListener(this);
        EventTools.trackEventWithValue(getActivity(), "V100_gerenfenxi_content", "财运分析");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the layout's root layout parameters are not applied, and the view is
        // not attached here; the fragment manager adds it.
        rootView =  inflater.inflate(R.layout.bazi_person_analyze_caiyunfenxi, null);
        return rootView;
    }

    @Override
    public void onDestroy() {
        ClickTracker.trackFragmentDestroy(this);
        super.onDestroy();
        UserTools.removeUpDataUserListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ClickTracker.trackOnHiddenChanged(this,hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        ClickTracker.trackFragmentResume(this);
    }

    /**
     * guideView is null until the end of onViewCreated, hence the check. Once GuideTools reports
     * the guide scrolled away, it is hidden.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        presenter.handleScroll(v,scrollY, oldScrollY);
        if(guideView!=null&&GuideTools.isGuideScrolledAway(scrollY)){
            guideView.setVisibility(View.GONE);
        }
        FragmentScrollTracker.onScrollChanged(this, v, scrollY);
    }

    /**
     * Reloads counts, chart, state and the analysis text for the new user.
     */
    @Override
    public void onUpdataUser() {
        loadData();
    }

    /**
     * Every view must be bound before loadData, because the presenter and the network callback
     * write into them. The guide view is added last, so scroll callbacks before that point skip
     * it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ClickTracker.onFragmentViewCreated(this,view,savedInstanceState);
        scrollView = (NestedScrollView) view.findViewById(R.id.baZiPersonAnalyzeCaiYunNestedScrollView);
        scrollView.setOnScrollChangeListener(this);
        oneClickPayView = view.findViewById(R.id.baZiPersonAnalyzeCaiYunYiJianPay);
        oneClickPayView.setOnClickListener(this);
        topPayAllText = (TextView) view.findViewById(R.id.bazi_caiyun_pay_all_top_tv);
        topPayCountText = (TextView) view.findViewById(R.id.baZiPayDialogViewCountCaiYun);
        bottomPayCountText = (TextView) view.findViewById(R.id.baZiPayDialogViewCountLiCai);
        view.findViewById(R.id.bazi_previous_page).setOnClickListener(this);
        view.findViewById(R.id.bazi_next_page).setOnClickListener(this);
        contentView = (LinearLayout) view.findViewById(R.id.caiYunContentView);
        topView = view.findViewById(R.id.caiYunTopView);
        bottomView = view.findViewById(R.id.caiYunBottomView);
        topPayButton = (ImageView) view.findViewById(R.id.baZiPersonAnalyzeCaiYunTopFuFeiButton);
        topPayButton.setOnClickListener(this);
        bottomPayButton = (ImageView) view.findViewById(R.id.baZiPersonAnalyzeCaiYunBottomFuFeiButton);
        bottomPayButton.setOnClickListener(this);
        topLayout = (LinearLayout) view.findViewById(R.id.baZiPersonAnalyCaiYunTopLayout);
        topPayLayout = (LinearLayout) view.findViewById(R.id.baZiPersonAnalyCaiYunTopFuFei);
        fangWeiText = (TextView)view.findViewById(R.id.baZiPersonAnalyzeCaiYunFangWei);
        xianTianText = (TextView) view.findViewById(R.id.baZiPersonAnalyzeCaiYunXianTian);
        liuNianText = (TextView) view.findViewById(R.id.baZiPersonAnalyzeCaiYunLiuNian);
        zhuYiText = (TextView) view.findViewById(R.id.baZiPersonAnalyzeCaiYunZhuYi);
        xinTaiText = (TextView) view.findViewById(R.id.baZiPersonAnalyzeCaiYunXinTai);
        touZiText = (TextView) view.findViewById(R.id.baZiPersonAnalyzeCaiYunTouZiFX);
        bottomLayout = (LinearLayout) view.findViewById(R.id.baZiPersonAnalyCaiYunBottomLayout);
        bottomPayLayout = (LinearLayout) view.findViewById(R.id.baZiPersonAnalyzeCaiYunBottomFuFei);
        payAllText = (TextView) view.findViewById(R.id.bazi_caiyun_pay_all_tv);
        moreQuestionRecycler = (RecyclerView) view.findViewById(R.id. bazi_found_morequestion_list);
        moreQuestionRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with an empty list. The fragment is passed as the SendToWebListen, so taps on a
        // question open sendToWebListen.
        morequestionAdapter = new HotQuestionAdapter(new ArrayList<>(),this);
        moreQuestionRecycler.setAdapter(morequestionAdapter);
        view.findViewById(R.id.bazi_found_morequestion_btn).setOnClickListener(this);
        initAnalyzeList(view);
        loadData();
        guideView = GuideTools.addDownGuideView(view);
    }

    @Override
    public void onVisible(boolean isVisible) {

    }

    /**
     * Opens the given url in the in-app web page.
     */
    @Override
    public void sendToWebListen(String url,String title) {
        NotificationActivity.startBaziWeb(getContext(),url,false);
    }

    /**
     * Uses the same format string as setTopSubmitText, with the count text filled in.
     */
    @Override
    public void setBottomSubmitText(String text) {
        if (null != bottomPayCountText) {
            bottomPayCountText.setText(String.format(getString(R.string.bazi_person_analyze_caiyun_fufei_submit_persons_new), text));
        }
    }

    @Override
    public void setCaiYunFangWeiData(String location) {
        if(fangWeiText!=null)
        fangWeiText.setText(getString(R.string.eightcharacters_today_caiyun_content, location));
    }

    @Override
    public void setLicaixintaiTouziData(String[] data) {
        // data needs at least two elements, or indexing data[1] throws
        // ArrayIndexOutOfBoundsException. The same applies to setLiunianCaiyunZhuyiData.
        if(xinTaiText!=null) xinTaiText.setText(data[0]);
        if(touZiText!=null)touZiText.setText(data[1]);
    }

    @Override
    public void setLiunianCaiyunZhuyiData(String[] data) {
        if(liuNianText!=null)liuNianText.setText(data[0]);
        if(zhuYiText!=null)zhuYiText.setText(data[1]);
    }

    @Override
    public void setTopSubmitText(String text) {
        if (null != topPayCountText) {
            topPayCountText.setText(String.format(getString(R.string.bazi_person_analyze_caiyun_fufei_submit_persons_new),text));
        }
    }

    /**
     * The guide is reset on every call, whether shown or hidden. The flag stored at the end is
     * what showBottomPayButton checks.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ClickTracker.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        onVisible(isVisibleToUser);
        if (isVisibleToUser) {
            MobclickAgent.onEvent(getContext(), "V308_Analysis_Wealth_Click");
        }
        if(guideView!=null){
            guideView.reset();
        }
        userVisible = isVisibleToUser;
    }

    /**
     * Only the first element is used, so a one-element array is enough.
     */
    @Override
    public void setXianTianCaiYunData(String[] data) {
        if(xianTianText!=null)xianTianText.setText(data[0]);

    }

    /**
     * When isShow is true the pay layout shows and the content is hidden; when false it is the
     * other way round, so exactly one of the two is visible. If either layout is not yet bound,
     * nothing changes.
     */
    @Override
    public void showBottomLockView(boolean isShow) {
        if (null != bottomLayout && null != bottomPayLayout) {
            bottomLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
            bottomPayLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * While the fragment is not visible to the user the request is dropped, not deferred. The
     * button keeps whatever visibility it had until a later call.
     */
    @Override
    public void showBottomPayButton(boolean isShow) {
        if (oneClickPayView != null) {
            if (userVisible) {
                oneClickPayView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Set at the end of onViewCreated, so it is null before then.
     */
    private DownGuideView guideView;
    /**
     * False until setUserVisibleHint reports the fragment as visible.
     */
    private boolean userVisible;

    @Override
    public void showShareButton(boolean isShow) {
    }

    /**
     * Same rule as showBottomLockView for the top pair: isShow true shows the pay layout and hides
     * the content.
     */
    @Override
    public void showTopLockView(boolean isShow) {
        if (null != topLayout && null != topPayLayout) {
            topLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
            topPayLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }
}
