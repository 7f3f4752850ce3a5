/*
 * Fills MinggeFragment's header with the current contact. It reads the contact through UserTools,
 * then writes the name, the formatted birthday and gender-based images into the fragment's
 * package-visible views. Because it touches views directly, it has to run on the UI thread after
 * those views exist.
 */
package oms.mmc.app.eightcharacters.fragment;

import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.tools.BaZiTextUtils;
import oms.mmc.app.eightcharacters.tools.UserTools;

class UserInfoUpdater implements Runnable {
    
    final MinggeFragment holder;
    
    UserInfoUpdater(MinggeFragment fragment) {
        this.holder = fragment;
    }
    
    @Override public void run() {
        ContactWrapper currentContact = UserTools.getContact(holder.getActivity());
        LoginMsgHandler.getInstance().isLoginValid();
        holder.userNameView.setText(currentContact.getName());
        holder.birthdayView.setText(BaZiTextUtils.formatBirthday(holder.getContext(), currentContact));
        // Gender 1 selects the boy and man images; any other value, including 0, selects the girl
        // and woman images.
        if (currentContact.getGender() == 1) {
            holder.sexImageView.setImageResource(R.drawable.bazi_person_boy_new);
            holder.headImageView.setImageResource(R.drawable.bazi_person_man_new);
        } else {
            holder.headImageView.setImageResource(R.drawable.bazi_person_woman_new);
            holder.sexImageView.setImageResource(R.drawable.bazi_person_girl_new);
        }
    }
}
