/*
 * Runs on the view's handler thread. It invalidates the view, then wakes the worker thread blocked
 * in the manager's drawFrame.
 */
package oms.mmc.widget.graphics;

class ViewRedrawTask implements Runnable {
    final SimpleAnimView.ViewDrawManager manager;

    ViewRedrawTask(SimpleAnimView.ViewDrawManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.getView().invalidate();
        synchronized (manager) {
            manager.notifyAll();
        }
    }
}
