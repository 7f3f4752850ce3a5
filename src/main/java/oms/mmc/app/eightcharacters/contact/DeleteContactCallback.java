/*
 * Reads the string body of a contact DELETE and tells the listener whether the server removed
 * anything. On success it passes back the digest this callback was built with, so the caller knows
 * which contact is gone.
 */
package oms.mmc.app.eightcharacters.contact;

import com.lzy.okgo.model.Response;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteContactCallback extends BaseStringCallback {
    final /* synthetic */ ContactManager manager;

    final /* synthetic */ ContactResultListener.DeleteResultListener listener;

    /**
     * The digest given to deleteContact; it is returned on success because the response body is
     * not read for it.
     */
    final /* synthetic */ String contactDigest;

    DeleteContactCallback(ContactManager outer, ContactResultListener.DeleteResultListener arg, String arg1) {
        manager = outer;
        listener = arg;
        contactDigest = arg1;
    }

    @Override
    public void onError(Response response) {
        super.onError(response);
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public void onSuccess(Response response) {
        super.onSuccess(response);
        String result = (String) response.body();
        try {
            JSONObject obj = new JSONObject(result);
            // Example: {"deleted":1} leads to onDeleteResultSuccess and {"deleted":0} to onError.
            // A body that is not JSON, or that has no "deleted" key, throws JSONException and also
            // ends in onError.
            int result2 = obj.getInt("deleted");
            if (result2 > 0) {
                if (listener != null) {
                    listener.onDeleteResultSuccess(contactDigest);
                }
            } else {
                if (listener != null) {
                    listener.onError();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
        }
    }
}
