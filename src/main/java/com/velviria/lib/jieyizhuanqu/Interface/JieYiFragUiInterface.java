/*
 * Steps a fragment supplies: create its root view, bind controls on that view, then load its data.
 */
package com.velviria.lib.jieyizhuanqu.Interface;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 解疑fragment的界面步骤：懒创建根布局、绑定控件、用户可见时初始化数据。
 */
public interface JieYiFragUiInterface {

    View onLazyCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onBindView(View view);

    void onInitData();
}
