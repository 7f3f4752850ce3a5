/*
 * Handles clicks for a DaYunLiuNianFragment: every click is passed to ClickTracker, and a click on
 * fufei_lock_btn also asks the fragment's data manager to unlock the fragment's contact and logs a
 * Umeng event.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.urls.WebLauncher;

class FuFeiLockClickListener implements View.OnClickListener {
    final DaYunLiuNianFragment fragment;

    FuFeiLockClickListener(DaYunLiuNianFragment dayun) {
        fragment = dayun;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // Clicks on any other view id are tracked above and otherwise ignored.
        if (v.getId() == R.id.fufei_lock_btn) {
            // created lazily on the first click
            if (fragment.dataManager == null) {
                fragment.dataManager = fragment.getDataManager();
            }
            // attach runs on every click, including when the manager already exists from an
            // earlier click.
            fragment.dataManager.attach(fragment);
            fragment.dataManager.requestUnlock(fragment.contact);
            MobclickAgent.onEvent(BaseApplication.getAppInstance(), WebLauncher.StatEvents.lifeYunClick);

        }
    }
}
