/*
 * Shows a fixed privacy text: onViewCreated sets the title to a registration string and fills the
 * text view from a string resource. The screen has no input and no callbacks.
 */
package com.velviria.talvavan.login.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.LoginBaseFragment;

public class PrivacyFragment extends LoginBaseFragment {

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_privacy_frag, container, false);
    }

    protected void setRegisterTitle() {
        getTitleBar().setTitle(R.string.talvavan_login_login_regist2);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRegisterTitle();
        TextView privacyTv = view.findViewById(R.id.talvavan_privacy_tv);
        privacyTv.setText(R.string.talvavan_privacy_txt);
    }
}
