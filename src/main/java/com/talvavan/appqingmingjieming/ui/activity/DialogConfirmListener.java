/*
 * Handles the confirm button of the activity's failDialog: it records the click, closes the
 * dialog, tracks feedback as true and then passes control to the activity's handlePayFeedBack.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.view.View;

import analytics.ClickTracker;

class DialogConfirmListener implements View.OnClickListener {
        final NameXiNaoActivity activity;

        DialogConfirmListener(NameXiNaoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            ClickTracker.trackClick(v);
            activity.failDialog.dismiss();
            activity.trackFeed(true);
            activity.handlePayFeedBack();
        }
    }
