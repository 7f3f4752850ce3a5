/*
 * Inflates the fragment's layout once and returns that same view each time the view is recreated.
 * initView and initData run only after that first inflation. Each lifecycle callback runs the
 * superclass step and then reports the same event to a LifecyclePublisher, which subclasses reach
 * through getRxLifecycle. onCreateView reports its event before building the view.
 */
package com.talvavan.lib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import oms.mmc.app.fragment.ViewFinderFragment;

/**
 * @description Fragment的基类，生命周期做了处理
 */
public abstract class BaseFragment extends ViewFinderFragment {

    /**
     * Set by createContentView and never cleared here, so it outlives onDestroyView and is reused
     * by the next onCreateView.
     */
    protected View contentView;


    protected final cn.nekocode.rxlifecycle.LifecyclePublisher rxLifecycle = new cn.nekocode.rxlifecycle.LifecyclePublisher();

    public cn.nekocode.rxlifecycle.LifecyclePublisher getRxLifecycle() {
        return rxLifecycle;
    }


    @Override
    public <F extends View> F findView(int id) {
        // Gives null until onCreateView has inflated the layout, and only ever searches the kept
        // content view.
        return contentView == null ? null : contentView.findViewById(id);
    }

    protected void createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Passing false for attachToRoot means container only supplies layout parameters; the
        // fragment host adds the view itself.
        contentView = inflater.inflate(getLayoutId(), container, false);
    }


    /**
     * 获取主题界面的id
     *
     * @return 布局的id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        rxLifecycle.onAttach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        rxLifecycle.onAttach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rxLifecycle.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rxLifecycle.onCreateView();


        // Only the first call inflates and initializes, so initView and initData run once per
        // fragment instance even when the view is destroyed and recreated.
        if (contentView == null) {
            createContentView(inflater, container);
            initView();
            initData();

        }
        // A reused view may still sit in its previous container, and Android throws when a view
        // that already has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rxLifecycle.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rxLifecycle.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        rxLifecycle.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        rxLifecycle.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        rxLifecycle.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        rxLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        rxLifecycle.onStop();
    }

}
