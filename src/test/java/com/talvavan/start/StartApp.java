/*
 * Runs one app as a launcher would and reports what ends up on screen, printing instead of
 * asserting. Runner keeps only the test method named by -Dapp, whose @Config picks the
 * Application. start() opens the splash and runs the looper past its delay. It then opens each
 * activity the app started, oldest first, keeping the last one that stayed open, and prints that
 * activity's visible texts and renders its window to a PNG. StartJieYi reuses run and texts.
 */
package com.talvavan.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: `mvn -q test -Dtest=StartApp -Dapp=qimingjieming|qumingdashi|qimingbaodian`.
 * Creates that app's own NameApplication (with the stand-in server running), starts its
 * SplashActivity as the launcher does, lets the main looper run past the splash delay, opens what
 * the splash started, and prints the activity showing with its visible texts; writes a PNG of that
 * screen to target/start-APP.png.
 */
@RunWith(StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static String app() {
        // Falls back to qimingjieming when -Dapp is not given.
        return System.getProperty("app", "qimingjieming");
    }

    /** Runs only the test method named by -Dapp, which gives that app's own Application. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected List<FrameworkMethod> getChildren() {
            List<FrameworkMethod> picked = new ArrayList<>();
            // super.getChildren lists every @Test method, and matching names against app() leaves
            // at most one.
            for (FrameworkMethod method : super.getChildren()) {
                if (method.getName().equals(app())) {
                    picked.add(method);
                }
            }
            // A -Dapp with no matching method stops the run here with its name before any test
            // starts.
            if (picked.isEmpty()) {
                throw new IllegalArgumentException("no app " + app());
            }
            return picked;
        }
    }

    /** Runs the main looper for the given time, letting network answers arrive meanwhile. */
    static void run(long millis) throws InterruptedException {
        // Each 100 ms step of looper time costs 20 ms of real sleep, giving network threads time
        // to answer. run(1500) is 15 steps, about 300 ms real.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    @Config(application = com.talvavan.qimingjieming.NameApplication.class)
    public void qimingjieming() throws Exception {
        start();
    }

    @Test
    @Config(application = com.talvavan.qumingdashi.NameApplication.class)
    public void qumingdashi() throws Exception {
        start();
    }

    @Test
    @Config(application = com.talvavan.qimingbaodian.NameApplication.class)
    public void qimingbaodian() throws Exception {
        start();
    }

    /** Started before the app is created, which reads the server setting. */
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The class comes from the app name; qumingdashi, for instance, gives
        // com.talvavan.qumingdashi.ui.SplashActivity.
        Class<?> splash = Class.forName("com.talvavan." + app() + ".ui.SplashActivity");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(application, splash.getName());
        @SuppressWarnings("unchecked")
        Activity showing = Robolectric.buildActivity((Class<Activity>) splash, launch).setup().get();
        System.out.println("[start] " + app() + ": " + showing.getClass().getName() + " opened");
        // 1.5 s of looper time, past the splash delay that AppStartTest covers with 1 s.
        run(1500);
        // The list is read once, so activities that these activities start in turn are not opened.
        for (Intent next : startedInOrder(application)) {
            Class<Activity> type;
            try {
                @SuppressWarnings("unchecked")
                Class<Activity> found = (Class<Activity>) Class.forName(next.getComponent().getClassName());
                type = found;
            } catch (ClassNotFoundException e) {
                // A class missing from this build is reported and skipped instead of failing the
                // run.
                System.out.println("[start] then " + next.getComponent().getClassName() + " (not in the build)");
                continue;
            }
            Activity started = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("[start] then " + type.getName() + (started.isFinishing() ? " (closed itself)" : ""));
            run(1000);
            // A page that closed itself never becomes the one shown; the last one still open wins.
            if (!started.isFinishing()) {
                showing = started;
            }
        }
        System.out.println("[start] showing: " + showing.getClass().getName());
        View root = showing.getWindow().getDecorView();
        for (String text : texts(root, new ArrayList<>())) {
            System.out.println("[start]   " + text);
        }
        File png = new File("target/start-" + app() + ".png");
        int width = 720;
        int height = 1280;
        // No display ever laid the window out, so a fixed 720×1280 is forced with EXACTLY specs
        // before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The bitmap gets real pixels because the class runs in NATIVE graphics mode.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screen: " + png.getAbsolutePath());
    }

    /** What the app started, oldest first (the shadow hands them out newest first). */
    static List<Intent> startedInOrder(Application application) {
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(application).getNextStartedActivity()) != null; ) {
            // Inserting each at index 0 turns the shadow's newest-first order into oldest-first.
            started.add(0, next);
        }
        return started;
    }

    static List<String> texts(View view, List<String> out) {
        // A hidden or gone view is skipped along with all its children, even those that are
        // themselves marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Buttons and other TextView subclasses count too; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        // Returns the list it was given, filled depth-first in child order.
        return out;
    }
}
