/*
 * Builds a Bazi for the fragment's contact when an Observable subscribes, stores it on the
 * fragment and emits it with onNext, for a consumer such as BaziViewBinder to display; no
 * onComplete is sent.
 */
package oms.mmc.app.eightcharacters.fragment.zhuanyepaipan;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import oms.mmc.app.eightcharacters.entity.Bazi;
import oms.mmc.app.eightcharacters.factory.BaziFactory;
import oms.mmc.app.eightcharacters.tools.CalendarConverter;

class BaziLoader2 implements ObservableOnSubscribe<Bazi> {

    final XianTianMingPanFragment2 fragment;

    BaziLoader2(XianTianMingPanFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<Bazi> e) {
        Bazi bazi = BaziFactory.createBazi(fragment.getActivity(), fragment.contactWrapper.getName(), fragment.contactWrapper.getGender(),
                CalendarConverter.toCalendar(fragment.contactWrapper.getBirthday()).getTime(),false, fragment.contactWrapper);
        // Stored before onNext, so the fragment already holds the chart when any consumer receives
        // it.
        fragment.baziInfo = bazi;
        e.onNext(bazi);
    }
}
