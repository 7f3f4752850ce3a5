/*
 * Base activity that relays each of its six lifecycle callbacks to an ActivityLifecycleDispatcher,
 * which fans them out to subscribed listeners. Every override calls super first and only then
 * dispatches, so listeners run after the framework has finished that step.
 */
package oms.mmc.lifecycle.dispatch.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import oms.mmc.lifecycle.dispatch.lifecycle.ActivityLifecycleDispatcher;

/**
 * Activity生命周期订阅分发基类
 * 继承子类通过实现订阅接口实现内部生命周期订阅分发调用
 */
public class LifecycleActivity extends FragmentActivity {
    /**
     * Protected and non-final, so subclasses can read it, swap in their own dispatcher or set it
     * to null; each callback null-checks it and then simply skips dispatching.
     */
    protected ActivityLifecycleDispatcher dispatcher = new ActivityLifecycleDispatcher();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.dispatcher != null) {
            this.dispatcher.dispatchCreate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.dispatcher != null) {
            this.dispatcher.dispatchDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.dispatcher != null) {
            this.dispatcher.dispatchPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.dispatcher != null) {
            this.dispatcher.dispatchResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this.dispatcher != null) {
            this.dispatcher.dispatchStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.dispatcher != null) {
            this.dispatcher.dispatchStop();
        }
    }
}
