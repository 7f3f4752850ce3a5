/*
 * Handles the server reply to a delete request sent by OrderRecordAdapter.deleteOrder, reading and
 * changing the adapter's package-visible fields directly. A 200 code removes the adapter's
 * selectedOrder from its list and redraws the list. Any other code, or a failed request, shows a
 * network-error toast. The loading view shown before the request is hidden once the request
 * finishes.
 */
package com.velviria.lib.jieyizhuanqu.adapter;

import android.widget.Toast;

import com.lzy.okgo.model.Response;
import com.velviria.lib.jieyizhuanqu.Interface.callback.JsonCallback;
import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.bean.JieYiBaseCode;

class DeleteOrderCallback extends JsonCallback<JieYiBaseCode> {
    final OrderRecordAdapter adapter;

    DeleteOrderCallback(OrderRecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(Response<JieYiBaseCode> response) {
        super.onError(response);

        Toast.makeText(adapter.context, adapter.context.getString(R.string.bazi_jieyi_toast_net_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after both success and error, so the loading view shown in deleteOrder is hidden on
        // either path.
        adapter.loadingController.hideLoading();
    }

    @Override
    public void onSuccess(Response<JieYiBaseCode> response) {
        if (response.body().getCode() == 200) {
            // List.remove(Object) drops the first element equal to selectedOrder; if none matches,
            // the list is unchanged but the success toast still shows.
            adapter.orders.remove(adapter.selectedOrder);
            adapter.notifyDataSetChanged();
            Toast.makeText(adapter.context, adapter.context.getString(R.string.bazi_jieyi_list_delete_successfully), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.bazi_jieyi_toast_net_error), Toast.LENGTH_SHORT).show();
        }
    }
}
