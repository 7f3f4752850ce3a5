/*
 * Compares SmoothButton's stored pressedState with isPressed. On a change, it cancels the opposite
 * step messages and starts the handler stepping the level up on press or down on release.
 */
package oms.mmc.widget;

class SmoothButtonRunnable implements Runnable {

	final SmoothButton button;

	SmoothButtonRunnable(SmoothButton button) {
		super();
		this.button = button;
	}

	@Override
	public void run() {
		if (!button.pressedState && button.isPressed()) {
			if (button.level + 1 < button.levelCount) {
				button.handler.removeMessages(-1);
				button.handler.sendEmptyMessageDelayed(1, 25);
			}
		} else if (button.pressedState && !button.isPressed()) {
			if (button.level > 0) {
				button.handler.removeMessages(1);
				button.handler.sendEmptyMessageDelayed(-1, 25);
			}
		}
	}
}
