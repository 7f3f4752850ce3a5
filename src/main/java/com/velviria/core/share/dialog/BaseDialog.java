/*
 * Base dialog that records its content view and routes show and dismiss through hooks so
 * subclasses can animate them. The constructor runs initDialog, which calls configureWindow,
 * getLayoutId, bindViews and initData in that order. Because this happens inside the constructor,
 * subclass overrides run before the subclass's own field initializers. dismiss only calls
 * onDismiss, so a subclass must eventually call dismissDialog to close the window.
 */
package com.velviria.core.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基础弹窗
 */
public abstract class BaseDialog extends Dialog {
    protected View contentView;

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    /**
     * dismiss 交给 {@link #onDismiss()} 处理，真正关闭弹窗请调用 {@link #dismissDialog()}
     */
    @Override
    public void dismiss() {
        onDismiss();
    }

    protected abstract void onDismiss();

    protected void dismissDialog() {
        super.dismiss();
    }

    protected void initDialog(Context context) {
        configureWindow();
        // Inflated without a parent, so the layout root's own layout params are replaced by full
        // width and wrapped height. This overload also records contentView before bindViews reads
        // it.
        setContentView(LayoutInflater.from(context).inflate(getLayoutId(), null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bindViews(contentView);

        initData();
    }

    protected abstract void configureWindow();

    protected abstract int getLayoutId();

    protected abstract void bindViews(View contentView);

    protected abstract void initData();

    /**
     * 设置布局并记录内容 View，供显示和关闭动画使用
     *
     * @param layoutResID View的LayoutId
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // 重新加载一次布局，以便记录内容 View
        contentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(contentView);
    }

    /**
     * 设置内容 View 并记录下来，供显示和关闭动画使用
     *
     * @param view 内容 View
     */
    @Override
    public void setContentView(@NonNull View view) {
        contentView = view;
        super.setContentView(view);
    }

    /**
     * 设置内容 View 并记录下来，供显示和关闭动画使用
     *
     * @param view   内容 View
     * @param params 布局参数
     */
    @Override
    public void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        contentView = view;
        super.setContentView(view, params);
    }

    @Override
    public void show() {
        // 如果正在显示则不再进行操作
        if (isShowing()) {
            return;
        }
        super.show();

        onShown();
    }

    protected abstract void onShown();
}
