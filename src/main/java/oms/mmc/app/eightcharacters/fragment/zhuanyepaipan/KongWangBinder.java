/*
 * Rebinds only the four empty-pillar TextViews from a Bazi and resets the luck-period section to
 * its first period, repeating the end of BaziViewBinder without touching the other views or
 * fragment.baziInfo. It calls setText, so it must run on the main thread.
 */
package oms.mmc.app.eightcharacters.fragment.zhuanyepaipan;

import io.reactivex.functions.Consumer;

import oms.mmc.app.eightcharacters.entity.Bazi;

class KongWangBinder implements Consumer<Bazi> {
    final XianTianMingPanFragment2 fragment;

    KongWangBinder(XianTianMingPanFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Bazi bazi) {
        //四柱空亡
        fragment.kongwang4TextView.setText(bazi.getNiankong());
        fragment.kongwang3TextView.setText(bazi.getYuekong());
        fragment.kongwang2TextView.setText(bazi.getRikong());
        fragment.kongwang1TextView.setText(bazi.getShikong());
        //加载大运
        fragment.showDayunAges(0);
        //加载大运流年的默认选项
        fragment.showDayunDetails(0);
        //默认显示第一个大运
        fragment.highlightTextView(fragment.dayun1TextView);
        //默认显示第一个流年
        fragment.highlightTextView(fragment.yearValue1TextView);
        //默认显示第一个流年十神
        fragment.highlightTextView(fragment.shinianValue1TextView);

    }
}
