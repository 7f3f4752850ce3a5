/*
 * Animation step for RotationLayout that reposts itself on the layout's handler until durationMs
 * has passed since startTime, applying a linearly interpolated rotation on each run.
 */
package oms.mmc.widget;

class RotationRunnable implements Runnable {

	final RotationLayout layout;
	final float durationMs;
	final long startTime;
	final int startValue;
	final float rate;

	RotationRunnable(RotationLayout layout, float durationMs, long startTime,
			int startValue, float rate) {
		super();
		this.layout = layout;
		this.durationMs = durationMs;
		this.startTime = startTime;
		this.startValue = startValue;
		this.rate = rate;
	}

	@Override
	public void run() {
		long curTime = System.currentTimeMillis();
		// Elapsed time is capped at durationMs. For example, with startValue 0, rate 0.5 and
		// durationMs 300, an elapsed 400 ms is capped to 300, which gives 150 and ends the loop.
		float normalizedTime = Math.min(durationMs, curTime - startTime);
		int i = (int) (((float) startValue) + rate * normalizedTime);
		layout.applyRotation(i);
		if (normalizedTime < durationMs) {
			layout.handler.post(this);
		} else {
			layout.rotating = false;
		}
	}
}
