package oms.mmc.versionhelper;

/**
 * Stand-in for the maker's SDK interface oms.mmc.versionhelper.VersionPayListener (not to be had):
 * what a version helper tells its page about a payment (success with the bought key, failure,
 * cancel).
 */
public interface VersionPayListener {
    void onPaySuccess(String key);

    void onPayFailture();

    void onPayCancel();
}
