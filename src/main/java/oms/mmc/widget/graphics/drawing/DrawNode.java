/*
 * Keeps back-references to its manager and parent group, both set only through package-private
 * setters. getStage and getManager return the same manager, and getContext reads it, so getContext
 * throws a NullPointerException before attach. The callbacks are empty hooks, and a subclass that
 * overrides onAttached without calling super never gets onCreate.
 */
package oms.mmc.widget.graphics.drawing;

import android.content.Context;
import android.view.MotionEvent;

/**
 * 绘制树上的一个节点。挂到 {@link DrawManager} 上（attach）之后调用 onAttached，
 * 由它调 onCreate：子类在 onCreate 里通过 getStage() 添加要画的 {@link DrawItem}。
 * 每帧前后分别收到 onBegin、onFinish，每次刷新收到 onTick，暂停和重新开始时收到 onPause、onReset。
 */
public abstract class DrawNode {
    private DrawManager manager;
    private ItemGroup parent;

    void attach(DrawManager manager) {
        this.manager = manager;
    }

    void setParent(ItemGroup parent) {
        this.parent = parent;
    }

    DrawManager getManager() {
        return manager;
    }

    /**
     * 节点所在的 {@link DrawManager}，挂上之前为 null
     */
    public DrawManager getStage() {
        return manager;
    }

    public Context getContext() {
        return manager.getContext();
    }

    protected void onAttached() {
        onCreate();
    }

    protected void onCreate() {
    }

    protected void onDestroy() {
    }

    /**
     * 返回 true 表示消费了触摸事件
     */
    protected boolean dispatchTouch(MotionEvent event) {
        return false;
    }

    protected void onBegin() {
    }

    protected void onFinish() {
    }

    protected void onTick() {
    }

    protected void onPause() {
    }

    protected void onReset() {
    }
}
