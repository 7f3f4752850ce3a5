/*
 * Handles the fragment's chart-data request. Cached and network responses both go through
 * onSuccess, which parses the body and hands any non-null result to the fragment, while errors
 * show a short toast.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi.hunlianjianyi.view;

import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.entity.PaiPanBean;
import oms.mmc.app.eightcharacters.tools.DensityUtil;

class PaiPanCallback extends StringCallback {
    final MarriageAdviceFragment fragment;

    PaiPanCallback(MarriageAdviceFragment marriageAdviceFragment) {
        this.fragment = marriageAdviceFragment;
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
        super.onCacheSuccess(response);
        // Routing a cache hit into onSuccess means a cached body is shown exactly like a fresh
        // one.
        onSuccess(response);
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.data_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(Response<String> response) {
        PaiPanBean paiPanBean = DensityUtil.parsePaiPanBean(response);
        // A body that fails to parse is dropped without any message, since the toast is shown only
        // from onError.
        if (paiPanBean != null) {
            this.fragment.showPaiPanData(paiPanBean);
        }
    }
}
