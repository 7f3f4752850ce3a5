package oms.mmc.app.core;

import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the maker's SDK interface oms.mmc.app.core.ActivityLifeCallback (not to be had): a
 * fragment that takes its host activity's results and back presses. The host forwards them
 * (JieYiDetailActivity); onBackPressed returns true when the fragment handled the press. The
 * other steps are optional.
 */
public interface ActivityLifeCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onBackPressed();

    default void onRestart() {
    }

    default void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    default void reloadUrl() {
    }
}
