/*
 * Shows a baby's name analysis screen: basic user info, a five-column bazi chart, a five-column
 * xiyongshen grid, five-element seek bars with labels, and a short list of recommended names.
 * onCreate reads the openAnalyzeGender argument, restores userCase from saved state or the
 * activity's intent extras, and starts the xiyongshen request through the CoreNameService that
 * Router provides. initView then binds views and adapters, and initData requests recommended names
 * and shows the loading dialog. Package-private fields such as userCase, the adapters and the
 * five-element views are shared with the listener and callback classes this fragment creates.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.adapter.BaZiPanAdapter;
import com.talvavan.appqingmingjieming.ui.adapter.GridDividerDecoration;
import com.talvavan.appqingmingjieming.ui.adapter.NamesListRcyAdapter;
import com.talvavan.appqingmingjieming.ui.adapter.XiyongshenGridAdapter;
import com.talvavan.appqingmingjieming.ui.dialog.BabyMainDialog;
import com.talvavan.appqingmingjieming.ui.dialog.NameBabyPayAgainDialog;
import com.talvavan.appqingmingjieming.ui.viewmodel.NameDisplayViewModel;
import com.talvavan.appqingmingjieming.ui.viewmodel.NameUserCaseViewModel;
import com.talvavan.appqingmingjieming.utils.NameBeanConverter;
import com.talvavan.appqingmingjieming.utils.OnlineConfigUtils;
import com.talvavan.appqingmingjieming.view.BanScrollSeekBar;
import com.talvavan.lib.base.BaseFragmentSimple;
import com.talvavan.lib.base.name.bean.ApiXiyongshenBean;
import com.talvavan.lib.base.name.bean.NamesApiBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.service.name.corename.CoreNameService;
import com.luojilab.component.componentlib.router.Router;
import oms.mmc.tools.UmengUtils;

public class NameAnalysisFragment extends BaseFragmentSimple {

    private NameDisplayViewModel displayViewModel;
    private NameUserCaseViewModel userCaseViewModel;
    private TextView topLeftText;
    private ImageView topLeftIcon;
    private ImageView topRightIcon;
    private TextView barTitle;
    private RecyclerView baziRecycler;
    private RecyclerView xiyongshenRecycler;
    /**
     * Read from the fragment arguments in onCreate, false by default, and passed on to the
     * xiyongshen request.
     */
    private boolean openAnalyzeGender;
    private NamesListRcyAdapter namesAdapter;
    /**
     * Saved under the "userCase" key in onSaveInstanceState and read back by loadUserCase; stays
     * null when neither saved state nor intent extras exist.
     */
    UserCaseBean userCase;//用户基础信息
    TextView genderText;//用户基础信息
    TextView nameText;//用户基础信息
    TextView solarText;//用户基础信息
    TextView lunarText;//用户基础信息
    ApiXiyongshenBean.DataBean xiyongshenData;
    BaZiPanAdapter baziAdapter;
    XiyongshenGridAdapter xiyongshenAdapter;
    /**
     * Built on first use in showPayAgainDialog and reused on later calls.
     */
    NameBabyPayAgainDialog payAgainDialog;
    BanScrollSeekBar jinSeekBar;//金seek
    BanScrollSeekBar muSeekBar;//木seek
    BanScrollSeekBar shuiSeekBar;//水seek
    BanScrollSeekBar huoSeekBar;//火seek
    BanScrollSeekBar tuSeekBar;//土seek
    TextView jinText;//五行缺啥
    TextView muText;//五行缺啥
    TextView shuiText;//五行缺啥
    TextView huoText;//五行缺啥
    TextView tuText;//五行缺啥
    /**
     * Taken from online config in onCreate and handed to the pay-again dialog when it is built.
     */
    private String uniqueId;
    /**
     * Created in onCreate and shown by initData; a tap outside it does not dismiss it.
     */
    private BabyMainDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.name_baby_fragment_analysis;
    }

    @Override
    protected void initView() {

        topLeftText = (TextView) findView(R.id.tv_top_left);
        topLeftIcon = (ImageView) findView(R.id.iv_top_left);
        topRightIcon = (ImageView) findView(R.id.iv_top_right);
        barTitle = (TextView) findView(R.id.tv_bar_title);
        barTitle.setText(R.string.name_tab_good);
        topLeftText.setVisibility(View.GONE);
        topLeftIcon.setVisibility(View.VISIBLE);
        topRightIcon.setVisibility(View.GONE);
        // The top bar shows only a back icon and the title; the left text and right icon are
        // hidden.
        topLeftIcon.setOnClickListener(new BackClickListener2(NameAnalysisFragment.this));

        this.baziRecycler = (RecyclerView) findView(R.id.rcy_bazipaipang);
        this.xiyongshenRecycler = (RecyclerView) findView(R.id.rcy_xiyongshen);

        this.baziAdapter = new BaZiPanAdapter(getActivity());
        this.xiyongshenAdapter = new XiyongshenGridAdapter(getActivity());

        this.baziRecycler.addItemDecoration(new GridDividerDecoration(getActivity()));
        // Five cells per row; the xiyongshen grid below uses the same column count.
        this.baziRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        this.baziRecycler.setAdapter(baziAdapter);
        // Not focusable, so the grid does not take focus when it is laid out inside the page.
        this.baziRecycler.setFocusable(false);

        this.xiyongshenRecycler.addItemDecoration(new GridDividerDecoration(getActivity()));
        this.xiyongshenRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        this.xiyongshenRecycler.setAdapter(xiyongshenAdapter);
        this.xiyongshenRecycler.setFocusable(false);

        this.genderText = (TextView) findView(R.id.tv_gender);
        this.nameText = (TextView) findView(R.id.tv_name);
        this.solarText = (TextView) findView(R.id.tv_solar);
        this.lunarText = (TextView) findView(R.id.tv_lunar);

        //五行
        jinSeekBar = (BanScrollSeekBar) findView(R.id.sb_jin);
        muSeekBar = (BanScrollSeekBar) findView(R.id.sb_mu);
        shuiSeekBar = (BanScrollSeekBar) findView(R.id.sb_shui);
        huoSeekBar = (BanScrollSeekBar) findView(R.id.sb_huo);
        tuSeekBar = (BanScrollSeekBar) findView(R.id.sb_tu);
        jinText = (TextView) findView(R.id.tv_jin);
        muText = (TextView) findView(R.id.tv_mu);
        shuiText = (TextView) findView(R.id.tv_shui);
        huoText = (TextView) findView(R.id.tv_huo);
        tuText = (TextView) findView(R.id.tv_tu);


        RecyclerView list = (RecyclerView) findView(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        // Starts with no items and shows at most three names; userCase is already loaded here
        // because onCreate runs before the view is built.
        namesAdapter = new NamesListRcyAdapter(null, new AdapterCallBackListener(NameAnalysisFragment.this), null);
        namesAdapter.setLimit(3);
        list.setAdapter(namesAdapter);
        namesAdapter.setUserCase(userCase);
        list.setFocusable(false);


        findView(R.id.name_pay).setOnClickListener(new ViewDetailClickListener(NameAnalysisFragment.this));
        findView(R.id.name_list_more).setOnClickListener(new ViewMoreClickListener(NameAnalysisFragment.this));
        findView(R.id.go_pay).setOnClickListener(new NameExplainClickListener(NameAnalysisFragment.this));

    }

    @Override
    protected void initData() {
        // onPrepareData is an empty hook in this class, so a subclass can prepare state before the
        // names request starts.
        onPrepareData();
        loadRecommendNames();
        // onCreate creates the dialog, so this check normally passes.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    protected void onPrepareData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is created without newInstance; openAnalyzeGender
        // then keeps its default of false.
        if (getArguments() != null) {
            openAnalyzeGender = getArguments().getBoolean("openAnalyzeGender", false);
        }
        // Loads userCase before anything else because the xiyongshen request it starts sends that
        // bean.
        loadUserCase(savedInstanceState);
        if (getActivity() != null) {
            // Both view models are scoped to the activity, so other fragments of the same activity
            // get the same instances.
            userCaseViewModel = ViewModelProviders.of(getActivity()).get(NameUserCaseViewModel.class);
            displayViewModel = ViewModelProviders.of(getActivity()).get(NameDisplayViewModel.class);
        }
        loadingDialog = new BabyMainDialog(getActivity());
        loadingDialog.setCanceledOnTouchOutside(false);
        uniqueId = OnlineConfigUtils.getGaofenPriceV470();
        UmengUtils.trackEvent(getActivity(), "V105_selling_point_page_show");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("userCase", userCase);
    }

    /**
     * Prefers the saved state and falls back to the activity's intent extras. On a fresh launch
     * whose intent carries "userCase", that bean is used; with no saved state and no extras the
     * method returns early and no xiyongshen request is made.
     */
    private void loadUserCase(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            if (getActivity().getIntent().getExtras() != null) {
                savedInstanceState = getActivity().getIntent().getExtras();
            }
        }
        if (savedInstanceState == null) {
            return;
        }
        // Bundle.getSerializable returns null when the key is missing, and the request below is
        // then sent with a null userCase.
        userCase = (UserCaseBean) savedInstanceState.getSerializable("userCase");
        loadXiyongshen();
    }

    /**
     * 设置文字，后半段染色
     *
     * @param _mTextView 要设置的TextView
     * @param Str1       不染色部分
     * @param Str2       染色部分
     */
    final void setColoredText(TextView _mTextView, String Str1, String Str2) {
        // The span covers only Str2: with Str1 "ab" and Str2 "cde" it runs from index 2 to 5, and
        // the exclusive flags keep text later inserted at either edge uncolored.
        SpannableStringBuilder builder = new SpannableStringBuilder(Str1 + Str2);
        ForegroundColorSpan BackgroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.nameTextColor1));
        builder.setSpan(BackgroundColorSpan, Str1.length(), Str1.length() + Str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        _mTextView.setText(builder);
    }

    /**
     * The flag goes through the arguments bundle so it is still there when the system recreates
     * the fragment.
     */
    public static NameAnalysisFragment newInstance(boolean openAnalyzeGender) {
        NameAnalysisFragment fragment = new NameAnalysisFragment();
        Bundle args = new Bundle();
        args.putBoolean("openAnalyzeGender", openAnalyzeGender);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 转化五行百分比
     */
    final int parsePercent(String percent) {
        int canshu = 0;
        try {
            String format = percent.replace("%", "").trim();
            canshu = (int) Double.parseDouble(format);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return canshu;
    }

    private void loadXiyongshen() {
        // The service is looked up by its simple class name; when none is registered, no request
        // is made.
        CoreNameService nameService = (CoreNameService) Router.getInstance().getService(CoreNameService.class.getSimpleName());
        if (nameService != null) {
            nameService.getXiyongshen(NameAnalysisFragment.this, userCase, this.openAnalyzeGender, new NameResultDataCallBack(NameAnalysisFragment.this));
        }
    }

    private void loadRecommendNames() {
        // Stops early when no Router instance exists.
        if (Router.getInstance() == null) {
            return;
        }

        CoreNameService nameService = (CoreNameService) Router.getInstance().getService(CoreNameService.class.getSimpleName());
        if (nameService != null) {
            nameService.getNames(NameAnalysisFragment.this, userCase, "tuijian", result -> {
                // A non-null result of another type is ignored. With a NamesApiBean, an empty name
                // list shows the empty state, a non-empty list replaces the items, and a null list
                // shows the error state; a null result shows the error state too.
                if (result instanceof NamesApiBean) {
                    NamesApiBean recommendBean = (NamesApiBean) result;
                    if (recommendBean.getName() != null && recommendBean.getName().isEmpty()) {
                        namesAdapter.showEmpty();
                    } else if (recommendBean.getName() != null && !recommendBean.getName().isEmpty()) {
                        // Converted with the same "tuijian" tag used for the request. The names of
                        // an earlier load are cleared first, so a reload replaces them.
                        namesAdapter.clearItems();
                        namesAdapter.addItems(NameBeanConverter.toNameBeans(recommendBean, "tuijian", 5));
                    } else {
                        namesAdapter.showError();
                    }
                } else if (result == null) {
                    namesAdapter.showError();
                }
            }, true);
        }
    }

    /**
     * The dialog is created once with a PayAgainResultHandler and the uniqueId, then shown again
     * on each call.
     */
    final void showPayAgainDialog() {
        if (payAgainDialog == null) {
            payAgainDialog = new NameBabyPayAgainDialog(getActivity(), new PayAgainResultHandler(NameAnalysisFragment.this), uniqueId);
            payAgainDialog.setCanceledOnTouchOutside(false);
        }
        payAgainDialog.show();
    }

}
