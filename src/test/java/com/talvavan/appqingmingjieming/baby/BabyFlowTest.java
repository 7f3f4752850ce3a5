/*
 * Walks the baby flow of the qumingdashi application against StandInServer. It fills the home
 * form, then saves; saving stores a record and starts the checkout for result. Each started screen
 * is rebuilt by hand from the recorded intent, since Robolectric launches nothing. The helpers are
 * shared: await polls a condition while advancing the main looper, items reads an adapter's count
 * even before one is set, and home builds the form and drains its startup work. The checkout is
 * exercised through the pay-again dialogs, and leaving it must open the free analysis page, also
 * after the checkout has been recreated.
 */
package com.talvavan.appqingmingjieming.baby;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.activity.NameBabyAnalysisNameActivity;
import com.talvavan.appqingmingjieming.ui.activity.NameBabyMainActivity;
import com.talvavan.appqingmingjieming.ui.activity.NameBabyPayActivity;
import com.talvavan.appqingmingjieming.ui.dialog.NameBabyPayAgainDialog;
import com.talvavan.appqingmingjieming.ui.dialog.NameBabyPayAgainDialog2;
import com.talvavan.lib.base.name.bean.UserCaseBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import oms.mmc.widget.LunarDateTimeView;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The baby flow of the qumingdashi app: home form, checkout with its bazi and xiyongshen grids,
 * an unpaid payment and the pay-again dialog, the free analysis page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.talvavan.qumingdashi.NameApplication.class)
public class BabyFlowTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /** Runs the main looper while the stand-in answers, until the condition holds. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds. Each round advances the looper clock by 100 ms, so delayed posts up to
        // about 20 s of looper time can fire, and sleeps 10 ms of real time for network threads.
        // The condition is checked once more after the loop so the message names the step that
        // never happened.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    static int items(Activity activity, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(id)).getAdapter();
        // Returns 0 while no adapter is set, so a grid that has not loaded yet keeps await polling
        // instead of throwing.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    static NameBabyMainActivity home() {
        NameBabyMainActivity home = Robolectric.buildActivity(NameBabyMainActivity.class).setup().get();
        // Drains work posted during setup so the form is settled before the test types or clicks.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void dueDateCaseOpensTheCheckoutAndPaysUnpaidThenTheFreeAnalysis() throws Exception {
        NameBabyMainActivity home = home();
        ((EditText) home.findViewById(R.id.et_family_name)).setText("欧阳");
        home.findViewById(R.id.radio_btn_female).performClick();
        // The due date, picked in the date popup: next spring, hour unknown.
        home.findViewById(R.id.tv_birthday).performClick();
        // The birthday field opens a popup whose content view is the LunarDateTimeView. Calling
        // onClick on the picker confirms the chosen date, and that fills tv_birthday2.
        LunarDateTimeView picker = (LunarDateTimeView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        picker.setDateTime(0, Calendar.getInstance().get(Calendar.YEAR) + 1, 4, 8, 24);
        picker.onClick(picker);
        assertFalse(((TextView) home.findViewById(R.id.tv_birthday2)).getText().toString().isEmpty());
        home.findViewById(R.id.btn_save).performClick();

        // peek leaves the intent in the queue, so the next line can still take it with
        // getNextStartedActivityForResult.
        await("the record is saved and the checkout opens",
                () -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent checkoutIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(NameBabyPayActivity.class.getName(), checkoutIntent.getComponent().getClassName());
        NameBabyPayActivity checkout = Robolectric.buildActivity(NameBabyPayActivity.class, checkoutIntent)
                .setup().get();
        // Both grids come from separate server answers, so the test waits for both before it reads
        // the name and gender.
        await("bazi and xiyongshen grids from the stand-in", () -> items(checkout, R.id.rcy_bazipaipang) > 0
                && items(checkout, R.id.rcy_xiyongshen) > 0);
        assertTrue(((TextView) checkout.findViewById(R.id.tv_name)).getText().toString().contains("欧阳"));
        assertTrue(((TextView) checkout.findViewById(R.id.tv_gender)).getText().toString().contains("女"));
        await("pay channels", () -> items(checkout, R.id.pay_list_info) > 0);

        checkout.findViewById(R.id.name_pay_dialog1).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        // The first pay button opens NameBabyPayAgainDialog. Its Alipay option sends the payment,
        // and the unpaid outcome then shows NameBabyPayAgainDialog2.
        assertTrue(choose instanceof NameBabyPayAgainDialog);
        choose.findViewById(R.id.name_pay_again_alipay).performClick();
        // Alipay's stand-in answers cancelled: the order stays unpaid and the special-price
        // dialog is offered.
        await("the pay-again dialog", () -> ShadowDialog.getLatestDialog() instanceof NameBabyPayAgainDialog2
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Leaving the checkout opens the free analysis page.
        checkout.onBackPressed();
        Intent analysisIntent = shadowOf(checkout).getNextStartedActivityForResult().intent;
        assertEquals(NameBabyAnalysisNameActivity.class.getName(), analysisIntent.getComponent().getClassName());
        NameBabyAnalysisNameActivity analysis = Robolectric.buildActivity(NameBabyAnalysisNameActivity.class,
                analysisIntent).setup().get();
        // tv_jin is empty until the five-element data arrives, so its text marks that the analysis
        // page has loaded.
        await("five-element bars", () -> !((TextView) analysis.findViewById(R.id.tv_jin)).getText().toString()
                .isEmpty());
        assertTrue(items(analysis, R.id.rcy_bazipaipang) > 0);
    }

    @Test
    public void backOnTheCheckoutRecreatedAfterRotationOpensTheFreeAnalysis() {
        // The case is built by hand and passed under the "userCase" extra, which is the key the
        // checkout reads. The birthday is the current time.
        UserCaseBean userCase = new UserCaseBean();
        userCase.setFamilyName("欧阳");
        userCase.setGender(UserCaseBean.Gender.Female);
        userCase.setBirthday(System.currentTimeMillis(), UserCaseBean.Birthday.DateType.Solar,
                UserCaseBean.Birthday.AccurateTime.Known);
        Intent intent = new Intent().putExtra("userCase", userCase);
        ActivityController<NameBabyPayActivity> controller = Robolectric.buildActivity(NameBabyPayActivity.class,
                intent).setup();
        // recreate destroys the checkout and builds it again, so the back press runs on state that
        // was restored, not on the first instance.
        controller.recreate();
        NameBabyPayActivity checkout = controller.get();

        checkout.onBackPressed();
        Intent analysisIntent = shadowOf(checkout).getNextStartedActivityForResult().intent;
        assertEquals(NameBabyAnalysisNameActivity.class.getName(), analysisIntent.getComponent().getClassName());
    }

    @Test
    public void emptySurnameGivesTheTip() {
        NameBabyMainActivity home = home();
        // With no surname, the toast is shown and no record or checkout is started.
        home.findViewById(R.id.btn_save).performClick();
        assertEquals(home.getString(R.string.name_tips_imput_family_name), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }
}
