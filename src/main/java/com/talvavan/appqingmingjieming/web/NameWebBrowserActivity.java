/*
 * Hosts a WebBrowserFragment for one URL and title. start puts them into the intent extras under
 * urlKey and titleKey. onCreate reads them back, combines them with the fixed settings from
 * createParams, installs the fragment into R.id.container and attaches KeyboardResizer. Back
 * presses, key events and activity results go to the fragment first. As IGetPayActivity, the
 * activity names PayActivity as the payment screen the fragment's bridge should use.
 */
package com.talvavan.appqingmingjieming.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.BaseFActivity;
import com.talvavan.pay.PayActivity;

import oms.mmc.web.IGetPayActivity;
import oms.mmc.web.WebIntentParams;

public class NameWebBrowserActivity extends BaseFActivity implements IGetPayActivity {
    WebBrowserFragment fragment;

    public static void start(Context act, String url, String title) {

        // An empty or null URL starts nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(act, NameWebBrowserActivity.class);
        // NEW_TASK lets callers pass a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("urlKey", url);
        bundle.putString("titleKey", title);
        intent.putExtras(bundle);
        act.startActivity(intent);
    }


    /**
     * Shared by every page: channel, product and app identity and pay version come from here,
     * while url and title are set per page.
     */
    public static WebIntentParams createParams() {
        WebIntentParams intentParams = new WebIntentParams();
        intentParams.setChannel(BaseApplication.channel);
        intentParams.setProductId("10057");
        intentParams.setIsgm(false);
        intentParams.setAppSpell("xingyunqiming");
        intentParams.setAppName("\u5e78\u8fd0\u8d77\u540d");
        intentParams.setPayVersion(3);
        return intentParams;
    }


    public void replaceFragment2(int layoutId, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(layoutId, fragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved, at the
        // cost of the change possibly being lost on restore.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public Class<?> getPayActClass() {
        return PayActivity.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when there is no fragment or the fragment did not
        // consume the press.
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window pans for the keyboard, and KeyboardResizer handles the resize itself.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.name_activity_fragment);

        String key = null;
        String titleKey = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            key = bundle.getString("urlKey");
            titleKey = bundle.getString("titleKey");
        }

        // Without a URL the activity closes immediately and no fragment is created.
        if (TextUtils.isEmpty(key)) {
            finish();
            return;
        }

        WebIntentParams params = createParams();
        params.setUrl(key);
        params.setTitle(titleKey);
        fragment = WebBrowserFragment.newInstance(params);
        replaceFragment2(R.id.container, fragment);
        KeyboardResizer.attach(getActivity());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fragment != null) {
            // A key the fragment consumes stops here; others fall through to the default handling.
            if (fragment.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
