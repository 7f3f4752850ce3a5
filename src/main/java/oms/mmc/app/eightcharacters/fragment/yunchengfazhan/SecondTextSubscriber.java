/*
 * Emits one string from YearFortuneHelper.getJiankangText, using the fragment's context and lunar
 * with the stored year; gender is not passed.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import oms.mmc.app.eightcharacters.tools.YearFortuneHelper;

class SecondTextSubscriber implements ObservableOnSubscribe<String> {
  final MeiNianYunChengFragment2 fragment;
  final int year;

  SecondTextSubscriber(MeiNianYunChengFragment2 fragment, int year) {
    this.fragment = fragment;
    this.year = year;
  }

  @Override
  public void subscribe(ObservableEmitter<String> e) {
    // Fields are read when subscribed, so later values are used.
    e.onNext(YearFortuneHelper.getJiankangText(fragment.context, fragment.lunar, year));
  }
}
