/*
 * Handles taps on the avatar in the user info card: records the click for analytics, then starts
 * UpdatePersonActivity through the fragment, using its activity as the intent context.
 */
package oms.mmc.app.eightcharacters.scroll;

import android.content.Intent;
import android.view.View;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.activity.UpdatePersonActivity;

class UpdatePersonClickListener implements View.OnClickListener {
    final PersonInfoFragment fragment;

    UpdatePersonClickListener(PersonInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onViewClick(v);
        fragment.startActivity(new Intent(fragment.getActivity(), UpdatePersonActivity.class));
    }
}
