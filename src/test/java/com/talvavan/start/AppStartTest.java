/*
 * Starts each app's splash activity under that app's own NameApplication, chosen per test by
 * @Config. It checks which activities the splash launches once its delay has passed: the home
 * screen, plus the guide on a first run. startSplash empties the record of started activities, so
 * a second call in the same test sees only its own starts.
 */
package com.talvavan.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import oms.mmc.viewpaper.viewpager.ViewPagerActivity;
import standin.StandInServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each app starts from its launcher: the splash opens, and after its delay the first run opens the
 * guide; a second start does not.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the class, before any test's Application is created.
        StandInServer.start();
    }

    /** Starts the splash, runs past its delay and returns what it started. */
    static List<String> startSplash(Class<? extends Activity> splash) {
        Application app = RuntimeEnvironment.getApplication();
        // setup() brings the splash to resumed. It must still be open here, since its timer has
        // not fired yet.
        Activity activity = Robolectric.buildActivity(splash).setup().get();
        assertFalse(activity.isFinishing());
        // One second of looper time covers the splash delay; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue("the splash closes after its delay", activity.isFinishing());
        List<String> started = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so this drains the record. The
        // order is the shadow's, and the tests only check membership.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        return started;
    }

    @Test
    @Config(application = com.talvavan.qimingjieming.NameApplication.class)
    public void qimingjiemingOpensItsHomeScreenAndTheGuide() {
        List<String> first = startSplash(com.talvavan.qimingjieming.ui.SplashActivity.class);
        assertTrue(first.contains("com.talvavan.appqingmingjieming.ui.activity.NameMainActivity"));
        assertTrue(first.contains(ViewPagerActivity.class.getName()));
    }

    @Test
    @Config(application = com.talvavan.qumingdashi.NameApplication.class)
    public void qumingdashiShowsTheGuideOnFirstRunOnly() {
        List<String> first = startSplash(com.talvavan.qumingdashi.ui.SplashActivity.class);
        // The new (baby) home screen, by default, and the guide on top of it.
        assertTrue(first.contains("com.talvavan.appqingmingjieming.ui.activity.NameBabyMainActivity"));
        assertTrue(first.contains(ViewPagerActivity.class.getName()));
        // The second start shares the Application and whatever the first run stored, so the guide
        // is not started again.
        assertFalse(startSplash(com.talvavan.qumingdashi.ui.SplashActivity.class)
                .contains(ViewPagerActivity.class.getName()));
    }

    @Test
    @Config(application = com.talvavan.qimingbaodian.NameApplication.class)
    public void qimingbaodianOpensItsHomeScreenAndTheGuide() {
        List<String> first = startSplash(com.talvavan.qimingbaodian.ui.SplashActivity.class);
        assertTrue(first.contains("com.talvavan.appqingmingjieming.ui.activity.NameMainActivity"));
        assertTrue(first.contains(ViewPagerActivity.class.getName()));
    }
}
