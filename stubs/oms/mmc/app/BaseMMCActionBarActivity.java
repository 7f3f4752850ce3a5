package oms.mmc.app;

/**
 * Stand-in for the maker's SDK class oms.mmc.app.BaseMMCActionBarActivity (not to be had): the
 * AppCompat variant of BaseMMCActivity, whose AppCompat base and title bar it has.
 */
public class BaseMMCActionBarActivity extends BaseMMCActivity {
}
