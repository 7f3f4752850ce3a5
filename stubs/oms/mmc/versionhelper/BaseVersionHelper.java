package oms.mmc.versionhelper;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the maker's SDK class oms.mmc.versionhelper.BaseVersionHelper (not to be had): a
 * helper attached to a page's context that hands payment results on to the page's
 * VersionPayListener. release() forgets the context and the listener.
 */
public class BaseVersionHelper {
    private Context context;
    private VersionPayListener payListener;

    public void attach(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The attached context when it is an Activity, else null.
     */
    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }

    public void setPayListener(VersionPayListener listener) {
        this.payListener = listener;
    }

    public void notifyPaySuccess(String key) {
        if (payListener != null) {
            payListener.onPaySuccess(key);
        }
    }

    public void notifyPayFailure() {
        if (payListener != null) {
            payListener.onPayFailture();
        }
    }

    public void notifyPayCancel() {
        if (payListener != null) {
            payListener.onPayCancel();
        }
    }

    public void release() {
        payListener = null;
        context = null;
    }
}
