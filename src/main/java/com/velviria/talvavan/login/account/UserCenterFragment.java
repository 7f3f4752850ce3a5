/*
 * Shows the avatar and nickname when the user is logged in, or two prompts when not, and routes
 * taps to profile, login or orders through the message client. updateUserInfo reads login state
 * from LoginMsgHandler when the view is created and again in onRestart. The loggedIn flag it
 * stores decides where a tap on the header goes.
 */
package com.velviria.talvavan.login.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.LoginBaseFragment;
import com.velviria.talvavan.login.core.ILoginMsgClick;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.helper.LoginUIHelper;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.mob.tools.gui.AsyncImageView;

import analytics.ClickTracker;
import oms.mmc.util.MMCUtil;

public class UserCenterFragment extends LoginBaseFragment implements View.OnClickListener {

    protected LoginUIHelper uiHelper;
    protected ILoginMsgClick msgClick;

    /**
     * Overwritten by updateUserInfo during onViewCreated, so clicks see the real state.
     */
    protected boolean loggedIn = true;
    protected RelativeLayout loginLayout;
    protected AsyncImageView avatarView;
    protected TextView nameView;
    protected TextView tipView;
    protected TextView tip2View;

    protected FrameLayout orderLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiHelper = new LoginUIHelper();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_personal_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        msgClick = LoginMsgHandler.getInstance().getMsgClient();
        initTitle();
        initViews(view);
        updateUserInfo();
    }

    /**
     * 重新显示时刷新用户信息
     */
    @Override
    public void onRestart() {
        updateUserInfo();
    }

    protected void initViews(View view) {
        loginLayout = view.findViewById(R.id.talvavan_user_center_login_layout);
        loginLayout.setOnClickListener(this);
        avatarView = view.findViewById(R.id.talvavan_user_center_img);
        // Passes 20 dp, converted to pixels for the screen density, to setRound.
        avatarView.setRound(MMCUtil.dpToPx(getActivity(), 20));
        nameView = view.findViewById(R.id.talvavan_user_center_name);
        tipView = view.findViewById(R.id.talvavan_user_center_tip);
        tip2View = view.findViewById(R.id.talvavan_user_center_tip2);
        orderLayout = view.findViewById(R.id.talvavan_user_center_order_layout);
        orderLayout.setOnClickListener(this);
    }

    protected void updateUserInfo() {
        loggedIn = LoginMsgHandler.getInstance().isLoggedIn();
        if (loggedIn) {
            nameView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
            tip2View.setVisibility(View.GONE);
            // The avatar is first set to the default drawable, and the user's URL, if any, is
            // loaded over it afterwards.
            avatarView.execute(null, R.drawable.talvavan_login_user_img,
                    R.drawable.talvavan_login_user_img);

            TalvavanUserInFo userInfo = LoginMsgHandler.getInstance().getUserInfo();
            // Without user info, the name view is shown but keeps whatever text it had before.
            if (userInfo != null) {
                String mUrl = userInfo.getAvatar();
                if (!TextUtils.isEmpty(mUrl)) {
                    avatarView.execute(mUrl, R.drawable.talvavan_login_user_img,
                            R.drawable.talvavan_login_user_img);
                }
                String name = userInfo.getNickName();

                // An empty nickname is replaced by a fixed placeholder text.
                if (!TextUtils.isEmpty(name)) {
                    nameView.setText(name);
                } else {
                    nameView.setText("暂未设置昵称");
                }
            }
        } else {
            nameView.setVisibility(View.GONE);
            tipView.setVisibility(View.VISIBLE);
            tip2View.setVisibility(View.VISIBLE);
        }
    }

    protected void initTitle() {
        getTitleBar().setTitle(R.string.talvavan_login_login_user_center);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackViewClick(v);
        if (v == loginLayout) {
            if (msgClick != null) {
                // Logged-in users go to their profile with false as the second argument, others to
                // login; without a message client the tap does nothing.
                if (loggedIn) {
                    msgClick.goProfile(getActivity(), false);
                } else {
                    msgClick.goLogin(getActivity());
                }
            }
        } else if (v == orderLayout) {
            if (msgClick != null) {
                msgClick.goUserOrder(getActivity());
            }
        }
    }
}
