package com.velviria.core.action.messagehandle;

/**
 * Stand-in for the maker's launch-image action handler (not to be had): handles a launch ad's tap
 * as the default handler does.
 */
public class LaunchImageMessageHandler extends DefaultMessageHandler {
}
