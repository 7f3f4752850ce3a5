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
        // Replaces the child at index 0 if there is one, otherwise appends.
        manager.root.setChildAt(0, item);
    }
}
