/*
 * Hosts a JieYiWebFragment that shows a web page described by a parcelable JieYiWebIntentParams.
 * The static start methods build these params and launch the activity, opening the URL in the
 * browser if the launch throws. onCreate checks the intent, the params and the URL in turn, and
 * finishes on any missing piece before inflating the frame layout and adding the fragment.
 * Activity results and back presses go to the fragment only when it implements
 * ActivityLifeCallback.
 */
package com.velviria.lib.jieyizhuanqu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.talvavan.pay.PayActivity;
import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.bean.JieYiWebIntentParams;
import com.velviria.lib.jieyizhuanqu.fragment.JieYiWebFragment;
import com.velviria.lib.jieyizhuanqu.ui.base.JieYiBaseActivity;

import oms.mmc.app.core.ActivityLifeCallback;
import oms.mmc.pay.appconfig.PayLog;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.MMCUtil;

/**
 * 配置式WebView页面
 * <p>
 * 通过传入的标题、是否需要导航栏，上面方法打开。
 */
public class JieYiDetailActivity extends JieYiBaseActivity {

    public static final String TAG = PayActivity.class.getSimpleName();

    public static void startWithParams(Context context, JieYiWebIntentParams params) {
        // An empty or null URL makes the call do nothing: no activity is started and no browser is
        // opened.
        if (!TextUtils.isEmpty(params.getUrl())) {
            Intent intent = new Intent(context, JieYiDetailActivity.class);
            // Starting an activity from a context that is not an Activity, such as the application
            // context, needs FLAG_ACTIVITY_NEW_TASK, or the platform throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("jieyi_web_intent_params", params);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                DebugConfig.logError("是否忘记在manifest里声明 <activity name=\"com.velviria.lib.jieyizhuanqu.ui.activity.JieYiDetailActivity\" />", e);
                MMCUtil.openInBrowser(context, params.getUrl());
            }
        }
    }

    /**
     * Copies the four values into a new params object. startDefault calls this with an empty
     * title.
     */
    public static void startWithTitle(Context context, String url, String appSpell, String title, boolean isNeedHead) {
        JieYiWebIntentParams params = new JieYiWebIntentParams();
        params.setUrl(url);
        params.setTitle(title);
        params.setNeedHead(isNeedHead);
        params.setAppSpell(appSpell);
        startWithParams(context, params);
    }

    public static void startDefault(Context context, String url, String appSpell, boolean isNeedHead) {
        startWithTitle(context, url, appSpell, "", isNeedHead);
    }


    /**
     * Set in showDetailFragment. It stays null when onCreate finishes early, which hasLifeCallback
     * guards against.
     */
    protected JieYiWebFragment detailFragment;


    @Override
    protected void setupTitleView(TextView title) {
    }

    @Override
    protected void setupLeftButton(Button topBackButton) {
        topBackButton.setOnClickListener(new DetailBackListener(this));
    }

    @Override
    protected void setupRightButton(Button bottomButton) {
        bottomButton.setText(R.string.jieyi_userinfo_manager);
        bottomButton.setOnClickListener(new UserManagerClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestTopView(false);
        requestFloatTopView(false);

        Intent intent = getIntent();
        if (intent == null) {
            PayLog.info(TAG, "intent 必须不能为空");
            finish();
            return;
        }
        // Read with the same extra key that startWithParams writes.
        JieYiWebIntentParams params = intent.getParcelableExtra("jieyi_web_intent_params");
        if (params == null) {
            PayLog.info(TAG, "WebIntentParams 必须不能为空");
            finish();
            return;
        }
        if (TextUtils.isEmpty(params.getUrl())) {
            PayLog.info(TAG, "Url不能为空");
            getActivity().finish();
            return;
        }

        setContentView(R.layout.com_velviria_frame_layout);
        requestAds(false);
        requestBottomView(false);
        showDetailFragment(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the fragment only when it implements ActivityLifeCallback; otherwise
        // nothing here handles them.
        if (hasLifeCallback()) {
            detailFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // If the fragment returns true, the back press is consumed. Otherwise the default handling
        // runs.
        if (hasLifeCallback()) {
            if (detailFragment.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }


    protected boolean hasLifeCallback() {
        // True only when the fragment exists and implements ActivityLifeCallback, whose
        // onActivityResult and onBackPressed this activity calls.
        return detailFragment != null
                && detailFragment instanceof ActivityLifeCallback;
    }


    protected void showDetailFragment(JieYiWebIntentParams params) {
        detailFragment = JieYiWebFragment.newInstance(params);
        // The container comes from com_velviria_frame_layout, so setContentView must run first, as
        // onCreate does.
        replaceFragment(R.id.com_velviria_frame_container, detailFragment);
    }
}
