/*
 * Finds the life-palace number for a birth calendar and reads that entry's two texts from a
 * bundled XML data file. The texts are emitted for MingGongResultConsumer to display.
 */
package oms.mmc.app.eightcharacters.fragment.zhuanyepaipan;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Calendar;

import oms.mmc.app.eightcharacters.tools.BaZiDataReader;
import oms.mmc.app.eightcharacters.tools.MinggongCalculator;

class MingGongDataSubscriber implements ObservableOnSubscribe<String[]> {
    final MingGongFragment fragment;
    final Calendar calendar;

    MingGongDataSubscriber(MingGongFragment fragment, Calendar calendar) {
        this.fragment = fragment;
        this.calendar = calendar;
    }

    @Override
    public void subscribe(ObservableEmitter<String[]> articleText) {
        // The index becomes the record id used in the XML lookup below.
        int minggongIndex = MinggongCalculator.getMingGongIndex(fragment.appContext, calendar);
        // 解析命宫XML数据
        String[] values = BaZiDataReader.queryValues(
                fragment.appContext,
                "paipan_data_bazimingyun_minggong.xml",
                String.valueOf(minggongIndex),
                "gongheng",
                "mimi"
        );

        // Emits once. Scheduling comes from the caller, which uses the io scheduler.
        articleText.onNext(values);
    }
}
