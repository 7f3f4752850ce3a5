/*
 * Parses the reply to the wealth analysis request into a PaiPanBean and passes it to the owning
 * fragment. A cached reply takes the same success path, and a failed request shows a short toast.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi.caiyunfenxi.view;

import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import oms.mmc.app.eightcharacters.entity.PaiPanBean;
import oms.mmc.app.eightcharacters.tools.DensityUtil;

class CaiYunDataCallback extends StringCallback {
    final CaiYunFragment fragment;

    CaiYunDataCallback(CaiYunFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
        super.onCacheSuccess(response);
        onSuccess(response);
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Toast.makeText(fragment.getContext(), "数据获取失败，请稍后重试！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(Response<String> response) {
        PaiPanBean panBean = DensityUtil.parsePaiPanBean(response);
        // A reply that does not parse leaves the screen as it was, with no error message.
        if (panBean == null) {
            return;
        }
        fragment.showCaiYunData(panBean);
    }
}
