/*
 * Writes the year-pillar texts from GanZhiPairSubscriber into nianZhuView, using the fragment's
 * formatter.
 */
package oms.mmc.app.eightcharacters.fragment.zhuanyepaipan;

import io.reactivex.functions.Consumer;

class PaiPanLineOneConsumer implements Consumer<String[]> {
    final ShiShenDetailFragment fragment;

    PaiPanLineOneConsumer(ShiShenDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(String[] strings) {
        fragment.nianZhuView.setText(fragment.loadShiShenText(strings));
    }
}
