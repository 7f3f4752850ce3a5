/*
 * Reacts to login broadcasts while the web screen is open. It drops intents meant for another
 * package, and after a login of type 1 or 3 it asks ContactManager to sync the user and the
 * orders, then logs the result. WebBrowserActivity.registerLoginReceiver creates and registers it,
 * and the activity's onDestroy unregisters it.
 */
package oms.mmc.app.eightcharacters.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velviria.talvavan.login.core.LoginMsgHandler;

import oms.mmc.app.eightcharacters.contact.ContactManager;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener;
import oms.mmc.util.DebugConfig;

class LoginReceiver extends BroadcastReceiver
{
    final WebBrowserActivity activity;

    LoginReceiver ( WebBrowserActivity webbrowseractivity )
    {
        activity = webbrowseractivity;
    }

    @Override
    public void onReceive ( Context context , Intent intent )
    {
        if ( intent == null )
        {
            return;
        }
        String s = intent.getStringExtra ( "talvavan_login_pkg" );
        // A missing, empty or foreign package extra ends handling here, so only broadcasts
        // addressed to this app's own package go on.
        if ( TextUtils.isEmpty ( s ) || !s.equals ( context.getPackageName ( ) ) )
        {
            return;
        }
        // A missing type extra defaults to 0, which matches neither accepted value, so no sync
        // runs.
        int i = intent.getIntExtra ( "talvavan_login_type" , 0 );
        LoginMsgHandler.getInstance();
        if ( i == 1 || i == 3 )
        {
            // Passes a null listener, so this receiver does not wait for or react to the sync
            // outcome.
            ContactManager.getInstance ( ).syncUserIfNeeded ( ( ContactResultListener.SyncUserResultListener ) null );
            ContactManager.getInstance ( ).syncOrders ( );
            DebugConfig.log ( "MMCLogin:  \u83B7\u53D6\u7528\u6237\u4FE1\u606F\u6210\u529F\uFF01" );
            return;
        }
    }
}
