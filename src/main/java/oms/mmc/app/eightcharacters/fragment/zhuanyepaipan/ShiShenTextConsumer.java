/*
 * Writes the day-pillar text from ShiShenSubscriber into riZhuView through the fragment's
 * single-string formatter.
 */
package oms.mmc.app.eightcharacters.fragment.zhuanyepaipan;

import io.reactivex.functions.Consumer;

class ShiShenTextConsumer implements Consumer<String> {
    final ShiShenDetailFragment fragment;

    ShiShenTextConsumer(ShiShenDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(String string) {
        fragment.riZhuView.setText(fragment.loadShiShenText(string));
    }
}
