/*
 * Handles the confirm button of the expired-login tip shown by CreateContactListener: clears the
 * stored user data, resets the current user, then opens the person center in a BaZiMainActivity
 * host or starts login directly in any other host. Cancel does nothing.
 */
package oms.mmc.app.eightcharacters.scroll;

import com.velviria.talvavan.login.core.LoginMsgHandler;

import oms.mmc.app.eightcharacters.activity.BaZiMainActivity;
import oms.mmc.app.eightcharacters.listener.OnDialogListener;
import oms.mmc.app.eightcharacters.tools.UserTools;

class LoginDialogListener implements OnDialogListener {
    final CreateContactListener createContactListener;

    LoginDialogListener(CreateContactListener createContactListener) {
        this.createContactListener = createContactListener;
    }

    @Override
    public void onCancelListener() {

    }

    @Override
    public void onSureListener() {
        // Clearing comes first so the screens opened next find no old user.
        UserTools.clearUserData(createContactListener.fragment.getContext());
        UserTools.resetCurrentUser();
        if (createContactListener.fragment.getActivity() instanceof BaZiMainActivity) {
            ((BaZiMainActivity) createContactListener.fragment.getActivity()).openPersonCenter();
        } else {
            LoginMsgHandler.getInstance().getMsgClient().goLogin(createContactListener.fragment.getActivity());
        }

    }
}
