/*
 * Works out the hour pillar's stem and branch numbers for the fragment's Lunar date, builds lookup
 * codes and emits the matching texts from `fragment.loadShiShenTexts`. It mirrors the year-pillar
 * subscriber but reads the time indexes and uses its own code digits.
 */
package oms.mmc.app.eightcharacters.fragment.zhuanyepaipan;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import oms.mmc.app.eightcharacters.tools.ElementMath;
import oms.mmc.app.eightcharacters.tools.PillarIndexes;
import oms.mmc.numerology.Lunar;

class GanZhiPairThreeSubscriber implements ObservableOnSubscribe<String[]> {
    final ShiShenDetailFragment fragment;
    final Lunar lunar;
    final int index;

    GanZhiPairThreeSubscriber(ShiShenDetailFragment fragment, Lunar lunar, int index) {
        this.fragment = fragment;
        this.lunar = lunar;
        this.index = index;
    }

    @Override
    public void subscribe(ObservableEmitter<String[]> chartValueText) {
        // 时柱
        int shiCheckGanNo = PillarIndexes.getTimeStemIndex(lunar);
        int shiCheckZhiNo = PillarIndexes.getTimeBranchIndex(lunar);

        // 获取时柱天干地支index
        int shiGanNo = ElementMath.getTimeGanIndex(index, shiCheckGanNo);
        int shiZhiNo = ElementMath.getTimeZhiIndex(index, shiCheckZhiNo);
        // The hour pillar's codes end in 5 for the stem and 6 for the branch. Stem index 2 becomes
        // "25" and branch index 8 becomes "86".
        String gan = shiGanNo + "5";
        String zhi = shiZhiNo + "6";
        // The "" prefix makes the indexes join as text. 2 and 8 give "28", not 10.
        String key = "" + shiGanNo + shiZhiNo;
        String[] values = fragment.loadShiShenTexts(gan, zhi, key);

        // Emits one array, which is written into the hour-pillar view on the main thread.
        chartValueText.onNext(values);
    }
}
