/*
 * Handles the dismiss button of the activity's failDialog: it records the click and closes the
 * dialog, with none of the feedback tracking or handling done by DialogConfirmListener.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.view.View;

import analytics.ClickTracker;

class DialogDismissListener implements View.OnClickListener {
        final NameXiNaoActivity activity;

        DialogDismissListener(NameXiNaoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            ClickTracker.trackClick(v);
            activity.failDialog.dismiss();
        }
    }
