/*
 * Reports when a pager fragment becomes visible or hidden by calling onVisible or onInvisible,
 * then each registered callback with the class name and the new state. A visible hint that exists
 * when the view is created is reported from onViewCreated. Hints that arrive after rootView is set
 * go through setUserVisibleHint. Both flags are reset in onCreate, and callbacks are dropped in
 * onDestroyView.
 */
package oms.mmc.android.fast.framwork.lazy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

import oms.mmc.android.fast.framwork.base.BaseFragment;

public abstract class PagerVisibleFragment extends BaseFragment {
    /**
     * A copy-on-write list, so dispatch can iterate while callbacks are added or removed.
     */
    private CopyOnWriteArrayList<OnFragmentVisibleChangeCallback> callbacks = new CopyOnWriteArrayList<>();
    protected View rootView;
    /**
     * True once a hint was handled with rootView set; onViewCreated then skips its own visible
     * dispatch.
     */
    private boolean hintReceived;
    /**
     * Whether a visible event was the last one sent, so a hidden event goes out only after a
     * visible one.
     */
    private boolean visibleNotified;

    private void resetVisibleState() {
        hintReceived = false;
        visibleNotified = false;
    }

    private void clearCallbacks() {
        callbacks.clear();
    }

    public void setRootView(View contentView) {
        rootView = contentView;
    }

    protected void dispatchVisibleChange(boolean visible) {
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
        for (OnFragmentVisibleChangeCallback callback : callbacks) {
            callback.onFragmentVisibleChange(getClass().getName(), visible);
        }
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetVisibleState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCallbacks();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!hintReceived && getUserVisibleHint()) {
            dispatchVisibleChange(true);
            visibleNotified = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView == null) {
            return;
        }
        hintReceived = true;
        if (isVisibleToUser) {
            dispatchVisibleChange(true);
            visibleNotified = true;
        } else if (visibleNotified) {
            dispatchVisibleChange(false);
            visibleNotified = false;
        }
    }

    public interface OnFragmentVisibleChangeCallback {
        void onFragmentVisibleChange(String fragmentName, boolean showOrHide);
    }
}
