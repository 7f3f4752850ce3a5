/*
 * Copies the adapter's header-adjusted channel index into the fragment, where PayCheckCallback
 * reads it to pick the channel.
 */
package com.talvavan.pay;

class PosSelectListener implements PayListAdapter.OnPosSelectCallback{

    final PayFragment fragment;

    PosSelectListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPosSelected(int pos) {
        fragment.selectedIndex = pos;
    }

}
