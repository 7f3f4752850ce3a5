/*
 * Fans Activity lifecycle events out to a list of listeners and remembers the latest state, so
 * that a listener added late is caught up. The owning activity calls each dispatch method from the
 * matching callback. Every dispatch first updates its flag and then notifies listeners in
 * registration order. Because addListener reads those flags to replay events, the flag has to be
 * set before the loop, so that a listener added mid-dispatch still gets the new state.
 */
package oms.mmc.lifecycle.dispatch.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oms.mmc.lifecycle.dispatch.listener.ActivityLifecycleListener;

/**
 * Activity生命周期订阅分发调用实现
 * 订阅者托管集合管理
 */
public class ActivityLifecycleDispatcher implements Lifecycle<ActivityLifecycleListener> {
    /**
     * Copy-on-write list: each dispatch loop walks a snapshot, so listeners may add or remove
     * themselves during a callback without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<>();
    private boolean created;
    /**
     * Starts true and is only ever cleared, by the first dispatchPause; until then addListener
     * replays no stop, resume or pause events.
     */
    private boolean notPaused = true;
    private boolean resumed;
    private boolean started;

    @Override
    public void addListener(ActivityLifecycleListener listener) {
        // Duplicates are ignored, so a listener is registered and caught up at most once. Example:
        // added while the activity is resumed but never yet paused, it receives only onCreate and
        // onStart. Added after a pause and a later resume, it receives onCreate, onStart and
        // onResume.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
            if (this.created) {
                listener.onCreate();
            }

            if (!this.created) {
                listener.onDestroy();
            }

            if (this.started) {
                listener.onStart();
            }

            if (!this.notPaused) {
                if (!this.started) {
                    listener.onStop();
                }

                if (this.resumed) {
                    listener.onResume();
                }

                if (!this.resumed) {
                    listener.onPause();
                }
            }

        }
    }

    @Override
    public boolean containListener(ActivityLifecycleListener listener) {
        if (this.listeners.size() <= 0) {
            return false;
        } else {
            return this.listeners.contains(listener);
        }
    }

    @Override
    public List<ActivityLifecycleListener> getAllListener() {
        return null;
    }

    @Override
    public void removeAllListener() {
        if (this.listeners.size() > 0) {
            this.listeners.clear();
        }

    }

    @Override
    public void removeListener(ActivityLifecycleListener listener) {
        if (this.listeners.size() > 0) {
            if (this.listeners.contains(listener)) {
                this.listeners.remove(listener);
            }
        }
    }

    public void dispatchCreate() {
        this.created = true;
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onCreate();
        }

    }

    public void dispatchDestroy() {
        this.created = false;
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onDestroy();
        }

    }

    public void dispatchPause() {
        this.resumed = false;
        this.notPaused = false;
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onPause();
        }

    }

    public void dispatchResume() {
        this.resumed = true;
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onResume();
        }

    }

    public void dispatchStart() {
        this.started = true;
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onStart();
        }

    }

    public void dispatchStop() {
        this.started = false;
        for (ActivityLifecycleListener listener : this.listeners) {
            listener.onStop();
        }

    }
}
