/*
 * Builds the empty, error and loading state views from app layouts inflated through the given
 * helper. The retry listener is attached to the refresh buttons of the empty and error views.
 */
package oms.mmc.app.eightcharacters.loadview;

import android.view.View;
import android.widget.TextView;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.factory.load.base.DefaultLoadView;
import oms.mmc.factory.load.base.IVaryViewHelper;

class LoadStateView2 extends DefaultLoadView {
    /**
     * The factory that created this view, passed in by BaziLoadViewFactory.
     */
    final BaziLoadViewFactory factory;

    LoadStateView2(BaziLoadViewFactory factory) {
        this.factory = factory;
    }

    @Override
    protected View createEmptyView(IVaryViewHelper helper, View.OnClickListener mRetryClickListener) {
        // The empty view's refresh button uses the retry listener passed in.
        // The same retry listener is also wired to the error view's button.
        View emptyView = helper.inflate(R.layout.bazi_view_empty);

        ((TextView) emptyView.findViewById(R.id.base_list_empty_refresh))
                .setOnClickListener(mRetryClickListener);
        return emptyView;
    }

    @Override
    protected View createErrorView(IVaryViewHelper helper, View.OnClickListener mRetryClickListener) {
        View errorView = helper.inflate(R.layout.bazi_view_error);
        // The refresh element in the error layout must be a TextView, or this cast throws
        // ClassCastException.
        TextView tv = (TextView) errorView.findViewById(R.id.base_list_error_refresh);
        tv.setOnClickListener(mRetryClickListener);
        return errorView;
    }

    /**
     * The loading layout has no refresh button, so the retry listener is not attached here.
     */
    @Override
    protected View createLoadingView(IVaryViewHelper helper, View.OnClickListener mRetryClickListener) {
        View loadingView = helper.inflate(R.layout.bazi_view_loading);
        return loadingView;
    }

}
