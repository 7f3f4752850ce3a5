/*
 * Runnable that calls a() on the activity's refreshLayout when it runs, on whichever thread it is
 * posted to.
 */
package oms.mmc.app.eightcharacters.activity;

class ProgressDismissTask implements Runnable {
    final UpdatePersonActivity activity;
    ProgressDismissTask(UpdatePersonActivity activity) { this.activity = activity; }
    @Override public void run() { 
        activity.refreshLayout.a(); 
    }
}
