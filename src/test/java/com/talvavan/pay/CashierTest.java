/*
 * Drives the cashier page end to end. Each test adds its own product to the PayRoutes catalog and
 * opens PayActivity from a plain caller activity, using the intent that startPay recorded. It then
 * steps the main looper until the page's data has come back from the server, and taps through
 * payWith, the coupon page or the exit dialog. result() passes whatever the page set as its result
 * to handleActivityResult, as the caller's own code would. The fields are set in setUp and open,
 * and every helper reads pay, so open must run before any of them.
 */
package com.talvavan.pay;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvavan.pay.coupon.PayCouponActivity;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.PayRoutes;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cashier as a caller starts it (PayParams.startPay, request code 567), against the stand-in
 * pay server; the result goes back through PayClient.handleActivityResult.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CashierTest {
    /**
     * Counter behind product ids and names. It only grows, so the first product() call gives
     * cashier1 and the next gives cashier2. A test reads it back to know the name it just added.
     */
    private static int products;

    private Activity caller;
    private ActivityController<PayActivity> controller;
    private PayActivity pay;
    /**
     * Base url of the StandInServer, kept so tearDown can put the "name.server" property back
     * after a test points it elsewhere.
     */
    private String server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start().url();
        PayClient.init(false, "cashier-test", "secret", null);
        // The caller is a bare Activity. Starting the cashier from it only records the intent, so
        // open() has to build PayActivity itself.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // networkFailureWhilePollingShowsTheRetryDialog points this property at a closed port.
        // Setting the url back here keeps later tests talking to the server.
        System.setProperty("name.server", server);
    }

    /** A product of this test's own in the stand-in's catalog. */
    private static String product(float price) {
        String id = "cashier" + (++products);
        // The name is a fixed prefix plus the same counter, so it is unique per call;
        // showsPriceWithDiscountCountdownAndChannels compares the page's name view against it.
        PayRoutes.product(id, "测试服务" + products, "ceshi", price);
        return id;
    }

    private void open(String productId, String userId) {
        PayParams.Products product = new PayParams.Products();
        product.setId(productId);
        List<PayParams.Products> list = new ArrayList<>();
        list.add(product);
        PayParams params = PayParams.genPayParams(caller, "cashier-app", "ceshi", "contact", null, list);
        // With a user id the page also offers that user's coupons from the cashier-app set;
        // without one it is a plain purchase.
        if (userId != null) {
            params.setUserId(userId);
            params.setUseCoupon(true);
            params.setCouponAppId("cashier-app");
        }
        PayParams.startPay(caller, params);
        // startPay only records the start, and the shadow hands back the intent and request code
        // it used.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // 567 is also the code result() passes to handleActivityResult, so the two must match.
        assertEquals(567, started.requestCode);
        // setup() takes the activity through create, start and resume with the caller's intent, as
        // the system would.
        controller = Robolectric.buildActivity(PayActivity.class, started.intent).setup();
        pay = controller.get();
        // Channels and points are filled from server answers, and until both are in, the price and
        // channel views are not final.
        waitFor(() -> pay.payFragment.channels != null && pay.payFragment.pointModel != null);
    }

    private String text(int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }

    /** Runs the main looper (and its clock) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws AssertionError {
        // Each round sleeps 10 ms of real time so network threads can answer, then moves the
        // looper clock 100 ms so posted work and timers run. 300 rounds give about 3 s real time
        // and 30 s of looper time.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more after the loop, so a condition that became true in the last round
        // passes and one still false fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Picks a channel by its mark and taps the pay button; waits for the order to be made. */
    private String payWith(String mark) {
        ListView list = pay.findViewById(R.id.pay_list_view);
        for (int i = 0; i < pay.payFragment.channels.size(); i++) {
            // List positions count the header, so channel i sits at i + 1. If no channel has the
            // mark, nothing is clicked and the page's current choice is used.
            if (mark.equals(pay.payFragment.channels.get(i).getMark())) {
                // position 0 is the header
                list.performItemClick(null, i + 1, i + 1);
            }
        }
        pay.findViewById(R.id.pay_confirm_btn).performClick();
        // The order comes from the server's answer, so orderModel stays null until then.
        waitFor(() -> pay.payFragment.orderModel != null);
        return pay.payFragment.orderModel.getOrderId();
    }

    /** What the caller hears from PayClient.handleActivityResult: {paid order, "unpaid"}. */
    private Object[] result() {
        // These are the code and intent PayActivity passed to setResult, the same pair the system
        // would deliver to the caller's onActivityResult.
        ShadowActivity shadow = shadowOf(pay);
        // Slot 0 gets the paid order and slot 1 the "unpaid" marker; if neither callback runs,
        // both stay null.
        final Object[] heard = new Object[2];
        PayClient.handleActivityResult(567, shadow.getResultCode(), shadow.getResultIntent(), new TalvavanPayListener() {
            @Override
            public void onPaySuccess(PayOrderModel model) {
                heard[0] = model;
            }

            @Override
            public void onPayFail(PayOrderModel model) {
                heard[1] = "unpaid";
            }
        });
        return heard;
    }

    @Test
    public void showsPriceWithDiscountCountdownAndChannels() {
        String id = product(30f);
        // The sale at 18 ends 2 × 24 × 3600 × 1000 = 172,800,000 ms from now.
        PayRoutes.sale(id, 18f, System.currentTimeMillis() + 2 * 24 * 3600 * 1000L);
        open(id, null);
        assertEquals("测试服务" + products, text(R.id.pay_info_name));
        assertEquals("价格：¥30", text(R.id.pay_info_price));
        assertEquals("实付：¥18", text(R.id.pay_price_final));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_time_lay).getVisibility());
        // The countdown starts with hours. With 48 h left, minus the moments the test has taken,
        // either 47 or 48 is accepted.
        assertTrue(text(R.id.pay_time_count).startsWith("47:") || text(R.id.pay_time_count).startsWith("48:"));
        // WeChat is not installed here, so only the two Alipay channels of the server's four stay.
        assertEquals(2, pay.payFragment.channels.size());
        assertEquals("alipay_app", pay.payFragment.channels.get(0).getMark());
        assertEquals("alipay_wap", pay.payFragment.channels.get(1).getMark());
    }

    @Test
    public void chosenCouponLowersThePrice() {
        open(product(30f), "coupon-user");
        // Tapping the coupon row starts PayCouponActivity for result with code 785. As with the
        // cashier, the test builds it from the recorded intent.
        pay.findViewById(R.id.pay_coupon_lay).performClick();
        ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(785, started.requestCode);
        PayCouponActivity coupons = Robolectric.buildActivity(PayCouponActivity.class, started.intent).setup().get();
        ListView list = coupons.findViewById(R.id.pay_coupon_list_view);
        // The coupon list loads from the server, and this user is expected to have exactly one
        // coupon.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // Choosing a coupon closes the list page at once. Its result carries the new price under
        // KEY_PRICE: 20 for this 30 product.
        assertTrue(coupons.isFinishing());
        assertEquals(20f, shadowOf(coupons).getResultIntent().getFloatExtra("KEY_PRICE", 0), 0.001f);
        // receiveResult delivers that result to the cashier's onActivityResult under the original
        // request, which updates the coupon text and the final price.
        shadowOf(pay).receiveResult(started.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("已选择：新手优惠券", text(R.id.pay_coupon_text));
        assertEquals("实付：¥20", text(R.id.pay_price_final));
        // The order made after the choice carries the coupon: the server prices it at 20.
        payWith("alipay_app");
        assertEquals(20f, pay.payFragment.orderModel.getAmount(), 0.001f);
    }

    @Test
    public void alipayComesBackCancelledAndTheCallerHearsUnpaid() {
        open(product(12f), null);
        // The app channel does not end in a payment here: the page shows its cancel dialog and the
        // server still has the order unpaid.
        String orderId = payWith("alipay_app");
        waitFor(() -> pay.payFragment.cancelDialog != null && pay.payFragment.cancelDialog.isShowing());
        assertFalse(PayRoutes.isPaid(orderId));
        // Dismissed so that the exit dialog opened next is the latest one ShadowDialog reports.
        pay.payFragment.cancelDialog.dismiss();

        // Back asks for confirmation first; tv_sure is its confirm button, and only that makes the
        // page finish.
        pay.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.tv_sure).performClick();
        assertTrue(pay.isFinishing());
        Object[] heard = result();
        assertNull(heard[0]);
        assertEquals("unpaid", heard[1]);
    }

    @Test
    public void orderMarkedPaidComesBackPaid() {
        open(product(12f), null);
        String orderId = payWith("alipay_wap");
        // needRefresh is set once the page has handed the wap payment off, and it makes the page
        // check the order again when it comes back.
        waitFor(() -> pay.payFragment.needRefresh);
        // The page went to the browser; meanwhile the order gets paid, then the user comes back.
        PayRoutes.markPaid(orderId);
        // This lifecycle run is what returning from another app looks like. Resuming with
        // needRefresh set makes the page ask the server, which now says the order is paid.
        controller.pause().stop().restart().start().resume();
        // The page closes itself once it learns of the payment, leaving the order in its result.
        waitFor(pay::isFinishing);
        PayOrderModel paid = (PayOrderModel) result()[0];
        assertEquals(orderId, paid.getOrderId());
        assertTrue(paid.isPay());
    }

    @Test
    public void networkFailureWhilePollingShowsTheRetryDialog() throws Exception {
        open(product(12f), null);
        String orderId = payWith("alipay_wap");
        waitFor(() -> pay.payFragment.needRefresh);
        int deadPort;
        // Port 0 lets the system pick a free port. Closing the socket at the end of the try leaves
        // nothing listening there, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        // The property is changed only after the order exists, since creating it needed the
        // working url.
        System.setProperty("name.server", "http://127.0.0.1:" + deadPort);
        controller.pause().stop().restart().start().resume();
        // The check on resume cannot connect, so the page offers a retry instead of finishing, and
        // the order stays in place for that retry.
        waitFor(() -> pay.payFragment.failDialog != null && pay.payFragment.failDialog.isShowing());
        assertFalse(pay.isFinishing());
        assertEquals(orderId, pay.payFragment.orderModel.getOrderId());
    }
}
