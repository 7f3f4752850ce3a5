/*
 * Shows the current user's header and a set of analysis entries, each opening a detail screen.
 * onViewCreated reads the current contact, binds every view, sets this fragment as click listener
 * for the entries, and posts a UserInfoUpdater to fill the header. onUpdataUser posts that updater
 * again when the user changes. onClick turns the tapped view into an analytics event plus an
 * Intent for MiangeActivity or PaipanActvity, with a "type" extra choosing the section. initViews
 * must run before setListeners, which reads the fields it assigns.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.activity.MiangeActivity;
import oms.mmc.app.eightcharacters.activity.NotificationActivity;
import oms.mmc.app.eightcharacters.activity.PaipanActvity;
import oms.mmc.app.eightcharacters.activity.UpdatePersonActivity;
import oms.mmc.app.eightcharacters.adapter.MinggeQuestionAdapter;
import oms.mmc.app.eightcharacters.scroll.BaZiScrollFragment;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.tools.UmengUtils;

/**
 * 命格页面
 */
public class MinggeFragment extends BaZiScrollFragment implements View.OnClickListener, MinggeQuestionAdapter.QuestionListClickListen {
    private Button detailButton;
    private Button mingpanButton;
    private ConstraintLayout caiyunLayout;
    private ConstraintLayout loveLayout;
    private ConstraintLayout businessLayout;
    private ConstraintLayout healthLayout;
    private ConstraintLayout tuwenLayout;
    private ConstraintLayout zhuanyeLayout;
    private ConstraintLayout shinianLayout;
    TextView userNameView;
    TextView birthdayView;
    ImageView headImageView;
    ImageView sexImageView;
    private TextView userFileView;

    // 当前联系人
    private ContactWrapper contactWrapper;

    /**
     * Looks up every view by id; it must run before setListeners, which dereferences these fields.
     * The user-file link gets its listener here rather than in setListeners.
     */
    private void initViews(View v) {
        detailButton = (Button) v.findViewById(R.id.bazi_mingge_detail_btn);
        mingpanButton = (Button) v.findViewById(R.id.mingpan);
        caiyunLayout = (ConstraintLayout) v.findViewById(R.id.bazi_mingge_caiyun);
        loveLayout = (ConstraintLayout) v.findViewById(R.id.bazi_mingge_love);
        businessLayout = (ConstraintLayout) v.findViewById(R.id.bazi_mingge_business);
        healthLayout = (ConstraintLayout) v.findViewById(R.id.bazi_mingge_health);
        tuwenLayout = (ConstraintLayout) v.findViewById(R.id.bazi_mingge_tuwen);
        zhuanyeLayout = (ConstraintLayout) v.findViewById(R.id.bazi_mingge_zhuanye);
        shinianLayout = (ConstraintLayout) v.findViewById(R.id.bazi_mingge_shinian);


        userNameView = (TextView) v.findViewById(R.id.bazi_user_name);
        birthdayView = (TextView) v.findViewById(R.id.bazi_user_birthday);
        headImageView = (ImageView) v.findViewById(R.id.bazi_user_head);
        sexImageView = (ImageView) v.findViewById(R.id.bazi_user_sex);


        userFileView = (TextView) v.findViewById(R.id.bazi_user_file);
        userFileView.setOnClickListener(this);
    }

    /**
     * Every entry shares this fragment as listener, so onClick has to tell them apart by id or by
     * reference.
     */
    private void setListeners() {
        detailButton.setOnClickListener(this);
        mingpanButton.setOnClickListener(this);
        caiyunLayout.setOnClickListener(this);
        loveLayout.setOnClickListener(this);
        businessLayout.setOnClickListener(this);
        healthLayout.setOnClickListener(this);
        tuwenLayout.setOnClickListener(this);
        zhuanyeLayout.setOnClickListener(this);
        shinianLayout.setOnClickListener(this);
    }

    /**
     * Created with the fragment, so it posts to the looper of the thread that constructed it;
     * refreshData relies on this to run the header update on that thread.
     */
    private Handler handler = new Handler();
    private void refreshData() {
        // Posting defers the update to a later message instead of running it inline, and each call
        // creates a new updater.
        handler.post(new UserInfoUpdater(this));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The click is reported before any branch, so views that open nothing are tracked too.
        ClickTracker.onClick(v);

        // Stays null only on the else path, which returns before the shared startActivity call.
        Intent intent = null;
        // The two buttons are matched by id, the layouts by identity against the bound fields.
        if (v.getId() == R.id.bazi_mingge_detail_btn) {
            UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_tab", "命格分析");
            intent = new Intent(getContext(), MiangeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else if (v.getId() == R.id.mingpan) {
            UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_tab", "专业命盘");
            intent = new Intent(getContext(), PaipanActvity.class);
            // The type value is read by each target activity: PaipanActvity gets 0 to 3,
            // MiangeActivity 1 to 4 (none for the detail button), so the same number means
            // different sections on the two screens.
            intent.putExtra("type", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else if (v == caiyunLayout) {
            UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_tab", "财运分析");
            intent = new Intent(getContext(), MiangeActivity.class);
            intent.putExtra("type", 2);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else if (v == loveLayout) {
            UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_tab", "婚恋建议");
            intent = new Intent(getContext(), MiangeActivity.class);
            intent.putExtra("type", 3);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else if (v == businessLayout) {
            UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_tab", "事业发展");
            intent = new Intent(getContext(), MiangeActivity.class);
            intent.putExtra("type", 4);
        } else if (v == healthLayout) {
            UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_tab", "健康养生");
            intent = new Intent(getContext(), MiangeActivity.class);
            intent.putExtra("type", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else if (v == tuwenLayout) {
            UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_tab", "图文命盘");
            intent = new Intent(getContext(), PaipanActvity.class);
            intent.putExtra("type", 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else if (v == zhuanyeLayout) {
            UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_tab", "八字命宫");
            intent = new Intent(getContext(), PaipanActvity.class);
            intent.putExtra("type", 2);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else if (v == shinianLayout) {
            UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_tab", "十神详解");
            intent = new Intent(getContext(), PaipanActvity.class);
            intent.putExtra("type", 3);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            // 用户档案
            if (v == userFileView) {
                // Only the user-file link opens the profile editor, and it goes through the
                // fragment's own startActivity rather than the activity's.
                startActivity(new Intent(v.getContext(), UpdatePersonActivity.class));
            }
            // Any other unmatched view returns here, so a null intent never reaches the
            // startActivity call below.
            return;
        }

        // Requires the fragment to be attached, since getActivity() is dereferenced directly.
        getActivity().startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates from the container's context, so this needs a non-null container; attachToRoot
        // is false because the fragment manager adds the returned view.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_mingge_new, container, false);
    }

    @Override
    public void onUpdataUser() {
        super.onUpdataUser();
        refreshData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The contact is fetched before the views are bound and is not part of the posted refresh.
        contactWrapper = UserTools.getCurrentContact(getContext());

        initViews(view);
        setListeners();
        refreshData();
    }

    @Override
    public void questionListClickListen(String url, String title) {
        // The title is ignored; only the url is passed to startBaziWeb.
        NotificationActivity.startBaziWeb(getContext(), url, false);
    }

}
