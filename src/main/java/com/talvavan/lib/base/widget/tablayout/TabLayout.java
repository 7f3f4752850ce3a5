/*
 * Keeps three views of the selection in step: the tabs list with each Tab's position,
 * selectedPosition, and the strip's c and d, which decide where the indicator is drawn. A
 * selection arrives through a click, through selectTab or from the attached ViewPager. selectTab
 * updates the colours, the listeners, the pager and the indicator, and while a page is dragged the
 * pager's scroll callbacks move the indicator directly. setupWithViewPager must run after the
 * pager has its adapter, because the adapter is read there and the tabs are rebuilt from its count
 * and page titles.
 */
package com.talvavan.lib.base.widget.tablayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部标签栏：标签平分宽度，选中的标签下画指示条；可与ViewPager联动。
 */
public class TabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {
        private final TabLayout parent;
        final TextView view;
        /**
         * Assigned by addTab, so it equals the tab's index in tabs.
         */
        int position;

        Tab(TabLayout parent, TextView view) {
            this.parent = parent;
            this.view = view;
        }

        public int getPosition() {
            return position;
        }

        public CharSequence getText() {
            return view.getText();
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        /**
         * Compares against the layout's current selection, so the answer stays correct after
         * another tab is selected, without this Tab being updated.
         */
        public boolean isSelected() {
            return parent.getSelectedTabPosition() == position;
        }

        public void select() {
            parent.selectTab(this);
        }
    }

    /**
     * The strip holding the tab views. c is the selected position and d how far the indicator has
     * moved from it, in tabs (the pager's scroll offset, or an animation towards another tab).
     */
    class c extends LinearLayout {
        int c = -1;
        float d;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        c(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            // selectedColor is already set here, because field initializers run before the
            // constructor body that creates the strip.
            paint.setColor(selectedColor);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // c is -1 before any selection and after removeAllTabs, so no indicator is drawn at
            // those times.
            if (c < 0 || getChildCount() == 0) {
                return;
            }
            // c + d is clamped to the tab range and split into a whole and a fractional part. For
            // example, c 1 and d 0.25 give from 1, to 2 and fraction 0.25, so the indicator sits a
            // quarter of the way from tab 1's edges to tab 2's.
            float position = Math.max(0, Math.min(getChildCount() - 1, c + d));
            int from = (int) Math.floor(position);
            int to = Math.min(from + 1, getChildCount() - 1);
            float fraction = position - from;
            float left = lerp(getChildAt(from).getLeft(), getChildAt(to).getLeft(), fraction);
            float right = lerp(getChildAt(from).getRight(), getChildAt(to).getRight(), fraction);
            // With a fixed width only the centre is interpolated, so edges at 100 and 300 with a
            // width of 40 draw from 180 to 220.
            if (indicatorWidth > 0) {
                float center = (left + right) / 2;
                left = center - indicatorWidth / 2f;
                right = center + indicatorWidth / 2f;
            }
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
        }

