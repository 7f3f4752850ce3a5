package oms.mmc.widget.graphics.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Works on its own worker thread. MSG_UPDATE ticks the tree, MSG_DELAY draws a frame and schedules
 * the next, MSG_FRAME_STEP draws one frame, and MSG_START attaches the tree.
 */
public class DrawManager implements Handler.Callback {
    static final int MSG_UPDATE = 1000;
    static final int MSG_DELAY = 1001;
    static final int MSG_START = 1002;
    static final int MSG_FRAME_STEP = 1003;
    /**
     * -1 means no repeating frames: MSG_DELAY reschedules itself only when delay is above -1.
     */
    private int delay = -1;
    private boolean mainThread = false;
    private Context context;
    private List<DrawItem> items;

    private int width, height;
    private int backgroundColor;
    private HashMap<String, Object> extras;
    boolean started = false;
    Handler handler;

    RootGroup root;

    /**
     * Create a draw dispatch running on a new Thread.
     */
    public DrawManager() {
        // Always false, so drawing always runs on a new "guideThread" behind a DelayedHandler.
        this(false);
    }

    /**
     * Create a draw dispatch.
     *
     * @param mainThread If true dispatch use on UI Thread, otherwise on new Thread.
     */
    private DrawManager(boolean mainThread) {
        this.mainThread = mainThread;
        init();
    }

