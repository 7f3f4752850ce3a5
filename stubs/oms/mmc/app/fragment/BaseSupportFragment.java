package oms.mmc.app.fragment;

import android.support.v4.app.Fragment;

/**
 * Stand-in for the maker's SDK class oms.mmc.app.fragment.BaseSupportFragment (not to be had): a
 * plain support Fragment; its one subclass uses nothing more.
 */
public class BaseSupportFragment extends Fragment {
}
