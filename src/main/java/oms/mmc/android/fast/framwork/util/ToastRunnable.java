/*
 * Displays one toast on the thread it runs on, logging the message under ToastHelper's tag and
 * rendering it through Html.fromHtml, so simple HTML markup in the text is formatted.
 */
package oms.mmc.android.fast.framwork.util;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

class ToastRunnable implements Runnable {
    final ToastHelper helper;
    final CharSequence message;
    final int duration;

    ToastRunnable(ToastHelper helper, CharSequence message, int duration) {
        this.helper = helper;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(message)) {
            Log.d(ToastHelper.TAG, message.toString());
            Toast.makeText(helper.getContext(), Html.fromHtml(message.toString()), duration).show();

        }
    }
}
