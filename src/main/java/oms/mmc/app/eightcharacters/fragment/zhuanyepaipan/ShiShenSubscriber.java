/*
 * Works out the day pillar's branch number for the fragment's Lunar date and reads its description
 * from a bundled XML data file. The single text is emitted for ShiShenTextConsumer to show.
 */
package oms.mmc.app.eightcharacters.fragment.zhuanyepaipan;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import oms.mmc.app.eightcharacters.tools.BaZiDataReader;
import oms.mmc.app.eightcharacters.tools.ElementMath;
import oms.mmc.app.eightcharacters.tools.PillarIndexes;
import oms.mmc.numerology.Lunar;

class ShiShenSubscriber implements ObservableOnSubscribe<String> {
    final ShiShenDetailFragment fragment;
    final Lunar lunar;
    final int index;
    ShiShenSubscriber(ShiShenDetailFragment fragment, Lunar lunar, int index) {
        this.fragment = fragment;
        this.lunar = lunar;
        this.index = index;
    }

    @Override
    public void subscribe(ObservableEmitter<String> textValue) {
        // 计算日柱十神
        int rishiShenInt = PillarIndexes.getDayBranchIndex(lunar);
        // Only the day branch is used. ElementMath combines it with `index`.
        int rishiShenBranchNo = ElementMath.getDayZhiIndex(index, rishiShenInt);
        // The day pillar's code ends in 4. Branch index 7 becomes record id "74".
        String key = rishiShenBranchNo + "4";
        String ganDes = BaZiDataReader.queryFirstValue(
                fragment.appContext,
                "paipan_data_bazimingyun_shishen.xml",
                String.valueOf(key)
        );

        // Emits once. This text ends up in riZhuView on the main thread.
        textValue.onNext(ganDes);
    }
}
