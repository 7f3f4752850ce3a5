/*
 * Mirrors the family-name input into a second field and hides the save button while the text is
 * changing. The button shows again once each edit is applied.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputSyncWatcher implements TextWatcher {
    final NameBabyFragment fragment;

    InputSyncWatcher(NameBabyFragment nameBabyFragment) {
        fragment = nameBabyFragment;
    }

    @Override public void beforeTextChanged(CharSequence s, int start,
            int count, int after) {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so nearby views don't
        // shift while typing.
        fragment.saveButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override            public void afterTextChanged(Editable s) {
        // The whole edited text is copied on every change, not only the changed range.
        fragment.familyNameInputSecond.setText(s);
        fragment.saveButton.setVisibility(View.VISIBLE);
    }
}
