/*
 * Writes each received string into the fragment's caiFuText; as a view update, it belongs on the
 * main thread.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import io.reactivex.functions.Consumer;

class SixthTextConsumer implements Consumer<String> {
  final MeiNianYunChengFragment2 fragment;

  SixthTextConsumer(MeiNianYunChengFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(String s) {
    fragment.caiFuText.setText(s);
  }
}
