package com.velviria.lamandys.liba_datapick.compent;

/**
 * Stand-in for the maker's data-pick SDK hook (no file in the first commit): an activity that
 * implements it sends the app's info log (channel, push token) from startAppLogPick.
 */
public interface LogPickLifecycleObserver {
    void startAppLogPick();
}
