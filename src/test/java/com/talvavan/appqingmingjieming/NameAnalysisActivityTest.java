/*
 * Robolectric tests of the name analysis page, opened through the same intent that
 * NameAnalysisActivity.startWithCase sends, with answers from StandInServer, which is started once
 * for the class. Each test builds a UserCaseBean, opens the page, then polls with waitFor until
 * the views it reads hold text. waitFor idles the main looper on each pass, so callbacks posted by
 * background requests get to run. The view helpers return empty text or an empty list while
 * nothing is there yet, which keeps the polling going. Other tests cover the hot-names tab and its
 * pay results, two pages open at once, and the input form's empty-name check.
 */
package com.talvavan.appqingmingjieming;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.pay.NameRecordRepository;
import com.talvavan.appqingmingjieming.ui.activity.NameAnalysisActivity;
import com.talvavan.appqingmingjieming.ui.activity.NameDisplayAndPayActivity;
import com.talvavan.appqingmingjieming.ui.activity.NameInputAnalysisActivity;
import com.talvavan.appqingmingjieming.ui.activity.NameXiNaoActivity;
import com.talvavan.appqingmingjieming.ui.adapter.NamesListRcyAdapter;
import com.talvavan.appqingmingjieming.ui.fragment.NameListNameFragment;
import com.talvavan.appqingmingjieming.ui.fragment.ShengXiaoFragment;
import com.talvavan.lib.base.name.bean.NameBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.lib.base.widget.tablayout.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The analysis page as the home screen opens it: a case of the user's own, the answers from the
 * stand-in server through the CoreNameService that the app registers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.talvavan.qimingjieming.NameApplication.class)
