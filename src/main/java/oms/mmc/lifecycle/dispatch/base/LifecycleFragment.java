/*
 * Base fragment that forwards attach, start, resume, pause, stop, destroy and detach to a
 * FragmentLifecycleDelegate, and reports resume, destroy, view creation, hidden changes and
 * user-visible hints to ClickTracker. Delegate calls always come after the super call.
 * ClickTracker is called before super in onResume and onDestroy, and after it elsewhere. A null
 * delegate turns off forwarding while the tracker calls still run.
 */
package oms.mmc.lifecycle.dispatch.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import analytics.ClickTracker;
import oms.mmc.lifecycle.dispatch.lifecycle.FragmentLifecycleDelegate;

/**
 * Fragment生命周期分发代理设置基类
 * 统一设置需要分发的生命周期调用
 */
public class LifecycleFragment extends Fragment {
    private FragmentLifecycleDelegate lifecycleDelegate;

    /**
     * The framework recreates fragments through this no-argument constructor, so a restored
     * instance always gets a fresh default delegate.
     */
    public LifecycleFragment() {
        this(new FragmentLifecycleDelegate());
    }

    /**
     * Lint flags non-default fragment constructors because the system cannot call them on
     * recreation; a delegate passed here is lost when that happens, and the no-argument
     * constructor supplies a default one.
     */
    @SuppressLint("ValidFragment")
    public LifecycleFragment(FragmentLifecycleDelegate lifecycleDelegate) {
        this.lifecycleDelegate = lifecycleDelegate;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (this.lifecycleDelegate != null) {
            this.lifecycleDelegate.onAttach();
        }
    }

    @Override
    public void onDestroy() {
        ClickTracker.onFragmentDestroy(this);
        super.onDestroy();
        if (this.lifecycleDelegate != null) {
            this.lifecycleDelegate.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.lifecycleDelegate != null) {
            this.lifecycleDelegate.onDetach();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Not forwarded to the delegate; only the tracker is told.
        super.onHiddenChanged(hidden);
        // hidden states changed
        ClickTracker.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.lifecycleDelegate != null) {
            this.lifecycleDelegate.onPause();
        }
    }

    @Override
    public void onResume() {
        ClickTracker.onFragmentResume(this);
        super.onResume();
        if (this.lifecycleDelegate != null) {
            this.lifecycleDelegate.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.lifecycleDelegate != null) {
            this.lifecycleDelegate.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.lifecycleDelegate != null) {
            this.lifecycleDelegate.onStop();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // view created
        ClickTracker.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // view visibility
        ClickTracker.onFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
