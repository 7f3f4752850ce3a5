package oms.mmc.app.fragment;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the maker's SDK class oms.mmc.app.fragment.BaseFragment (not to be had): a support
 * Fragment that its host activity may hand key presses to; true means the fragment used the key,
 * and by default it doesn't. getMMCApplication is the host's application. Its view is the one
 * onCreateContentView makes (none by default). The stand-in has no title bar over the fragment,
 * so requestTopView has nothing to show or hide.
 */
public class BaseFragment extends Fragment {

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public Application getMMCApplication() {
        return getActivity().getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateContentView(inflater, container, savedInstanceState);
    }

    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void requestTopView(boolean show) {
    }
}
