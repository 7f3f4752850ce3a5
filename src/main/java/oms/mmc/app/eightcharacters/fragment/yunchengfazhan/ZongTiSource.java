/*
 * Builds a relation code from the birth lunar, the chosen-month yueLunar and the gender, looks up
 * the matching text in paipan_data_liuyue_zhengtiyunshi.xml, and emits it once with an eight-space
 * indent.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import oms.mmc.app.eightcharacters.tools.BaZiDataReader;
import oms.mmc.app.eightcharacters.tools.PairRelations;

class ZongTiSource implements ObservableOnSubscribe<String> {
    final LiuYueYunChengFragment2 owner;

    ZongTiSource(LiuYueYunChengFragment2 yuncheng) {
        owner = yuncheng;
    }

    @Override
    public void subscribe(ObservableEmitter<String> e) {
        // Of the five sources, this is the only one that passes gender into its lookup key.
        String relationCode = PairRelations.getRelationCode(owner.lunar,owner.yueLunar,owner.gender);
        String text = BaZiDataReader.queryFirstValue(owner.context, "paipan_data_liuyue_zhengtiyunshi.xml", relationCode);
        text = "        ".concat(text);
        e.onNext(text);
    }
}
