package oms.mmc.android.fast.framwork.widget.rv.base;

/**
 * Stand-in for the maker's SDK class oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData
 * (not to be had): one list row's data; its view type picks the row's template.
 */
public class BaseItemData {
    private final int viewType;

    public BaseItemData(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
