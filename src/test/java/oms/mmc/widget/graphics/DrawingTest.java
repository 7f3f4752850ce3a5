package oms.mmc.widget.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.talvavan.lib.base.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import oms.mmc.widget.graphics.drawing.DrawManager;
import oms.mmc.widget.graphics.drawing.DrawNode;

/**
 * The drawing framework behind the BaZi charts: nodes added to a view's stage join its tree once
 * the view has a size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DrawingTest {

    /** A node that notes its creation and the touches it is offered. */
    static class Node extends DrawNode {
        final String name;
        final CountDownLatch created;
        final List<String> touched;

        Node(String name, CountDownLatch created, List<String> touched) {
            this.name = name;
            this.created = created;
            this.touched = touched;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            created.countDown();
        }

        @Override
        protected boolean dispatchTouch(MotionEvent event) {
            touched.add(name);
            return false;
        }
    }

    @Test
    public void everyAddedNodeStaysOnTheStage() throws Exception {
        SimpleAnimView view = new SimpleAnimView(RuntimeEnvironment.getApplication());
        DrawManager stage = view.getDrawManager();
        CountDownLatch created = new CountDownLatch(2);
        List<String> touched = Collections.synchronizedList(new ArrayList<>());
        stage.addItem(new Node("grid", created, touched));
        stage.addItem(new Node("curve", created, touched));
        view.layout(0, 0, 300, 200);
        assertTrue(created.await(5, TimeUnit.SECONDS));

        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0);
        view.onTouchEvent(down);
        down.recycle();
        // Neither node takes the touch, so it is offered to both, in the order they were added.
        assertEquals("[grid, curve]", touched.toString());
    }
}
