/*
 * Shows a name's ZiXing analysis in a list. Each time initData runs, it subscribes to the
 * user-case LiveData of the activity-scoped NameUserCaseViewModel. It then asks the routed
 * CoreNameService for the "ZiXing" analysis of the current user case, and a ZiXingDataCallback
 * receives the result. initData relies on onCreate having fetched the view model and the
 * openAnalyzeGender flag, and on initView having created the adapter and found the views. The
 * hosting activity must implement OnListFragmentInteractionListener or attaching fails.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.adapter.ZixingAdapter;
import com.talvavan.appqingmingjieming.ui.viewmodel.NameUserCaseViewModel;
import com.talvavan.lib.base.BaseFragmentSimple;
import com.talvavan.lib.base.name.bean.NameBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.service.name.corename.CoreNameService;
import com.luojilab.component.componentlib.router.Router;

import oms.mmc.tools.UmengUtils;

public class NameAnalysisZiXingFragment extends BaseFragmentSimple {
    ZixingAdapter adapter;
    OnListFragmentInteractionListener listener;
    private boolean openAnalyzeGender;
    private RecyclerView recyclerView;
    TextView tipValueView;
    private TextView teacherTipView;
    private NameUserCaseViewModel viewModel;
    /**
     * Copy of the view model's user case taken at the last successful loadNameAnalysis; it stays
     * null until a load finds one.
     */
    private UserCaseBean userCase;

    /**
     * The flag goes into the fragment arguments rather than a field, so onCreate can read it back,
     * including when the system recreates the fragment.
     */
    public static NameAnalysisZiXingFragment newInstance(boolean openAnalyzeGender) {
        NameAnalysisZiXingFragment fragment = new NameAnalysisZiXingFragment();
        Bundle args = new Bundle();
        args.putBoolean("openAnalyzeGender", openAnalyzeGender);
        fragment.setArguments(args);
        return fragment;
    }

    private void observeViewModel() {
        if (getActivity() != null) {
            // The observer is bound to this fragment's lifecycle, not the activity's. Each call
            // registers a new observer.
            this.viewModel.getUserCaseLiveData().observe(this, new ZiXingUserCaseObserver(this));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.name_fragment_zixing;
    }

    @Override
    protected void initView() {
        this.tipValueView = (TextView) findView(R.id.tv_tip_value);
        this.recyclerView = (RecyclerView) findView(R.id.rcy_name_zixing);
        this.teacherTipView = (TextView) findView(R.id.tv_tips_teacher);
        this.adapter = new ZixingAdapter();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    protected void initData() {
        observeViewModel();
        loadNameAnalysis();
        this.teacherTipView.setText(Html.fromHtml(getString(R.string.name_zixing_teacher_tips)));
    }

    /**
     * Quietly does nothing when the view model, its user case or the routed service is missing, so
     * no request is made and the list keeps its contents. The service is looked up under
     * CoreNameService's simple class name, so it must be registered in the Router under that key.
     */
    protected void loadNameAnalysis() {
        if (this.viewModel != null && this.viewModel.getUserCase() != null) {
            this.userCase = this.viewModel.getUserCase();
            CoreNameService service = (CoreNameService) Router.getInstance().getService(CoreNameService.class.getSimpleName());
            if (service != null) {
                service.getNameAnalysis(getActivity(), this.userCase, "ZiXing", this.openAnalyzeGender, new ZiXingDataCallback(this));
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing here makes a host without the interface fail at attach time rather than on
        // first use.
        if (context instanceof OnListFragmentInteractionListener) {
            this.listener = (OnListFragmentInteractionListener) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // Scoping to the activity means fragments of the same activity share one
            // NameUserCaseViewModel and its user case. If no activity is available yet, viewModel
            // stays null and loadNameAnalysis skips the request.
            this.viewModel = ViewModelProviders.of(getActivity()).get(NameUserCaseViewModel.class);
        }
        if (getArguments() != null) {
            // getBoolean yields false when the key is absent.
            this.openAnalyzeGender = getArguments().getBoolean("openAnalyzeGender");
        }
        UmengUtils.trackEventWithValue(getActivity(), "V100_jieming_tab", "字形音义tab");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment no longer holds the detached host.
        this.listener = null;
    }

    public interface OnListFragmentInteractionListener {
        void setupName(NameBean nameBean);
    }
}
