package oms.mmc.helper.base;

/**
 * Stand-in for the maker's SDK interface oms.mmc.helper.base.IScrollableView (not to be had): a
 * view that scrolls, which a scroll helper watches through its wrapper.
 */
public interface IScrollableView {
}
