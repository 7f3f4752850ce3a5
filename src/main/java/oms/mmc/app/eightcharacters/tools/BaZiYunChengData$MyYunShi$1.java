/*
 * A link span built with a null URL: a click only passes the view to ClickTracker, and drawing
 * keeps URLSpan's default link style.
 */
package oms.mmc.app.eightcharacters.tools;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import analytics.ClickTracker;

/** @noinspection ALL*/
class BaZiYunChengData$MyYunShi$1
  extends URLSpan
{
  @Override
  public void onClick(View view)
  {
    ClickTracker.track(view);
  }
  
  @Override
  public void updateDrawState(TextPaint paint)
  {
    super.updateDrawState(paint);
  }

  protected BaZiYunChengData$MyYunShi$1()
  {
    super((String) null);
  }
}
