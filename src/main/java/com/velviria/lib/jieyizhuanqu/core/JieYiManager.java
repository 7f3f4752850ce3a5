/*
 * Keeps the host-supplied context, data source and click handler in one eagerly created singleton;
 * init must run first, or every getter returns null.
 */
package com.velviria.lib.jieyizhuanqu.core;

import android.content.Context;

import com.velviria.lib.jieyizhuanqu.Interface.JieYiBaseCallModel;
import com.velviria.lib.jieyizhuanqu.Interface.JieYiBaseClickListener;

/**
 * 解疑模块与宿主的连接：宿主在 init 里交给模块应用的Context、当前用户资料的来源和跳转处理。
 */
public class JieYiManager {

    private static final JieYiManager INSTANCE = new JieYiManager();

    private Context context;
    private JieYiBaseCallModel callModel;
    private JieYiBaseClickListener clickListener;

    public static JieYiManager getInstance() {
        return INSTANCE;
    }

    private JieYiManager() {
    }

    public void init(Context context, JieYiBaseCallModel callModel, JieYiBaseClickListener clickListener) {
        // Keeps the application context rather than the one passed in, so this static singleton
        // does not hold an Activity alive; the argument must not be null.
        this.context = context.getApplicationContext();
        this.callModel = callModel;
        this.clickListener = clickListener;
    }

    public Context getContext() {
        return context;
    }

    public JieYiBaseCallModel getCallModel() {
        return callModel;
    }

    public JieYiBaseClickListener getClickListener() {
        return clickListener;
    }
}
