/*
 * Emits one string from YearFortuneHelper.getCaifuText, using the fragment's context and lunar
 * with the stored year; gender is not passed.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import oms.mmc.app.eightcharacters.tools.YearFortuneHelper;

class FirstTextSubscriber implements ObservableOnSubscribe<String> {
  final MeiNianYunChengFragment2 fragment;
  final int year;

  FirstTextSubscriber(MeiNianYunChengFragment2 fragment, int year) {
    this.fragment = fragment;
    this.year = year;
  }

  @Override
  public void subscribe(ObservableEmitter<String> e) {
    // Fields are read when subscribed, so later values are used.
    e.onNext(YearFortuneHelper.getCaifuText(fragment.context, fragment.lunar, year));
  }
}
