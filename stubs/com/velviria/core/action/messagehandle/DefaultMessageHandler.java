package com.velviria.core.action.messagehandle;

import android.content.Context;

import oms.mmc.util.MMCUtil;

/**
 * Stand-in for the maker's default ad-action handler (not to be had): content that is a web
 * address opens in the browser; anything else is ignored.
 */
public class DefaultMessageHandler implements IMessageHandlerBiz {
    @Override
    public void handleAction(Context context, String actionType, String actionContent) {
        if (actionContent != null && (actionContent.startsWith("http://") || actionContent.startsWith("https://"))) {
            MMCUtil.openBrowser(context, actionContent);
        }
    }
}
