/*
 * Consumes touches on the view while the activity's refresh layout is refreshing, and passes them
 * on otherwise.
 */
package oms.mmc.app.eightcharacters.activity;

import android.view.MotionEvent;
import android.view.View;

class UpdatePersonTouchListener implements View.OnTouchListener {

    final UpdatePersonActivity activity;

    UpdatePersonTouchListener(UpdatePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.refreshLayout.isRefreshing();
    }
}
