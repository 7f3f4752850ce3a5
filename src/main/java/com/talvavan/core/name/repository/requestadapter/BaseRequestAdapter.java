/*
 * Shared base for screen-bound network requests. It holds the hosting Activity or fragment, shows
 * a loading dialog, reports failures through a tips dialog or a retry dialog, and ties request
 * lifetime to the host's lifecycle. Subclasses start calls, compose bindLifecycle() into their
 * streams, and implement retry() and cancelRequest(). On ON_DESTROY the adapter dismisses and
 * drops the dialogs it holds, then calls cancelRequest() so that pending requests end with the
 * screen.
 */
package com.talvavan.core.name.repository.requestadapter;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v4.app.FragmentActivity;

import cn.nekocode.rxlifecycle.LifecyclePublisher;
import cn.nekocode.rxlifecycle.RxLifecycle;
import com.talvavan.core.name.repository.network.ConverterException;
import com.talvavan.core.name.repository.ui.LoadingDialog;
import com.talvavan.core.name.repository.ui.NetworkTipsDialog;
import com.talvavan.core.name.repository.ui.TipsConfirmDialog;
import com.talvavan.lib.base.BaseFragment;
import com.lzy.okgo.db.CacheManager;

import oms.mmc.util.MMCUtil;

public abstract class BaseRequestAdapter implements LifecycleObserver {

    public Activity activity;
    NetworkTipsDialog mErrorDialog;
    private BaseFragment mHost;
    public LoadingDialog loadingDialog;
    public TipsConfirmDialog mTipsDialog;

    /**
     * The observer is registered only for a FragmentActivity; with a plain Activity, onDestroy is
     * not triggered by the lifecycle.
     */
    public BaseRequestAdapter(Activity activty) {
        super();
        this.activity = activty;
        if (this.activity instanceof FragmentActivity) {
            ((FragmentActivity) this.activity).getLifecycle().addObserver(this);
        }
    }

    public BaseRequestAdapter(BaseFragment host) {
        super();
        this.mHost = host;
        mHost.getLifecycle().addObserver(this);
        // The activity is taken from the fragment at construction, so it is null if the fragment
        // is not yet attached. showTips, showErrorDialog and hideLoading return early on a null
        // activity.
        this.activity = this.mHost.getActivity();
    }

    private void showTips(String tips) {
        if (activity == null || MMCUtil.isActivityFinishing(activity)) {
            return;
        }
        // One tips dialog is reused, and later calls only change its text and show it if it is
        // hidden.
        if (mTipsDialog == null) {
            mTipsDialog = new TipsConfirmDialog(activity, new CommitFinishListener(this));
        }
        mTipsDialog.setTips(tips);
        if (!mTipsDialog.isShowing()) mTipsDialog.show();
    }

    private void showErrorDialog() {
        if (activity == null || MMCUtil.isActivityFinishing(activity)) {
            return;
        }
        // A new dialog is built on every call, and its retry action is given this adapter.
        mErrorDialog = new NetworkTipsDialog(activity, new RetryRunnable(this));
        mErrorDialog.show();
    }

    public void hideLoading() {
        if (activity == null || MMCUtil.isActivityFinishing(activity)) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A ConverterException carries a code, such as 1000, 1001 or 1002 from the converters, that is
     * mapped to the message shown in the tips dialog. Any other throwable shows the retry dialog
     * instead. In both cases the whole OkGo cache is cleared afterwards.
     */
    public void handleError(Throwable throwable) {
        if (throwable instanceof ConverterException) {
            ConverterException exception = (ConverterException) throwable;
            showTips(exception.getErrorMsgByCode(exception.getCode()));
        } else {
            showErrorDialog();
        }
        CacheManager.getInstance().clear();
    }


    public LifecyclePublisher getLifecycleProvider() {
        if (mHost != null) {
            return mHost.getRxLifecycle();
        }
        return null;
    }

    /**
     * Fragment-hosted adapters bind to the fragment's publisher. Activity-hosted ones, for which
     * getLifecycleProvider() returns null, bind to the activity.
     */
    public RxLifecycle bindLifecycle() {
        if (null != getLifecycleProvider()) {
            return RxLifecycle.bind(getLifecycleProvider());
        }
        return RxLifecycle.bind(activity);
    }

    abstract void retry();

    abstract void cancelRequest();

    public LoadingDialog showLoading() {
        if (MMCUtil.isActivityFinishing(activity)) {
            return null;
        }
        // Created once and reused; the tips text is set only at creation.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setTips("正在请求，请稍候...");
        }
        loadingDialog.setCancelable(true);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        return loadingDialog;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (mTipsDialog != null) {
            mTipsDialog.dismiss();
            mTipsDialog = null;
        }
        // Runs after the dialogs are gone, so the subclass can cancel its tagged requests.
        cancelRequest();
    }


}
