/*
 * Base fragment on top of the ad fragment that caches its host Activity when attached and passes
 * view lookups and short toasts to UiHelper. Its onCreate turns off both server-driven ads and
 * server-driven ad sizes for every subclass.
 */
package com.velviria.lib.jieyizhuanqu.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Toast;

import com.velviria.lib.jieyizhuanqu.util.UiHelper;

import oms.mmc.app.fragment.BaseAdFragment;

public abstract class BaseFragment extends BaseAdFragment {
    protected Activity activity;

    protected <T extends View> T findView(View view, int id) {
        return UiHelper.findView(view, id);
    }

    protected <T extends View> T findViewWithClick(View view, int id, View.OnClickListener listener) {
        return UiHelper.findViewWithClick(view, id, listener);
    }

    protected void showToast(@StringRes int id) {
        // Reads the cached activity field rather than a fresh context, so it needs onAttach to
        // have stored an Activity first.
        UiHelper.showToast(activity.getBaseContext(), id, Toast.LENGTH_SHORT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instanceof test already rejects null. A context that is not an Activity falls back
        // to getActivity(), and when both fail the field keeps its previous value.
        if (context != null && context instanceof Activity) {
            activity = (Activity) context;
        } else if (getActivity() != null) {
            activity = getActivity();
        } else {
            return;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Subclasses that override onCreate must call super to keep server ads and server ad sizes
        // switched off.
        super.onCreate(savedInstanceState);
        /**
         * 是否使用服务器广告
         */
        requestAds(false);

        /**
         * 是否使用服务器高度
         */
        requestAdsSize(false);
    }
}
