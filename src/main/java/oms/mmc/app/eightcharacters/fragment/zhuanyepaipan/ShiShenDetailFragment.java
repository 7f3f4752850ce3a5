/*
 * Shows the shishen explanation page for the stored user: the four pillar explanations, the dishi
 * text for each life stage, and the jise and xiongse texts, or a pay panel when the feature is
 * locked. refreshContent is the single gate. When the host activity reports the shishen purchase,
 * or the user is on trial, it binds the explanations. They come from the activity's cached
 * paiPanBean if present, or else through four asynchronous loads. It then binds the pillar texts
 * and finally toggles the content against the pay panel. First view creation, a user update and a
 * successful payment all end in refreshContent, and bindView must have found the views before it
 * runs.
 */
package oms.mmc.app.eightcharacters.fragment.zhuanyepaipan;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.umeng.analytics.MobclickAgent;

import mmc.sdk.apiBean.BaZiPaiPanBean;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.activity.BaZiMainActivity;
import oms.mmc.app.eightcharacters.scroll.BaZiFragment;
import oms.mmc.app.eightcharacters.datapick.VisionListener;
import oms.mmc.app.eightcharacters.listener.ScrollToFragmentListen;
import oms.mmc.app.eightcharacters.order.PurchaseStatus;
import oms.mmc.app.eightcharacters.tools.BaZiDataReader;
import oms.mmc.app.eightcharacters.tools.FragmentScrollTracker;
import oms.mmc.app.eightcharacters.tools.GuideMenu;
import oms.mmc.app.eightcharacters.tools.GuideTools;
import oms.mmc.app.eightcharacters.tools.JiXiongMapper;
import oms.mmc.app.eightcharacters.tools.LunarNumberCalculator;
import oms.mmc.app.eightcharacters.tools.PillarIndexes;
import oms.mmc.app.eightcharacters.tools.ShiZhuCalculator;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.numerology.Lunar;
import oms.mmc.tools.UmengUtils;

public class ShiShenDetailFragment extends BaZiFragment implements View.OnClickListener, VisionListener {
    TextView nianZhuView;
    TextView yueZhuView;
    TextView riZhuView;
    TextView shiZhuView;
    /**
     * Each diShi view holds the text for one pillar, as wired below: YouNian for nian, QingNian
     * for yue, ZhongNian for ri and LaoNian for shi.
     */
    private TextView diShiYouNianView;
    private TextView diShiZhongNianView;
    private TextView diShiQingNianView;
    private TextView diShiLaoNianView;
    private TextView diShiJiSeView;
    private TextView diShiXiongSeView;
    private LinearLayout shiShenContent;
    private LinearLayout shiShenFuFeiView;

    private NestedScrollView nestedScrollView;
    private RecyclerView productList;
    private Button fuFeiButton;

    /**
     * Prefixes text with the bazi_kongge_fuhao string resource and returns plain text, because
     * toString on the builder keeps no spans.
     */
    private String contactText(String text) {
        Resources res = getResources();
        String spce = res.getString(R.string.bazi_kongge_fuhao);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(spce).append(text);
        return sb.toString();
    }
    /**
     * Static, so one listener is shared by every instance; each newInstance call replaces it, and
     * bindView hands the current one to GuideMenu.
     */
    private static ScrollToFragmentListen scrollListener;

    /**
     * Joins the first three entries with newlines, each prefixed with the same resource string; an
     * array shorter than three throws ArrayIndexOutOfBoundsException.
     */
    private String getShiShenText(String[] texts) {
        Resources res = getResources();
        String spce = res.getString(R.string.bazi_kongge_fuhao);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(spce).append(texts[0]).append("\n")
                .append(spce).append(texts[1]).append("\n")
                .append(spce).append(texts[2]);
        return sb.toString();
    }

