/*
 * Turns the app bar's continuous offset callbacks into three states and calls onStateChanged only
 * when the state changes.
 */
package com.talvavan.lib.base.widget;

import android.support.design.widget.AppBarLayout;

/**
 * Reports the AppBarLayout only when it changes between fully expanded, fully collapsed and in
 * between.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starting at IDLE means a first callback in mid-scroll reports nothing, while a first
     * callback at offset 0 reports EXPANDED.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
