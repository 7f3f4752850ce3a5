package com.velviria.core.action.messagehandle;

import android.content.Context;

/**
 * Stand-in for the maker's ad-action dispatcher (not to be had): hands a tapped ad's action to the
 * handler it was given, or to the default handler.
 */
public class ActionMessageHandler {
    private IMessageHandlerBiz messageHandler = new DefaultMessageHandler();

    public void setMessageHandler(IMessageHandlerBiz messageHandler) {
        if (messageHandler != null) {
            this.messageHandler = messageHandler;
        }
    }

    public void handleAction(Context context, String actionType, String actionContent) {
        messageHandler.handleAction(context, actionType, actionContent);
    }
}
