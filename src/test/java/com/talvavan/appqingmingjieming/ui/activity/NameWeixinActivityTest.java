/*
 * Launches NameWeixinActivity from a plain host activity and builds it from the intent that
 * launch() started, then checks the shown id, the copy button and the open button. The copied text
 * is read back from the application's ClipboardManager and must match the TextView exactly.
 * Nothing that would handle the open button's request is installed under Robolectric, so that
 * click must start no activity.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Real-person naming: the page shows the teacher's WeChat id, the copy button puts it on the
 * clipboard, and "open WeChat" opens nothing where WeChat is not installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NameWeixinActivityTest {

    @Test
    public void copyButtonPutsTheShownIdOnTheClipboard() {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // launch() only records an intent on the host's shadow; the page is then built from that
        // intent, so it gets the same extras.
        NameWeixinActivity.launch(host);
        NameWeixinActivity page = Robolectric.buildActivity(NameWeixinActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        TextView id = page.findViewById(R.id.name_weixin_tv);
        assertEquals(View.VISIBLE, id.getVisibility());
        assertFalse(id.getText().toString().isEmpty());
        page.findViewById(R.id.name_weixin_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // getNextStartedActivity returns null when the click asked for no start.
        page.findViewById(R.id.name_weixin_go).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
