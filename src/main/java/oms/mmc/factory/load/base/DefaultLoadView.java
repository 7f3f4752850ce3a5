/*
 * Builds the three state layouts for AbstractLoadView from this module's layout resources.
 */
package oms.mmc.factory.load.base;

import android.view.View;

import oms.mmc.factory.load.R;

public class DefaultLoadView extends AbstractLoadView {

    @Override
    protected View createEmptyView(IVaryViewHelper helper, View.OnClickListener listener) {
        View layout = helper.inflate(R.layout.layout_load_view_empty);
        // The empty layout does not receive the caller's listener; its clicks go to
        // EmptyClickListener instead.
        layout.setOnClickListener(new EmptyClickListener(this));
        return layout;
    }

    @Override
    protected View createErrorView(IVaryViewHelper helper, View.OnClickListener listener) {
        View view = helper.inflate(R.layout.layout_load_view_error);
        View button = view.findViewById(R.id.base_list_error_refresh);
        // Only the refresh button inside the error layout triggers the caller's listener; the rest
        // of the error layout has none.
        button.setOnClickListener(listener);
        return view;
    }

    @Override
    protected View createLoadingView(IVaryViewHelper helper, View.OnClickListener listener) {
        View view = this.helper.inflate(R.layout.layout_load_view_loading);
        return view;
    }
}
