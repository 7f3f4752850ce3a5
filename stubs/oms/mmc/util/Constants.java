package oms.mmc.util;

/**
 * Stand-in for the maker's SDK interface oms.mmc.util.Constants (not to be had): its one
 * implementer uses none of its constants, so it holds none.
 */
public interface Constants {
}
