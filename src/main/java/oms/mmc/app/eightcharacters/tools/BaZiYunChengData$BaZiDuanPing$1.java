/*
 * A link span built with a null URL, whose click only passes the view to ClickTracker.
 */
package oms.mmc.app.eightcharacters.tools;

import android.text.style.URLSpan;
import android.view.View;

import analytics.ClickTracker;

/** @noinspection ALL*/
class BaZiYunChengData$BaZiDuanPing$1
  extends URLSpan
{
  @Override
  public void onClick(View view)
  {
    ClickTracker.track(view);
  }

  protected BaZiYunChengData$BaZiDuanPing$1()
  {
    super((String) null);
  }
}
