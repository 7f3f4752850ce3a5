/*
 * A single-method hook that lets each content view decide its own scroll check.
 */
package com.talvavan.pay.refresh;

import android.view.View;

/**
 * 判断 RefreshLayout 的内容能否继续上滑，能上滑时不触发下拉刷新
 */
public interface RefreshHandler {
    boolean checkCanScrollUp(View target);
}
