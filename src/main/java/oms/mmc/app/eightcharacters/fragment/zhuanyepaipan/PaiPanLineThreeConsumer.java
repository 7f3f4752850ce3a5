/*
 * Writes the hour-pillar texts from GanZhiPairThreeSubscriber into shiZhuView, using the
 * fragment's formatter.
 */
package oms.mmc.app.eightcharacters.fragment.zhuanyepaipan;

import io.reactivex.functions.Consumer;

class PaiPanLineThreeConsumer implements Consumer<String[]> {
    final ShiShenDetailFragment fragment;

    PaiPanLineThreeConsumer(ShiShenDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(String[] strings) {
        fragment.shiZhuView.setText(fragment.loadShiShenText(strings));
    }
}
