/*
 * Handles a cancelled file chooser dialog. It answers the page's pending file request with null,
 * which ends that request, and it clears the client's fileCallback.
 */
package oms.mmc.web;

import android.content.DialogInterface;

/**
 * Cancel listener for file chooser dialog.
 */
class FileChooserCancelListener implements DialogInterface.OnCancelListener {
    final MMCWebChromeClient client;

    FileChooserCancelListener(MMCWebChromeClient client) {
        this.client = client;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (client.filePathCallback != null) {
            client.filePathCallback.onReceiveValue(null);
        }
        if (client.fileCallback != null) {
            client.fileCallback = null;
        }
    }
}
