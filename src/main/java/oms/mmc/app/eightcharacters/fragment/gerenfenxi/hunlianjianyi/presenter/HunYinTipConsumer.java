/*
 * Receives the styled tip text from HunLianPresenter's RxJava chain and sets it as the tip in that
 * presenter's view.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi.hunlianjianyi.presenter;

import android.text.SpannableString;

import io.reactivex.functions.Consumer;

class HunYinTipConsumer implements Consumer<SpannableString> {

    final HunLianPresenter presenter;

    HunYinTipConsumer(HunLianPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(SpannableString spanned) {
        presenter.view.setHunYinTipContent(spanned);
    }
}
