/*
 * Writes each received string into the fragment's jianKangText; as a view update, it belongs on
 * the main thread.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import io.reactivex.functions.Consumer;

class FirstTextConsumer implements Consumer<String> {
  final MeiNianYunChengFragment2 fragment;

  FirstTextConsumer(MeiNianYunChengFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(String s) {
    fragment.jianKangText.setText(s);
  }
}
