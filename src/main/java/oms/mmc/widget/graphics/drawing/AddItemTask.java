/*
 * Runs on the manager's handler thread to append a node to the root group, which ignores a node it
 * already holds.
 */
package oms.mmc.widget.graphics.drawing;

class AddItemTask implements Runnable {
    final DrawManager manager;
    final DrawNode item;

    AddItemTask(DrawManager manager, DrawNode drawItem) {
        this.manager = manager;
        this.item = drawItem;
    }

    @Override
    public void run() {
        // Appends after the nodes already added.
        manager.root.addChild(item);
    }
}
