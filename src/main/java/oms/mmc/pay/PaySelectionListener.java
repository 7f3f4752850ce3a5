/*
 * Stores the position of the newly selected pay mode in the owning PayFragment's
 * selectedPayModeIndex.
 */
package oms.mmc.pay;

/**
 * 支付方式选择监听
 */
class PaySelectionListener implements PayListAdapter.OnSelectedChangedListener {
    final PayFragment owner;

    PaySelectionListener(PayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPosSelected(int pos) {
        owner.selectedPayModeIndex = pos;
    }
}
