/*
 * Starts the real application class, opens the home screen the way the splash does, and checks it
 * through views, fragments and started-activity intents. startHome drains every intent the splash
 * started and keeps the last home-screen one, so each test begins with an empty queue of started
 * activities. until and tab pump the main looper so that fragment changes, dialogs and server
 * answers take effect. State written during one startHome, such as the last analysed case or the
 * privacy agreement, is seen by a later startHome in the same test, which two tests rely on.
 */
package com.talvavan.appqingmingjieming;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.NumberPicker;

import com.bumptech.glide.Glide;
import com.talvavan.appqingmingjieming.ui.activity.NameArchivesActivity;
import com.talvavan.appqingmingjieming.ui.adapter.NameArchivesRcyAdapter;
import com.talvavan.appqingmingjieming.ui.dialog.PrivacyPolicyDialogFragment;
import com.talvavan.appqingmingjieming.ui.activity.NameMainActivity;
import com.talvavan.appqingmingjieming.ui.fragment.NameInputAnalysisFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NameInputFamilyFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NameMainSettingMenuFragment;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qimingjieming home screen, from the app's start: its three tabs, a case entered on the pay
 * tab that becomes a record on the stand-in server and shows in the archives, the tip for an
 * empty surname, the analysis form kept from the last analysis, and the privacy dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.talvavan.qimingjieming.NameApplication.class)
