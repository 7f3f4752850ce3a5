/*
 * Reacts to page changes in YunChengDevelopExampleFragment's pager. It records the page, stops the
 * main pager from scrolling and may ask about local push. It then shows or hides the pay tip for
 * the selected page, depending on what the contact has bought. It works through the fragment's
 * package fields currentPage, context, floatView and pagerAdapter, and passes itself to the two
 * push dialog listeners. The pay tip decision for the month and year pages depends on the
 * selectedYear that page currently holds.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.activity.BaZiMainActivity;
import oms.mmc.app.eightcharacters.order.PurchaseStatus;
import oms.mmc.app.eightcharacters.tools.AppPreferences;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.eightcharacters.urls.WebLauncher;

class YunChengPageChangeListener implements ViewPager.OnPageChangeListener {
    final YunChengDevelopExampleFragment fragment;

    YunChengPageChangeListener(YunChengDevelopExampleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before anything else, so the fragment knows the page even when this method
        // returns early.
        fragment.currentPage = position;
        ((BaZiMainActivity) fragment.getActivity()).getMainPager().setScrollable(false);

        // The push dialog only appears while local push is off and shouldShowPushDialogToday
        // allows it. Confirming it turns push on.
        if (!AppPreferences.isLocalPushEnabled(fragment.context) && AppPreferences.shouldShowPushDialogToday(fragment.context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setNegativeButton(R.string.eightcharacters_delete_dialog_cancel, new CancelDialogListener(this));
            builder.setPositiveButton(R.string.eightcharacters_delete_dialog_confirm, new ConfirmDialogListener(this));
            builder.setMessage(R.string.bazi_haoping_text1);
            builder.show();
        }

        // An all-unlocked user has the tip hidden. The early return also skips the statistics
        // event at the end.
        if (UserTools.isAllUnlocked(fragment.getContext())) {
            fragment.hidePayTip();
            return;
        } else {
            if (position == 0) {
                fragment.floatView.setVisibility(View.GONE);
                fragment.hidePayTip();
            } else {
                ContactWrapper contact = UserTools.getContact(fragment.getContext());
                // Purchase state is built fresh from the current contact here, not taken from the
                // activity.
                PurchaseStatus status = new PurchaseStatus(contact);
                fragment.floatView.setVisibility(View.GONE);

                switch (position) {
                    case 1:
                        // Page 1 is cast to LiuYueYunChengFragment. Buying any month of the year
                        // it has selected hides the tip.
                        LiuYueYunChengFragment liuYueFragment = (LiuYueYunChengFragment) fragment.pagerAdapter.getFragment(position);
                        if (liuYueFragment.selectedYear == 2018) {
                            if (status.hasAnyMonthOf2018()) {
                                this.fragment.hidePayTip();
                            } else {
                                this.fragment.showPayTip(position);
                            }
                        } else {
                            if (status.hasAnyMonthOf2019()) {
                                this.fragment.hidePayTip();
                            } else {
                                this.fragment.showPayTip(position);
                            }
                        }
                        break;
                    case 2:
                        // Page 2 is cast to MeiNianYunChengFragment. There, only a year order for
                        // its selected year hides the tip.
                        MeiNianYunChengFragment fragment1 = (MeiNianYunChengFragment) fragment.pagerAdapter.getFragment(position);
                        if (fragment1.selectedYear == 2018) {
                            if (status.hasYearOrder(2018)) {
                                fragment.hidePayTip();
                            } else {
                                fragment.showPayTip(position);
                            }
                        } else {
                            if (status.hasYearOrder(2019)) {
                                fragment.hidePayTip();
                            } else {
                                fragment.showPayTip(position);
                            }
                        }
                        break;
                    case 3:
                        // Positions beyond 3 match no case, so the tip stays as it was and only
                        // the float view is hidden.
                        if (status.hasServiceSix()) {
                            fragment.hidePayTip();
                        } else {
                            fragment.showPayTip(position);
                        }
                        break;
                }
            }
        }

        // Reached for every position unless the user is all unlocked.
        fragment.trackEvent(WebLauncher.StatEvents.fortuneSecondClick, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
