/*
 * Shows the xiyongshen analysis for the user case that the activity's view models share: a bazi
 * grid, a xiyongshen grid, advice text and the selected name with a tip for each character's
 * element. onCreate gets the activity-scoped view models and starts observing them; initView finds
 * the views and sets up the grids; initData loads the user case and asks CoreNameService for the
 * analysis, whose callback fills the adapters, stores xiyongshenData and redraws the names. Each
 * redraw reads the current name from NameDisplayViewModel. The fields without private are
 * package-visible so the listener and callback classes can reach them.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.adapter.BaZiPanAdapter;
import com.talvavan.appqingmingjieming.ui.adapter.GridDividerDecoration;
import com.talvavan.appqingmingjieming.ui.adapter.XiyongshenGridAdapter;
import com.talvavan.appqingmingjieming.ui.viewmodel.NameDisplayViewModel;
import com.talvavan.appqingmingjieming.ui.viewmodel.NameUserCaseViewModel;
import com.talvavan.lib.base.BaseFragmentSimple;
import com.talvavan.lib.base.name.bean.ApiXiyongshenBean;
import com.talvavan.lib.base.name.bean.NameBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.lib.base.widget.NamesViewVertical;
import com.talvavan.service.name.corename.CoreNameService;
import com.luojilab.component.componentlib.router.Router;

import oms.mmc.tools.UmengUtils;

/**
 * 喜用神分析
 */
public class XiyongshenFragment extends BaseFragmentSimple {

    /**
     * Both view models are scoped to the hosting activity, so fragments of the same activity share
     * one user case and one selected name; they stay null if onCreate ran without an activity.
     */
    private NameUserCaseViewModel userCaseViewModel;
    private NameDisplayViewModel displayViewModel;
    /**
     * Last name read from the display view model; showNames is the only place that writes it.
     */
    private NameBean nameBean;
    /**
     * Read from the "openAnalyzeGender" argument and passed unchanged to getXiyongshen.
     */
    private boolean analyzeGender;

    //八字和喜用神列表RecyclerView
    private RecyclerView baziRecycler;
    private RecyclerView xiyongshenRecycler;
    private NamesViewVertical namesView;
    private Button baziButton;
    private Button masterButton;

    /**
     * Package-visible so XiyongshenDataCallback can put the formatted advice in it.
     */
    TextView adviceText;

    //数据列表管理控制
    BaZiPanAdapter baziAdapter;
    XiyongshenGridAdapter xiyongshenAdapter;

    //喜用神具体数据
    ApiXiyongshenBean.DataBean xiyongshenData;

    /**
     * Set by loadUserCase from the view model; BaziClickListener passes it on to NameMainActivity.
     */
    UserCaseBean userCase;

    /**
     * The flag goes into the fragment's arguments, which Android restores when it re-creates the
     * fragment, unlike plain fields.
     */
    public static XiyongshenFragment newInstance(boolean analyzeGender) {
        XiyongshenFragment fragment = new XiyongshenFragment();
        Bundle args = new Bundle();
        args.putBoolean("openAnalyzeGender", analyzeGender);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.name_fragment_xiyongshen;
    }


    @Override
    protected void initView() {
        baziRecycler = (RecyclerView) findView(R.id.rcy_bazipaipang);
        xiyongshenRecycler = (RecyclerView) findView(R.id.rcy_xiyongshen);
        adviceText = (TextView) findView(R.id.tv_advice);

        baziAdapter = new BaZiPanAdapter(getActivity());
        xiyongshenAdapter = new XiyongshenGridAdapter(getActivity());

        // Both grids use five columns with the same divider decoration.
        baziRecycler.addItemDecoration(new GridDividerDecoration(getActivity()));
        baziRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        baziRecycler.setAdapter(baziAdapter);

        xiyongshenRecycler.addItemDecoration(new GridDividerDecoration(getActivity()));
        xiyongshenRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        xiyongshenRecycler.setAdapter(xiyongshenAdapter);

        namesView = (NamesViewVertical) findView(R.id.diy_names);

        baziButton = (Button) findView(R.id.btn_bazi);
        masterButton = (Button) findView(R.id.btn_master);
        // The button listeners hold this fragment and read its activity and userCase only when
        // tapped.
        baziButton.setOnClickListener(new BaziClickListener(this));
        masterButton.setOnClickListener(new WeixinClickListener(this));
        //默认隐藏咨询大师按钮
        masterButton.setVisibility(View.GONE);
    }

