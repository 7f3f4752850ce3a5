/*
 * Writes each received string into the owning LiuYueYunChengFragment2's zongTiText view, which
 * loadData delivers on the Android main thread.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import io.reactivex.functions.Consumer;

class ZongTiConsumer implements Consumer<String> {
    final LiuYueYunChengFragment2 owner;

    ZongTiConsumer(LiuYueYunChengFragment2 yuncheng) {
        owner = yuncheng;
    }

    @Override
    public void accept(String s) {
        owner.zongTiText.setText(s);
    }
}
