/*
 * App-specific web screen built on the library's WebBrowserActivity. start launches it with
 * WebIntentParams, setupFragment shows a WebFragment in the frame container, an intent extra can
 * swap the top bar layout, and ads are requested according to the isshowad extra.
 * registerLoginReceiver listens for login broadcasts through LoginReceiver, and onDestroy
 * unregisters the receiver if one was registered.
 */
package oms.mmc.app.eightcharacters.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.fragment.WebFragment;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.MMCUtil;
import oms.mmc.web.WebIntentParams;
import oms.mmc.widget.MMCTopBarView;

@TargetApi (7)
public class WebBrowserActivity
    extends oms.mmc.app.WebBrowserActivity
{

    private BroadcastReceiver loginReceiver;

    //显示内容
    public static void start ( Context context , WebIntentParams wip )
    {
        // Nothing happens for an empty URL. If startActivity throws, the error is logged and the
        // URL is opened through MMCUtil.openUrl instead.
        if ( !TextUtils.isEmpty ( wip.getUrl ( ) ) )
        {
            Intent intent = new Intent ( context , WebBrowserActivity.class );
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if ( !( context instanceof Activity ) )
            {
                intent.addFlags ( Intent.FLAG_ACTIVITY_NEW_TASK );
            }
            // The params travel in the intent under this extra key.
            intent.putExtra ( "com_velviria_web_intent_params" , wip );
            try
            {
                context.startActivity ( intent );
                return;
            }
            catch ( Exception exception )
            {
                DebugConfig.logError ( "\u662F\u5426\u5FD8\u8BB0\u5728manifest\u91CC\u58F0\u660E <activity name=\"WebBrowserActivity\" />" , exception );
            }
            MMCUtil.openUrl ( context , wip.getUrl ( ) );
            return;
        }
    }

    @Override
    protected void setupFragment ( WebIntentParams wip )
    {
        webFragment = WebFragment.newInstance ( wip );
        showFragment ( R.id.com_velviria_frame_container , webFragment );
    }

    @Override
    protected void setupTopBarView ( MMCTopBarView mmctopbarview )
    {
        // -1 is the default meaning no override, so the top bar keeps its usual layout.
        int i = getIntent ( ).getIntExtra ( "topbarview_layout" , -1 );
        if ( i != -1 )
        {
            mmctopbarview.setLayout ( i );
            return;
        }
    }

    @Override
    protected void onCreate ( Bundle bundle )
    {
        super.onCreate ( bundle );

        // Ads stay off unless the caller passes isshowad as true.
        boolean bl = getIntent().getBooleanExtra("isshowad", false);
        requestAds(bl);
    }

    @Override
    protected void onDestroy ( )
    {
        super.onDestroy ( );
        // The check is needed because registerLoginReceiver may never have been called, and
        // Android throws when unregistering a receiver that is not registered.
        if ( loginReceiver != null )
        {
            unregisterReceiver ( loginReceiver );
        }
    }

    public void registerLoginReceiver ( )
    {
        // Registers for the login action. LoginReceiver then filters the broadcasts by package and
        // login type.
        loginReceiver = new LoginReceiver ( this );
        registerReceiver ( loginReceiver , new IntentFilter ( "mmc.talvavan.login.action" ) );
    }
}
