/*
 * Starts the home screen with MainScreenTest's helpers, switches to the settings tab and taps the
 * help row. The intent that starts is read from the application's shadow, not the home activity's,
 * and must name ServiceSessionActivity. Building that session screen from the intent shows the
 * title the app set up at start. StandInServer is started once, before the runner creates the
 * application.
 */
package com.talvavan.appqingmingjieming.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qiyukf.unicorn.api.ServiceSessionActivity;
import com.talvavan.appqingmingjieming.MainScreenTest;
import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.activity.NameMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * Help: the app sets customer service up at start (QimingjiemingService.initQiyu), and the settings
 * tab's help row opens the customer-service session under the app's title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.talvavan.qimingjieming.NameApplication.class)
public class CustomerServiceUtilsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void helpRowOpensTheCustomerServiceSession() {
        NameMainActivity home = MainScreenTest.startHome();
        MainScreenTest.tab(home, R.id.navigation_setting);
        home.findViewById(R.id.tv_helper).performClick();

        // Read from the application's shadow, where Robolectric records this start.
        Intent session = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ServiceSessionActivity.class.getName(), session.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ServiceSessionActivity.class, session).setup().get();
        assertEquals("起名解名客服", screen.getTitle().toString());
    }
}
