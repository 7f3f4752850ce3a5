/*
 * Maps fragment callbacks one-to-one onto the inherited dispatch methods; the fragment must call
 * each from its own matching callback.
 */
package oms.mmc.lifecycle.dispatch.lifecycle;

/**
 * Fragment生命周期分发代理：把 Fragment 的生命周期转给订阅者（ActivityLifecycleListener），
 * attach 时视为创建，detach 后不再持有订阅者
 */
public class FragmentLifecycleDelegate extends ActivityLifecycleDispatcher {

    public void onAttach() {
        dispatchCreate();
    }

    public void onStart() {
        dispatchStart();
    }

    public void onResume() {
        dispatchResume();
    }

    public void onPause() {
        dispatchPause();
    }

    public void onStop() {
        dispatchStop();
    }

    public void onDestroy() {
        dispatchDestroy();
    }

    public void onDetach() {
        // Subscribers are dropped here, after onDestroy has already been dispatched, so a
        // reattached fragment starts with none.
        removeAllListener();
    }
}
