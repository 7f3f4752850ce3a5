/*
 * Displays the career analysis page for the default contact, or a paid section in its place.
 * onViewCreated binds the views, then calls refreshPayState, which needs those views already
 * bound. refreshPayState checks VIP and purchase state: it either requests the paipan data and
 * shows the content pane, or shows the paid pane, and it also toggles a pay banner. Clicks on the
 * pay button or the banner start a payment through dataManager, with this fragment as the pay
 * listener. onPaySuccess and onUpdataUser then feed back into refreshPayState, so the page
 * re-evaluates after every purchase or user refresh.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import analytics.ClickTracker;
import mmc.image.ImageLoaderHolder;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.activity.BaZiMainActivity;
import oms.mmc.app.eightcharacters.activity.NotificationActivity;
import oms.mmc.app.eightcharacters.adapter.GuideAdapter;
import oms.mmc.app.eightcharacters.adapter.HotQuestionAdapter;
import oms.mmc.app.eightcharacters.adapter.baserainadapter.ClickableAdapter;
import oms.mmc.app.eightcharacters.scroll.BaZiFragment;
import oms.mmc.app.eightcharacters.config.BaziPayHelper;
import oms.mmc.app.eightcharacters.contact.EightCharactersApi;
import oms.mmc.app.eightcharacters.datapick.VisionListener;
import oms.mmc.app.eightcharacters.entity.GuideBean;
import oms.mmc.app.eightcharacters.entity.PaiPanBean;
import oms.mmc.app.eightcharacters.listener.SendToWebListen;
import oms.mmc.app.eightcharacters.order.PurchaseStatus;
import oms.mmc.app.eightcharacters.urls.StatEvents;
import oms.mmc.app.eightcharacters.tools.FragmentScrollTracker;
import oms.mmc.app.eightcharacters.tools.GuideTools;
import oms.mmc.app.eightcharacters.tools.TextFormatTools;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.tools.UmengUtils;
import oms.mmc.versionhelper.VersionPayListener;

/**
 * 职业发展
 */

public class CareerFragment extends BaZiFragment implements View.OnClickListener, VersionPayListener, NestedScrollView.OnScrollChangeListener, UserTools.UpDataUserListener, VisionListener, SendToWebListen {
    /**
     * The four text fields get the career texts in fillCareerInfo. Like every view field here,
     * they stay null until initViews runs.
     */
    private TextView mBaZiPersonAnalyzeShiYeChengJiu;
    private TextView mBaZiPersonAnalyzeShiYeFaZhan;
    private TextView mBaZiPersonAnalyzeShiYeFangXiang;
    private TextView mBaZiPersonAnalyzeShiYeYunShi;
    /**
     * The three sanhe text/image pairs show entries 0, 1 and 2 of the san_cai_gui_ren list, in
     * left, two, right order.
     */
    private TextView sanhe_left_tv;
    private TextView sanhe_two_tv;
    private TextView sanhe_right_tv;
    private ImageView sanhe_left_iv;
    private ImageView sanhe_two_iv;
    private ImageView sanhe_right_iv;
    /**
     * mLlContent and mLlFuFei are the two panes that setContentVisible switches. One is visible
     * while the other is gone.
     */
    private LinearLayout mLlContent;
    private LinearLayout mLlFuFei;
    /**
     * mRlPay is the pay banner. Its visibility is set by refreshPayState and updatePayVisibility,
     * and a click on it starts payCareerAndHealth.
     */
    private RelativeLayout mRlPay;
    private ImageView mBaZiPersonAnalyzeShiYeFenXiFuFeiButton;
    private NestedScrollView mNestedScrollView;
    private RecyclerView moreQuestionList;
    /**
     * The adapter is created with an empty list and with this fragment as its second argument.
     */
    private HotQuestionAdapter moreQuestionAdapter;
    private RecyclerView analyzeList;

