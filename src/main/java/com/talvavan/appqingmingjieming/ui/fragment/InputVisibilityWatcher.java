/*
 * Hides the save button while an input's text is changing and shows it again after each edit.
 * Unlike the sync watcher, it copies the text nowhere.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputVisibilityWatcher implements TextWatcher {
    final NameBabyFragment fragment;

    InputVisibilityWatcher(NameBabyFragment nameBabyFragment) {
        fragment = nameBabyFragment;
    }

    @Override public void beforeTextChanged(CharSequence s, int start,
            int count, int after) {
        fragment.saveButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override            public void afterTextChanged(Editable s) {
        // The button comes back after every edit, including one that leaves the field empty.
        fragment.saveButton.setVisibility(View.VISIBLE);
    }
}
