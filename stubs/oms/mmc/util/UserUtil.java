package oms.mmc.util;

import android.content.Context;

import com.velviria.talvavan.login.core.LoginMsgHandler;

/**
 * Stand-in for the maker's SDK class oms.mmc.util.UserUtil (not to be had): the name of the user
 * signed in through the login plugin (LoginMsgHandler), empty when nobody is signed in.
 */
public class UserUtil {

    public static String getUserName(Context context) {
        LoginMsgHandler handler = LoginMsgHandler.getInstance();
        if (!handler.isLoginValid() || handler.getUserInfo().getNickName() == null) {
            return "";
        }
        return handler.getUserInfo().getNickName();
    }
}
