package oms.mmc.helper.listener;

/**
 * Stand-in for the maker's SDK interface oms.mmc.helper.listener.IListScrollListener (not to be
 * had): told when a list's scroll state changes and when it has scrolled.
 */
public interface IListScrollListener {

    void onScrollStateChanged(int newState);

    void onScrolled(int dx, int dy);
}
