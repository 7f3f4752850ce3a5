package oms.mmc.lifecycle.dispatch.listener;

/**
 * Stand-in for the maker's SDK interface oms.mmc.lifecycle.dispatch.listener.ActivityLifecycleListener
 * (not to be had): a subscriber to the lifecycle steps that ActivityLifecycleDispatcher hands on.
 */
public interface ActivityLifecycleListener {

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
