/*
 * Fills the five monthly fortune text views of LiuYueYunChengFragment from a fresh or cached
 * response. The response is parsed with DensityUtil.parsePaiPanBean, and only the first
 * liu_yue_yun_cheng entry is used. From that entry it picks the yun_cheng element for the
 * fragment's checked month and writes the first string of each of five category lists into the
 * matching view.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.util.Log;

import oms.mmc.app.eightcharacters.entity.PaiPanBean;
import oms.mmc.app.eightcharacters.entity.PaiPanBean.LiuYueYunChengBean;
import oms.mmc.app.eightcharacters.entity.PaiPanBean.LiuYueYunChengBean.YunChengBeanX;
import oms.mmc.app.eightcharacters.tools.DensityUtil;

class PaiPanYunChengCallback extends com.lzy.okgo.callback.e {
    /**
     * Fragment whose checked month is read and whose views are written on each successful
     * response; it is set once in the constructor.
     */
    final LiuYueYunChengFragment fragment;

    PaiPanYunChengCallback(LiuYueYunChengFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Cached data is routed through onSuccess, so a cached response updates the views exactly as a
     * fresh one does.
     */
    @Override
    public void onCacheSuccess(com.lzy.okgo.model.b<String> response) {
        super.onCacheSuccess(response);
        onSuccess(response);
    }

    @Override
    public void onError(com.lzy.okgo.model.b<String> response) {
        super.onError(response);
        Log.e("", "");
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.b<String> response) {
        PaiPanBean baseBean = DensityUtil.parsePaiPanBean(response);
        // A null parse result leaves every view showing its previous text.
        if (baseBean == null) {
            return;
        }
        Log.e("", "" + (this.fragment.getCheckedMonth() - 1) + "" + ((LiuYueYunChengBean) baseBean.getLiu_yue_yun_cheng().get(0)).getNian_fen() + "," + this.fragment.selectedYear);
        // getCheckedMonth() is one-based, so a checked month of 3 reads index 2 of yun_cheng. It
        // must lie between 1 and the size of that list. Each category list must hold at least one
        // element, because only element 0 is shown in each of the five views.
        this.fragment.zongtiView.setText((CharSequence) ((YunChengBeanX) ((LiuYueYunChengBean) baseBean.getLiu_yue_yun_cheng().get(0)).getYun_cheng().get(this.fragment.getCheckedMonth() - 1)).getZhong_ti_yun_cheng().get(0));
        this.fragment.caiyunView.setText((CharSequence) ((YunChengBeanX) ((LiuYueYunChengBean) baseBean.getLiu_yue_yun_cheng().get(0)).getYun_cheng().get(this.fragment.getCheckedMonth() - 1)).getCai_yun_fen_xi().get(0));
        this.fragment.ganqingView.setText((CharSequence) ((YunChengBeanX) ((LiuYueYunChengBean) baseBean.getLiu_yue_yun_cheng().get(0)).getYun_cheng().get(this.fragment.getCheckedMonth() - 1)).getGan_qing_hun_yin_qing_kuang().get(0));
        this.fragment.zhangbeiView.setText((CharSequence) ((YunChengBeanX) ((LiuYueYunChengBean) baseBean.getLiu_yue_yun_cheng().get(0)).getYun_cheng().get(this.fragment.getCheckedMonth() - 1)).getZhang_bei_shang_si_guan_xi().get(0));
        this.fragment.jianshuView.setText((CharSequence) ((YunChengBeanX) ((LiuYueYunChengBean) baseBean.getLiu_yue_yun_cheng().get(0)).getYun_cheng().get(this.fragment.getCheckedMonth() - 1)).getZi_nv_xia_shu_guan_xi().get(0));
    }
}
