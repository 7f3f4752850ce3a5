/*
 * Reacts to tab selection in PersonAnalyzeFragment's pager. It records the selected index and
 * disables scrolling of the main activity pager. It then refreshes the pay state of the wealth,
 * marriage, career and health pages from the default contact's PurchaseStatus, or clears it for
 * VIP users.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import oms.mmc.app.eightcharacters.activity.BaZiMainActivity;
import oms.mmc.app.eightcharacters.order.PurchaseStatus;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.eightcharacters.urls.WebLauncher;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final PersonAnalyzeFragment fragment;

    PageChangeListener(PersonAnalyzeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * For VIP users all four pages receive null, which hides their pay UI, and the method returns
     * before the analytics event, so VIP selections are not tracked. For other users, position 0
     * hides pageContainer. Every other position shows it and computes a fresh PurchaseStatus.
     * Positions 2 to 4 may call showPage when the matching purchase check fails. After the
     * branches, all four pages are updated with that status regardless of position. For example, a
     * non-VIP user without a basic service who selects 3 gets showPage(3) and then the four
     * updates.
     */
    @Override
    public void onPageSelected(int position) {
        // pageIndex is the shared cursor that onPageChanged and onPageReady step from.
        this.fragment.pageIndex = position;
        BaZiMainActivity activity = (BaZiMainActivity) fragment.getActivity();
        activity.getMainPager().setScrollable(false);
        if (UserTools.isVip(fragment.getContext())) {
            fragment.wealthFragment.updateShowState(null);
            fragment.marriageFragment.showPayState((PurchaseStatus) null);
            fragment.businessFragment.updatePayVisibility(null);
            fragment.healthFragment.updatePayVisibility(null);
            return;
        } else {
            if (position == 0) {
                fragment.pageContainer.setVisibility(View.GONE);
            } else {
                fragment.pageContainer.setVisibility(View.VISIBLE);
                ContactWrapper contact = UserTools.getDefaultContact(fragment.getContext());
                PurchaseStatus status = new PurchaseStatus(contact);
                if (position == 1) {
                    if (!status.hasFirstSub() && !status.hasSecondSub()) {
                        fragment.getActivity().getIntent().getIntExtra("type", -1);
                        fragment.wealthFragment.updateShowState(status);
                    }
                } else if (position == 2) {
                    if (status.hasGroupOneSecond() || status.hasGroupOneFourth() || status.hasGroupOneThird() || status.hasGroupOneFirst()) {
                        fragment.marriageFragment.showPayState(status);
                    } else {
                        fragment.showPage(position);
                    }
                } else if (status.hasAnyBasicService()) {
                    fragment.businessFragment.updatePayVisibility(status);
                    fragment.healthFragment.updatePayVisibility(status);
                } else {
                    fragment.showPage(position);
                }
                fragment.businessFragment.updatePayVisibility(status);
                fragment.healthFragment.updatePayVisibility(status);
                fragment.marriageFragment.showPayState(status);
                fragment.wealthFragment.updateShowState(status);
            }
        }
        fragment.trackEvent(WebLauncher.StatEvents.personalSecondClick, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
