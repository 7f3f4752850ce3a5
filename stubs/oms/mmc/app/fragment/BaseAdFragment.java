package oms.mmc.app.fragment;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import oms.mmc.app.MMCApplication;
import oms.mmc.app.TopBarView;

/**
 * Stand-in for the maker's SDK class oms.mmc.app.fragment.BaseAdFragment (not to be had): a
 * BaseFragment whose view, made by onCreateRootView, is put below a title bar (TopBarView: the
 * activity's title and a back button) unless requestTopView(false) came first. The SDK's ad views
 * are not rebuilt: requestAds and requestAdsSize show nothing.
 */
public abstract class BaseAdFragment extends BaseFragment {
    private boolean showTopView = true;
    private TopBarView topBarView;

    public abstract View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void requestAds(boolean show) {
    }

    public void requestAdsSize(boolean show) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = onCreateRootView(inflater, container, savedInstanceState);
        topBarView = new TopBarView(getActivity());
        topBarView.getTopTextView().setText(getActivity().getTitle());
        topBarView.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        showTopBar();
        FrameLayout frame = new FrameLayout(getActivity());
        if (root != null) {
            frame.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return topBarView.frame(frame);
    }

    public void requestTopView(boolean show) {
        showTopView = show;
        showTopBar();
    }

    private void showTopBar() {
        if (topBarView != null) {
            topBarView.setVisibility(showTopView ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The app's MMCApplication, or null when the app's Application is another class.
     */
    public MMCApplication getMMCApplication() {
        Application app = getActivity().getApplication();
        return app instanceof MMCApplication ? (MMCApplication) app : null;
    }
}
