/*
 * Runnable that closes the given UpdatePersonActivity by calling its finish method when run.
 */
package oms.mmc.app.eightcharacters.activity;

class FinishRunnable implements Runnable {
    final UpdatePersonActivity activity;

    FinishRunnable(UpdatePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
