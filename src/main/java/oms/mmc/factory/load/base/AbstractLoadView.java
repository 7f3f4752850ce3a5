/*
 * Base for state views that temporarily replace a target view with an empty, error or loading
 * layout. init must run first: it creates the view-swapping helper for the target and stores the
 * context and click listener that every later call uses. Each show call asks the subclass for a
 * freshly built layout and passes it to the helper, and restore puts the target back.
 */
package oms.mmc.factory.load.base;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import oms.mmc.factory.load.R;
import oms.mmc.factory.load.factory.ILoadViewFactory;

public abstract class AbstractLoadView implements ILoadViewFactory.ILoadView {

    protected Context context;
    protected View.OnClickListener clickListener;
    protected IVaryViewHelper helper;

    protected abstract View createEmptyView(IVaryViewHelper helper, View.OnClickListener listener);

    protected abstract View createErrorView(IVaryViewHelper helper, View.OnClickListener listener);

    protected abstract View createLoadingView(IVaryViewHelper helper, View.OnClickListener listener);

    protected IVaryViewHelper createHelper(View targetView) {
        return new ViewHelper(targetView);
    }

    @Override
    public void init(View targetView, View.OnClickListener listener) {
        helper = createHelper(targetView);
        // The application context outlives the screen, so the toast in tipFail keeps no activity
        // referenced.
        context = targetView.getContext().getApplicationContext();
        this.clickListener = listener;
    }

    @Override
    public void restore() {
        helper.restoreView();
    }

    @Override
    public void showEmpty() {
        helper.showLayout(createEmptyView(helper, clickListener));
    }

    @Override
    public void showError() {
        helper.showLayout(createErrorView(helper, clickListener));
    }

    @Override
    public void showLoading() {
        helper.showLayout(createLoadingView(helper, clickListener));
    }

    @Override
    public void tipFail() {
        Toast.makeText(context, R.string.net_tip_net_load_error, Toast.LENGTH_SHORT).show();
    }
}
