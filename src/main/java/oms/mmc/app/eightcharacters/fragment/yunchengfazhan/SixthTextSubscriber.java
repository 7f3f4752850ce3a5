/*
 * Emits one string from YearFortuneHelper.getLiunianShenshaText, built from the fragment's
 * context, lunar and gender plus the stored year.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import oms.mmc.app.eightcharacters.tools.YearFortuneHelper;

class SixthTextSubscriber implements ObservableOnSubscribe<String> {
  final MeiNianYunChengFragment2 fragment;
  final int year;

  SixthTextSubscriber(MeiNianYunChengFragment2 fragment, int year) {
    this.fragment = fragment;
    this.year = year;
  }

  @Override
  public void subscribe(ObservableEmitter<String> e) {
    // The fragment's fields are read at subscribe time, not at construction.
    e.onNext(YearFortuneHelper.getLiunianShenshaText(fragment.context, fragment.lunar, fragment.gender, year));
  }
}