public class NameAnalysisActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once, before any test opens a page, so every request the pages make has a server
        // to answer it.
        StandInServer.start();
    }

    private static UserCaseBean userCase(String family, String given) {
        UserCaseBean userCase = new UserCaseBean();
        userCase.setFamilyName(family);
        userCase.setGivenName(given);
        userCase.setGender(UserCaseBean.Gender.Female);
        userCase.setSize(UserCaseBean.Size.Double);
        // Birthday as epoch milliseconds, a solar date with a known time; the zodiac assertion in
        // tabsShowTheirAnswers depends on this value.
        userCase.setBirthday(1024142400000L, UserCaseBean.Birthday.DateType.Solar, UserCaseBean.Birthday.AccurateTime.Known);
        userCase.setArchiveId("1");
        return userCase;
    }

    /** Opens the page through the intent startWithCase sends, as RecordAddCallback does. */
    private static Activity open(UserCaseBean userCase) {
        // This plain Activity is the caller only so that the intent startWithCase builds can be
        // captured from its shadow.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NameAnalysisActivity.startWithCase(home, userCase, false, "", "home");
        // getNextStartedActivity removes the intent from the shadow's queue, so each call reads a
        // different start.
        Intent intent = shadowOf(home).getNextStartedActivity();
        // visible() attaches the window, so RecyclerView rows are laid out and can be found as
        // children.
        return Robolectric.buildActivity(NameAnalysisActivity.class, intent).setup().visible().get();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // A ten-second deadline, measured from the first call.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // Checked before idling, so a condition that never holds fails with "timed out"
            // instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the callbacks that background requests posted to the main thread; without this
            // the views would never change.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a view in one tab's own page. */
    private static String tabText(Activity activity, Class<? extends Fragment> tab, int id) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                // Only the first attached fragment of the given class is read; with none attached
                // the method returns empty text, which keeps waitFor polling.
                return ((TextView) fragment.getView().findViewById(id)).getText().toString();
            }
        }
        return "";
    }

    /** The character rows of the character-form tab. */
    private static List<String> ziXingRows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rcy_name_zixing);
        List<String> rows = new ArrayList<>();
        // Only rows the RecyclerView has laid out are children. Each entry is the character's
        // title followed by its element text, so a row for 李 starts with "李".
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString()
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tv_wuxing)).getText());
        }
        return rows;
    }

    @Test
    public void pageOpensWithItsScoreAndCollectsTheName() throws Exception {
        final Activity activity = open(userCase("李", "明轩"));
        assertEquals("李明轩", text(activity, R.id.tv_name));
        // The score label is filled only after the server answers, so it is polled for.
        waitFor(() -> text(activity, R.id.tv_type).length() > 0);
        List<String> labels = new ArrayList<>();
        for (NameBean.Type type : NameBean.Type.values()) {
            labels.add(type.getValue());
        }
        // The label must equal the value of one of NameBean.Type's constants; on failure the
        // message shows the text actually found.
        assertTrue(text(activity, R.id.tv_type), labels.contains(text(activity, R.id.tv_type)));
        // the name is collected with its score on the server
        activity.findViewById(R.id.tv_collect).performClick();
        // The collect button's text changes to this string once the server has taken the
        // collection.
        final String collected = activity.getString(R.string.name_analysis_collected);
        waitFor(() -> text(activity, R.id.tv_collect).equals(collected));
    }

    @Test
    public void twoNamesScoredInTheSameRangeKeepTheirOwnScores() {
        // as ScoreDataCallBack sets each page's name: 80 and 85 are both 一般
        NameBean first = new NameBean();
        // Both types are set before either is checked, so the first name must still report 80
        // after the second was set from 85, a score in the same range.
        first.setType(NameBean.Type.getTypeByScore(80));
        NameBean second = new NameBean();
        second.setType(NameBean.Type.getTypeByScore(85));
        assertEquals(80, first.getType().getScore());
        assertEquals(85, second.getType().getScore());
    }

    @Test
    public void hotNamesPageAndItsPayEntry() throws Exception {
        UserCaseBean userCase = userCase("周", "子涵");
        // the record the home screen saves before it opens the page (RecordAddCallback)
        final String[] id = new String[1];
        // saveRecord reports the new record's id through its callback, not as a return value,
        // hence the one-slot array and the wait.
        NameRecordRepository.getInstance().saveRecord(RuntimeEnvironment.getApplication(), "test",
                NameRecordRepository.getInstance().toRecordModel(userCase), s -> id[0] = s);
        waitFor(() -> id[0] != null);
        // Both the record id and the archive id take the saved record's id before the page opens.
        userCase.setRecordId(id[0]);
        userCase.setArchiveId(id[0]);
        final Activity activity = open(userCase);
        final TabLayout tabs = activity.findViewById(R.id.tl_top);
        // The fourth tab appears only after the page has loaded, so the tab count is polled.
        waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("热荐好名", tabs.getTabAt(3).getText().toString());
        tabs.getTabAt(3).select();
        assertEquals("付费立即解锁600个吉名", text(activity, R.id.tv_tip));
        // The hot names come from the server after the tab is selected; five are expected, the
        // first carrying the case's family character 周.
        waitFor(() -> hotNames(activity).size() == 5);
        assertEquals("周", hotNames(activity).get(0).getNames()[0]);

        // on this page the float button opens the package cashier
        activity.findViewById(R.id.tv_tip).performClick();
        Intent cashier = shadowOf(activity).getNextStartedActivity();
        assertEquals(NameXiNaoActivity.class.getName(), cashier.getComponent().getClassName());
        // A result with pay_status 1 must start nothing, which the null check after idling
        // confirms.
        shadowOf(activity).receiveResult(cashier, Activity.RESULT_OK, new Intent().putExtra("pay_status", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // paid: the case's records are read again and the results page opens
        shadowOf(activity).receiveResult(cashier, Activity.RESULT_OK, new Intent().putExtra("pay_status", 2).putExtra("pay_order_data", "{}"));
        final Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent, because getNextStartedActivity
        // consumes it.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(NameDisplayAndPayActivity.class.getName(), next[0].getComponent().getClassName());
    }

    private static List<NameBean> hotNames(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // A hot-names fragment whose view is not created yet is skipped; the empty list
            // returned then keeps waitFor polling.
            if (fragment instanceof NameListNameFragment && fragment.getView() != null) {
                return ((NamesListRcyAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.list)).getAdapter()).getItems();
            }
        }
        return new ArrayList<>();
    }

    @Test
    public void tabsShowTheirAnswers() throws Exception {
        final Activity activity = open(userCase("李", "明轩"));
        // Waits for all three answers together: three character rows, the advice text and the
        // zodiac tab's content.
        waitFor(() -> ziXingRows(activity).size() == 3 && text(activity, R.id.tv_advice).length() > 0
                && tabText(activity, ShengXiaoFragment.class, R.id.tv_content).length() > 0);
        assertTrue(ziXingRows(activity).get(0).startsWith("李"));
        // born in June 2002: the year of the horse
        String zodiac = tabText(activity, ShengXiaoFragment.class, R.id.tv_content);
        assertTrue(zodiac, zodiac.contains("马"));
        RecyclerView bazi = activity.findViewById(R.id.rcy_bazipaipang);
        // The BaZi chart list for this case must hold 35 items.
        assertEquals(35, bazi.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.diy_names).getVisibility());
    }

    @Test
    public void twoNamesGetTwoAnswers() throws Exception {
        final Activity first = open(userCase("李", "明轩"));
        // Both pages are open at the same time, so each must keep the answers for its own name and
        // not the other's.
        final Activity second = open(userCase("王", "子涵"));
        waitFor(() -> ziXingRows(first).size() == 3 && ziXingRows(second).size() == 3);
        assertNotEquals(ziXingRows(first), ziXingRows(second));
        // The second page's rows must begin with 王, 子 and 涵, in that order.
        assertEquals(Arrays.asList('王', '子', '涵'), Arrays.asList(ziXingRows(second).get(0).charAt(0),
                ziXingRows(second).get(1).charAt(0), ziXingRows(second).get(2).charAt(0)));
    }

    @Test
    public void emptyNameGetsTheFormsTip() {
        Activity input = Robolectric.buildActivity(NameInputAnalysisActivity.class).setup().get();
        // Saving with no family name must show the family-name tip and leave the form open.
        input.findViewById(R.id.btn_save).performClick();
        assertEquals(input.getString(R.string.name_tips_imput_family_name), ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
    }
}
