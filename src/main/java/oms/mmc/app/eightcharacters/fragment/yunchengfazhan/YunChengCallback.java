/*
 * Receives the yearly fortune response and writes five analysis texts into the owning
 * MeiNianYunChengFragment's views. A cached response is passed to onSuccess, so it fills the page
 * the same way as a network response. Errors are only logged with the requested year.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.util.Log;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import oms.mmc.app.eightcharacters.entity.PaiPanBean;
import oms.mmc.app.eightcharacters.tools.DensityUtil;

class YunChengCallback extends StringCallback {

    final MeiNianYunChengFragment fragment;
    final int year;

    YunChengCallback(MeiNianYunChengFragment fragment, int year) {
        this.fragment = fragment;
        this.year = year;
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
        super.onCacheSuccess(response);
        onSuccess(response);
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Log.e("日志","获取"+year+"年的数据错误");
    }

    @Override
    public void onSuccess(Response<String> response) {
        PaiPanBean beans = DensityUtil.parsePaiPan(response);
        // When parsing yields null, no view is changed.
        if(beans == null) return;
        //综合运势
        fragment.generalTipOne.setText(beans.getLiu_nian_yun_cheng().get(0).getYun_cheng().get(0).getFen_xi().get(0));
        //感情运势
        fragment.loveFortuneView.setText(beans.getLiu_nian_yun_cheng().get(0).getYun_cheng().get(1).getFen_xi().get(0));
        //事业运势
        fragment.careerFortuneView.setText(beans.getLiu_nian_yun_cheng().get(0).getYun_cheng().get(2).getFen_xi().get(0));
        //财运运势
        fragment.wealthFortuneView.setText(beans.getLiu_nian_yun_cheng().get(0).getYun_cheng().get(3).getFen_xi().get(0));
        //健康运势
        fragment.healthFortuneView.setText(beans.getLiu_nian_yun_cheng().get(0).getYun_cheng().get(4).getFen_xi().get(0));
    }
}
