/*
 * Robolectric tests of NamesListRcyAdapter, first in a bare RecyclerView and then inside
 * NameBabyAnalysisNameActivity with answers from StandInServer. show and layout lay the list out
 * at a fixed size, so its children match the adapter's rows after each change. The bare-list tests
 * check the loading and error placeholders and how a limit treats fewer names. The activity test
 * waits for the recommended names, taps the header's single-name choice and checks that the items
 * are replaced rather than added to.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.activity.NameBabyAnalysisNameActivity;
import com.talvavan.lib.base.name.bean.NameBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The names list as the result, hot-names and free analysis pages fill it: its placeholder rows, a
 * limit above the names that came, and a reload from the header's choices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.talvavan.qimingjieming.NameApplication.class)
public class NamesListRcyAdapterTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        // Checks up to 500 times, 20 ms apart with the main looper idled each pass, about ten
        // seconds; the final assert checks once more and reports what on failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** The adapter in a list on a screen of its own, laid out. */
    private static RecyclerView show(NamesListRcyAdapter adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare RecyclerView with a LinearLayoutManager holds the adapter apart from any page
        // logic.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        // Runs pending main-thread work, such as the adapter's change notifications, before
        // measuring.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly 1080 wide and at most 5000 high, so every row of these short lists is laid out
        // as a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    private static NameBean name(String given) {
        NameBean.Word family = new NameBean.Word();
        family.setName("林");
        family.setSpell("lin");
        family.setElement("木");
        List<NameBean.Word> givenWords = new ArrayList<>();
        for (char c : given.toCharArray()) {
            NameBean.Word word = new NameBean.Word();
            word.setName(String.valueOf(c));
            // Every given character gets spell "x" and element 水; these tests only count
            // characters and rows.
            word.setSpell("x");
            word.setElement("水");
            givenWords.add(word);
        }
        NameBean name = new NameBean();
        name.setFamily_name(Arrays.asList(family));
        name.setGiven_name(givenWords);
        name.setType(NameBean.Type.Tuijian);
        return name;
    }

    private static String tip(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_tips)).getText().toString();
    }

    @Test
    public void loadingAndErrorShowTheirOwnPlaceholders() {
        // The test passes null for every constructor argument.
        NamesListRcyAdapter adapter = new NamesListRcyAdapter(null, null, null);
        RecyclerView list = show(adapter);
        adapter.showLoading();
        // Each state change needs a new layout before the placeholder row can be read.
        layout(list);
        assertEquals(list.getContext().getString(R.string.name_tips_loading), tip(list));
        adapter.showError();
        layout(list);
        assertEquals(list.getContext().getString(R.string.name_tips_result_error), tip(list));
    }

    @Test
    public void fewerNamesThanTheLimitAreAllShown() {
        NamesListRcyAdapter adapter = new NamesListRcyAdapter(null, null, null);
        // A limit of 3 sits above the two names added next.
        adapter.setLimit(3);
        adapter.addItems(new ArrayList<>(Arrays.asList(name("明"), name("子涵"))));
        RecyclerView list = show(adapter);
        // The limit is only a maximum: two names give two items, not three rows.
        assertEquals(2, adapter.getItemCount());
        assertEquals(2, list.getChildCount());
        // The second row's counter reads 002, its place in the list written with three digits.
        assertEquals("002", ((TextView) list.getChildAt(1).findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void choosingSingleNamesOnTheFreeAnalysisPageReplacesItsNames() throws Exception {
        UserCaseBean userCase = new UserCaseBean();
        // A two-character family name with no given name, so the page has to supply the names.
        userCase.setFamilyName("欧阳");
        userCase.setGender(UserCaseBean.Gender.Female);
        userCase.setBirthday(System.currentTimeMillis(), UserCaseBean.Birthday.DateType.Solar,
                UserCaseBean.Birthday.AccurateTime.Known);
        userCase.setArchiveId("free1");
        Activity analysis = Robolectric.buildActivity(NameBabyAnalysisNameActivity.class,
                new Intent().putExtra("userCase", userCase)).setup().visible().get();
        RecyclerView list = analysis.findViewById(R.id.list);
        NamesListRcyAdapter adapter = (NamesListRcyAdapter) list.getAdapter();
        // Four children: the header row and the three names.
        await("the three recommended names", () -> adapter.getItems().size() == 3 && list.getChildCount() == 4);
        // The first recommended names have two-character given names.
        assertEquals(2, adapter.getItems().get(0).getGiven_name().size());

        // the header's 单名
        list.getChildAt(0).findViewById(R.id.tv_left).performClick();
        // The single names come from a new request; the wait ends once the first item has one
        // given character.
        await("three single names", () -> adapter.getItems().get(0).getGiven_name().size() == 1);
        // Lays the list out again so its children reflect the new items.
        layout(list);
        // The names were replaced, not appended: there are still three items and four rows.
        assertEquals(3, adapter.getItems().size());
        assertEquals(4, list.getChildCount());
        for (NameBean name : adapter.getItems()) {
            assertEquals(1, name.getGiven_name().size());
        }
    }
}
