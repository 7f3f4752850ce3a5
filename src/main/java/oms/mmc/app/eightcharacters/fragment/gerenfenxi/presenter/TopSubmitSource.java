/*
 * On every subscription, reads the top submit number from the presenter's model, emits it once and
 * completes. Each subscriber therefore gets exactly one value.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi.presenter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class TopSubmitSource implements ObservableOnSubscribe<String> {
    final CaiYunPresenter presenter;

    TopSubmitSource(CaiYunPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<String> e) {
        String submitNumber = presenter.model.loadTopSubmitNumber();
        e.onNext(submitNumber);
        e.onComplete();
    }
}
