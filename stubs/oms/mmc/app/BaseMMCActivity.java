package oms.mmc.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's SDK class oms.mmc.app.BaseMMCActivity (not to be had): an
 * AppCompatActivity whose content is put below a title bar (TopBarView) when it is set. Subclasses
 * shape the bar in setupLeftButton (by default: back), setupTitle and setupRightButton (the right
 * button is hidden by default) and setupTopBarView (the whole bar), which run as the content is set; the bar shows the activity's
 * title, and requestTopView hides or shows it. The SDK's ad views are not rebuilt: requestAds and
 * requestAdsSize show nothing.
 */
public class BaseMMCActivity extends AppCompatActivity {
    private TopBarView topBarView;
    private boolean showTopView = true;

    public FragmentActivity getActivity() {
        return this;
    }

    public android.app.Application getMMCApplication() {
        return getApplication();
    }

    @Override
    public void setContentView(int layoutResID) {
        getLayoutInflater().inflate(layoutResID, installFrame(), true);
    }

    @Override
    public void setContentView(View view) {
        installFrame().addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        installFrame().addView(view, params);
    }

    private ViewGroup installFrame() {
        topBarView = new TopBarView(this);
        topBarView.getTopTextView().setText(getTitle());
        topBarView.setVisibility(showTopView ? View.VISIBLE : View.GONE);
        setupLeftButton(topBarView.getLeftButton());
        setupTitle(topBarView.getTopTextView());
        setupRightButton(topBarView.getRightButton());
        setupTopBarView(topBarView);
        FrameLayout container = new FrameLayout(this);
        super.setContentView(topBarView.frame(container));
        return container;
    }

    protected void setupLeftButton(Button leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected void setupTitle(TextView titleView) {
    }

    protected void setupRightButton(Button rightButton) {
    }

    /**
     * The whole bar, after its buttons and title are set up.
     */
    protected void setupTopBarView(TopBarView topBarView) {
    }

    /**
     * Null until the content is set.
     */
    public TopBarView getTopBarView() {
        return topBarView;
    }

    public void requestTopView(boolean show) {
        showTopView = show;
        if (topBarView != null) {
            topBarView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void requestAds(boolean show) {
    }

    public void requestAdsSize(boolean show) {
    }

    /**
     * Only the page's own setTitle changes the bar, so the label the platform reports after onCreate
     * leaves a title set in setupTitle alone.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (topBarView != null) {
            topBarView.getTopTextView().setText(title);
        }
    }
}
