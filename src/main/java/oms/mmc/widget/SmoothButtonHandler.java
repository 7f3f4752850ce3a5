/*
 * Steps SmoothButton's level by msg.what every 25 ms, updating its level drawable and text colour,
 * until the level would leave the range 0 to levelCount-1.
 */
package oms.mmc.widget;

import android.os.Handler;
import android.os.Message;

class SmoothButtonHandler extends Handler {

	final SmoothButton button;

	SmoothButtonHandler(SmoothButton button) {
		super();
		this.button = button;
	}

	@Override
	public void handleMessage(Message msg) {
		// what 为每步的级别增量 (1 或 -1)
		int dir = msg.what;
		button.level += dir;
		// An out-of-range level is clamped back and the chain stops; for example, with levelCount
		// 4, level 3 plus 1 gives 4, which is clamped to 3.
		if (button.level < 0 || button.level >= button.levelCount) {
			button.level = Math.max(0, button.level);
			button.level = Math.min(button.levelCount - 1, button.level);
		} else {
			button.levelDrawable.setLevel(button.level);
			if (button.textColors != null) {
				button.setTextColor(button.textColors[button.level]);
			}
			sendEmptyMessageDelayed(dir, 25);
		}
	}
}
