/*
 * Fills a DaYunLiuNianFragment from a response parsed into PaiPanBean. Cached and network
 * successes take the same path, errors show a short toast, and a response that parses to null
 * leaves the views unchanged. The first eight shi_nian_da_yun entries set the fragment's eight
 * year and age labels. Every entry then fills the title and content views of the matching child of
 * contentList.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import oms.mmc.app.eightcharacters.entity.PaiPanBean;
import oms.mmc.app.eightcharacters.tools.DensityUtil;

class MeiNianYunChengCallback extends StringCallback {
    final DaYunLiuNianFragment fragment;

    MeiNianYunChengCallback(DaYunLiuNianFragment dayun) {
        fragment = dayun;
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
        super.onCacheSuccess(response);
        // Delegating to onSuccess makes a cached response fill the views exactly as a fresh one
        // does.
        onSuccess(response);
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Toast.makeText(fragment.getContext(), "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Response<String> response) {

        PaiPanBean bean = DensityUtil.parsePaiPanBean(response);
        if (bean == null) {
            return;
        }
        // Indices 0 to 7 are read unconditionally, so the list needs at least eight entries or get
        // throws IndexOutOfBoundsException.
        fragment.yearText1.setText(bean.getShi_nian_da_yun().get(0).getTgdz());
        fragment.yearText2.setText(bean.getShi_nian_da_yun().get(1).getTgdz());
        fragment.yearText3.setText(bean.getShi_nian_da_yun().get(2).getTgdz());
        fragment.yearText4.setText(bean.getShi_nian_da_yun().get(3).getTgdz());
        fragment.yearText5.setText(bean.getShi_nian_da_yun().get(4).getTgdz());
        fragment.yearText6.setText(bean.getShi_nian_da_yun().get(5).getTgdz());
        fragment.yearText7.setText(bean.getShi_nian_da_yun().get(6).getTgdz());
        fragment.yearText8.setText(bean.getShi_nian_da_yun().get(7).getTgdz());

        // Appending an empty string passes text to setText; a bare int would be read as a string
        // resource id.
        fragment.ageText1.setText(bean.getShi_nian_da_yun().get(0).getKai_shi_nian() + "");
        fragment.ageText2.setText(bean.getShi_nian_da_yun().get(1).getKai_shi_nian() + "");
        fragment.ageText3.setText(bean.getShi_nian_da_yun().get(2).getKai_shi_nian() + "");
        fragment.ageText4.setText(bean.getShi_nian_da_yun().get(3).getKai_shi_nian() + "");
        fragment.ageText5.setText(bean.getShi_nian_da_yun().get(4).getKai_shi_nian() + "");
        fragment.ageText6.setText(bean.getShi_nian_da_yun().get(5).getKai_shi_nian() + "");
        fragment.ageText7.setText(bean.getShi_nian_da_yun().get(6).getKai_shi_nian() + "");
        fragment.ageText8.setText(bean.getShi_nian_da_yun().get(7).getKai_shi_nian() + "");

        // contentList needs a child at each index up to the list size, and each child must hold a
        // group whose children 0 and 1 are the title and content TextViews.
        for (int i = 0; i < bean.getShi_nian_da_yun().size(); i++) {
            ViewGroup container = (ViewGroup) fragment.contentList.getChildAt(i);
            ViewGroup itemGroup = (ViewGroup) container.getChildAt(0);
            TextView tvTitle = (TextView) itemGroup.getChildAt(0);
            TextView tvContent = (TextView) itemGroup.getChildAt(1);
            tvTitle.setText(bean.getShi_nian_da_yun().get(i).getBiao_ti());
            StringBuffer buffer = new StringBuffer();
            for (int k = 0; k < bean.getShi_nian_da_yun().get(i).getDa_yun_ge().size(); k++) {
                // Each line gets four tabs before it and a blank line after it, so the lines "A"
                // and "B" give "\t\t\t\tA\n\n\t\t\t\tB\n\n".
                String str = "\t\t\t\t" + bean.getShi_nian_da_yun().get(i).getDa_yun_ge().get(k) + "\n\n";
                buffer.append(str);
            }
            tvContent.setText(buffer.toString());
        }

    }
}