public class MainScreenTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Before the app starts, so that it signs with the server's key.
        StandInServer.start();
    }

    /**
     * Glide outlives the test in the sandbox: a picture load still running when a test ends (the
     * guide list's, once a case is entered) would call back into the next test's screens.
     */
    @After
    public void stopImageLoads() {
        Glide.tearDown();
    }

    /** Runs the main looper until the condition holds, letting network answers arrive. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // 300 rounds of idling plus a 20 ms sleep allow at least 6 seconds before it fails. The
        // condition is checked before the first idle, so one that already holds returns at once.
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        throw new AssertionError("not reached in time");
    }

    /** The splash of the app, run past its delay, then what it started. */
    public static NameMainActivity startHome() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(com.talvavan.qimingjieming.ui.SplashActivity.class).setup();
        // Advancing the clock by one second runs the splash's delayed start; if that delay were
        // longer, no home intent would be queued and the assert below would fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent home = null;
        // Reads the queue to its end so no earlier intent is left behind for later
        // getNextStartedActivity checks, and if the home screen was started twice the last intent
        // wins.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (NameMainActivity.class.getName().equals(next.getComponent().getClassName())) {
                home = next;
            }
        }
        assertNotNull("the splash opens the home screen", home);
        // The activity is built from the splash's own intent, so any extras it carries reach the
        // home screen.
        return Robolectric.buildActivity(NameMainActivity.class, home).setup().get();
    }

    /** Picks the birth date 2021-03-08 at 9 in the form's date popup. */
    private static void pickBirthday(NameMainActivity home) {
        home.findViewById(R.id.tv_birthday).performClick();
        // The popup is taken as the application's latest popup window, so it must be the last one
        // shown. Its month picker set to 2 gives 03 in the text asserted below, so that picker's
        // values run one below the month.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) picker.findViewById(oms.mmc.R.id.oms_mmc_date_year)).setValue(2021);
        ((NumberPicker) picker.findViewById(oms.mmc.R.id.oms_mmc_date_month)).setValue(2);
        ((NumberPicker) picker.findViewById(oms.mmc.R.id.oms_mmc_date_day)).setValue(8);
        ((NumberPicker) picker.findViewById(oms.mmc.R.id.oms_mmc_date_hour)).setValue(9);
        picker.findViewById(oms.mmc.R.id.oms_mmc_date_ok).performClick();
        assertTrue(((TextView) home.findViewById(R.id.tv_birthday)).getText().toString().contains("2021年03月08日"));
    }

    private static Fragment shown(NameMainActivity activity) {
        // The pay, analysis and settings pages all go into fl_fragment, so this returns whichever
        // one is on screen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
    }

    public static void tab(NameMainActivity activity, int id) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).findViewById(id).performClick();
        // Idling lets the tab's fragment change run before the caller looks at the container.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theStartOpensHomeAndTheThreeTabsSwitch() {
        NameMainActivity home = startHome();
        // No archive yet: the pay tab asks for the surname.
        assertTrue(shown(home) instanceof NameInputFamilyFragment);
        tab(home, R.id.navigation_analysis);
        assertTrue(shown(home) instanceof NameInputAnalysisFragment);
        tab(home, R.id.navigation_setting);
        assertTrue(shown(home) instanceof NameMainSettingMenuFragment);
        View archives = home.findViewById(R.id.tv_archives);
        assertEquals(View.VISIBLE, archives.getVisibility());
        assertEquals("我的档案", ((TextView) archives).getText().toString());
        archives.performClick();
        // startHome drained the queue, so the next started activity is the one this click opened.
        assertEquals(NameArchivesActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        tab(home, R.id.navigation_pay);
        assertTrue(shown(home) instanceof NameInputFamilyFragment);
    }

    @Test
    public void anEmptySurnameBringsUpTheFixTip() {
        NameMainActivity home = startHome();
        // The surname field is still empty, so saving brings up the tip dialog looked up below by
        // its tag.
        home.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment tip = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("NameFixDialogFragment");
        assertNotNull(tip);
        assertTrue(tip.getDialog().isShowing());
        // A second try while the tip shows only toasts.
        home.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入姓氏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEnteredCaseBecomesARecordInTheArchives() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NameMainActivity home = startHome();
        ((EditText) home.findViewById(R.id.et_family_name)).setText("司马");
        home.findViewById(R.id.radio_btn_female).performClick();
        pickBirthday(home);
        home.findViewById(R.id.btn_save).performClick();

        // The record is created, then the result page is asked for with the case.
        Intent[] result = new Intent[1];
        // A one-element array lets the lambda keep the intent it read, since a lambda cannot
        // assign a local variable. Each call takes one intent off the queue.
        until(() -> (result[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.talvavan.appqingmingjieming.ui.activity.NameDisplayAndPayActivity",
                result[0].getComponent().getClassName());
        UserCaseBean sent = (UserCaseBean) result[0].getSerializableExtra("userCase");
        assertEquals("司马", sent.getName().getFamilyName());
        assertEquals(UserCaseBean.Gender.Female, sent.getGender());
        // The record id must be present, and it is used below to find the same record in the
        // archives list.
        assertNotNull(sent.getRecordId());

        // The archives list shows it.
        NameArchivesActivity archives = Robolectric.buildActivity(NameArchivesActivity.class).setup().get();
        RecyclerView list = archives.findViewById(R.id.list);
        NameArchivesRcyAdapter adapter = (NameArchivesRcyAdapter) list.getAdapter();
        // getItems is checked for null first because find iterates over it; the list fills in once
        // the server answers.
        until(() -> adapter.getItems() != null && find(adapter, sent.getRecordId()) != null);
        BaseArchiveBean archive = find(adapter, sent.getRecordId());
        assertEquals("司马", archive.getFamily_name());
        assertEquals(UserCaseBean.Gender.Female.getIndex(), archive.getGender());
        // The birthday begins with the year, month, day and hour as picked: 2021, 03, 08, 09.
        assertTrue(archive.getBirthday().startsWith("2021030809"));
    }

    private static BaseArchiveBean find(NameArchivesRcyAdapter adapter, String id) {
        for (BaseArchiveBean archive : adapter.getItems()) {
            // Calling equals on id means an archive with a null id is skipped rather than matched.
            if (id.equals(archive.getId())) {
                return archive;
            }
        }
        return null;
    }

    @Test
    public void theAnalysisFormKeepsTheLastAnalysedName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NameMainActivity home = startHome();
        tab(home, R.id.navigation_analysis);
        ((EditText) home.findViewById(R.id.et_family_name)).setText("李");
        ((EditText) home.findViewById(R.id.et_given_name)).setText("沐晴");
        pickBirthday(home);
        home.findViewById(R.id.btn_save).performClick();
        // Intents for other screens are thrown away while waiting, since each call removes one
        // from the queue.
        until(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith(".NameAnalysisActivity");
        });

        // The next home screen's analysis form starts from the case analysed last.
        NameMainActivity again = startHome();
        tab(again, R.id.navigation_analysis);
        assertEquals("沐晴", ((EditText) again.findViewById(R.id.et_given_name)).getText().toString());
    }

    @Test
    public void thePrivacyDialogShowsUntilAgreed() {
        NameMainActivity home = startHome();
        DialogFragment policy = (DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(PrivacyPolicyDialogFragment.FRAGMENT_TAG);
        // The dialog shows on a first start, before any agreement.
        assertTrue(policy.getDialog().isShowing());
        policy.getView().findViewById(R.id.policy_agree).performClick();
        // Idling lets the agreement and the dialog's dismissal finish before a new home screen
        // opens.
        shadowOf(Looper.getMainLooper()).idle();
        // A second home screen in the same test has no privacy dialog, so the agreement outlives
        // the activity.
        assertNull(startHome().getSupportFragmentManager().findFragmentByTag(PrivacyPolicyDialogFragment.FRAGMENT_TAG));
    }
}
