/*
 * Writes each received string into the fragment's ganQingText; as a view update, it belongs on the
 * main thread.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import io.reactivex.functions.Consumer;

class FourthTextConsumer implements Consumer<String> {
  final MeiNianYunChengFragment2 fragment;

  FourthTextConsumer(MeiNianYunChengFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(String s) {
    fragment.ganQingText.setText(s);
  }
}
