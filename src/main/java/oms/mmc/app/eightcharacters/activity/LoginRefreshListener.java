/*
 * Reacts to the end of a login refresh. On failure it clears the cached and the locally stored
 * user, then schedules LoginTipRunnable to show a tip dialog; success does nothing.
 */
package oms.mmc.app.eightcharacters.activity;

import android.os.Handler;

import com.velviria.talvavan.login.core.LoginMsgHandler;

import oms.mmc.app.eightcharacters.tools.UserTools;

class LoginRefreshListener implements LoginMsgHandler.IRefresh {
    final BaZiMainActivity activity;

    LoginRefreshListener(BaZiMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshFinish(boolean result) {
        if (!result) {

            UserTools.clearUserCache();
            UserTools.clearLocalUser(activity.getApplicationContext());

            // new Handler() binds to the calling thread's looper, so this must run on a looper
            // thread. The 500 ms delay shows the dialog half a second after the user data is
            // cleared.
            new Handler().postDelayed(new LoginTipRunnable(this), 500);
        }
    }
}
