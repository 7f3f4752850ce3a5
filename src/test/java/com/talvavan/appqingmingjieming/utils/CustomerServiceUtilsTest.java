package com.talvavan.appqingmingjieming.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qiyukf.unicorn.api.ServiceSessionActivity;
import com.qiyukf.unicorn.api.Unicorn;
import com.talvavan.lib.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Help: once customer service is set up, it opens the customer-service session under the app's
 * title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CustomerServiceUtilsTest {

    @Test
    public void helpOpensTheCustomerServiceSession() {
        Unicorn.init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CustomerServiceUtils.openCustomerService(host);

        Intent session = shadowOf(host).getNextStartedActivity();
        assertEquals(ServiceSessionActivity.class.getName(), session.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ServiceSessionActivity.class, session).setup().get();
        assertEquals("起名解名客服", screen.getTitle().toString());
    }
}
