package com.velviria.core.action.messagehandle;

import android.content.Context;

/**
 * Stand-in for the maker's ad-action handling (com.velviria.core.action, not to be had): what a
 * tap on a launch ad does with its action type and content.
 */
public interface IMessageHandlerBiz {
    void handleAction(Context context, String actionType, String actionContent);
}
