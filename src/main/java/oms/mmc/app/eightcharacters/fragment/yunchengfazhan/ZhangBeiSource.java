/*
 * Derives the year relation between the birth lunar and the chosen-month yueLunar, uses it as the
 * key into paipan_data_liuyue_ganqing_zhangbei_zinv.xml, and emits the indented text once.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import oms.mmc.app.eightcharacters.tools.BaZiDataReader;
import oms.mmc.app.eightcharacters.tools.PairRelations;

class ZhangBeiSource implements ObservableOnSubscribe<String> {
    final LiuYueYunChengFragment2 owner;

    ZhangBeiSource(LiuYueYunChengFragment2 yuncheng) {
        owner = yuncheng;
    }

    @Override
    public void subscribe(ObservableEmitter<String> e) {
        // Using the year relation is the only step that differs from GanQingSource and
        // JianShuZinvSource, which read the same file.
        String relation = PairRelations.getYearRelation(owner.lunar, owner.yueLunar);
        String text = BaZiDataReader.queryFirstValue(owner.context, "paipan_data_liuyue_ganqing_zhangbei_zinv.xml", relation);
        text = "        ".concat(text);
        e.onNext(text);
    }
}
