/*
 * Gives the order record pager a listener that keeps every empty callback inherited from
 * SimpleOnPageChangeListener.
 */
package com.velviria.lib.jieyizhuanqu.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * Does nothing on page changes: nothing on the order record pages follows the selected page.
 */
class OrderPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    OrderPageChangeListener(OrderRecordActivity activity) {
    }
}
