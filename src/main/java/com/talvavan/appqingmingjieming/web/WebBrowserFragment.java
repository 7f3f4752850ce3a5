/*
 * Web page fragment built on BaseWebFragment and configured from a WebIntentParams stored in its
 * arguments. newInstance stores the params under a fixed key. setupJavascriptInterface exposes an
 * MMCJsCallJava that wraps LoginJsCallJava to the page under the name lingjiWebApp, so page
 * scripts reach login, user info and payment through it. onViewCreated fills the title bar from
 * the params and makes the top-left icon close the host activity.
 */
package com.talvavan.appqingmingjieming.web;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.pay.PayActivity;

import oms.mmc.app.fragment.BaseWebFragment;
import oms.mmc.web.IGetPayActivity;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.WebIntentParams;

public class WebBrowserFragment extends BaseWebFragment {
    private boolean hideCloseIcon;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment WebBrowserFragment.
     */
    public static WebBrowserFragment newInstance(WebIntentParams params) {
        WebBrowserFragment fragment = new WebBrowserFragment();
        Bundle args = new Bundle();
        // With null params no arguments are set at all.
        if (params != null) {
            args.putParcelable("com_velviria_web_intent_params", params);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected void setupJavascriptInterface() {
        // The old pay SDK's MMCPayActivity is not in the build: without a host's cashier, the app's.
        Class<?> cls = PayActivity.class;
        if (getActivity() instanceof IGetPayActivity) {
            // A host implementing IGetPayActivity decides which activity handles payment; for
            // NameWebBrowserActivity that is PayActivity as well.
            cls = ((IGetPayActivity) getActivity()).getPayActClass();
        }
        LoginJsCallJava mUserListener = new LoginJsCallJava(getActivity(), cls, webView, webIntentParams);
        MMCJsCallJava jsCallJava = new MMCJsCallJava(mUserListener);
        webViewHelper.addJavascriptInterface(jsCallJava, "lingjiWebApp");
    }

    @Override
    public void setupWebSettings() {
        super.setupWebSettings();
        // A fixed 100 percent text zoom keeps page text from following the system font scale.
        webView.getSettings().setTextZoom(100);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // newInstance never writes param1, so fragments made by it keep the default false and
            // always show the close icon.
            hideCloseIcon = getArguments().getBoolean("param1");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.tv_bar_title);
        tvTitle.setText(webIntentParams.getTitle());
        ImageView ivClose = view.findViewById(R.id.iv_top_left);
        if (hideCloseIcon) {
            ivClose.setVisibility(View.GONE);
        }
        ivClose.setOnClickListener(new BackClickListener(this));
    }
}
