/*
 * Settings screen with rows for sharing, rating, a local-push switch and the version. onCreate
 * inflates the layout, binds views in findViews and wires them in setupViews. Clicks reach
 * onClick, which records them with ClickTracker and then dispatches on the view id. Switch changes
 * go to SettingCheckedListener. onResume writes a rating flag to the default SharedPreferences
 * when ratingPending is set.
 */
package oms.mmc.app.eightcharacters.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import analytics.ClickTracker;
import oms.mmc.app.BaseMMCActionBarActivity;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.tools.AppPreferences;
import oms.mmc.app.eightcharacters.tools.DensityUtil;
import oms.mmc.app.eightcharacters.tools.ShareHelper;
import oms.mmc.util.MMCUtil;

public class SettingActivity extends BaseMMCActionBarActivity implements View.OnClickListener {

    private String titleText;
    private TextView shareText;
    private TextView noticeText;
    private LinearLayout shareLayout;
    private LinearLayout commentLayout;

    private TextView versionText;
    private Switch noticeSwitch;
    /**
     * 评论是否暂停
     */
    private boolean ratingPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // findViews must run first, because setupViews calls methods on the fields it fills and
        // would otherwise throw NullPointerException.
        findViews();
        setupViews();
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // The share row logs two analytics events before ShareHelper shares. The rate row logs one
        // event and calls MMCUtil.openMarket with this app's package name.
        if (v.getId() == R.id.bazi_setting_share_layout) {
            //设置_分享
            MobclickAgent.onEvent(getActivity(), "V308_share_Click");
            MobclickAgent.onEvent(getApplicationContext(), "V308_Mine_share_Click");
            //分享
            ShareHelper.share(this.getActivity());

        } else if (v.getId() == R.id.bazi_setting_pinglun_layout) {
            //设置_好评
            MobclickAgent.onEvent(getApplicationContext(), "V308_Mine_rate_Click");
            //去评论
            MMCUtil.openMarket(getApplicationContext(), getPackageName());
        }
    }

    private void setupViews() {
        titleText = "设置";

        shareLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        noticeText.setOnClickListener(this);
        // The switch gets its saved state before the listener is attached, so this initial
        // setChecked does not reach SettingCheckedListener.
        noticeSwitch.setChecked(AppPreferences.isLocalPushEnabled(this));
        noticeSwitch.setOnCheckedChangeListener(new SettingCheckedListener(SettingActivity.this));

        String version = DensityUtil.getVersionName(getActivity());
        // A null or empty version name shows an error string instead of a bare V prefix.
        if (version == null || version.isEmpty()){
            versionText.setText(getString(R.string.bazi_person_center_setting_version_error));
        }else {
            versionText.setText("V" + version);
        }

    }

    private void findViews() {
        shareLayout = (LinearLayout) findViewById(R.id.bazi_setting_share_layout);
        commentLayout = (LinearLayout) findViewById(R.id.bazi_setting_pinglun_layout);
        noticeSwitch = (Switch) findViewById(R.id.notice_open);
        noticeText = (TextView) findViewById(R.id.bazi_setting_notice);
        shareText = (TextView) findViewById(R.id.bazi_setting_share);
        versionText = (TextView) findViewById(R.id.version_code);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before writing, so is_haoping_success is stored once per pending
        // rating. apply writes it in the background without blocking onResume.
        if (ratingPending) {
            ratingPending = false;
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                    .putBoolean("is_haoping_success", true).apply();
        }
    }

}
