package cn.nekocode.rxlifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Stand-in for nekocode's RxLifecycle (not served): binds Rx streams to a host's lifecycle, so that
 * a stream ends when the host reaches the given event (by default, when it is destroyed).
 */
public class RxLifecycle {
    private static final String TAG = "_BINDING_FRAGMENT_";

    private final Observable<Integer> events;

    private RxLifecycle(Observable<Integer> events) {
        this.events = events;
    }

    public static RxLifecycle bind(LifecyclePublisher publisher) {
        return new RxLifecycle(publisher.getBehavior());
    }

    /** An activity gets a headless fragment that publishes its lifecycle. */
    public static RxLifecycle bind(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        BindingFragment fragment = (BindingFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new BindingFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }
        return bind(fragment.publisher);
    }

    public <T> ObservableTransformer<T, T> withObservable() {
        return disposeObservableWhen(LifecycleEvent.DESTROY);
    }

    public <T> ObservableTransformer<T, T> disposeObservableWhen(final int event) {
        final Observable<Integer> until = events.filter(e -> e == event);
        return upstream -> upstream.takeUntil(until);
    }

    /** The headless fragment that forwards its host activity's lifecycle. */
    public static class BindingFragment extends Fragment {
        /**
         * Only start, resume, pause, stop and destroy reach this publisher, so a stream ended on
         * ATTACH, CREATE or DETACH never ends through an activity binding here. The library's
         * binding fragment forwards those callbacks too.
         */
        final LifecyclePublisher publisher = new LifecyclePublisher();

        @Override
        public void onStart() {
            super.onStart();
            publisher.onStart();
        }

        @Override
        public void onResume() {
            super.onResume();
            publisher.onResume();
        }

        @Override
        public void onPause() {
            publisher.onPause();
            super.onPause();
        }

        @Override
        public void onStop() {
            publisher.onStop();
            super.onStop();
        }

        @Override
        public void onDestroy() {
            publisher.onDestroy();
            super.onDestroy();
        }
    }
}
