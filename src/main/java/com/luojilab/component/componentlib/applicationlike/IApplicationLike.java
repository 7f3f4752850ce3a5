/*
 * Two-step component lifecycle: onCreate registers the component's services, and onStop takes them
 * down again.
 */
package com.luojilab.component.componentlib.applicationlike;

/**
 * A component's entry: Router.registerComponent creates it by name and calls onCreate, where the
 * component puts its services on the Router; unregisterComponent calls onStop.
 */
public interface IApplicationLike {

    void onCreate();

    void onStop();
}
