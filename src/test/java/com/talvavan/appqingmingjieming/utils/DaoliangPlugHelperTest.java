/*
 * Feeds DaoliangPlugHelper a stored online config and checks when the page it opens appears and
 * that it appears only once a day. The config is written through PreferencesUtil under onlineData
 * as a JSON object whose daoliang_plug_data field is itself a JSON string holding isOpen, url,
 * packageName and second. The page opens as NameWebBrowserActivity with the url passed under
 * urlKey.
 */
package com.talvavan.appqingmingjieming.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.talvavan.appqingmingjieming.web.NameWebBrowserActivity;
import com.talvavan.lib.base.BaseApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import oms.mmc.util.PreferencesUtil;

/**
 * The daily promotion page: the online config names a page, a package and a delay; the page opens
 * after the delay, once a day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DaoliangPlugHelperTest {

    @Test
    public void promotionPageOpensAfterItsDelayOnceADay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // what the online-config answer leaves in the app's store
        PreferencesUtil.put(activity, "onlineData", "{\"daoliang_plug_data\":"
                + "\"{\\\"isOpen\\\":true,\\\"url\\\":\\\"https://events.example/web/daoliang\\\","
                + "\\\"packageName\\\":\\\"com.example.notinstalled\\\",\\\"second\\\":2}\"}");

        DaoliangPlugHelper.openDaoliangPlug(activity);
        // The idle times bracket the 2-second delay from second: 1900 ms is short of it, and the
        // further 200 ms makes 2100 ms, which passes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(NameWebBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://events.example/web/daoliang", page.getStringExtra("urlKey"));

        // The same call on the same day opens nothing, even after idling well past the delay.
        DaoliangPlugHelper.openDaoliangPlug(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
