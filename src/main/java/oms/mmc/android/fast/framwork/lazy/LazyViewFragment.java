/*
 * Defers building a fragment's real content until the user first sees it. onCreateView returns a
 * FrameLayout wrapper holding an optional placeholder from createContentView. When the view exists
 * and the user-visible hint is true, loadLazyView asks onLazyCreateView for the real view, swaps
 * it in and then calls onContentViewReady. The load starts from onViewCreated or from a later
 * setUserVisibleHint(true). onDestroyView clears the flags so a recreated view loads again.
 */
package oms.mmc.android.fast.framwork.lazy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class LazyViewFragment extends PagerVisibleFragment {
    private boolean lazyViewCreated = false;
    private boolean userVisible = false;
    private View lazyView;

    private LayoutInflater inflater;
    protected FrameLayout container;
    private Bundle savedState;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedState = savedInstanceState;
        this.container = new FrameLayout(getContext().getApplicationContext());
        // createContentView may return null, in which case the wrapper starts empty.
        lazyView = createContentView(inflater);
        if (lazyView != null)
            this.container.addView(lazyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this.container;
    }

    protected abstract View createContentView(LayoutInflater inflater);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        userVisible = false;
        // Cleared so a view created again later loads its content anew; a null inflater also
        // blocks loading from setUserVisibleHint while no view exists.
        lazyViewCreated = false;
        inflater = null;
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint() && !lazyViewCreated) {
            loadLazyView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // inflater is non-null only between onCreateView and onDestroyView, so a hint arriving
        // before the view exists is left to onViewCreated.
        if (isVisibleToUser && !lazyViewCreated && inflater != null) {
            loadLazyView();
        }
    }

    private void loadLazyView() {
        // onLazyCreateView must return a non-null view, since it is added straight to the wrapper.
        View contentView = onLazyCreateView(inflater, container, savedState);
        if (lazyView != null)
            container.removeView(lazyView);
        container.addView(contentView);
        lazyViewCreated = true;
        onContentViewReady(container, savedState);
    }

    protected abstract View onLazyCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState);

    protected abstract void onContentViewReady(View contentView, @Nullable Bundle savedInstanceState);
}
