/*
 * Shows the user's archives in a RecyclerView backed by NameArchivesRcyAdapter and filled by
 * NameRecordRepository.fetchRecords, using this fragment's requestTag and pageIndex. The host
 * activity must implement OnListFragmentInteractionListener; it is captured in onAttach and handed
 * to the adapter in initView. An edit goes from the adapter to UpdateUserDialogFragment and then
 * to onUpdateUserCaseBeanAndView. That method reloads the list and, when the edited archive is the
 * default contact, rewrites the "userCaseCache" JSON and sets activity result 7.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.pay.NameRecordRepository;
import com.talvavan.appqingmingjieming.repository.db.control.ArchiveManager;
import com.talvavan.appqingmingjieming.ui.adapter.NameArchivesRcyAdapter;
import com.talvavan.appqingmingjieming.ui.dialog.UpdateUserDialogFragment;
import com.talvavan.appqingmingjieming.utils.NameBeanConverter;
import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.BaseFragment;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.lib.base.utils.GsonUtils;
import com.talvavan.lib.base.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Collections;

public class NameListArchivesFragment extends BaseFragment implements UpdateUserDialogFragment.OnUserUpdateListener {

    /**
     * Static reference to the instance most recently built by newInstance; each call overwrites
     * it.
     */
    private static NameListArchivesFragment instance;
    RefreshLayout refreshLayout;
    private boolean hideAddBtn;
    /**
     * Page number sent with every fetch; starts at 1.
     */
    private int pageIndex = 1;
    NameArchivesRcyAdapter adapter;
    private TextView addArchivesText;
    /**
     * Per-instance tag taken from Object.toString when the fragment is constructed and passed as
     * the request tag on every fetch.
     */
    private String requestTag = toString();
    /**
     * Archive whose edit dialog was opened last; it is compared with the default contact id once
     * the edit completes.
     */
    private BaseArchiveBean selectedArchive;

    OnListFragmentInteractionListener listener;

    public NameListArchivesFragment() {
    }

    /**
     * The flag travels in the arguments Bundle and is read back in onAttach, so it survives the
     * framework re-creating the fragment.
     */
    public static NameListArchivesFragment newInstance(boolean hideAddBtn) {
        instance = new NameListArchivesFragment();
        Bundle args = new Bundle();
        args.putBoolean("hideAddBtn", hideAddBtn);
        instance.setArguments(args);
        return instance;
    }

    private void initTitleBar() {
        TextView barTitle = (TextView) findView(R.id.tv_bar_title);
        barTitle.setText(R.string.name_my_archives);
        findView(R.id.iv_top_left).setOnClickListener(new BackClickListener3(this));
    }

    private void loadArchives() {
        NameRecordRepository.getInstance().fetchRecords(getActivity(), requestTag, pageIndex
                , new NameArchivesDataCallback(this));
    }

    /**
     * Appends one archive through the adapter without fetching again.
     */
    public void addArchive(BaseArchiveBean data) {
        adapter.addItems(Collections.singletonList(data));
    }

    public void removeArchive(BaseArchiveBean data) {
        adapter.removeItem(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.name_archives_fragment;
    }

    @Override
    protected void initView() {

        initTitleBar();

        RecyclerView recyclerView = (RecyclerView) findView(R.id.list);
        refreshLayout = (RefreshLayout) findView(R.id.refreshLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // listener was assigned in onAttach, which the fragment lifecycle runs before the view is
        // built, so the adapter receives the host here.
        adapter = new NameArchivesRcyAdapter(listener, getActivity());
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new ArchivesRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener2(this));
        addArchivesText = (TextView) findView(R.id.tv_add_archives);
        // hideAddBtn was also read in onAttach, so the visibility follows the newInstance
        // argument.
        addArchivesText.setVisibility(hideAddBtn ? View.GONE : View.VISIBLE);

        findView(R.id.tv_add_archives).setOnClickListener(new AddClickListener(this));

        // Each edit request stores the chosen archive first; the dialog factory may return null,
        // and then no listener is attached and no update callback follows.
        adapter.setUpdateListener((bean, dialog) -> {
            selectedArchive = bean;
            UserCaseBean userCaseBean = NameBeanConverter.toUserCase(bean);
            UpdateUserDialogFragment updateUser = UpdateUserDialogFragment.newInstance(getActivity(), userCaseBean);
            if (updateUser != null) updateUser.setUpdateListener(NameListArchivesFragment.this);
        });
    }

    @Override
    protected void initData() {
        // The adapter is switched to its loading state before every fetch.
        if (adapter != null)
            adapter.showLoading();

        loadArchives();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            // Read here, which precedes view creation, so initView already sees the flag.
            hideAddBtn = args.getBoolean("hideAddBtn");
        }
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
    }

    @Override
    public void onUpdateUserCaseBeanAndView(BaseArchiveBean baseArchiveBean, UserCaseBean beanCopy) {
        if (adapter != null)
            adapter.showLoading();
        loadArchives();

        String defaultContactId = ArchiveManager.getInstance().getDefaultContactId(BaseApplication.getInstance(), false);
        if (selectedArchive != null && defaultContactId != null && selectedArchive.getId().equals(defaultContactId)) {
            if (getActivity() != null) {
                UserCaseBean userCaseBean = NameBeanConverter.toUserCase(baseArchiveBean);
                SharedPreferencesUtils.put(getActivity(), "userCaseCache", GsonUtils.toJson(userCaseBean));
                getActivity().setResult(7);
            }
        }
    }

    /**
     * Host callbacks; the listener captured in onAttach is given to NameArchivesRcyAdapter in
     * initView.
     */
    public interface OnListFragmentInteractionListener {
        void onAdd();

        void onDelete(BaseArchiveBean item);

        void onListFragmentInteraction(BaseArchiveBean item, String action);

        void onSelect(BaseArchiveBean item, UserCaseBean beanCopy);
    }
}
