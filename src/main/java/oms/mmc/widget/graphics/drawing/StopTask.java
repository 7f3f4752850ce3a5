/*
 * Cancels pending delayed-frame messages on the handler thread and passes the pause down from the
 * root group.
 */
package oms.mmc.widget.graphics.drawing;

class StopTask implements Runnable {
    final DrawManager manager;

    StopTask(DrawManager drawManager) {
        this.manager = drawManager;
    }

    @Override
    public void run() {
        manager.handler.removeMessages(DrawManager.MSG_DELAY);
        manager.root.onPause();
    }
}
