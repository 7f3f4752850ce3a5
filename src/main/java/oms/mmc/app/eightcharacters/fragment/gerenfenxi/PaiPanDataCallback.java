/*
 * Receives the PaiPan request issued for CareerFragment. It parses successful or cached responses
 * and passes them to fillCareerInfo, and on error it shows a data error toast.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi;

import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.entity.PaiPanBean;
import oms.mmc.app.eightcharacters.tools.DensityUtil;

class PaiPanDataCallback extends StringCallback {
    private final CareerFragment fragment;

    PaiPanDataCallback(CareerFragment careerFragment) {
        fragment = careerFragment;
    }

    /**
     * A cached response goes through the same path as a network success, so the career info may be
     * filled once from the cache and again from the network.
     */
    @Override
    public void onCacheSuccess(Response<String> response) {
        super.onCacheSuccess(response);
        onSuccess(response);
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Toast.makeText(fragment.getContext(), fragment.getString(R.string.data_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();

    }

    /**
     * A null parse result ends the callback without feedback to the user.
     */
    @Override
    public void onSuccess(Response<String> response) {
        PaiPanBean paiPanBean = DensityUtil.parsePaiPan(response);
        if (paiPanBean == null) {
            return;
        }
        fragment.fillCareerInfo(paiPanBean);
    }
}
