package oms.mmc.app.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Stand-in for the maker's SDK class oms.mmc.app.fragment.ViewFinderFragment (not to be had): a
 * support Fragment that finds views in its own view, typed as the caller wants them (null before
 * the view exists).
 */
public class ViewFinderFragment extends Fragment {

    @SuppressWarnings("unchecked")
    public <F extends View> F findView(int id) {
        View view = getView();
        return view == null ? null : (F) view.findViewById(id);
    }
}
