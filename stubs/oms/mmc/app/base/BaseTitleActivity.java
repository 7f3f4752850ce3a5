package oms.mmc.app.base;

/**
 * Stand-in for the maker's SDK class oms.mmc.app.base.BaseTitleActivity (not to be had): the
 * titled screen base, which is BaseActivity with its title bar.
 */
public class BaseTitleActivity extends BaseActivity {
}
