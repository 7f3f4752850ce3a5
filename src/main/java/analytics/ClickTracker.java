/*
 * Builds an attribute JSONObject for each kind of UI event and hands it to LogPickManager. View,
 * dialog, radio, list and menu clicks all end in click() as $AppClick. Fragment resume, unhide and
 * visible-hint calls pass through isShown() and end in viewScreen() as $AppViewScreen. The many
 * one-line methods only forward to one worker per event kind, so a change belongs in that worker.
 * No state is kept between calls; each call builds a fresh attribute map.
 */
package analytics;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击与页面浏览的自动埋点：各监听器与 Fragment 生命周期里调用，点击记为 $AppClick，
 * Fragment 变为可见时记为 $AppViewScreen，都经 LogPickManager 入队上传。
 * 同一件事在不同版本的文件里用了不同的方法名，这里各名都有。
 */
public class ClickTracker {

    private ClickTracker() {
    }

    // ---- View 点击 ----

    public static void trackClick(View view) {
        if (view == null) {
            return;
        }
        // $element_id is the resource entry name from idName, and $screen_name is the class name
        // of the view's Context, so the same button in two activities gives two screen names.
        JSONObject attr = new JSONObject();
        put(attr, "$element_type", view.getClass().getSimpleName());
        put(attr, "$element_id", idName(view, view.getId()));
        // Buttons and other TextView subclasses also report their visible text as
        // $element_content.
        if (view instanceof TextView) {
            put(attr, "$element_content", String.valueOf(((TextView) view).getText()));
        }
        put(attr, "$screen_name", view.getContext().getClass().getName());
        click(attr);
    }

    public static void track(View view) {
        trackClick(view);
    }

    public static void trackViewClick(View view) {
        trackClick(view);
    }

    public static void trackViewOnClick(View view) {
        trackClick(view);
    }

    public static void onViewClick(View view) {
        trackClick(view);
    }

    public static void onClick(View view) {
        trackClick(view);
    }

    // ---- 对话框按钮 ----

    public static void trackDialogClick(DialogInterface dialog, int which) {
        // A null dialog is still logged, with type Dialog; which is stored as $element_position,
        // so a positive button gives -1 (DialogInterface.BUTTON_POSITIVE) and a list choice gives
        // its index.
        JSONObject attr = new JSONObject();
        put(attr, "$element_type", dialog == null ? "Dialog" : dialog.getClass().getSimpleName());
        put(attr, "$element_position", which);
        click(attr);
    }

    public static void trackClick(DialogInterface dialog, int which) {
        trackDialogClick(dialog, which);
    }

    public static void track(DialogInterface dialog, int which) {
        trackDialogClick(dialog, which);
    }

    // ---- RadioGroup 选中 ----

    public static void trackCheckedChanged(RadioGroup group, int checkedId) {
        // The newly checked child is looked up in the group and logged as a plain view click. A
        // null group or an id not found, as when the check is cleared with -1, logs nothing.
        View checked = group == null ? null : group.findViewById(checkedId);
        if (checked != null) {
            trackClick(checked);
        }
    }

    public static void trackCheckedChange(RadioGroup group, int checkedId) {
        trackCheckedChanged(group, checkedId);
    }

    public static void trackClick(RadioGroup group, int checkedId) {
        trackCheckedChanged(group, checkedId);
    }

    // ---- 列表项 ----

    public static void trackItemClick(AdapterView<?> parent, View view, int position) {
        // Type and id come from the list itself, not the row; the row's text is added only when
        // the row view is a TextView.
        JSONObject attr = new JSONObject();
        put(attr, "$element_type", parent == null ? "AdapterView" : parent.getClass().getSimpleName());
        put(attr, "$element_id", parent == null ? "" : idName(parent, parent.getId()));
        put(attr, "$element_position", position);
        if (view instanceof TextView) {
            put(attr, "$element_content", String.valueOf(((TextView) view).getText()));
        }
        click(attr);
    }

    public static void track(AdapterView<?> parent, View view, int position) {
        trackItemClick(parent, view, position);
    }

    public static void trackItemSelected(AdapterView<?> parent, View view, int position) {
        trackItemClick(parent, view, position);
    }

    // ---- 菜单项 ----

    public static void trackMenuItemClick(Object host, MenuItem item) {
        if (item == null) {
            return;
        }
        JSONObject attr = new JSONObject();
        put(attr, "$element_type", "MenuItem");
        put(attr, "$element_content", String.valueOf(item.getTitle()));
        // host can be any object; only its class name is stored, or "" when it is null.
        put(attr, "$screen_name", host == null ? "" : host.getClass().getName());
        click(attr);
    }

