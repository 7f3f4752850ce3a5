package oms.mmc.helper.base;

import android.content.Context;

/**
 * Stand-in for the maker's SDK interface oms.mmc.helper.base.IScrollableAdapterView (not to be
 * had): a scrollable list view the framework's footers attach to.
 */
public interface IScrollableAdapterView extends IScrollableView {

    Context getContext();
}
