/*
 * Handler for the manager's worker thread that holds back every message and posted task, except
 * the start message, until the manager has started.
 */
package oms.mmc.widget.graphics.drawing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DelayedHandler extends Handler {
    final DrawManager manager;

    DelayedHandler(DrawManager drawManager, Looper looper, Callback callback) {
        super(looper, callback);
        this.manager = drawManager;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (manager.started || DrawManager.MSG_START == msg.what) {
            super.dispatchMessage(msg);
        } else {
            // Not started yet: re-send the message until drawing has started.
            long at = msg.getData().getLong("atTime", msg.getWhen() - 1);
            Message message = Message.obtain(msg);
            message.getData().putLong("atTime", at);
            sendMessageAtTime(message, at);
        }
    }
}
