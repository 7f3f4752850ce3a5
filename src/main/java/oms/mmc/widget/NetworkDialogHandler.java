/*
 * Handler for NetworkDialog that, on message 1, shows the network-opened toast and dismisses the
 * dialog; any other message only reaches the base Handler.
 */
package oms.mmc.widget;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import oms.mmc.R;

class NetworkDialogHandler extends Handler {

	final NetworkDialog dialog;

	NetworkDialogHandler(NetworkDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		// 提示网络已开启并关闭对话框
		if (msg.what == 1) {
			Toast.makeText(dialog.activity,
					R.string.oms_mmc_netword_open_text, Toast.LENGTH_SHORT)
					.show();
			dialog.dismiss();
		}
		super.handleMessage(msg);
	}
}
