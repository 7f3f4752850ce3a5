package cn.nekocode.rxlifecycle;

/**
 * Stand-in for nekocode's RxLifecycle (not served): the lifecycle events a LifecyclePublisher emits.
 */
public final class LifecycleEvent {
    public static final int ATTACH = 0;
    public static final int CREATE = 1;
    public static final int CREATE_VIEW = 2;
    public static final int START = 3;
    public static final int RESUME = 4;
    public static final int PAUSE = 5;
    public static final int STOP = 6;
    public static final int DESTROY_VIEW = 7;
    public static final int DESTROY = 8;
    public static final int DETACH = 9;

    private LifecycleEvent() {
    }
}
