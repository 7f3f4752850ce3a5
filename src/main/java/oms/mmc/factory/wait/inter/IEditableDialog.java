/*
 * Dialog contract that adds message and title setters, each taking either text or a resource id.
 */
package oms.mmc.factory.wait.inter;

import android.content.DialogInterface;

public interface IEditableDialog extends DialogInterface {
    void setMessage(CharSequence message);

    void setMessage(int resid);

    void setTitle(CharSequence title);

    void setTitle(int resid);
}
