/*
 * Handles the messages that MMCAdSizeView posts, on the handler's thread: 75078 shows its ad
 * container and 75080 hides the whole view.
 */
package oms.mmc.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AdSizeHandlerCallback implements Handler.Callback {

	final MMCAdSizeView adSizeView;

	AdSizeHandlerCallback(MMCAdSizeView adSizeView) {
		super();
		this.adSizeView = adSizeView;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg != null) {
			switch (msg.what) {
			case 75078:
				adSizeView.adContainer.setVisibility(View.VISIBLE);
				break;

			case 75080:
				adSizeView.setVisibility(View.GONE);
				break;
			}
			// Any non-null message counts as handled, even one with an unknown code.
			return true;
		}
		return false;
	}
}
