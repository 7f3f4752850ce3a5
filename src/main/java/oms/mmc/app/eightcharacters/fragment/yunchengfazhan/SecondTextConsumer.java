/*
 * Writes each received string into the fragment's tip1 view; as a view update, it belongs on the
 * main thread.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import io.reactivex.functions.Consumer;

class SecondTextConsumer implements Consumer<String> {
  final MeiNianYunChengFragment2 fragment;

  SecondTextConsumer(MeiNianYunChengFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(String s) {
    fragment.tip1.setText(s);
  }
}
