package oms.mmc.widget.viewflow;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Stand-in for the maker's SDK widget oms.mmc.widget.viewflow.ViewFlow (not to be had): a
 * horizontal, swipeable flow of the views an Adapter makes, one page per item. It is handed on to
 * the support ViewPager; the side buffer is how many pages on each side stay built, and a flow
 * indicator is told the page count and the current page.
 */
public class ViewFlow extends ViewPager {

    public ViewFlow(Context context) {
        super(context);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSideBuffer(int sideBuffer) {
        setOffscreenPageLimit(Math.max(1, sideBuffer));
    }

    public void setAdapter(final Adapter adapter) {
        super.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = adapter.getView(position, null, container);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setFlowIndicator(final CircleFlowIndicator indicator) {
        PagerAdapter adapter = getAdapter();
        indicator.setPages(adapter == null ? 0 : adapter.getCount(), getCurrentItem());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                PagerAdapter current = getAdapter();
                indicator.setPages(current == null ? 0 : current.getCount(), position);
            }
        });
    }
}
