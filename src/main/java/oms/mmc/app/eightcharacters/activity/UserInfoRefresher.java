/*
 * Fills the main activity's user header from the currently selected contact: the name, the
 * formatted birthday, and gender-specific sex and head images. Because it sets view contents, the
 * runnable has to run on the main thread.
 */
package oms.mmc.app.eightcharacters.activity;

import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.tools.BaZiTextUtils;
import oms.mmc.app.eightcharacters.tools.UserTools;

class UserInfoRefresher implements Runnable {
    final BaZiMainActivity activity;

    UserInfoRefresher(BaZiMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 显示当前选中的用户
        ContactWrapper contactBean = UserTools.getCurrentContact(activity.getApplicationContext());
        LoginMsgHandler.getInstance().isLoginValid();
        // contactBean is used without a null check, so getCurrentContact must return a contact at
        // this point.
        activity.userNameView.setText(contactBean.getName());
        activity.userBirthdayView.setText(BaZiTextUtils.formatBirthday(activity, contactBean));
        // Gender 1 selects the male images; every other value selects the female ones.
        if (contactBean.getGender() == 1) {
            activity.userSexView.setImageResource(R.drawable.fslp_person_man);
            activity.userHeadView.setImageResource(R.drawable.male_sel);
        } else {
            activity.userHeadView.setImageResource(R.drawable.female_sel);
            activity.userSexView.setImageResource(R.drawable.fslp_person_woman);
        }
    }
}
