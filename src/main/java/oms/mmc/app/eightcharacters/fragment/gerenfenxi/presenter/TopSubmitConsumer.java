/*
 * Passes each top submit count string emitted for the presenter to the view's top submit text.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi.presenter;

import io.reactivex.functions.Consumer;

class TopSubmitConsumer implements Consumer<String> {
    final CaiYunPresenter presenter;

    TopSubmitConsumer(CaiYunPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(String result) {
        presenter.view.setTopSubmitText(result);
    }
}
