/*
 * The order is fixed: the layout is inflated, then initViews runs, then initData. onStart widens
 * the window afterwards.
 */
package com.talvavan.lib.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * DialogFragment的基类：子类给出布局，在initViews里找到View，在initData里填数据
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected View contentView;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * 是否铺满屏幕宽度
     */
    protected abstract boolean needsFullWidth();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Returns null before onCreateView has run; the cast is unchecked, so a wrong type fails
        // only where the result is used.
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is shown embedded rather than as a dialog.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        contentView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        initData();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is started, so the width is set here; otherwise
        // the window keeps its wrap size.
        if (needsFullWidth() && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
