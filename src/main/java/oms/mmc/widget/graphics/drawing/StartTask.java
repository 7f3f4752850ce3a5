package oms.mmc.widget.graphics.drawing;

class StartTask implements Runnable {
    final DrawManager manager;

    StartTask(DrawManager drawManager) {
        this.manager = drawManager;
    }

    @Override
    public void run() {
        // If no frame is pending, schedule one and reset the items.
        if (!manager.handler.hasMessages(DrawManager.MSG_DELAY) && !manager.handler.hasMessages(DrawManager.MSG_UPDATE)) {
            manager.sendDelayed(0, DrawManager.MSG_DELAY);
            // Runs before the frame just queued, since both run on the handler thread.
            manager.root.onReset();
        }
    }
}
