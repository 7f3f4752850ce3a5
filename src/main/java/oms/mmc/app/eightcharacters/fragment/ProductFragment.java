/*
 * Inflates the fragment_kaiyun_product layout and reports its lifecycle and visibility events to
 * ClickTracker. newInstance is the factory and stores a name string in the arguments Bundle. Each
 * overridden callback calls the superclass first and then the matching ClickTracker method, so
 * tracking follows the framework's own handling.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.R;

/**
 * 一个Fragment
 */
public class ProductFragment extends Fragment {

    /**
     * Stores param under the key "name" through setArguments, so the value survives the fragment
     * being re-created; the result is returned as a plain Fragment.
     */
    public static Fragment newInstance(String param) {
        Fragment fragment = new ProductFragment();
        Bundle args = new Bundle();
        args.putString("name", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the container's context and attachToRoot false, since the fragment manager
        // adds the returned view itself; this needs a non-null container.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_kaiyun_product, container, false);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        ClickTracker.trackDestroy(this);
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ClickTracker.trackHiddenChanged(this, hidden);
    }

    @Override public void onResume() {
        super.onResume();
        ClickTracker.trackResume(this);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ClickTracker.trackViewCreated(this, view, savedInstanceState);
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint fires when a pager shows or hides this page, separately from
        // onHiddenChanged for show/hide transactions, so both paths are tracked.
        ClickTracker.trackUserVisible(this, isVisibleToUser);
    }

}