    void sendDelayed(int delayMillis, int what) {
        Message message = new Message();
        message.what = what;
        handler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * The tick is queued for now and the next frame for later. Example: with delay 16 at uptime
     * 1000, onTick is due at 1000 and the next frame at 1016. A frame that takes 30 ms makes the
     * next one run right after it.
     */
    private void restartDelayed(int delay, int what) {
        sendUpdate(0);
        sendDelayed(delay, what);
    }

    private void sendUpdate(int time) {
        Message message = new Message();
        message.what = MSG_UPDATE;
        handler.sendMessageDelayed(message, time);
    }

    private void sendDraw(int delay) {
        restartDelayed(delay, MSG_FRAME_STEP);
    }

    private HashMap<String, Object> getExtras() {
        if (extras == null) {
            extras = new HashMap<>();
        }
        return extras;
    }

    private void init() {
        root = new RootGroup();
        items = new ArrayList<>();
        // Draw item on main Thread
        if (mainThread) {
            handler = new Handler(Looper.getMainLooper(), this);
        } else { // Draw item on other Thread.
            HandlerThread thread = new HandlerThread("guideThread");
            thread.start();
            handler = new DelayedHandler(this, thread.getLooper(), this);
        }
    }

    /**
     * Get a value with the given key.
     *
     * @param key Look for the value.
     * @param <T> Return type.
     * @return If get no value return null.
     */
    public <T> T getExtra(String key) {
        return (T) getExtras().get(key);
    }

    /**
     * Get a value with the given key.
     *
     * @param key          Look for value.
     * @param defaultValue Use default value while get no value with key.
     * @param <T>          Return type.
     * @return If no value use given defaultValue.
     */
    public <T> T getOrDefault(String key, T defaultValue) {
        // A key mapped to null also yields the default.
        return getExtra(key) != null ? getExtra(key) : defaultValue;
    }

    public <T> T getExtra(String key, T defaultValue) {
        return getOrDefault(key, defaultValue);
    }

    public void clear() {
        if (this.extras != null) {
            extras.clear();
        }
    }

    /**
     * Set wait time while draw next frame.
     *
     * @param delay Wait time.
     */
    public void setDelay(int delay) {
        // Only schedules when started and no loop is pending; otherwise the pending MSG_DELAY
        // reads the new delay when it is handled.
        if (!isBusy() && started) {
            if (delay > 0) {
                restartDelayed(delay, MSG_DELAY);
            } else {
                // Zero or negative draws one frame now and starts no loop.
                sendDraw(0);
            }
        }
        this.delay = delay;
    }

    /**
     * Add the {@link DrawNode}` to the {@link DrawManager}` after the given delay.
     *
     * @param delay Wait time before adding.
     * @param item  The {@link DrawNode}.
     */
    public void addItemDelayed(int delay, DrawNode item) {
        // Goes through the handler, so before MSG_START the add is held back by DelayedHandler.
        postDelayed(new AddItemTask(this, item), delay);
    }

    protected void setContext(Context context) {
        this.context = context;
    }

    /**
     * Drawn in insertion order, so later items cover earlier ones. This list is separate from the
     * DrawNode tree.
     */
    protected void drawItems(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        synchronized (root) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).draw(canvas);
            }
        }
    }

    /**
     * Add a {@link DrawNode} to DrawManager.
     */
    public void addItem(DrawNode item) {
        addItemDelayed(0, item);
    }

    public void addItem(DrawItem item) {
        addDrawable(item);
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    /**
     * Add a {@link DrawItem}.
     */
    public void addDrawable(DrawItem item) {
        // Added on the caller's thread at once, unlike addItem.
        items.add(item);
    }

    protected boolean handleTouch(MotionEvent event) {
        // Runs on the caller's thread, not through the handler.
        return root.dispatchTouch(event);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }

    public Context getContext() {
        return context;
    }

    protected void setHeight(int height) {
        this.height = height;
    }

    /**
     * Save any value with key.
     *
     * @param key   Key to save.
     * @param value Value to save with key.
     */
    public void putExtra(String key, Object value) {
        getExtras().put(key, value);
    }

    public int getDelay() {
        return delay;
    }

    protected void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * True while a repeating frame is scheduled.
     */
    public boolean isBusy() {
        return handler.hasMessages(MSG_DELAY);
    }

    public boolean isStarted() {
        return started;
    }

    protected void startDrawing() {
        // Time 0 is earlier than any uptime, so MSG_START goes to the front of the queue.
        handler.sendEmptyMessageAtTime(MSG_START, 0);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE:
                synchronized (root) {
                    root.onTick();
                }
                break;
            case MSG_DELAY:
                // Rescheduling happens before drawing, so this frame's draw time does not lengthen
                // the period.
                if (getDelay() > -1) {
                    restartDelayed(getDelay(), MSG_DELAY);
                }
                // falls through to draw a frame
            case MSG_FRAME_STEP:
                synchronized (root) {
                    root.onBegin();
                }
                drawFrame();
                synchronized (root) {
                    root.onFinish();
                }
                break;
            case MSG_START:
                synchronized (root) {
                    // A start before layout is dropped, not retried here.
                    if (!started && getWidth() > 0 && getHeight() > 0) {
                        started = true;
                        root.attach(this);
                        root.onAttached();
                    }
                }
                break;
        }
        // Returning true keeps Handler from calling its own handleMessage.
        return true;
    }

    protected void release() {
        // Only MSG_DELAY is removed here; quitting the looper discards everything else.
        handler.removeMessages(MSG_DELAY);
        if (!mainThread) {
            handler.getLooper().quit();
        }
    }

    protected void pauseDrawing() {
        postDelayed(new StopTask(this), 0);
    }

    protected void resumeDrawing() {
        postDelayed(new StartTask(this), 0);
    }

    protected void drawFrame() {
        // Subclasses must override this; the base version throws.
        throw new NullPointerException();
    }

    public void clearItems() {
        items.clear();
    }

    public void reset() {
        synchronized (root) {
            root.clearChildren();
            clearItems();
            clear();
        }
        // Queued MSG_UPDATE and MSG_FRAME_STEP still run against the emptied tree.
        handler.removeMessages(MSG_DELAY);
    }

    /**
     * onAttached attaches children added before MSG_START. attachChild skips children that are
     * already attached.
     */
    class RootGroup extends ItemGroup {

        @Override
        protected void onAttached() {
            super.onAttached();
            for (int i = 0; i < getChildren().size(); i++) {
                attachChild(getChildren().get(i));
            }
        }
    }
}