        private float lerp(float start, float end, float fraction) {
            return start + (end - start) * fraction;
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final c strip;
    private final int selectedColor = Color.parseColor("#D9363E");
    private final int normalColor = Color.parseColor("#666666");
    private final int indicatorHeight;
    private int indicatorWidth;
    private int selectedPosition = -1;
    private boolean needSwitchAnimation;
    private boolean pageTitleVisible = true;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    /**
     * Re-reads the adapter whenever it reports a data change, keeping the tab count and titles in
     * step with it.
     */
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPagerAdapter();
        }
    };
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While the pager scrolls, the indicator follows its offset directly, with no
            // animation and no change of selection.
            strip.c = position;
            strip.d = positionOffset;
            strip.invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            if (position < tabs.size()) {
                selectTab(tabs.get(position));
            }
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to at least this view's width, so the weight-1 tabs
        // added later have that width to share.
        setFillViewport(true);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        strip = new c(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(normalColor);
        final Tab tab = new Tab(this, view);
        // A click selects the tab, or reports a reselect if it is already selected.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tab.select();
            }
        });
        return tab;
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        // The first tab added to an empty layout is selected at once, which also notifies any
        // listeners registered before it.
        if (selectedPosition < 0) {
            selectTab(tab);
        }
    }

    public void removeAllTabs() {
        tabs.clear();
        strip.removeAllViews();
        // Resetting c to -1 hides the indicator and makes the next move jump instead of animating.
        strip.c = -1;
        strip.d = 0;
        selectedPosition = -1;
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedTabPosition() {
        return selectedPosition;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.remove(listener);
    }

    /**
     * Moving to another tab slides the indicator and scrolls the strip instead of jumping.
     */
    public void setNeedSwitchAnimation(boolean needSwitchAnimation) {
        this.needSwitchAnimation = needSwitchAnimation;
    }

    /**
     * A width in pixels centres an indicator of that width under the tab; 0 spans the whole tab.
     */
    public void setSelectedTabIndicatorWidth(int width) {
        indicatorWidth = width;
        strip.invalidate();
    }

    /**
     * Whether tab texts follow the pager adapter's page titles when the adapter changes.
     */
    public void setPageTitleVisible(boolean visible) {
        pageTitleVisible = visible;
    }

    public void setupWithViewPager(ViewPager pager) {
        // The old pager and adapter are detached first, so they stop driving this layout.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(adapterObserver);
        }
        viewPager = pager;
        // The adapter is read once, here, and the observer stays registered on that adapter
        // object.
        pagerAdapter = pager == null ? null : pager.getAdapter();
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(pageListener);
        if (pagerAdapter != null) {
            pagerAdapter.registerDataSetObserver(adapterObserver);
        }
        // Existing tabs are dropped so that the pager's count and titles fully replace them.
        removeAllTabs();
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        if (pagerAdapter == null) {
            return;
        }
        int count = pagerAdapter.getCount();
        // Extra tabs are removed from the end, so five tabs with a count of three lose positions 4
        // and 3.
        while (tabs.size() > count) {
            tabs.remove(tabs.size() - 1);
            strip.removeViewAt(strip.getChildCount() - 1);
        }
        for (int i = 0; i < count; i++) {
            // Existing tabs are reused; a new tab always takes its page title, while an existing
            // one takes it only when pageTitleVisible is true.
            Tab tab = i < tabs.size() ? tabs.get(i) : null;
            if (tab == null) {
                tab = newTab();
                tab.setText(pagerAdapter.getPageTitle(i));
                addTab(tab);
            } else if (pageTitleVisible) {
                tab.setText(pagerAdapter.getPageTitle(i));
            }
        }
        // Finally, the selection moves to the pager's current page if the two differ.
        if (viewPager != null && viewPager.getCurrentItem() < tabs.size() && viewPager.getCurrentItem() != selectedPosition) {
            selectTab(tabs.get(viewPager.getCurrentItem()));
        }
    }

    void selectTab(Tab tab) {
        int previous = selectedPosition;
        // Selecting the same tab again fires only onTabReselected and leaves the colours, the
        // indicator and the pager untouched.
        if (previous == tab.position) {
            // Iterating from the end lets a listener remove itself during its callback without
            // another listener being skipped.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onTabReselected(tab);
            }
            return;
        }
        Tab old = getTabAt(previous);
        if (old != null) {
            old.view.setTextColor(normalColor);
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onTabUnselected(old);
            }
        }
        // selectedPosition changes before the pager is synced and before the onTabSelected
        // listeners run, so isSelected is already true for them.
        selectedPosition = tab.position;
        tab.view.setTextColor(selectedColor);
        // strip.c is where the indicator was last drawn, and it serves as the start of the
        // animation.
        moveIndicator(strip.c, tab.position);
        // When the pager started this change, its current item already matches, so setCurrentItem
        // is not called again.
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onTabSelected(tab);
        }
    }

    private void moveIndicator(int from, int to) {
        // The indicator jumps instead of animating when animation is off, when there was no
        // earlier position, or when the view is not attached to a window.
        if (!needSwitchAnimation || from < 0 || getWindowToken() == null) {
            strip.c = to;
            strip.d = 0;
            strip.invalidate();
            scrollTo(scrollXFor(to), 0);
            return;
        }
        // An int animator runs from the current scroll to the target, and each of its values goes
        // through ScrollAnimatorUpdateListener.
        ValueAnimator scroll = ValueAnimator.ofInt(getScrollX(), scrollXFor(to));
        scroll.addUpdateListener(new ScrollAnimatorUpdateListener(this));
        scroll.start();
        // While animating, c stays at from and d runs from 0 to distance, so a move from tab 0 to
        // tab 3 sweeps d from 0 to 3.
        final int distance = to - from;
        ValueAnimator indicator = ValueAnimator.ofFloat(0, 1);
        indicator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                strip.d = distance * (Float) animation.getAnimatedValue();
                strip.invalidate();
            }
        });
        indicator.addListener(new TabIndexAnimatorListener(strip, to));
        indicator.start();
    }

    /**
     * Scrolls so that the tab sits in the middle where the strip is wider than this view.
     */
    private int scrollXFor(int position) {
        View child = strip.getChildAt(position);
        if (child == null) {
            return 0;
        }
        // Centres the tab: a tab at left 600 with width 200 in a view 400 wide gives 600 + 100 -
        // 200 = 500, and any result below 0 becomes 0.
        return Math.max(0, child.getLeft() + child.getWidth() / 2 - getWidth() / 2);
    }
}
