/*
 * Dismisses the analysis fragment's pay-again dialog once the user picks an option, sets an
 * activity result from the picked index, and finishes the activity.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.appqingmingjieming.ui.dialog.NameBabyPayAgainDialog;

class PayAgainResultHandler implements NameBabyPayAgainDialog.PayAgainCallback {

    final NameAnalysisFragment fragment;

    PayAgainResultHandler(NameAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPayAgain(int index) {
        fragment.payAgainDialog.dismiss();
        // Index 0 maps to result 110, and any other index, such as 1 or -1, maps to 120.
        if (index == 0) {
            fragment.getActivity().setResult(110);
        } else {
            fragment.getActivity().setResult(120);
        }
        fragment.getActivity().finish();
    }
}
