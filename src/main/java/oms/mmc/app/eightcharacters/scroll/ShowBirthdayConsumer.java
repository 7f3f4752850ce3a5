/*
 * Shows the birthday line again once the share step emits. The emitted value is ignored, and
 * observeOn makes this run on the main thread.
 */
package oms.mmc.app.eightcharacters.scroll;

import android.view.View;

import io.reactivex.functions.Consumer;

class ShowBirthdayConsumer implements Consumer<Boolean> {
    final PersonInfoFragment fragment;

    ShowBirthdayConsumer(PersonInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean aBoolean) {
        fragment.birthdayText.setVisibility(View.VISIBLE);
    }
}
