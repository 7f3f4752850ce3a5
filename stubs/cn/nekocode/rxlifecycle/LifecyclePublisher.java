package cn.nekocode.rxlifecycle;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Stand-in for nekocode's RxLifecycle (not served): a host calls these from its own lifecycle
 * callbacks, and RxLifecycle ends the streams bound to it on the chosen event.
 */
public class LifecyclePublisher {
    private final BehaviorSubject<Integer> behavior = BehaviorSubject.create();

    public BehaviorSubject<Integer> getBehavior() {
        return behavior;
    }

    public void onAttach() {
        behavior.onNext(LifecycleEvent.ATTACH);
    }

    public void onCreate() {
        behavior.onNext(LifecycleEvent.CREATE);
    }

    public void onCreateView() {
        behavior.onNext(LifecycleEvent.CREATE_VIEW);
    }

    public void onStart() {
        behavior.onNext(LifecycleEvent.START);
    }

    public void onResume() {
        behavior.onNext(LifecycleEvent.RESUME);
    }

    public void onPause() {
        behavior.onNext(LifecycleEvent.PAUSE);
    }

    public void onStop() {
        behavior.onNext(LifecycleEvent.STOP);
    }

    public void onDestroyView() {
        behavior.onNext(LifecycleEvent.DESTROY_VIEW);
    }

    public void onDestroy() {
        behavior.onNext(LifecycleEvent.DESTROY);
    }

    public void onDetach() {
        behavior.onNext(LifecycleEvent.DETACH);
    }
}
