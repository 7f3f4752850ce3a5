/*
 * Writes each received string into the owning LiuYueYunChengFragment2's jianShuZinvText view,
 * which loadData delivers on the Android main thread.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import io.reactivex.functions.Consumer;

class JianShuZinvConsumer implements Consumer<String> {
    final LiuYueYunChengFragment2 owner;

    JianShuZinvConsumer(LiuYueYunChengFragment2 yuncheng) {
        owner = yuncheng;
    }

    @Override
    public void accept(String s) {
        owner.jianShuZinvText.setText(s);
    }
}
