/*
 * Writes each received string into the fragment's shiYeText; Android requires this to run on the
 * main thread.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import io.reactivex.functions.Consumer;

class FifthTextConsumer implements Consumer<String> {
  final MeiNianYunChengFragment2 fragment;

  FifthTextConsumer(MeiNianYunChengFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(String s) {
    fragment.shiYeText.setText(s);
  }
}
