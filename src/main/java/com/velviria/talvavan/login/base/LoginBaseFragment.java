/*
 * Base fragment that builds each login screen by asking the subclass for its content view and
 * placing it, full size, in a container under the title bar. The title bar reference is set only
 * inside onCreateView, so getTitleBar returns null before the view is created. The back key
 * finishes the hosting Activity.
 */
package com.velviria.talvavan.login.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velviria.talvavan.login.R;

import oms.mmc.app.fragment.BaseFragment;

/**
 * Wraps the subclass content under a shared LoginTitleBar inside talvavan_login_base_frag.
 */
public abstract class LoginBaseFragment extends BaseFragment {
    private LoginTitleBar titleBar;
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键关闭所在的 Activity
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().finish();
        }
        // The super result is still returned after finish, so BaseFragment also sees the key.
        return super.onKeyDown(keyCode, event);
    }

    public LoginTitleBar getTitleBar() {
        return titleBar;
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onRestart() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass content is created first, then the base layout is inflated with a null
        // parent because the framework attaches the returned root itself.
        View contentView = this.createContentView(inflater, container, savedInstanceState);
        // 此处修改布局
        View rootView = inflater.inflate(R.layout.talvavan_login_base_frag, null);
        titleBar = (LoginTitleBar) rootView.findViewById(R.id.talvavan_login_title);
        FrameLayout fragmentContant = (FrameLayout) rootView.findViewById(R.id.talvavan_login_frag_container);
        // MATCH_PARENT in both directions makes the content fill the container whatever layout
        // params it had.
        fragmentContant.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return rootView;
    }
}
