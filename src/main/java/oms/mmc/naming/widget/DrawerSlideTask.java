/*
 * One instance serves one release. It keeps its own y and started flag and reposts itself through
 * the layout until it reaches the target. It reads and writes SlidingDrawerLayout's package-level
 * fields.
 */
package oms.mmc.naming.widget;

/**
 * Settles SlidingDrawerLayout's bottom view after a release: every 5ms it moves the view by the
 * release speed (pixels per 5ms) toward the top (upMove) or back to the peek line, then marks the
 * drawer open or closed and tells the listeners.
 */
class DrawerSlideTask implements Runnable {

    private final SlidingDrawerLayout layout;
    private final int velocity;
    private final boolean upMove;
    private float y;
    private boolean started;

    DrawerSlideTask(SlidingDrawerLayout layout, float currentY, int velocity, boolean upMove) {
        this.layout = layout;
        this.y = currentY;
        this.velocity = velocity;
        this.upMove = upMove;
    }

    @Override
    public void run() {
        // onScrollStarted fires only on the first run, not on the reposts.
        if (!started) {
            started = true;
            if (layout.onDrawerScrollListener != null) {
                layout.onDrawerScrollListener.onScrollStarted();
            }
        }
        // Recomputed each step from the current height, e.g. height 800 and bottomOffset 120 put
        // the closed line at 680.
        float target = upMove ? 0 : layout.getHeight() - layout.bottomOffset;
        boolean done;
        if (upMove) {
            // Clamped so the last step lands exactly on the target, e.g. y 40 and velocity 30 give
            // 10, then 0, and it is done. Velocity must be positive, or the view never moves.
            y = Math.max(target, y - velocity);
            done = y <= target;
        } else {
            y = Math.min(target, y + velocity);
            done = y >= target;
        }
        layout.bottomView.layout(0, (int) y, layout.getWidth(), (int) y + layout.bottomView.getHeight());
        if (!done) {
            layout.postDelayed(this, 5);
            return;
        }
        // 停稳后记下抽屉是否打开，下次松手时据此判断方向
        layout.settling = upMove;
        if (layout.onDrawerScrollListener != null) {
            layout.onDrawerScrollListener.onScrollEnded();
        }
        if (upMove && layout.onDrawerOpenListener != null) {
            layout.onDrawerOpenListener.onDrawerOpened();
        } else if (!upMove && layout.onDrawerCloseListener != null) {
            layout.onDrawerCloseListener.onDrawerClosed();
        }
    }
}
