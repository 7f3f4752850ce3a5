/*
 * Works out the month pillar's stem and branch numbers for the fragment's Lunar date, builds
 * lookup codes and emits the matching texts from `fragment.loadShiShenTexts`. It has the same
 * shape as the year and hour subscribers, differing only in the indexes read and the code digits.
 */
package oms.mmc.app.eightcharacters.fragment.zhuanyepaipan;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import oms.mmc.app.eightcharacters.tools.ElementMath;
import oms.mmc.app.eightcharacters.tools.PillarIndexes;
import oms.mmc.numerology.Lunar;

class GanZhiPairTwoSubscriber implements ObservableOnSubscribe<String[]> {
    final ShiShenDetailFragment fragment;
    final Lunar lunar;
    final int index;

    GanZhiPairTwoSubscriber(ShiShenDetailFragment fragment, Lunar lunar, int index) {
        this.fragment = fragment;
        this.lunar = lunar;
        this.index = index;
    }

    @Override
    public void subscribe(ObservableEmitter<String[]> chartValueText) {
        // 月柱
        int yueCheckGanNo = PillarIndexes.getMonthStemIndex(lunar);
        int yueCheckZhiNo = PillarIndexes.getMonthBranchIndex(lunar);

        // 获取月柱天干地支index
        int yueGanNo = ElementMath.getMonthGanIndex(index, yueCheckGanNo);
        int yueZhiNo = ElementMath.getMonthZhiIndex(index, yueCheckZhiNo);
        // The month pillar's codes end in 2 for the stem and 3 for the branch. Stem index 4 gives
        // "42" and branch index 0 gives "03".
        String gan = yueGanNo + "2";
        String zhi = yueZhiNo + "3";
        // The "" prefix keeps this as string joining. 4 and 0 give "40", not 4.
        String key = "" + yueGanNo + yueZhiNo;
        String[] values = fragment.loadShiShenTexts(gan, zhi, key);

        // Emits one array, which is written into the month-pillar view on the main thread.
        chartValueText.onNext(values);
    }
}
