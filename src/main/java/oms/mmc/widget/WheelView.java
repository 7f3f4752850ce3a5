package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.LinkedList;
import java.util.List;

import oms.mmc.widget.wheel.WheelVerticalView;

/**
 * Wheel that keeps its own listener lists and sends the fire* hooks of WheelVerticalView to them,
 * in the order the listeners were added.
 */
public class WheelView extends WheelVerticalView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Interface 监听滑动结束和开始事件 Scrolling listener interface.
     */
    public interface OnWheelScrollListener {
        /**
         * Callback method to be invoked when scrolling started.
         *
         * @param wheel the wheel view whose state has changed.
         */
        void onScrollingStarted(WheelView wheel);

        /**
         * Callback method to be invoked when scrolling ended.
         *
         * @param wheel the wheel view whose state has changed.
         */
        void onScrollingFinished(WheelView wheel);
    }

    /**
     * 点击的监听.
     */
    public interface OnWheelClickedListener {
        /**
         * Callback method to be invoked when current item clicked
         *
         * @param wheel the wheel view
         * @param itemIndex the index of clicked item
         */
        void onItemClicked(WheelView wheel, int itemIndex);
    }

    // 监听集合
    /**
     * List of changing listeners.
     */
    private List<OnWheelChangedListener> changeListeners = new LinkedList<OnWheelChangedListener>();

    // Scrolling listeners
    /**
     * List of scrolling listeners.
     */
    private List<OnWheelScrollListener> scrollListeners = new LinkedList<OnWheelScrollListener>();

    // Listeners
    private List<OnWheelClickedListener> clickListeners = new LinkedList<WheelView.OnWheelClickedListener>();

    /**
     * Notifies changing listeners.
     *
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    @Override
    protected void fireChanged(int oldValue, int newValue) {
        // 变化监听
        for (OnWheelChangedListener listener : this.changeListeners)
            listener.onChanged(this, oldValue, newValue);
    }

    /**
     * 添加变化监听
     *
     * @param listener
     */
    public void addChangeListener(OnWheelChangedListener listener) {
        this.changeListeners.add(listener);
    }

    /**
     * 添加点击监听
     *
     * @param listener
     */
    public void addClickListener(OnWheelClickedListener listener) {
        this.clickListeners.add(listener);
    }

    /**
     * 添加滑动 监听
     *
     * @param listener
     */
    public void addScrollListener(OnWheelScrollListener listener) {
        // Duplicates are not filtered out, so a listener added twice is called twice for every
        // scroll start and finish.
        this.scrollListeners.add(listener);
    }

    /**
     * 通知点击监听
     *
     * @param index
     */
    @Override
    protected void fireItemClicked(int index) {
        // 点击监听
        for (OnWheelClickedListener listener : this.clickListeners)
            listener.onItemClicked(this, index);
    }

    /**
     * Notifies listeners about finishing scrolling
     */
    @Override
    protected void fireScrollingFinished() {
        // 滑动监听
        for (OnWheelScrollListener listener : this.scrollListeners)
            listener.onScrollingFinished(this);
    }

    /**
     * All fire* loops walk a LinkedList iterator. A listener that adds or removes a listener
     * during the callback makes that iterator throw ConcurrentModificationException.
     */
    @Override
    protected void fireScrollingStarted() {
        // With no scroll listeners added, scrolling notifies nobody and still works.
        for (OnWheelScrollListener listener : this.scrollListeners)
            listener.onScrollingStarted(this);
    }

    /**
     * Interface 监听值变化
     */
    public interface OnWheelChangedListener {
        /**
         * Callback method to be invoked when current item changed
         *
         * @param wheel the wheel view whose state has changed
         * @param oldValue the old value of current item
         * @param newValue the new value of current item
         */
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }
}
