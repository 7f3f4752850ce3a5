/*
 * Observable source that builds one Bazi from the owner's contact (name, gender, birthday parsed
 * by CalendarConverter, and the contact itself) and emits it once.
 */
package oms.mmc.app.eightcharacters.fragment.zhuanyepaipan;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import oms.mmc.app.eightcharacters.entity.Bazi;
import oms.mmc.app.eightcharacters.factory.BaziFactory;
import oms.mmc.app.eightcharacters.tools.CalendarConverter;

class BaziLoader implements ObservableOnSubscribe<Bazi> {
    final XianTianMingPanFragment owner;

    BaziLoader(XianTianMingPanFragment owner) {
        this.owner = owner;
    }

    @Override
    public void subscribe(ObservableEmitter<Bazi> e) {
        Bazi bazi = BaziFactory.createBazi(owner.context, owner.contact.getName(), owner.contact.getGender(), CalendarConverter.parseBirthday(owner.contact.getBirthday()).getTime(), true, owner.contact);
        // Stored on the owner before emission, so currentBazi changes even if nothing consumes the
        // item.
        owner.currentBazi = bazi;
        e.onNext(bazi);
    }
}
