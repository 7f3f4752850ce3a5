/*
 * Completes a product-info refresh started by PayFragment. Each outcome first returns early if the
 * activity is destroyed, then dismisses the progress dialog. An error reopens the pay dialog and
 * shows a retry toast, and success hands the item to showProductInfo.
 */
package oms.mmc.pay;

import android.app.ProgressDialog;
import android.widget.Toast;

import oms.mmc.R;
import oms.mmc.pay.model.ProductInfo;
import oms.mmc.util.MMCUtil;

/**
 * 刷新商品信息回调
 */
class ProductInfoCallback implements ProductInfo.InfoInterface {
    final PayFragment owner;
    final ProgressDialog progressDialog;

    ProductInfoCallback(PayFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(String errorMessage) {
        // The early return leaves the progress dialog as it is and shows no toast once the
        // activity is gone.
        if (MMCUtil.isActivityDestroyed(owner.getActivity())) {
            return;
        }
        owner.dialogManager.dismissProgressDialog(progressDialog);
        owner.showPayDialog();
        Toast.makeText(owner.getActivity(),
                R.string.com_velviria_pay_retry_message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ProductInfo.ProductItem os) {
        // Uses the same destroyed-activity guard as onError, so the item is not shown on a dead
        // screen.
        if (MMCUtil.isActivityDestroyed(owner.getActivity())) {
            return;
        }
        owner.dialogManager.dismissProgressDialog(progressDialog);
        owner.showProductInfo(os);
    }
}
