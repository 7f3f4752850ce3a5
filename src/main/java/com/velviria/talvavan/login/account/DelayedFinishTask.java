/*
 * Closes the recovery fragment's activity, but skips the call when the fragment is no longer
 * attached to one.
 */
package com.velviria.talvavan.login.account;

class DelayedFinishTask implements Runnable {
    final ForgetEmailFragment fragment;

    DelayedFinishTask(ForgetEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
