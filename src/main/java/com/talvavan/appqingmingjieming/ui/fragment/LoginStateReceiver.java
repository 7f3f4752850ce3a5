/*
 * Broadcast receiver that keeps NameMainSettingMenuFragment in step with login changes. It accepts
 * only intents whose login package extra equals this app's package name, and then refreshes the
 * login state. For type 1 or 3 it also reloads member status, archives and collections and reports
 * a login. For type 2 it reloads collections and reports a logout.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class LoginStateReceiver extends BroadcastReceiver {
    final NameMainSettingMenuFragment fragment;

    LoginStateReceiver(NameMainSettingMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String pkg = intent.getStringExtra("talvavan_login_pkg");
        if (TextUtils.isEmpty(pkg)) {
            return;
        }

        // Broadcasts that name another package are dropped, so login events meant for other apps
        // do not touch this fragment.
        if (!pkg.equals(context.getPackageName())) {
            return;
        }

        fragment.refreshLoginState();
        // A missing type extra reads as 0, which matches no branch, so only refreshLoginState
        // runs.
        int code = intent.getIntExtra("talvavan_login_type", 0);
        if (code == 1 ||
                code == 3) {
            fragment.queryMemberStatus();
            fragment.syncArchives();
            fragment.loadCollections();

            // The listener may be unset; the reloads above run regardless.
            if (fragment.listener != null) {
                fragment.listener.login();
            }
        } else if (code == 2) {
            fragment.loadCollections();

            if (fragment.listener != null) {
                fragment.listener.loginOut();
            }
        }
    }
}
