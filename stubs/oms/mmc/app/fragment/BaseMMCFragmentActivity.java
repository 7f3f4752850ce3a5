package oms.mmc.app.fragment;

import oms.mmc.app.BaseMMCActivity;

/**
 * Stand-in for the maker's SDK class oms.mmc.app.fragment.BaseMMCFragmentActivity (not to be had):
 * the fragment-hosting variant of BaseMMCActivity, with its title bar; its subclasses use nothing
 * more.
 */
public class BaseMMCFragmentActivity extends BaseMMCActivity {
}
