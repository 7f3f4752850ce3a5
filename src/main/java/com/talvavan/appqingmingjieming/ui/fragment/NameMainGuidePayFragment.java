/*
 * Shows the bound user case (family name, gender, solar and lunar birthday) on the guide tab and
 * fills a pay list for that case's archive. The host activity must implement
 * OnListFragmentInteractionListener. onAttach stores it and initView hands it to PayListAdapter,
 * so list and top-bar actions are sent back to the activity. onCreate takes NameUserCaseViewModel
 * from the activity's scope, and initData observes its LiveData. Binding a user case looks up its
 * archive through ArchiveManager and hides the bazi button. It then pushes the archive into the
 * adapter and fetches records for payType.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.pay.NameRecordRepository;
import com.talvavan.appqingmingjieming.repository.db.control.ArchiveManager;
import com.talvavan.appqingmingjieming.repository.singleton.PayManager;
import com.talvavan.appqingmingjieming.ui.adapter.PayListAdapter;
import com.talvavan.appqingmingjieming.ui.viewmodel.NameUserCaseViewModel;
import com.talvavan.appqingmingjieming.utils.OnlineConfigUtils;
import com.talvavan.lib.base.BaseFragmentSimple;
import com.talvavan.lib.base.name.bean.ApiPayListBean;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.lib.base.widget.FamilyNameLinearLayout;

import oms.mmc.util.PreferenceUtils;

public class NameMainGuidePayFragment extends BaseFragmentSimple {

    private ImageView forecastImage;
    FamilyNameLinearLayout familyNameLayout;
    private TextView genderText;
    private TextView solarBirthdayText;
    private TextView lunarBirthdayText;
    private Button baziButton;

    /**
     * Archive converted from the database contact that matches the bound user case's archive id.
     * It is reassigned on every bindUserCase.
     */
    BaseArchiveBean baseArchive;

    /**
     * Record type passed to NameRecordRepository.fetchRecords. Nothing in this class changes it
     * from 1.
     */
    private int payType = 1;
    /**
     * Object.toString of this instance, passed as the request tag when records are fetched.
     */
    private String tag = this.toString();

    private NameUserCaseViewModel viewModel;
    /**
     * Package-private, as are the other fields without modifiers, so the listener and callback
     * classes in this package can reach them.
     */
    OnListFragmentInteractionListener listener;

    PayListAdapter adapter;

    FragmentActivity activity;

    UserCaseBean userCase;

    ArchiveManager archiveDbController;

    public static NameMainGuidePayFragment newInstance() {
        // Attaches an empty argument Bundle. The fragment itself reads no arguments.
        NameMainGuidePayFragment fragment = new NameMainGuidePayFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.name_fragment_list_main_guide_pay;
    }

    @Override
    protected void initView() {
        initTopBar();

        forecastImage = (ImageView) findView(R.id.img_forecastbirth);
        familyNameLayout = (FamilyNameLinearLayout) findView(R.id.diy_family_name);
        genderText = (TextView) findView(R.id.tv_gender);
        solarBirthdayText = (TextView) findView(R.id.iv_birthday_solar);
        lunarBirthdayText = (TextView) findView(R.id.iv_birthday_lunar);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives whatever onAttach stored in listener. onAttach runs before the view
        // is built, so listener is already set here.
        adapter = new PayListAdapter(listener);
        recyclerView.setAdapter(adapter);
        ImageView bottomBannerImage = (ImageView) findView(R.id.iv_bottom_banner);
        OnlineConfigUtils.bindOnlineView(getActivity(), bottomBannerImage,
                OnlineConfigUtils.getBottomMainGood(),
                "V100_qiming_main", "底部banner");
    }

    private void initTopBar() {
        // The left arrow icon is hidden and replaced by a text button that opens the archive
        // search. The right icon opens the add-family action.
        View leftButton = findView(R.id.iv_top_left);
        leftButton.setVisibility(View.GONE);

        TextView leftText = (TextView) findView(R.id.tv_top_left);
        leftText.setVisibility(View.VISIBLE);
        leftText.setTextColor(getResources().getColor(R.color.name_qm_top_left_tv_color));
        leftText.setText(R.string.name_title_archives_search);
        leftText.setOnClickListener(new NameGuideArchivesClickListener(this));

        ImageView rightIcon = (ImageView) findView(R.id.iv_top_right);
        rightIcon.setImageResource(R.mipmap.name_qm_top_right);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setOnClickListener(new NameGuideAddFamilyClickListener(this));

        TextView title = (TextView) findView(R.id.tv_bar_title);
        title.setText(R.string.name_tab_good);
    }

    @Override
    protected void initData() {
        observeViewModel();
    }

    /**
     * Does nothing when the view model or its current user case is null. Otherwise it copies the
     * value and binds it.
     */
    protected void loadUserCase() {
        if (viewModel != null && viewModel.getUserCase() != null) {
            this.userCase = viewModel.getUserCase();
            bindUserCase();
        }
    }

    private void bindUserCase() {
        if (userCase == null) return;
        familyNameLayout.setText(userCase.getName().getFamilyName());
        genderText.setText(userCase.getGender().getValue());
        // Gender index 0 shows the female icon, 1 shows the male icon and -1 hides the label. Any
        // other index keeps the earlier visibility and drawable.
        if (this.userCase.getGender().getIndex() == 0) {
            this.genderText.setVisibility(View.VISIBLE);
            this.genderText.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.mipmap.name_ic_gender_female, 0);
        } else if (this.userCase.getGender().getIndex() == 1) {
            this.genderText.setVisibility(View.VISIBLE);
            this.genderText.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.mipmap.name_ic_gender_male, 0);
        } else if (userCase.getGender().getIndex() == -1) {
            genderText.setVisibility(View.GONE);
        }

        // Uses contentView's context, so the view must already exist when a user case is bound.
        solarBirthdayText.setText(userCase.getBirthday().getSolarDateString(contentView.getContext()));
        lunarBirthdayText.setText(userCase.getBirthday().getLunarDateString(contentView.getContext()));

        baseArchive = archiveDbController.convertToArchive(archiveDbController.findContact(userCase.getArchiveId()));

        // The bazi button is looked up here instead of in initView. Because of that,
        // hideBaziButton can only run after a user case has been bound.
        baziButton = (Button) findView(R.id.btn_bazi);
        hideBaziButton();
        baziButton.setOnClickListener(new BaziTabClickListener(this));

        // Updates the adapter and reloads the pay list for the same archive id.
        refreshArchive();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast comes before the listener check, so a context that is not a FragmentActivity
        // fails here with ClassCastException.
        activity = (FragmentActivity) context;
        if (context instanceof OnListFragmentInteractionListener) {
            listener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both preference keys are set to 1 each time the fragment is created, using the activity
        // stored by onAttach.
        PreferenceUtils.put(activity, "openDaJiMingModeTime", 1);
        PreferenceUtils.put(activity, "openTuiJianJiMingModeTime", 1);

        if (activity != null) {
            // Scoping to the activity means every fragment that asks the same activity gets the
            // same view model instance.
            viewModel = ViewModelProviders.of(activity).get(NameUserCaseViewModel.class);
        }

        archiveDbController = ArchiveManager.getInstance();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * The observer is bound to this fragment's lifecycle, not the activity's, so it is removed
     * when this fragment is destroyed.
     */
    private void observeViewModel() {
        // Without an activity no observer is registered, and the user case is never bound.
        if (getActivity() != null) {
            viewModel.getUserCaseLiveData().observe(this, new NameGuidePayUserCaseObserver(this));
        }
    }

    final void requestPay() {
        // Asks PayManager for the pay list on this fragment's behalf. The null argument is passed
        // through as-is, and results go to PayListCallback.
        PayManager.getInstance().loadPayList(this, null, new PayListCallback(this));
    }

    private void loadPayList() {
        // Skipped when the fragment has no activity. Records are fetched under this instance's tag
        // and payType, and RecordLoadCallback handles them.
        if (activity != null) {
            NameRecordRepository.getInstance().fetchRecords(activity, tag, payType,
                    new RecordLoadCallback(this));
        }
    }

    private void refreshArchive() {
        // Returns early when there is no user case or the archive id is empty. In that case the
        // adapter and pay list stay as they were.
        if (userCase == null || TextUtils.isEmpty(userCase.getArchiveId())) {
            return;
        }
        // The archive is read from the database again here rather than taken from baseArchive.
        adapter.setArchive(archiveDbController.convertToArchive(archiveDbController.findContact(userCase.getArchiveId())));
        hideBaziButton();
        loadPayList();
    }

    final void hideBaziButton() {
        // baziButton is assigned only in bindUserCase, so calling this earlier throws
        // NullPointerException.
        baziButton.setVisibility(View.GONE);
    }

    /**
     * Callbacks the host activity must provide. onAttach throws RuntimeException when the context
     * does not implement this interface.
     */
    public interface OnListFragmentInteractionListener {
        void onPaySelect(ApiPayListBean.DataBean pay);

        void onSelectBaziTab();

        void onNameArchives();

        void onAddFamilyName();
    }
}
