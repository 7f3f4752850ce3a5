/*
 * After an unlock, refreshView reruns payAnalysis with true and the activity's openAnalyzeGender,
 * but only when a userCase exists. The id argument is ignored, and onFail does nothing.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import com.talvavan.appqingmingjieming.pay.NameV3PayHelper;

class UnlockCallBackImpl2 implements NameV3PayHelper.UnlockCallBack {
    final NameAnalysisActivity activity;

    UnlockCallBackImpl2(NameAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail() {

    }

    @Override
    public void refreshView(String id) {
        if (activity.userCase != null) {
            activity.payAnalysis(true, activity.openAnalyzeGender);
        }
    }
}