    /**
     * Stores the listener before creating the fragment, so bindView of this or any later instance
     * uses it.
     */
    public static ShiShenDetailFragment newInstance(ScrollToFragmentListen listener) {
        scrollListener = listener;
        return new ShiShenDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bazi_person_analyze_profession_shishenxiangjie, null);
    }

    /**
     * Must run before refreshContent, which writes into the views looked up here.
     */
    private void bindView(View view) {
        shiShenContent = view.findViewById(R.id.baZiPersonAnalyzeProfessionShiShenContent);
        shiShenFuFeiView = view.findViewById(R.id.baZiPersonAnalyzeProfessionShiShenFuFeiView);
        nianZhuView = view.findViewById(R.id.baZiPersonAnalyzeProfessionShiShenNianZhu);
        yueZhuView = view.findViewById(R.id.baZiPersonAnalyzeProfessionShiShenYueZhu);
        riZhuView = view.findViewById(R.id.baZiPersonAnalyzeProfessionShiShenRiZhu);
        shiZhuView = view.findViewById(R.id.baZiPersonAnalyzeProfessionShiShenShiZhu);

        diShiYouNianView = view.findViewById(R.id.baZiPersonAnalyzeProfessionDiShiYouNian);
        diShiZhongNianView = view.findViewById(R.id.baZiPersonAnalyzeProfessionDiShiZhongNian);
        diShiQingNianView = view.findViewById(R.id.baZiPersonAnalyzeProfessionDiShiQingNian);
        diShiLaoNianView = view.findViewById(R.id.baZiPersonAnalyzeProfessionDiShiLaoNian);

        diShiJiSeView = view.findViewById(R.id.baZiPersonAnalyzeProfessionDiShiJiSe);
        diShiXiongSeView = view.findViewById(R.id.baZiPersonAnalyzeProfessionDiShiXiongSe);

        nestedScrollView = view.findViewById(R.id.baZiPersonAnalyzeProfessionShiShenNestedScrollView);
        nestedScrollView.setOnScrollChangeListener(this);

        // The buyer count comes from the preference key shishen_buy_persons, falling back to a
        // fixed default, and is formatted into the submit-persons string.
        TextView tvCount = view.findViewById(R.id.baZiPayDialogViewCountShiShen);
        String buyPersons = prefs.getString("shishen_buy_persons", "135677");
        tvCount.setText(String.format(getString(R.string.bazi_person_analyze_caiyun_fufei_submit_persons), buyPersons));

        productList = view.findViewById(R.id.bazi_mingpan_product_list);
        fuFeiButton = view.findViewById(R.id.baZiPersonAnalyzeProfessionShiShenFuFeiButton);
        fuFeiButton.setOnClickListener(this);

        // Only the previous-page button is live; the next-page view is made INVISIBLE, which keeps
        // its layout space.
        view.findViewById(R.id.bazi_previous_page).setOnClickListener(this);
        view.findViewById(R.id.bazi_next_page).setVisibility(View.INVISIBLE);

        // Fills the product list with guide entries using the static scrollListener, which is
        // still null if newInstance was never called.
        GuideMenu.getInstance(productList).fillGuides(getActivity().getApplicationContext(),scrollListener);
    }

    /**
     * Joins three texts with newlines; String.concat throws NullPointerException if a later getter
     * returns null.
     */
    private void nianZhu(BaZiPaiPanBean.DataBean.ShiShenJieShuoBean shiShenData) {
        String nianZhuString = shiShenData.getUserNianganTv()
                .concat("\n").concat(shiShenData.getUserNianzhiTv())
                .concat("\n").concat(shiShenData.getUserNianzhuLunmingTv());
        nianZhuView.setText(nianZhuString);
    }
    private void yueZhu(BaZiPaiPanBean.DataBean.ShiShenJieShuoBean shiShenData) {
        String yueZhuString = shiShenData.getUserYueganTv()
                .concat("\n").concat(shiShenData.getUserYuezhiTv())
                .concat("\n").concat(shiShenData.getUserYuezhuLunmingTv());
        yueZhuView.setText(yueZhuString);
    }
    /**
     * Unlike the other pillars, only the day-branch text is shown, with no stem or lunming line.
     */
    private void riZhu(BaZiPaiPanBean.DataBean.ShiShenJieShuoBean shiShenData) {
        String riZhuString = shiShenData.getUserRizhiTv();
        riZhuView.setText(riZhuString);
    }
    private void shiZhu(BaZiPaiPanBean.DataBean.ShiShenJieShuoBean shiShenData) {
        String shiZhuString = shiShenData.getUserShiganTv()
                .concat("\n").concat(shiShenData.getUserShizhiTv())
                .concat("\n").concat(shiShenData.getUserShizhuLunmingTv());
        shiZhuView.setText(shiZhuString);
    }
    /**
     * Writes the Nian, Yue, Ri and Shi views in turn, and each step touches only its own view.
     */
    private void bindShiShenExplain(BaZiPaiPanBean.DataBean.ShiShenJieShuoBean data) {
        nianZhu(data);
        yueZhu(data);
        riZhu(data);
        shiZhu(data);
    }
    /**
     * b is the jise key from LunarNumberCalculator and c its xiongse partner from JiXiongMapper;
     * both are looked up as string keys in the same XML file.
     */
    private void bindJiSeXiongSe(Lunar lunar) {
        // 吉神凶煞
        LunarNumberCalculator calculator = new LunarNumberCalculator(lunar, appContext);
        int b = calculator.getJiSeIndex();
        int c = JiXiongMapper.getXiongSeIndex(b);
        String jiseStr = BaZiDataReader.readText(appContext, "paipan_data_bazimingyun_jisexiongse.xml", String.valueOf(b));
        diShiJiSeView.setText(contactText(jiseStr));
        String xiongseStr = BaZiDataReader.readText(appContext, "paipan_data_bazimingyun_jisexiongse.xml", String.valueOf(c));
        diShiXiongSeView.setText(contactText(xiongseStr));
    }
    /**
     * Each load method builds its own chain and passes this fragment to both the source and the
     * consumer; only the source and consumer classes differ among the four.
     */
    private void loadDayunAsync(Lunar l, int tgdz) {
        io.reactivex.e.a(new GanZhiPairSubscriber(this, l, tgdz))
                .b(io.reactivex.schedulers.a_2.b())
                .a(io.reactivex.android.b.b.a())
                .b(new PaiPanLineOneConsumer(this));
    }

    /**
     * diShi[3], the shi pillar value, becomes a string key under section shizhu, and only the
     * first text read is shown, in the LaoNian view.
     */
    private void bindShiZhu(int[] diShi) {
        String[] array = BaZiDataReader.readTexts(appContext, "paipan_data_bazimingyun_dishi.xml",
                diShi[3] + "", "shizhu");
        diShiLaoNianView.setText(contactText(array[0]));
    }

    /**
     * The nian and yue keys are read from shishen.xml and the ri key from shishen2.xml;
     * String.valueOf turns a null key into the text "null" for the lookup.
     */
    final String[] loadShiShenTexts(String n, String y, String r) {
        String nianShiShen = BaZiDataReader.readText(appContext, "paipan_data_bazimingyun_shishen.xml", String.valueOf(n));
        String yueShiShen = BaZiDataReader.readText(appContext, "paipan_data_bazimingyun_shishen.xml", String.valueOf(y));
        String riShiShen = BaZiDataReader.readText(appContext, "paipan_data_bazimingyun_shishen2.xml", String.valueOf(r));
        return new String[]{nianShiShen, yueShiShen, riShiShen};
    }

    private void loadQingnianAsync(Lunar l, int tgdz) {
        io.reactivex.e.a(new ShiShenSubscriber(this, l, tgdz))
                .b(io.reactivex.schedulers.a_2.b())
                .a(io.reactivex.android.b.b.a())
                .b(new ShiShenTextConsumer(this));
    }

    /**
     * Exactly one of the two panels is visible: true shows the pay panel and hides the content,
     * and false does the reverse.
     */
    private void showContent(boolean showPay) {
        shiShenContent.setVisibility(showPay ? View.GONE : View.VISIBLE);
        shiShenFuFeiView.setVisibility(showPay ? View.VISIBLE : View.GONE);
    }

    /**
     * The yue pillar value diShi[1] is read under section yuezhu and shown in QingNian.
     */
    private void bindYueZhu(int[] diShi) {
        String[] array = BaZiDataReader.readTexts(appContext, "paipan_data_bazimingyun_dishi.xml",
                diShi[1] + "", "yuezhu");
        diShiQingNianView.setText(contactText(array[0]));
    }

    private void loadLaonianAsync(Lunar l, int tgdz) {
        io.reactivex.e.a(new GanZhiPairTwoSubscriber(this, l, tgdz))
                .b(io.reactivex.schedulers.a_2.b())
                .a(io.reactivex.android.b.b.a())
                .b(new PaiPanLineTwoConsumer(this));
    }

    /**
     * The ri pillar value diShi[2] is read under section rizhu and shown in ZhongNian.
     */
    private void bindRiZhu(int[] diShi) {
        String[] array = BaZiDataReader.readTexts(appContext, "paipan_data_bazimingyun_dishi.xml",
                diShi[2] + "", "rizhu");
        diShiZhongNianView.setText(contactText(array[0]));
    }

    private void loadZhongnianAsync(Lunar l, int tgdz) {
        io.reactivex.e.a(new GanZhiPairThreeSubscriber(this, l, tgdz))
                .b(io.reactivex.schedulers.a_2.b())
                .a(io.reactivex.android.b.b.a())
                .b(new PaiPanLineThreeConsumer(this));
    }

    /**
     * The nian pillar value diShi[0] is read under section nianzhu and shown in YouNian.
     */
    private void bindNianZhu(int[] diShi) {
        String[] array = BaZiDataReader.readTexts(appContext, "paipan_data_bazimingyun_dishi.xml",
                diShi[0] + "", "nianzhu");
        diShiYouNianView.setText(contactText(array[0]));
    }

    /**
     * Reads the user's Lunar once and derives one ganzhi index, so all four loads start from the
     * same input.
     */
    private void loadAllAsync() {
        Lunar lunar = UserTools.getUserLunar(appContext);
        int tgdz = PillarIndexes.getGanZhiIndex(lunar);
        loadDayunAsync(lunar, tgdz);
        loadLaonianAsync(lunar, tgdz);
        loadQingnianAsync(lunar, tgdz);
        loadZhongnianAsync(lunar, tgdz);
    }

    /**
     * Runs whether the explanations came from the cache or from the async loads; calculateDiShi
     * must return at least four values for the four bind calls.
     */
    private void bindPillars() {
        Lunar lunar = UserTools.getUserLunar(appContext);
        int[] diShi = ShiZhuCalculator.calculateDiShi(appContext, lunar);
        bindNianZhu(diShi);
        bindYueZhu(diShi);
        bindRiZhu(diShi);
        bindShiZhu(diShi);
        bindJiSeXiongSe(lunar);

    }

    /**
     * Binds at once from the activity's static paiPanBean when it is non-null, and otherwise falls
     * back to loadAllAsync.
     */
    private void bindShiShenFromCache() {
        if (BaZiMainActivity.paiPanBean != null) {
            BaZiPaiPanBean.DataBean.ShiShenJieShuoBean shiShenJieShuoBean = BaZiMainActivity.paiPanBean.getData().getShiShenJieShuo();
            bindShiShenExplain(shiShenJieShuoBean);
        } else {
            loadAllAsync();
        }
    }

    /**
     * Starts locked, and only a paid shishen status or a trial user unlocks it. The host must be
     * BaZiMainActivity, or the cast throws ClassCastException. Example: an unpaid, non-trial user
     * leaves shouldShowPay true, so nothing is bound and showContent(true) shows the pay panel.
     */
    public void refreshContent() {
        boolean shouldShowPay = true;
        PurchaseStatus status = ((BaZiMainActivity) getActivity()).getUserState();
        boolean isTrial = UserTools.isTrial(appContext);
        if (status.isShiShenPaid() || isTrial) {
            shouldShowPay = false;

            // Binding happens before the panels are toggled, so the content is already filled when
            // it becomes visible.
            bindShiShenFromCache();
            bindPillars();
        }
        showContent(shouldShowPay);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every visibility change goes to onVisible, while the analytics event below is logged
        // only when the page becomes visible.
        onVisible(isVisibleToUser);

        if (isVisibleToUser) {
            MobclickAgent.onEvent(getContext(), "V308_professional_shishen_Click");
        }
    }

    /**
     * Does nothing here, though setUserVisibleHint calls it on every visibility change.
     */
    @Override
    public void onVisible(boolean isVisibleToUser) {

    }

    @Override
    public void onClick(View v) {
        // Every click is tracked first, whatever view it came from.
        ClickTracker.trackClick(v);
        if(v == fuFeiButton){
            ContactWrapper contact = ((BaZiMainActivity) getActivity()).getContact();

            // dataManager is fetched lazily from the activity and kept for later clicks; if it is
            // still null, the user gets an error toast and no purchase starts.
            if(dataManager==null){
                dataManager = ((BaZiMainActivity) getActivity()).getModuleHelper();
            }
            if (dataManager == null) {
                Toast.makeText(getActivity(), getString(R.string.bazi_error_pay_text), Toast.LENGTH_SHORT).show();
                return;
            }

            // The callback is set before buyShiShen, so the payment result can come back to this
            // fragment.
            dataManager.setPayCallback(this); // 设定支付监听回调
            dataManager.buyShiShen(contact);
            MobclickAgent.onEvent(BaseApplication.getAppInstance(), "V308_professional_shishen_calculation_Click");
        } else if (v.getId() == R.id.bazi_previous_page) {
            // The previous-page button only notifies FragmentScrollTracker that this tab is
            // hidden.
            FragmentScrollTracker.notifyTabHidden(this);
        }
    }

    @Override
    public void onUpdataUser() {
        // A change of user reruns the whole purchase gate and binding.
        refreshContent();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // bindView must come first, because refreshContent writes into the views it looks up.
        bindView(view);
        refreshContent();

        downGuideView = GuideTools.createDownGuide(view);

        // Logs a page-view event with a fixed label for this page.
        UmengUtils.trackEventWithValue(getActivity(), "V100_paipan_content", "十神详解分析");
    }
    @Override
    public void onPaySuccess(String out_trade_no) {
        // The trade number is unused; refreshContent rereads the purchase status from the
        // activity, so the content unlocks only if that status already shows the payment.
        refreshContent();
    }
}
