/*
 * Receives the fourth advice text from HunLianPresenter's RxJava chain and writes it into that
 * presenter's view.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi.hunlianjianyi.presenter;

import io.reactivex.functions.Consumer;

class FourthSubmitTextConsumer implements Consumer<String> {

    final HunLianPresenter presenter;

    FourthSubmitTextConsumer(HunLianPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(String fourthSubmitText) {
        presenter.view.setHunLianFourthSubmitText(fourthSubmitText);
    }
}
