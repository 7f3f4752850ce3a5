package com.velviria.talvavan.login.base;

import android.support.v7.app.AppCompatActivity;

/**
 * 登录组件页面的基类。LoginDisplayActivity 继承它，用 support 的 FragmentManager 承载各个登录页面。
 */
public class BaseLoginActivity extends AppCompatActivity {
}
