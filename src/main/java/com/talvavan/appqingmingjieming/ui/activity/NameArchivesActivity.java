/*
 * Hosts the archive list fragment and turns its callbacks into result codes for the screen that
 * launched it. Callers use start, which opens this screen for a result with request code 10086 and
 * can pass hideAddBtn on to the fragment. Choosing an archive stores it as the default person,
 * caches it as JSON and finishes with result 7, while adding finishes with result 8. A child
 * result of request 2 with result 11 rebuilds the list and sets archivesChanged, which the back
 * key later reports as result 11. Deletion is handed to the record repository together with a
 * callback object.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.pay.NameRecordRepository;
import com.talvavan.appqingmingjieming.repository.db.control.ArchiveManager;
import com.talvavan.appqingmingjieming.ui.fragment.NameListArchivesFragment;
import com.talvavan.appqingmingjieming.utils.NameBeanConverter;
import com.talvavan.lib.base.BaseFActivity;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.lib.base.utils.GsonUtils;
import com.talvavan.lib.base.utils.SharedPreferencesUtils;

import oms.mmc.tools.UmengUtils;

public class NameArchivesActivity extends BaseFActivity implements NameListArchivesFragment.OnListFragmentInteractionListener {

    NameListArchivesFragment fragment;
    /**
     * Per-instance tag from toString, passed to fetchRecordStatus so the request is tied to this
     * screen.
     */
    private String pageTag = this.toString();
    /**
     * Set when a child screen reports a change and cleared on back, so result 11 is only set when
     * something changed.
     */
    private boolean archivesChanged = false;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, NameArchivesActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 10086);
    }

    /**
     * The hideAddBtn extra is read in onCreate and treated as false when absent.
     */
    public static void start(Activity activity, boolean hideAddBtn) {
        Intent intent = new Intent(activity, NameArchivesActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        intent.putExtra("hideAddBtn", hideAddBtn);
        activity.startActivityForResult(intent, 10086);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 with result 11 replaces the list with a new fragment that shows the add
        // button. commitNow applies the swap at once, so the reloaded list is visible right away.
        if (requestCode == 2 && resultCode == 11) {
            fragment = NameListArchivesFragment.newInstance(false);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .commitNow();
            archivesChanged = true;
        }

    }

    @Override
    public void onAdd() {
        UmengUtils.trackEventWithValue(getActivity(), "V100_Archives", "增加档案");
        // The new intent only replaces this activity's own intent through setIntent, and the
        // caller receives result code 8.
        setResult(8);
        Intent intent = new Intent();
        intent.putExtra("key", "addName");
        setIntent(intent);
        finish();
    }

    @Override
    public void onSelect(BaseArchiveBean user, UserCaseBean caseBean) {
        // The archive's id becomes the default person, and its converted UserCaseBean is cached as
        // JSON under "userCaseCache" before result 7 is returned.
        ArchiveManager.getInstance().saveDefaultPersonId(this, user.getId());
        UserCaseBean bean = NameBeanConverter.toUserCase(user);
        SharedPreferencesUtils.put(getActivity(), "userCaseCache", GsonUtils.toJson(bean));
        setResult(7);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Without a change no result code is set here, so the earlier result, or the default one,
        // still applies.
        if (archivesChanged) {
            archivesChanged = false;
            setResult(11);
        }
        super.onBackPressed();
    }

    @Override
    public void onDelete(BaseArchiveBean bean) {
        // Nothing is removed here; the archive's unique id is checked through fetchRecordStatus,
        // and ArchiveDeleteCallback receives this activity and the bean to act on the answer.
        NameRecordRepository.getInstance().fetchRecordStatus(getActivity(), pageTag, bean.getUnique_id(), new ArchiveDeleteCallback(this, bean));
    }

    @Override
    public void onListFragmentInteraction(BaseArchiveBean item, String name) {
        UmengUtils.trackEventWithValue(getActivity(), "V100_Archives", name);
        // Opens the display and pay screen on its pay tab, with "dangan" passed as the entry
        // source.
        NameDisplayAndPayActivity.startWithPayTab(this, NameBeanConverter.toUserCase(item), name, "dangan");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_activity_archives);
        // On recreation the framework restores the fragment itself, so a second copy is only added
        // on the first creation.
        if (savedInstanceState == null) {
            if (fragment == null) {
                Activity activity = getActivity();
                Intent intent = activity.getIntent();
                boolean hideAddBtn = intent.getBooleanExtra("hideAddBtn", false);
                fragment = NameListArchivesFragment.newInstance(hideAddBtn);
            }
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .commitNow();
        }

        // Runs on every creation, including recreation after a configuration change.
        UmengUtils.trackEventWithValue(getActivity(),"V105_my_name_page_show","我的档案页");
    }

}
