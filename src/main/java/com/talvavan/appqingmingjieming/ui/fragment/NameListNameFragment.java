/*
 * Lists candidate names for one UserCaseBean and one pay tab, from a Bundle that newInstance or
 * newInstanceWithoutLimit fills and onCreate reads back. initData clears the adapter and asks
 * CoreNameService, found through Router, for names of the tab's requestField. The result is
 * converted by NameBeanConverter and added to NamesListRcyAdapter. For the "xiaojiming" code a
 * PayManager pay list is loaded after the names arrive. The host activity must implement
 * OnListFragmentInteractionListener, which the adapter also receives.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.repository.singleton.PayManager;
import com.talvavan.appqingmingjieming.ui.adapter.NamesListRcyAdapter;
import com.talvavan.appqingmingjieming.utils.NameBeanConverter;
import com.talvavan.lib.base.BaseFragment;
import com.talvavan.lib.base.name.bean.ApiPayListBean;
import com.talvavan.lib.base.name.bean.ApiPayTab;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.NameBean;
import com.talvavan.lib.base.name.bean.NamesApiBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.service.name.corename.CoreNameService;
import com.luojilab.component.componentlib.router.Router;

import oms.mmc.tools.OnlineData;
import oms.mmc.tools.UmengUtils;

public class NameListNameFragment extends BaseFragment {

    UserCaseBean userCase;
    /**
     * Pay tab code from dataBean.getCode(); it selects the analytics events, the name limit and
     * whether the pay list loads.
     */
    private String payService;
    /**
     * Tab field, sent both to getNames and to the converter.
     */
    private String requestField;
    OnListFragmentInteractionListener listener;
    NamesListRcyAdapter adapter;
    private Button payPackageButton;
    private BaseArchiveBean.UnlockBean unlockBean;
    /**
     * 0 unless set by newInstance; the value 5 picks a different analytics event and hides the
     * package button.
     */
    int limitNamesSize = 0;
    private String payButtonText;
    /**
     * Defaults to true, is reset to true in onDetach, and is passed as the last argument of
     * getNames.
     */
    boolean openAnalyzeGender = true;


    public NameListNameFragment() {

    }

    /**
     * Leaves out limitNamesSize and openAnalyzeGender, so onCreate reads them back as 0 and true,
     * the Bundle defaults.
     */
    public static NameListNameFragment newInstanceWithoutLimit(UserCaseBean userCase, ApiPayTab.DataBean dataBean, BaseArchiveBean.UnlockBean mUnlockBean, String s) {
        NameListNameFragment fragment = new NameListNameFragment();
        Bundle args = new Bundle();
        args.putSerializable("userCase", userCase);
        args.putString("payService", dataBean.getCode());
        args.putString("requestField", dataBean.getField());
        args.putString("intentMode", s);
        args.putSerializable("mUnlockBean", mUnlockBean);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * dataBean must be non-null because its code and field are read at once; every value travels
     * through the arguments Bundle.
     */
    public static NameListNameFragment newInstance(UserCaseBean userCase, ApiPayTab.DataBean dataBean, int limitNamesSize, BaseArchiveBean.UnlockBean mUnlockBean, String s, boolean openAnalyzeGender) {
        NameListNameFragment fragment = new NameListNameFragment();
        Bundle args = new Bundle();
        args.putSerializable("userCase", userCase);
        args.putString("payService", dataBean.getCode());
        args.putString("requestField", dataBean.getField());
        args.putInt("limitNamesSize", limitNamesSize);
        args.putString("intentMode", s);
        args.putSerializable("mUnlockBean", mUnlockBean);
        args.putBoolean("openAnalyzeGender", openAnalyzeGender);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userCase = (UserCaseBean) getArguments().getSerializable("userCase");
            payService = getArguments().getString("payService");
            requestField = getArguments().getString("requestField");
            limitNamesSize = getArguments().getInt("limitNamesSize");
            unlockBean = (BaseArchiveBean.UnlockBean) getArguments().getSerializable("mUnlockBean");
            openAnalyzeGender = getArguments().getBoolean("openAnalyzeGender", true);
        }
        // Button label comes from OnlineData's cache, with a built-in fallback when nothing is
        // cached.
        payButtonText = OnlineData.getInstance().getCachedValue(getActivity()
                , "qiming_pay_fragment_bottom_btn", "全部解锁600个名字，五折价\uffe588！");
        // Example: newInstance with limit 5 logs the V100_jieming_tab event; any other limit,
        // including 0 from newInstanceWithoutLimit, logs V100_name_list with the pay code as its
        // value.
        if (limitNamesSize == 5) {
            UmengUtils.trackEventWithValue(getActivity(), "V100_jieming_tab", "热荐好名tab");

        } else {
            UmengUtils.trackEventWithValue(getActivity(), "V100_name_list", payService);
        }
        // Each of the four known pay codes logs its own show event; other codes log nothing here.
        if ("xiaojiming".equals(payService)) {
            UmengUtils.trackEvent(getActivity(), "V105_name_tab1_show");
        } else if ("jingxuanjiming".equals(payService)) {
            UmengUtils.trackEvent(getActivity(), "V105_name_tab2_open_show");
        } else if ("gaofenjiming".equals(payService)) {
            UmengUtils.trackEvent(getActivity(), "V105_name_tab3_show");
        } else if ("tuijianjiming".equals(payService)) {
            UmengUtils.trackEvent(getActivity(), "V105_name_tab4_open_show");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.name_fragment_list_names;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = (RecyclerView) findView(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // unlockBean and the limit are given to the adapter before the first items arrive.
        adapter = new NamesListRcyAdapter(listener, new NameListAdapterCallback(this), unlockBean);
        adapter.setLimit(limitNamesSize);
        recyclerView.setAdapter(adapter);
        adapter.setUserCase(userCase);

        payPackageButton = (Button) findView(R.id.btn_pay_package);
        payPackageButton.setOnClickListener(new NameListPackageClickListener(this));
        // Hidden when the unlock bean reports paid or when the limit is 5; visible otherwise.
        payPackageButton.setVisibility((unlockBean.isPay() || limitNamesSize == 5) ? View.GONE : View.VISIBLE);
        // The label from onCreate replaces the layout text only when it is non-empty.
        if (payButtonText != null && !payButtonText.equals("")) payPackageButton.setText(payButtonText);
    }

    @Override
    protected void initData() {
        // Items are cleared before each request, so a repeated initData starts from an empty list.
        adapter.showLoading();
        adapter.clearItems();
        requestNames();


    }

    /**
     * Nothing is requested when the router or CoreNameService is unavailable. In the callback, a
     * result that is not a NamesApiBean is ignored and an empty name list shows the empty state. A
     * null result or null list shows the error state.
     */
    private void requestNames() {
        if (Router.getInstance() != null) {
            CoreNameService service = (CoreNameService) Router.getInstance().getService(CoreNameService.class.getSimpleName());
            if (service != null) {
                service.getNames(this, userCase, requestField, (object) -> {
                    if (object != null) {
                        if (!(object instanceof NamesApiBean)) {
                            return;
                        }
                        NamesApiBean bean = (NamesApiBean) object;
                        if (bean.getName() != null && bean.getName().isEmpty()) {
                            adapter.showEmpty();
                            return;
                        } else if (bean.getName() != null && !bean.getName().isEmpty()) {
                            NamesListRcyAdapter useAdapter = ("xiaojiming".equals(payService)) ? adapter : adapter;
                            // Limit is 50 for the xiaojiming code and -1 for every other code,
                            // passed straight to toNameBeans.
                            int limit = ("xiaojiming".equals(payService)) ? 50 : -1;
                            useAdapter.addItems(NameBeanConverter.toNameBeans(bean, requestField
                                    , limit));
                            // Pay list loading starts only after a non-empty name list has been
                            // added.
                            initPayManager();
                            return;
                        }
                    }
                    adapter.showError();
                }, openAnalyzeGender);
            }
        }
    }

    /**
     * Does nothing for codes other than xiaojiming; the fragment is passed along with the code and
     * NameListPayListCallback.
     */
    private void initPayManager() {
        if ("xiaojiming".equals(payService)) {
            PayManager.getInstance().loadPayList(this,
                    "xiaojiming", new NameListPayListCallback(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; otherwise attaching fails at once with a
        // RuntimeException.
        if (context instanceof OnListFragmentInteractionListener) {
            listener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        // Restores the default so a false value does not carry over; onCreate sets it again from
        // the arguments.
        openAnalyzeGender = true;
    }


    /**
     * Host callbacks; the listener captured in onAttach is handed to NamesListRcyAdapter in
     * initView.
     */
    public interface OnListFragmentInteractionListener {
        void onAnalysis(NameBean mNameBean, boolean analysis);

        void onSelectTab(ApiPayListBean.DataBean dataBean);

        void showPayPackageDialog();
    }
}
