/*
 * Writes the month-pillar texts from GanZhiPairTwoSubscriber into yueZhuView, using the fragment's
 * formatter.
 */
package oms.mmc.app.eightcharacters.fragment.zhuanyepaipan;

import io.reactivex.functions.Consumer;

class PaiPanLineTwoConsumer implements Consumer<String[]> {
    final ShiShenDetailFragment fragment;

    PaiPanLineTwoConsumer(ShiShenDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(String[] strings) {
        fragment.yueZhuView.setText(fragment.loadShiShenText(strings));
    }
}
