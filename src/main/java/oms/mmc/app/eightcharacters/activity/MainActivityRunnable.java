/*
 * Wraps a call to BaZiMainActivity.handleIntentRule so it can be run later as a Runnable.
 */
package oms.mmc.app.eightcharacters.activity;

class MainActivityRunnable implements Runnable {
    final BaZiMainActivity activity;

    MainActivityRunnable(BaZiMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handleIntentRule();
    }
}
