/*
 * Reacts to page changes in BaziPersonAnalyzeFragment's fortune pager. On each selection it clears
 * the badge when page 2 is reached, stores the page index, turns off scrolling on the main pager
 * and may offer a local-push prompt whose buttons are CancelClickListener and
 * ConfirmClickListener. Logged-in users always get loadUser. For other users, page 0 hides the
 * lock, and the remaining pages check purchases for the saved contact, reading the checked year
 * from the monthly or yearly fragment, then either load or call showLock.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.activity.BaZiMainActivity;
import oms.mmc.app.eightcharacters.order.PurchaseStatus;
import oms.mmc.app.eightcharacters.tools.AppPreferences;
import oms.mmc.app.eightcharacters.tools.BadgeTools;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.eightcharacters.urls.WebLauncher;
import q.rorbin.badgeview.f;

class YearPageChangeListener implements ViewPager.OnPageChangeListener {

  final BaziPersonAnalyzeFragment fragment;
  final f badge;

  YearPageChangeListener(BaziPersonAnalyzeFragment fragment, f badge) {
    this.fragment = fragment;
    this.badge = badge;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    // Page 2 clears the badge only while BadgeTools still reports that it should be shown.
    if (position == 2) {
      Context c4Position = fragment.getContext();
      if (BadgeTools.shouldShowBadge(c4Position)) {
        badge.hide(true);
        BadgeTools.markBadgeRead(fragment.getActivity());
      }
    }

    fragment.pageIndex = position;
    ((BaZiMainActivity) fragment.getActivity()).getMainPager().setScrollable(false);
    // 判断是否显示推送弹框
    boolean shouldShowLocalPushConfirmDialog =
        !AppPreferences.isLocalPushEnabled(fragment.appContext)
            && AppPreferences.shouldShowPushDialogToday(fragment.appContext);
    // The prompt appears only when local push is off and AppPreferences allows a prompt today;
    // Confirm turns push on, Cancel only logs.
    if (shouldShowLocalPushConfirmDialog) {
      AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
      builder.setNegativeButton(R.string.eightcharacters_delete_dialog_cancel,
          new CancelClickListener(this));
      builder.setPositiveButton(R.string.eightcharacters_delete_dialog_confirm,
          new ConfirmClickListener(this));
      builder.setMessage(R.string.bazi_haoping_text1);
      builder.show();
    }

    boolean login = UserTools.isLoggedIn(fragment.getContext());
    // Logged-in users return early, so the period event at the end is sent only for users who are
    // not logged in.
    if (login) {
      fragment.loadUser();
      return;
    } else {
      if (position == 0) {
        fragment.lockContainer.setVisibility(View.GONE);
        fragment.loadUser();
      } else {
        ContactWrapper savedUser = UserTools.getSavedUser(fragment.getContext());
        // Purchase state here is built from the saved contact, not taken from the activity's state
        // that the pages themselves use.
        PurchaseStatus userState = new PurchaseStatus(savedUser);
        fragment.lockContainer.setVisibility(View.VISIBLE);
        if (position == 1) {
          // The casts assume the adapter holds a LiuYueYunChengFragment at 1 and a
          // MeiNianYunChengFragment at 2; any selectedYear other than 2018 checks the 2019
          // purchase.
          LiuYueYunChengFragment liuyue =
              (LiuYueYunChengFragment) fragment.pagerAdapter.getFragment(position);
          int selectedYear = liuyue.selectedYear;
          if (selectedYear == 2018) {
            boolean hasMonth2018 = userState.hasAnyMonthOf2018();
            if (hasMonth2018) {
              fragment.loadUser();
            } else {
              fragment.showLock(position);
            }
          } else {
            boolean hasMonth2019 = userState.hasAnyMonthOf2019();
            if (hasMonth2019) {
              fragment.loadUser();
            } else {
              fragment.showLock(position);
            }
          }
        } else if (position == 2) {
          MeiNianYunChengFragment yuncheng =
              (MeiNianYunChengFragment) fragment.pagerAdapter.getFragment(position);
          int selectedYear = yuncheng.selectedYear;
          if (selectedYear == 2018) {
            boolean hasYear2018 = userState.hasYearOrder(2018);
            if (hasYear2018) {
              fragment.loadUser();
            } else {
              fragment.showLock(position);
            }
          } else {
            boolean hasYear2019 = userState.hasYearOrder(2019);
            if (hasYear2019) {
              fragment.loadUser();
            } else {
              fragment.showLock(position);
            }
          }
        } else if (position == 3) {
          // Page 3 unlocks only when the saved contact has the sixth service.
          boolean hasServiceSix = userState.hasServiceSix();
          if (hasServiceSix) {
            fragment.loadUser();
          } else {
            fragment.showLock(position);
          }
        }
      }
    }

    // Logs fortuneSecondClick together with the selected page index.
    fragment.sendPeriodEvent(WebLauncher.StatEvents.fortuneSecondClick, position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