    /**
     * Builds one tip per character of the name by matching its element against the five element
     * texts of the analysis, or returns null before the analysis has arrived. Checks run in order:
     * yong or xi gives tips_a, then xian gives tips_b, then chou or ji gives tips_c, otherwise an
     * empty string. For elements {A, B} with yong A and ji B, the result is {tips_a with A, tips_c
     * with B}.
     */
    private String[] buildElementTips(NameBean nameBean) {
        if (xiyongshenData == null) {
            return null;
        }
        String[] elements = nameBean.getElements();
        // tips has the same length as elements, so tips[i] always belongs to character i.
        String[] tips = new String[elements.length];

        for (int i = 0; i < elements.length; i++) {
            if (elements[i].equals(xiyongshenData.getYongShenText()) || elements[i].equals(xiyongshenData.getXiShenText())) {
                //喜用神
                tips[i] = String.format(getString(R.string.name_zixing_wuxing_tips_a),elements[i]);
            } else if (elements[i].equals(xiyongshenData.getXianShenText())) {
                //闲神
                tips[i] = String.format(getString(R.string.name_zixing_wuxing_tips_b),elements[i]);
            } else if (elements[i].equals(xiyongshenData.getChouShenText()) || elements[i].equals(xiyongshenData.getJiShenText())) {
                //仇神、忌神
                tips[i] = String.format(getString(R.string.name_zixing_wuxing_tips_c),elements[i]);
            } else {
                // Elements that match none of the five texts still get an entry so the array stays
                // aligned with the characters.
                tips[i] = "";
            }
        }
        return tips;
    }

    @Override
    protected void initData() {
        // loadUserCase starts the analysis request, and showNames draws any name already selected,
        // without tips until the analysis arrives.
        refreshData();
    }

    protected void refreshData() {
        loadUserCase();
        showNames();
    }

    @Override
    public void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);

        // Without arguments, the flag keeps its default of false.
        if (getArguments() != null) {
            analyzeGender = getArguments().getBoolean("openAnalyzeGender");
        }

        // ViewModelProviders.of needs the activity; without one, the view models stay null and the
        // null checks in showNames and loadUserCase make those methods do nothing.
        if (getActivity() != null) {
            userCaseViewModel = ViewModelProviders.of(getActivity()).get(NameUserCaseViewModel.class);
            displayViewModel = ViewModelProviders.of(getActivity()).get(NameDisplayViewModel.class);
            // Observation starts in onCreate, before the views may exist, which is why showNames
            // checks namesView.
            observeViewModels();
        }

        UmengUtils.trackEventWithValue(getActivity(), "V100_jieming_tab", "喜用神tab");
    }

    /**
     * 显示选择的名字
     */
    final void showNames() {
        // Nothing is drawn until a name has been selected in the display view model.
        if (displayViewModel != null && displayViewModel.getNameBean() != null) {
            nameBean = displayViewModel.getNameBean();
            // A name that arrives before initView has found the view is still kept in nameBean.
            if (namesView == null) {
                return;
            }
            // Without analysis data, the names show only spells, characters and elements; once
            // xiyongshenData is set, the tips array goes in as a fourth argument.
            if (buildElementTips(nameBean) == null) {
                namesView.setData(nameBean.getSpells(), nameBean.getNames(), nameBean.getElements());
            } else {
                namesView.setData(nameBean.getSpells(), nameBean.getNames(), nameBean.getElements(),
                        buildElementTips(nameBean));
            }


        }
    }

    private void observeViewModels() {
        if (getActivity() == null) {
            return;
        }
        // The observers follow this fragment's lifecycle, so they are removed when the fragment
        // is destroyed.
        userCaseViewModel.getUserCaseLiveData().observe(this, new UserCaseRefreshObserver(this));
        displayViewModel.getNameLiveData().observe(this, new NameChangeObserver(this));
    }

    final void loadUserCase() {
        // With no view model or no user case, no request is sent and xiyongshenData keeps its old
        // value.
        if (userCaseViewModel != null && userCaseViewModel.getUserCase() != null) {
            userCase = userCaseViewModel.getUserCase();
            // 开始请求喜用神
            requestXiyongshen();
        }
    }

    private void requestXiyongshen() {
        // The service is looked up in the component Router by its simple class name; if none is
        // registered, the analysis is never requested and the tips never appear.
        CoreNameService service = (CoreNameService) Router.getInstance().getService(CoreNameService.class.getSimpleName());
        if (service != null) {
            // Results come back through XiyongshenDataCallback.get, which writes into this
            // fragment's fields and views.
            service.getXiyongshen(this, userCase, analyzeGender, new XiyongshenDataCallback(this));
        }
    }

}
