/*
 * Works out the year pillar's stem and branch numbers for the fragment's Lunar date, turns them
 * into lookup codes and emits the matching texts from `fragment.loadShiShenTexts`. The work runs
 * when the Observable built from this object is subscribed, so the caller's scheduler decides the
 * thread.
 */
package oms.mmc.app.eightcharacters.fragment.zhuanyepaipan;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import oms.mmc.app.eightcharacters.tools.ElementMath;
import oms.mmc.app.eightcharacters.tools.PillarIndexes;
import oms.mmc.numerology.Lunar;

class GanZhiPairSubscriber implements ObservableOnSubscribe<String[]> {
    final ShiShenDetailFragment fragment;
    final Lunar lunar;
    /**
     * Passed to ElementMath together with each pillar index read from `lunar`.
     */
    final int index;

    GanZhiPairSubscriber(ShiShenDetailFragment fragment, Lunar lunar, int index) {
        this.fragment = fragment;
        this.lunar = lunar;
        this.index = index;
    }

    @Override
    public void subscribe(ObservableEmitter<String[]> chartValueText) {
        // 年柱
        int nianCheckGanNo = PillarIndexes.getYearStemIndex(lunar);
        int nianCheckZhiNo = PillarIndexes.getYearBranchIndex(lunar);

        // 获取年柱天干地支index
        int nianGanNo = ElementMath.getYearGanIndex(index, nianCheckGanNo);
        int nianZhiNo = ElementMath.getYearZhiIndex(index, nianCheckZhiNo);
        // Each lookup code is the index followed by a digit that names its slot. The year pillar
        // uses 0 and 1, the month pillar 2 and 3, and the hour pillar 5 and 6, so stem 3 gives
        // "30".
        String gan = nianGanNo + "0";
        String zhi = nianZhiNo + "1";
        // The leading "" forces string joining rather than adding. Stem 3 and branch 11 give
        // "311", not 14.
        String key = "" + nianGanNo + nianZhiNo;
        String[] values = fragment.loadShiShenTexts(gan, zhi, key);

        // Emits one array and nothing more. The subscriber on the main thread writes it into the
        // year-pillar view.
        chartValueText.onNext(values);
    }
}
