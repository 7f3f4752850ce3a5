/*
 * Receives the bottom submit count string emitted for the presenter and sets it as the view's
 * bottom submit text.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi.presenter;

import io.reactivex.functions.Consumer;

class BottomSubmitConsumer implements Consumer<String> {
    final CaiYunPresenter presenter;

    BottomSubmitConsumer(CaiYunPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(String result) {
        presenter.view.setBottomSubmitText(result);
    }
}
