/*
 * Reloads the owning WebFragment's page when a login broadcast names this app's package with login
 * type 1 or 3. Before the fragment's first load it does nothing, since that first load fetches the
 * page anyway.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velviria.talvavan.login.core.LoginMsgHandler;

class LoginReceiver extends BroadcastReceiver {

    final WebFragment webFragment;

    LoginReceiver(WebFragment webFragment) {
        this.webFragment = webFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        String pkg = intent.getStringExtra("talvavan_login_pkg");
        if (!TextUtils.isEmpty(pkg) && pkg.equals(context.getPackageName())) {
            // A missing type extra reads as 0, which matches neither accepted value.
            int type = intent.getIntExtra("talvavan_login_type", 0);
            LoginMsgHandler.getInstance();
            if (type == 1 || type == 3) {
                if (!webFragment.firstLoad) {
                    webFragment.reloadUrl();
                }
            }
        }
    }
}
