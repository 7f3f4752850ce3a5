/*
 * Checks that SplashActivity picks the home screen from the V470_CN_Main flag saved by an earlier
 * start, not by the current one. The test clears the OnlineData singleton and the OkGo cache, then
 * sets the flag to "old" on the server. A first start still opens NameBabyMainActivity. Once the
 * fetched config has reached the "onlineData" preference, a second start opens NameMainActivity.
 */
package com.talvavan.appqingmingjieming.baby;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lzy.okgo.db.CacheManager;
import com.talvavan.lib.base.BaseApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import oms.mmc.tools.OnlineData;
import oms.mmc.util.PreferencesUtil;
import standin.OnlineRoutes;
import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qumingdashi start: the online flag V470_CN_Main fetched on an earlier start picks the home
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.talvavan.qumingdashi.NameApplication.class)
public class BabyStartTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    static List<String> startSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // The splash picks its next screen after a delay, so the looper is advanced by 1 s of
        // clock time before the started intents are read.
        Robolectric.buildActivity(com.talvavan.qumingdashi.ui.SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        List<String> started = new ArrayList<>();
        // Drains every started intent from the application's shadow. The caller can then use
        // contains, and the queue is empty for the next start.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void oldMainFlagOpensTheOldHomeScreenOnTheNextStart() throws Exception {
        // A new process: no online data fetched yet, nothing in the HTTP cache.
        Field instance = OnlineData.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        CacheManager.getInstance().clear();
        OnlineRoutes.set(BaseApplication.appId, "V470_CN_Main", "old");
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(startSplash().contains("com.talvavan.appqingmingjieming.ui.activity.NameBabyMainActivity"));
        // The config request goes out 1 to 5 s after the start; its answer is kept in prefs.
        for (int i = 0; i < 100 && "".equals(PreferencesUtil.get(app, "onlineData", "")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertTrue(startSplash().contains("com.talvavan.appqingmingjieming.ui.activity.NameMainActivity"));
    }
}
