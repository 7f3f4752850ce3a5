package oms.mmc.android.fast.framwork.widget.rv.base;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the maker's SDK class oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper
 * (not to be had): a row of the given view type carrying the objects passed in, in order.
 */
public class ItemDataWrapper extends BaseItemData {
    private final ArrayList<Object> datas;

    public ItemDataWrapper(int viewType, Object... datas) {
        super(viewType);
        this.datas = new ArrayList<>(Arrays.asList(datas));
    }

    public ArrayList<Object> getDatas() {
        return datas;
    }
}
