/*
 * Computes a pair score from the fragment's birth lunar and its chosen-month yueLunar, looks up
 * the matching text in paipan_data_liuyue_caiyun.xml, and emits that text once on the io thread
 * loadData subscribes it on.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import oms.mmc.app.eightcharacters.tools.BaZiDataReader;
import oms.mmc.app.eightcharacters.tools.PairRelations;

class CaiYunSource implements ObservableOnSubscribe<String> {
    final LiuYueYunChengFragment2 owner;

    CaiYunSource(LiuYueYunChengFragment2 yuncheng) {
        owner = yuncheng;
    }

    @Override
    public void subscribe(ObservableEmitter<String> e) {
        int pairScore = PairRelations.getPairScore(owner.lunar,owner.yueLunar);
        // The integer score becomes the string key that queryFirstValue takes, so a score of 3
        // queries key "3".
        String text = BaZiDataReader.queryFirstValue(owner.context, "paipan_data_liuyue_caiyun.xml", String.valueOf(pairScore));
        // Eight leading spaces indent the first line of the shown paragraph; all five sources
        // feeding this fragment add the same prefix.
        text = "        ".concat(text);
        e.onNext(text);
    }
}