    // ---- Fragment 页面：变为可见（已 resume、未隐藏、对用户可见）时记一次浏览 ----

    public static void onFragmentResume(Object fragment) {
        // Every fragment path funnels here, so a view is logged only when isShown holds at the
        // moment of the call.
        if (isShown(fragment)) {
            viewScreen(fragment);
        }
    }

    public static void onResume(Object fragment) {
        onFragmentResume(fragment);
    }

    public static void trackResume(Object fragment) {
        onFragmentResume(fragment);
    }

    public static void trackFragmentResume(Object fragment) {
        onFragmentResume(fragment);
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
        // Becoming unhidden is treated like a resume, but it still logs nothing unless the
        // fragment is also resumed and its user-visible hint is true.
        if (!hidden) {
            onFragmentResume(fragment);
        }
    }

    public static void onHiddenChanged(Object fragment, boolean hidden) {
        onFragmentHiddenChanged(fragment, hidden);
    }

    public static void trackHiddenChanged(Object fragment, boolean hidden) {
        onFragmentHiddenChanged(fragment, hidden);
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        onFragmentHiddenChanged(fragment, hidden);
    }

    public static void trackFragmentHiddenChanged(Object fragment, boolean hidden) {
        onFragmentHiddenChanged(fragment, hidden);
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        // A true hint still needs isResumed, so a hint set before resume logs nothing and the
        // later resume logs the view.
        if (isVisibleToUser) {
            onFragmentResume(fragment);
        }
    }

    public static void onFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        setFragmentUserVisibleHint(fragment, isVisibleToUser);
    }

    public static void onUserVisibleHintChanged(Object fragment, boolean isVisibleToUser) {
        setFragmentUserVisibleHint(fragment, isVisibleToUser);
    }

    public static void trackUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        setFragmentUserVisibleHint(fragment, isVisibleToUser);
    }

    public static void trackUserVisible(Object fragment, boolean isVisibleToUser) {
        setFragmentUserVisibleHint(fragment, isVisibleToUser);
    }

    public static void trackFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        setFragmentUserVisibleHint(fragment, isVisibleToUser);
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        setFragmentUserVisibleHint(fragment, isVisibleToUser);
    }

    // 创建与销毁不单独记录：浏览在页面可见时记
    public static void onFragmentViewCreated(Object fragment, View view, Bundle savedInstanceState) {
    }

    public static void onViewCreated(Object fragment, View view, Bundle savedInstanceState) {
    }

    public static void trackViewCreated(Object fragment, View view, Bundle savedInstanceState) {
    }

    public static void trackFragmentViewCreated(Object fragment, View view, Bundle savedInstanceState) {
    }

    public static void onFragmentDestroy(Object fragment) {
    }

    public static void onDestroy(Object fragment) {
    }

    public static void trackDestroy(Object fragment) {
    }

    public static void trackFragmentDestroy(Object fragment) {
    }

    /**
     * Either fragment class must be resumed, not hidden, and have a true user-visible hint; any
     * other object, including null, counts as not shown.
     */
    private static boolean isShown(Object fragment) {
        if (fragment instanceof android.support.v4.app.Fragment) {
            android.support.v4.app.Fragment f = (android.support.v4.app.Fragment) fragment;
            return f.isResumed() && !f.isHidden() && f.getUserVisibleHint();
        }
        if (fragment instanceof android.app.Fragment) {
            android.app.Fragment f = (android.app.Fragment) fragment;
            return f.isResumed() && !f.isHidden() && f.getUserVisibleHint();
        }
        return false;
    }

    private static void viewScreen(Object fragment) {
        JSONObject attr = new JSONObject();
        put(attr, "$screen_name", fragment.getClass().getName());
        LogPickManager.getInstance().logAutoTrackDefault("$AppViewScreen", attr);
    }

    private static void click(JSONObject attr) {
        LogPickManager.getInstance().logAutoTrackDefault("$AppClick", attr);
    }

    /**
     * Returns "" for View.NO_ID, the entry name such as btn_ok when the id is a resource, and the
     * number as text when the lookup throws, e.g. for an id made at run time.
     */
    private static String idName(View view, int id) {
        if (id == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return String.valueOf(id);
        }
    }

    /**
     * A JSONException, e.g. for a NaN number, is printed and only that key is left out; the rest
     * of the event is still sent.
     */
    private static void put(JSONObject attr, String key, Object value) {
        try {
            attr.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
