package com.talvavan.appqingmingjieming.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qiyukf.unicorn.api.ServiceSessionActivity;
import com.talvavan.appqingmingjieming.service.NameServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Help: the app sets customer service up at start (QimingjiemingService.initQiyu), and the help
 * row's call opens the customer-service session under the app's title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.talvavan.qimingjieming.NameApplication.class)
public class CustomerServiceUtilsTest {

    @Test
    public void helpOpensTheCustomerServiceSession() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new NameServiceImpl().openCustomerService(host);

        Intent session = shadowOf(host).getNextStartedActivity();
        assertEquals(ServiceSessionActivity.class.getName(), session.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ServiceSessionActivity.class, session).setup().get();
        assertEquals("起名解名客服", screen.getTitle().toString());
    }
}
