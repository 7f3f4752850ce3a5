package oms.mmc.widget.graphics.drawing;

import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Children are kept in order without duplicates; that order sets touch priority and callback
 * order.
 */
public class ItemGroup extends DrawNode {
    private ArrayList<DrawNode> children = new ArrayList<>();

    /**
     * Attach a {@link DrawNode} to this group's {@link DrawManager}.
     *
     * @param child Child to attach.
     */
    void attachChild(DrawNode child) {
        // Attaches only once this group has a manager, and skips a child already holding it, so no
        // child is attached twice.
        if (getManager() != null && getManager() != child.getManager()) {
            child.attach(getManager());
            child.setParent(this);
            child.onAttached();
        }
    }

    /**
     * Add a {@link DrawNode} to group pos.
     *
     * @param pos   Position to add.
     * @param child {@link DrawNode} to add.
     * @return If belong to group return false.
     */
    public boolean addChildAt(int pos, DrawNode child) {
        // A child already present is rejected with false. pos must be within 0..size, or ArrayList
        // throws.
        boolean notContains = !children.contains(child);
        if (notContains) {
            children.add(pos, child);
            attachChild(child);
            child.setParent(this);
        }
        return notContains;
    }

    @Override
    protected boolean dispatchTouch(MotionEvent event) {
        boolean touched = false;
        for (int i = 0; i < children.size(); i++) {
            // The first child in list order that consumes the event stops dispatch; an empty group
            // returns false.
            if (children.get(i).dispatchTouch(event)) {
                touched = true;
                break;
            }
        }
        return touched;
    }

    /**
     * Replace group item at pos give to child.
     *
     * @param pos   Position to replace.
     * @param child {@link DrawNode} to replace with.
     * @return If belong to group return false.
     */
    public boolean setChildAt(int pos, DrawNode child) {
        boolean notContains = !children.contains(child);
        if (notContains) {
            // A pos at or past the end appends instead. The replaced node gets no callback, and
            // the new child's parent is set only if this group is attached.
            if (children.size() > pos) {
                children.set(pos, child);
            } else {
                children.add(child);
            }
            attachChild(child);
        }
        return notContains;
    }

    /**
     * Add a {@link DrawNode} to group.
     */
    public boolean addChild(DrawNode child) {
        return addChildAt(children.size(), child);
    }

    @Override
    protected void onFinish() {
        for (int i = 0; i < children.size(); i++) {
            children.get(i).onFinish();
        }
    }

    @Override
    protected void onBegin() {
        for (int i = 0; i < children.size(); i++) {
            children.get(i).onBegin();
        }
    }

    @Override
    protected void onTick() {
        for (int i = 0; i < children.size(); i++) {
            children.get(i).onTick();
        }
    }

    @Override
    protected void onPause() {
        for (int i = 0; i < children.size(); i++) {
            children.get(i).onPause();
        }
    }

    @Override
    protected void onReset() {
        for (int i = 0; i < children.size(); i++) {
            children.get(i).onReset();
        }
    }

    /**
     * Returns the live list, so changes to it affect the group directly.
     */
    ArrayList<DrawNode> getChildren() {
        return children;
    }

    /**
     * Removed children get no callback and keep their manager and parent.
     */
    public void clearChildren() {
        children.clear();
    }
}
