package oms.mmc.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the maker's push SDK receiver oms.mmc.push.RemindReceiver (not to be had): the
 * adapters read only its manifest meta-data ("pluginId"); push is not run here, so a broadcast to
 * it does nothing.
 */
public class RemindReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
