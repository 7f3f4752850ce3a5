/*
 * Relays visibility, tab-entry and scroll events from a child fragment to its parent
 * PersonInfoFragment, and sends tab-entry analytics through UmengUtils. Each relay first resolves
 * the parent with getParentTabFragment and skips the call when the fragment is not hosted by a
 * PersonInfoFragment. The page code passed on is 1 for scroll edges and 2 for tab show, hide and
 * entry.
 */
package oms.mmc.app.eightcharacters.tools;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;

import oms.mmc.app.eightcharacters.scroll.PersonInfoFragment;
import oms.mmc.tools.UmengUtils;
import oms.mmc.util.DebugConfig;

public class FragmentScrollTracker {


    public static void notifyTabShown(Fragment fragment) {
        PersonInfoFragment parent = getParentTabFragment(fragment);
        if (parent != null) {
            parent.onPageChanged(2);
        }
    }

    /**
     * The tab is forwarded to the parent first. The analytics event is then sent only for tabType
     * 0 to 4; any other value sends nothing.
     */
    public static void trackTabEntry(Fragment fragment, int tabType) {
        FragmentActivity activity = null;
        String eventCode = null;

        PersonInfoFragment parent = getParentTabFragment(fragment);
        if (parent != null) {
            parent.onScrollPosition(tabType, 2);
        }

        if (tabType == 0) {
            activity = fragment.getActivity();
            eventCode = "底部性格入口";
        } else if (tabType == 1) {
            activity = fragment.getActivity();
            eventCode = "底部健康入口";
        } else if (tabType == 2) {
            activity = fragment.getActivity();
            eventCode = "底部财运入口";
        } else if (tabType == 3) {
            activity = fragment.getActivity();
            eventCode = "底部婚恋入口";
        } else if (tabType == 4) {
            activity = fragment.getActivity();
            eventCode = "底部事业入口";
        }

        if (eventCode != null) {
            UmengUtils.trackEventWithValue(activity, "V100_gerenfenxi_content", eventCode);
        }
    }

    public static void onScrollChanged(Fragment fragment, NestedScrollView scrollView, int scrollY) {
        onScrollChangedWithOffset(fragment, scrollView, scrollY, 0);
    }

    public static void onScrollChangedWithOffset(Fragment fragment, NestedScrollView scrollView, int scrollY, int offset) {
        handleScroll(fragment, scrollView, scrollY, true, true, offset);
    }

    /**
     * At the top, scrollY 0 calls onPageReady(1). At the bottom, onPageChanged(1) is called once
     * scrollY plus the view height plus bottomOffset reaches the scroll range. For example, with
     * range 2000 and height 800, scrollY 1200 fires with offset 0, and 1100 already fires with
     * offset 100.
     */
    @SuppressLint("RestrictedApi")
    private static void handleScroll(Fragment fragment, NestedScrollView scrollView, int scrollY, boolean enableTopEvent, boolean enableBottomEvent, int bottomOffset) {
        if (isTrackingDisabled()) {
            return;
        }
        PersonInfoFragment parent = getParentTabFragment(fragment);
        if (scrollY == 0 && enableTopEvent && parent != null) {
            parent.onPageReady(1);
        }

        DebugConfig.log("scroll", "scrollY:  " + scrollY + "  getMeasuredHeight:  " + scrollView.getMeasuredHeight() + "   ScrollRange:  " + scrollView.computeVerticalScrollRange());

        if (scrollY + scrollView.getMeasuredHeight() + bottomOffset >= scrollView.computeVerticalScrollRange() && enableBottomEvent && parent != null) {
            parent.onPageChanged(1);
        }
    }

    /**
     * As written this returns true, so handleScroll returns at its first check and sends neither
     * scroll event.
     */
    private static boolean isTrackingDisabled() {
        return true;
    }

    public static void notifyTabHidden(Fragment fragment) {
        PersonInfoFragment parent = getParentTabFragment(fragment);
        if (parent != null) {
            parent.onPageReady(2);
        }
    }

    private static PersonInfoFragment getParentTabFragment(Fragment fragment) {
        // A parent of any other type, or no parent, yields null.
        Fragment parent = fragment.getParentFragment();
        if (parent != null && parent instanceof PersonInfoFragment) {
            return (PersonInfoFragment) parent;
        }
        return null;
    }
}