    /**
     * Builds a four-column grid with four fixed entries, so all of them fit in one row. Item
     * clicks go to a NavigateItemClickListener that holds this fragment.
     */
    private void initAnalyzeList(View root) {
        analyzeList = root.findViewById(R.id.rv_item_bazi_person_analyze);
        analyzeList.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // The order of the adds fixes each entry's grid cell: the first add goes top-left and the
        // last goes rightmost.
        List<GuideBean> list = new ArrayList<>();
        list.add(new GuideBean(R.drawable.bazi_mingge_mingge, getString(R.string.minggefenxi)));
        list.add(new GuideBean(R.drawable.bazi_mingge_caiyun, getString(R.string.caiyunfenxi)));
        list.add(new GuideBean(R.drawable.bazi_mingge_emotion, getString(R.string.hunlianjianyi)));
        list.add(new GuideBean(R.drawable.bazi_mingge_health, getString(R.string.jiankuangyangsheng)));

        ClickableAdapter<GuideBean> guideAdapter = new GuideAdapter(getContext(), list);
        analyzeList.setAdapter(guideAdapter);
        guideAdapter.setOnItemClickListener(new NavigateItemClickListener(this));
    }

    /**
     * 填充事业发展信息
     */
    private void fillCareerInfo(PaiPanBean paiPanBean) {
        // Any exception in this block, such as a null getShi_ye_fa_zhan() result, shows the
        // data_error toast instead of crashing. Fields already set before the exception keep their
        // new text.
        try {
            mBaZiPersonAnalyzeShiYeChengJiu.setText(paiPanBean.getShi_ye_fa_zhan().getShi_ye_cheng_jiu());
            mBaZiPersonAnalyzeShiYeFaZhan.setText(TextFormatTools.format(paiPanBean.getShi_ye_fa_zhan().getFa_zhan_zhi_ye()));
            mBaZiPersonAnalyzeShiYeFangXiang.setText(paiPanBean.getShi_ye_fa_zhan().getZhi_ye_fang_xiang());
            mBaZiPersonAnalyzeShiYeYunShi.setText(paiPanBean.getShi_ye_fa_zhan().getJin_qi_shi_ye_yun());
            if (paiPanBean.getShi_ye_fa_zhan().getSan_cai_gui_ren() != null) {
                List<PaiPanBean.ShiYeFaZhanBean.SanCaiGuiRenBean> rens = paiPanBean.getShi_ye_fa_zhan().getSan_cai_gui_ren();
                // With fewer than three entries, the three sanhe slots keep their previous
                // content. With more than three, only the first three are shown.
                if (rens.size() >= 3) {
                    sanhe_left_tv.setText(rens.get(0).getSheng_xiao());
                    ImageLoaderHolder.getInstance().displayImage(getActivity(), rens.get(0).getPhoto_url(), sanhe_left_iv, 0);
                    sanhe_two_tv.setText(rens.get(1).getSheng_xiao());
                    ImageLoaderHolder.getInstance().displayImage(getActivity(), rens.get(1).getPhoto_url(), sanhe_two_iv, 0);
                    sanhe_right_tv.setText(rens.get(2).getSheng_xiao());
                    ImageLoaderHolder.getInstance().displayImage(getActivity(), rens.get(2).getPhoto_url(), sanhe_right_iv, 0);
                }
            }

        } catch (Exception e) {
            Toast.makeText(getContext(), getString(R.string.data_error), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Looks up and wires every view field. Anything that touches mLlContent, mLlFuFei or mRlPay
     * must run after this.
     */
    private void initViews(View view) {
        mRlPay = view.findViewById(R.id.bazi_syandjk_pay_lt);
        mRlPay.setOnClickListener(this);

        mNestedScrollView = view.findViewById(R.id.baZiPersonAnalyzeShiYeNestedScrollView);
        mNestedScrollView.setOnScrollChangeListener(this);

        view.findViewById(R.id.bazi_previous_page).setOnClickListener(this);
        view.findViewById(R.id.bazi_next_page).setOnClickListener(this);

        TextView mBaZiPayDialogViewCountShiYe = (TextView) view.findViewById(R.id.baZiPayDialogViewCountShiYe);
        // Reads the buyer count from the inherited prefs. The literal default is used when the key
        // is absent, and the result fills the placeholder of the format string.
        String shiye_buy_persons = prefs.getString("shiye_buy_persons", "108938");
        mBaZiPayDialogViewCountShiYe.setText(String.format(getString(R.string.bazi_person_analyze_caiyun_fufei_submit_persons), shiye_buy_persons));


        mLlContent = (LinearLayout) view.findViewById(R.id.baZiPersonAnalyzeShiYeContent);
        mLlFuFei = (LinearLayout) view.findViewById(R.id.baZiPersonAnalyzeShiYeFuFei);

        mBaZiPersonAnalyzeShiYeChengJiu = (TextView) view.findViewById(R.id.baZiPersonAnalyzeShiYeChengJiu);
        mBaZiPersonAnalyzeShiYeFaZhan = (TextView) view.findViewById(R.id.baZiPersonAnalyzeShiYeFaZhan);
        mBaZiPersonAnalyzeShiYeFangXiang = (TextView) view.findViewById(R.id.baZiPersonAnalyzeShiYeFangXiang);
        mBaZiPersonAnalyzeShiYeYunShi = (TextView) view.findViewById(R.id.baZiPersonAnalyzeShiYeYunShi);
        sanhe_left_tv = (TextView) view.findViewById(R.id.baZiPersonAnalyzeShiYeSanHeLeft);
        sanhe_two_tv = (TextView) view.findViewById(R.id.baZiPersonAnalyzeShiYeSanHeTwo);
        sanhe_right_tv = (TextView) view.findViewById(R.id.baZiPersonAnalyzeShiYeSanHeRight);
        sanhe_left_iv = (ImageView) view.findViewById(R.id.baZiPersonAnalyzeShiYeSanHeLeftIv);
        sanhe_two_iv = (ImageView) view.findViewById(R.id.baZiPersonAnalyzeShiYeSanHeTwoIv);
        sanhe_right_iv = (ImageView) view.findViewById(R.id.baZiPersonAnalyzeShiYeSanHeRightIv);


        mBaZiPersonAnalyzeShiYeFenXiFuFeiButton = (ImageView) view.findViewById(R.id.baZiPersonAnalyzeShiYeFenXiFuFeiButton);
        mBaZiPersonAnalyzeShiYeFenXiFuFeiButton.setOnClickListener(this);
        view.findViewById(R.id.bazi_found_morequestion_btn).setOnClickListener(this);
        moreQuestionList = view.findViewById(R.id.bazi_found_morequestion_list);
        moreQuestionAdapter = new HotQuestionAdapter(new ArrayList<>(), this);
        moreQuestionList.setLayoutManager(new LinearLayoutManager(getContext()));
        moreQuestionList.setAdapter(moreQuestionAdapter);
    }


    /**
     * 切换内容区域与付费区域的显示
     */
    private void setContentVisible(boolean isEnabled) {
        // A single flag drives both panes, so exactly one of content and paid section is visible
        // after the call.
        mLlContent.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        mLlFuFei.setVisibility(isEnabled ? View.GONE : View.VISIBLE);
    }

    public static CareerFragment newInstance() {
        return new CareerFragment();
    }

    /**
     * Has no body; onViewCreated still calls it after the list setup.
     */
    private void initExtras() {

    }

    private void requestCareerInfo() {
        // Every request is built from the default contact's name, birthday and gender.
        ContactWrapper paipanModel = UserTools.getDefaultContact(getContext(), false);
        // A gender of 1 maps to "male"; any other value maps to "female". The response is handled
        // by PaiPanDataCallback.
        String sex = paipanModel.getGender() == 1 ? "male" : "female";
        EightCharactersApi.fetchPaipan(paipanModel.getName(), paipanModel.getBirthday(), sex, "2019", "All", new PaiPanDataCallback(this));
    }

    /**
     * The only data load in this class; refreshPayState calls it each time the content is
     * unlocked.
     */
    private void loadData() {
        requestCareerInfo();
    }

    /**
     * Safe to call before the views exist, because it returns while mRlPay is null. A null state
     * hides the banner, and so does any basic service. Only a non-null state without a basic
     * service shows it.
     */
    public void updatePayVisibility(PurchaseStatus mUserPayState) {
        if (mRlPay == null) {
            return;
        }

        if (mUserPayState == null) {
            mRlPay.setVisibility(View.GONE);
        } else {
            if (mUserPayState.hasAnyBasicService()) {
                mRlPay.setVisibility(View.GONE);
            } else {
                mRlPay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requires the host to be a BaZiMainActivity, because of the cast. The content unlocks when
     * the user is VIP or hasServiceTwo() is true, and each unlock fires a new data request.
     */
    public void refreshPayState() {
        PurchaseStatus mUserPayState = ((BaZiMainActivity) getActivity()).getUserState();
        boolean isOpenVip = UserTools.isVip(appContext);
        if (isOpenVip || mUserPayState.hasServiceTwo()) {
            loadData();
            setContentVisible(true);
        } else {
            setContentVisible(false);
        }

        // The banner follows a separate check from the content. A non-VIP with service two but no
        // basic service sees the content and also the banner. The banner only changes while
        // userVisible is true.
        if (!isOpenVip && !mUserPayState.hasAnyBasicService()) {
            if (userVisible) {
                mRlPay.setVisibility(View.VISIBLE);
            }
        } else {
            if (userVisible) {
                mRlPay.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Every click is tracked before dispatch, including clicks that match no branch.
        ClickTracker.trackClick(v);
        // The pay button and banner are matched by reference; the other views are matched by id,
        // since only those two are kept in fields.
        if (v == mBaZiPersonAnalyzeShiYeFenXiFuFeiButton) {
            // dataManager is fetched lazily on the first payment click and reused afterwards.
            if (dataManager == null) {
                dataManager = getDataManager();
            }
            ContactWrapper mContact = ((BaZiMainActivity) getActivity()).getContact();
            // The listener is set before payCareer so that the result reaches onPaySuccess on this
            // fragment.
            dataManager.setPayListener(this);
            dataManager.payCareer(mContact); // 支付
            MobclickAgent.onEvent(appContext, StatEvents.careerClick);
        } else if (v.getId() == R.id.bazi_found_morequestion_btn) {
            NotificationActivity.startBaziWeb(getContext(), "https://h5.example/scIndex", false);
        } else if (v == mRlPay) {
            if (dataManager == null) {
                dataManager = getDataManager();
            }

            ContactWrapper mContact = ((BaZiMainActivity) getActivity()).getContact();
            dataManager.setPayListener(this);
            // The banner uses the combined career and health purchase, unlike the single career
            // purchase above.
            dataManager.payCareerAndHealth(mContact);
        } else if (v.getId() == R.id.bazi_previous_page) {
            // The previous and next buttons only notify FragmentScrollTracker; paging is handled
            // there.
            FragmentScrollTracker.notifyTabHidden(this);
        } else if (v.getId() == R.id.bazi_next_page) {
            FragmentScrollTracker.notifyTabShown(this);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means the root's layout_* attributes in the layout file are not applied.
        return inflater.inflate(R.layout.bazi_person_analyze_shiye_develop, null);
    }

    @Override
    public void onPaySuccess(String key) {
        // The package key at index 1 triggers a user data refresh. Any other key re-evaluates the
        // pay state directly.
        if (key.equals(BaziPayHelper.PACKAGE_KEYS[1])) {
            UserTools.refreshUserData();
        } else {
            refreshPayState();
        }
    }

    @Override
    public void onUpdataUser() {
        // Runs whenever UserTools reports updated user data, so VIP changes re-lock or unlock the
        // page.
        refreshPayState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initViews must come first, because refreshPayState reads the view fields it sets.
        initViews(view);
        refreshPayState();
        // downGuideView is an inherited field, assigned from the guide view that GuideTools
        // builds.
        downGuideView = GuideTools.initDownGuide(view);
        initAnalyzeList(view);
        initExtras();
        UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_content", "事业发展");
    }

    /**
     * Has no body; setUserVisibleHint forwards every visibility change here.
     */
    @Override
    public void onVisible(boolean isVisible) {

    }

    @Override
    public void sendToWebListen(String title, String url) {
        NotificationActivity.startBaziWeb(getContext(), title, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The analytics event fires only on the change to visible, not on hiding.
        super.setUserVisibleHint(isVisibleToUser);
        onVisible(isVisibleToUser);
        if (isVisibleToUser) {
            MobclickAgent.onEvent(getContext(), "V308_Analysis_Career_Click");
        }
    }
}
