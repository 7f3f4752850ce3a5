package oms.mmc.app.fragment;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

/**
 * Stand-in for the maker's SDK class oms.mmc.app.fragment.BaseFragment (not to be had): a support
 * Fragment that its host activity may hand key presses to; true means the fragment used the key,
 * and by default it doesn't. getMMCApplication is the host's application.
 */
public class BaseFragment extends Fragment {

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public Application getMMCApplication() {
        return getActivity().getApplication();
    }
}
