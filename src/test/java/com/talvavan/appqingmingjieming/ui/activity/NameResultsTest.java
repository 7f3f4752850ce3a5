/*
 * Drives NameDisplayAndPayActivity through Robolectric from a built UserCaseBean and checks its
 * four tabs: the free tab's name list, the broadcasts that move the selection, and how an order's
 * paid state decides whether a locked tab stays a pay fragment or turns into a name list. Each
 * test opens the activity with open() and then polls with waitFor(), which idles the main looper
 * between short sleeps so that answers from background calls reach the UI. The tests find the
 * order a tap just made by comparing PayRoutes.orderIds() before and after the tap. StandInServer
 * must be started once, before any activity is built.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.repository.db.control.ArchiveManager;
import com.talvavan.appqingmingjieming.ui.fragment.NameListNameFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NamePayFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NamePayFragment2;
import com.talvavan.lib.base.name.bean.NameBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.PayRoutes;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The result page as the home screen opens it (NameDisplayAndPayActivity.start with the case),
 * after the qimingjieming app's start, against the stand-in name and pay servers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.talvavan.qimingjieming.NameApplication.class)
public class NameResultsTest {

    /**
     * Incremented by userCase(), so each case built gets its own archive and record id: the first
     * gets results1 and R-results1, the next results2 and R-results2.
     */
    private static int cases;

    @BeforeClass
    public static void startServer() throws Exception {
        // Before the app starts, so that it reads the server's signing key.
        StandInServer.start();
    }

    /**
     * Builds a female case with the given surname and a known solar birth time; no given name is
     * set.
     */
    private static UserCaseBean userCase(String family) {
        UserCaseBean userCase = new UserCaseBean();
        userCase.setFamilyName(family);
        userCase.setGender(UserCaseBean.Gender.Female);
        Calendar birth = Calendar.getInstance();
        // Calendar.set leaves the milliseconds taken from getInstance(), so the stored timestamp
        // carries the current millisecond.
        birth.set(2021, Calendar.MARCH, 8, 9, 0, 0);
        userCase.setBirthday(birth.getTimeInMillis(), UserCaseBean.Birthday.DateType.Solar,
                UserCaseBean.Birthday.AccurateTime.Known);
        // The pre-increment makes the first id results1, and the record id reads the already
        // incremented counter, so both ids carry the same number.
        userCase.setArchiveId("results" + (++cases));
        userCase.setRecordId("R-results" + cases);
        return userCase;
    }

    /**
     * Polls up to 500 rounds of idle plus a 20 ms sleep, so it gives up after roughly 10 seconds
     * plus idle time; the final assert checks the condition once more and fails with the message
     * if it still does not hold.
     */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Idling runs whatever has been posted to the main thread, such as answers handed back
            // from background calls; the sleep gives those background threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * The activity reads the case as a Serializable under userCase and the mode string qiming;
     * setup() takes it through create, start, post-create, resume and visible.
     */
    private static ActivityController<NameDisplayAndPayActivity> open(UserCaseBean userCase) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userCase", userCase);
        bundle.putString("intentMode", "qiming");
        intent.putExtras(bundle);
        return Robolectric.buildActivity(NameDisplayAndPayActivity.class, intent).setup();
    }

    /**
     * Reads the fragment list straight from the pager adapter, so the tests can check a tab's
     * fragment type at a position: a pay fragment while locked, a name list once unlocked.
     */
    private static Fragment tab(NameDisplayAndPayActivity activity, int position) {
        return activity.pagerAdapter.getFragments().get(position);
    }

    /**
     * The cast throws ClassCastException on a tab that still holds a pay fragment, so callers
     * check the type first; a list whose view is not created yet gives an empty list, which
     * waitFor treats as not ready.
     */
    private static List<NameBean> names(NameDisplayAndPayActivity activity, int position) {
        NameListNameFragment list = (NameListNameFragment) tab(activity, position);
        return list.getView() == null ? new ArrayList<NameBean>()
                : ((com.talvavan.appqingmingjieming.ui.adapter.NamesListRcyAdapter)
                ((RecyclerView) list.getView().findViewById(R.id.list)).getAdapter()).getItems();
    }

    /** Taps the pay way at position on the tab's channel list, once the list has come. */
    private static void pay(Fragment payTab, int position) throws InterruptedException {
        // The pay ways arrive asynchronously, so this waits until the adapter holds more items
        // than position before it touches the list.
        RecyclerView channels = payTab.getView().findViewById(R.id.pay_list_info);
        waitFor("the pay ways are listed", () -> channels.getAdapter() != null && channels.getAdapter().getItemCount() > position);
        // Measuring and laying out the list by hand makes the RecyclerView bind view holders, so
        // findViewHolderForAdapterPosition has one to return; AT_MOST lets the list take only the
        // height its rows need, up to 1920 pixels.
        channels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        channels.layout(0, 0, 1080, channels.getMeasuredHeight());
        channels.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Waits until PayRoutes knows more orders than the snapshot taken before the tap, then takes
     * the last id as the new one; this relies on orderIds() listing orders in creation order.
     */
    private static String newOrder(List<String> before) throws InterruptedException {
        waitFor("an order is created", () -> PayRoutes.orderIds().size() > before.size());
        List<String> ids = PayRoutes.orderIds();
        return ids.get(ids.size() - 1);
    }

    @Test
    public void freeTabListsNamesOfTheSurname() throws Exception {
        NameDisplayAndPayActivity activity = open(userCase("林")).get();
        waitFor("the tabs come", () -> activity.pagerAdapter.getCount() == 4);
        assertEquals("小吉名", activity.tabLayout.getTabAt(0).getText().toString());
        assertTrue(tab(activity, 1) instanceof NamePayFragment);
        assertTrue(tab(activity, 3) instanceof NamePayFragment2);

        waitFor("the free tab lists names", () -> !names(activity, 0).isEmpty());
        for (NameBean name : names(activity, 0)) {
            assertEquals("林", name.getNames()[0]);
            assertEquals(3, name.getNames().length);
        }
    }

    @Test
    public void analysisPageBroadcastMovesToTheNextTab() throws Exception {
        NameDisplayAndPayActivity activity = open(userCase("赵")).get();
        waitFor("the tabs come", () -> activity.pagerAdapter.getCount() == 4);
        // the 小吉名 analysis page's float button
        activity.sendBroadcast(new Intent("xiaojiming"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.tabLayout.getSelectedTabPosition());
        activity.sendBroadcast(new Intent("dajiming"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void lockedTabStaysLockedOnAnUnpaidOrder() throws Exception {
        ActivityController<NameDisplayAndPayActivity> controller = open(userCase("周"));
        NameDisplayAndPayActivity activity = controller.get();
        waitFor("the tabs come", () -> activity.pagerAdapter.getCount() == 4);
        List<String> before = PayRoutes.orderIds();
        // 支付宝 (the stand-in answers cancelled)
        pay(tab(activity, 1), 0);
        String orderId = newOrder(before);
        // back from paying elsewhere: the order is asked for again
        controller.pause().stop().restart().start().resume();
        // The latest dialog is taken straight after resume, and its hiding marks the end of the
        // order query.
        Dialog asking = ShadowDialog.getLatestDialog();
        waitFor("the order is asked for", () -> !asking.isShowing());

        // An unpaid order leaves tab 1 a pay fragment and the archive's dajiming unlock flag at 0.
        assertFalse(PayRoutes.isPaid(orderId));
        assertTrue(tab(activity, 1) instanceof NamePayFragment);
        assertEquals(0, ArchiveManager.getInstance().convertToArchive(
                ArchiveManager.getInstance().findContact(activity.userCase.getArchiveId())).getUnlock().getDajiming());
    }

    @Test
    public void paidOrderUnlocksTheTab() throws Exception {
        ActivityController<NameDisplayAndPayActivity> controller = open(userCase("王"));
        NameDisplayAndPayActivity activity = controller.get();
        waitFor("the tabs come", () -> activity.pagerAdapter.getCount() == 4);
        activity.tabLayout.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> before = PayRoutes.orderIds();
        // 支付宝网页支付: the charge page opens, where the stand-in can't pay
        pay(tab(activity, 3), 1);
        String orderId = newOrder(before);
        waitFor("the charge page opens", () -> shadowOf(activity).peekNextStartedActivity() != null);
        PayRoutes.markPaid(orderId);
        controller.pause().stop().restart().start().resume();

        // Once paid, the fragment at position 3 becomes a name list of the same surname, and the
        // archive's tianjiangjiming flag becomes 1.
        waitFor("the tab unlocks", () -> tab(activity, 3) instanceof NameListNameFragment);
        waitFor("the unlocked tab lists names", () -> !names(activity, 3).isEmpty());
        assertEquals("王", names(activity, 3).get(0).getNames()[0]);
        assertEquals(1, ArchiveManager.getInstance().convertToArchive(
                ArchiveManager.getInstance().findContact(activity.userCase.getArchiveId())).getUnlock().getTianjiangjiming());
    }
}
