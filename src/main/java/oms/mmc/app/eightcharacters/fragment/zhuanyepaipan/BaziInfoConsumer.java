/*
 * Refreshes a subset of the owner's views from a Bazi: rizhu wangruo, minggong, the five element
 * bars and labels, and the four kongwang texts. It then resets the dayun selection to the first
 * entry, the same way BaziDetailConsumer does. Unlike that class, it does not store the Bazi on
 * the owner, touch the per-pillar rows or register click listeners.
 */
package oms.mmc.app.eightcharacters.fragment.zhuanyepaipan;

import io.reactivex.functions.Consumer;

import oms.mmc.app.eightcharacters.entity.Bazi;

class BaziInfoConsumer implements Consumer<Bazi> {
    final XianTianMingPanFragment owner;

    BaziInfoConsumer(XianTianMingPanFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Bazi bazi) {
        owner.riZhuWangRuoView.setText(bazi.getRizhuWangruo());
        owner.mingGongView.setText(bazi.getMinggong());

        owner.goldProgressBar.setProgress(bazi.getGoldProgress());
        owner.woodProgressBar.setProgress(bazi.getWoodProgress());
        owner.waterProgressBar.setProgress(bazi.getWaterProgress());
        owner.fireProgressBar.setProgress(bazi.getFireProgress());
        owner.earthProgressBar.setProgress(bazi.getEarthProgress());

        owner.goldProgressText.setText(bazi.getGoldProgressStr());
        owner.woodProgressText.setText(bazi.getWoodProgressStr());
        owner.waterProgressText.setText(bazi.getWaterProgressStr());
        owner.fireProgressText.setText(bazi.getFireProgressStr());
        owner.earthProgressText.setText(bazi.getEarthProgressStr());

        owner.kongWangNianView.setText(bazi.getNiankong());
        owner.kongWangYueView.setText(bazi.getYuekong());
        owner.kongWangRiView.setText(bazi.getRikong());
        owner.kongWangShiView.setText(bazi.getShikong());

        // The selection reset comes last, so the highlights land after the texts above are
        // written.
        owner.selectDayun(0);
        owner.selectDayunYear(0);
        owner.highlightItem(owner.dayunCyclicaYearView0);
        owner.highlightItem(owner.dayunYearValueView0);
        owner.highlightItem(owner.dayunShishenValueView0);
    }
}
