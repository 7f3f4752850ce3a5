package oms.mmc.util;

/**
 * Stand-in for the maker's SDK class oms.mmc.util.AppInitManager (not to be had): the SDK's own
 * start-up work on the main screen (its statistics and update checks against the maker's servers)
 * can't be had, so init does nothing.
 */
public class AppInitManager {
    private static final AppInitManager INSTANCE = new AppInitManager();

    public static AppInitManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }
}
