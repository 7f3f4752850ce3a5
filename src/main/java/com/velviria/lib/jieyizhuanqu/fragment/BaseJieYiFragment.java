/*
 * Delays a fragment's data loading until its view exists and it is visible to the user.
 * onCreateRootView, setUserVisibleHint, onHiddenChanged and setVisible all lead to tryInitData,
 * which calls the subclass's onInitData once per created view. The root view is inflated and bound
 * only the first time and is reused when the view is recreated. When enableRefreshReceiver returns
 * true, a receiver registered in onCreate and unregistered in onDestroy passes every broadcast it
 * receives to onRefreshBroadcast.
 */
package com.velviria.lib.jieyizhuanqu.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velviria.lib.jieyizhuanqu.Interface.JieYiFragUiInterface;
import com.velviria.lib.jieyizhuanqu.ui.base.BaseFragment;
import com.velviria.lib.jieyizhuanqu.util.CommonUtils;

/**
 * @Desc 基础的fragment
 */

public abstract class BaseJieYiFragment extends BaseFragment implements JieYiFragUiInterface
{
    private View rootView;
    private boolean userVisible;
    private boolean viewCreated;// view是否已创建

    /**
     * Set back to true on every onCreateRootView, so a recreated view loads its data again the
     * next time it becomes visible; cleared once onInitData has run.
     */
    private boolean needInit = true; // 是否需要初始化

    /**
     * When true, lets tryInitData run even though needInit is false; cleared on each run.
     */
    private boolean forceInit = false; // 强制初始化
    private RefreshReceiver refreshReceiver;

    @Override
    public View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A reused root view may still be attached to the old container, and a View can have only
        // one parent, so it is detached before it is returned again.
        if (rootView != null)
        {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null)
            {
                viewGroup.removeView(rootView);
            }
        } else
        {
            rootView = onLazyCreateView(inflater, container, savedInstanceState);
            onBindView(rootView);
        }
        // Example: if setVisible arrived first, its tryInitData did nothing because viewCreated
        // was false; this call now finds both flags set and runs onInitData.
        needInit = true;
        viewCreated = true;
        tryInitData();
        return rootView;
    }

    public void readArguments(Bundle args)
    {

    }

    public boolean isNeedInit()
    {
        return needInit;
    }

    public boolean isUserVisible()
    {
        return userVisible;
    }


    protected boolean enableRefreshReceiver()
    {
        return true;
    }

    public boolean isViewCreated()
    {
        return viewCreated;
    }

    protected void tryInitData()
    {
        if (isViewCreated() && isUserVisible() && (forceInit || isNeedInit()))
        {
            forceInit = false;
            // Both flags are cleared before onInitData so that a nested tryInitData call from
            // inside it cannot run the load a second time.
            needInit = false;
            onInitData();
        }
    }

    protected void onRefreshBroadcast()
    {

    }

    protected void setInvisible()
    {
        // needInit is left alone, so hiding and showing the same view does not reload its data.
        userVisible = false;
    }

    protected void setVisible()
    {
        userVisible = true;
        tryInitData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestTopView(false);

        Bundle args = getArguments();
        if (args != null && args.size() > 0)
        {
            readArguments(args);
        }

        if (enableRefreshReceiver())
        {
            refreshReceiver = new RefreshReceiver();
            CommonUtils.registerReceiver(getMMCApplication(), refreshReceiver);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (refreshReceiver != null)
        {
            CommonUtils.unregisterReceiver(getMMCApplication(), refreshReceiver);
        }
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // rootView is kept for reuse; only the flag drops, so tryInitData waits for the next
        // onCreateRootView.
        viewCreated = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            setVisible();
        } else
        {
            setInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint())
        {
            setVisible();

        } else
        {
            setInvisible();
        }
    }

    private class RefreshReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            onRefreshBroadcast();
        }
    }
}
