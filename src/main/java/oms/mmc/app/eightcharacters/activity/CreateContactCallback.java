/*
 * Handles the server reply after a new contact is created from UpdatePersonActivity. If a contact
 * with the same digest already exists in the local database, the reply only produces a toast.
 * Otherwise the contact is converted, stored locally, and its calculation starts under the loading
 * dialog. An error shows a failure dialog, and an expired login hands over to the login tip
 * dialog.
 */
package oms.mmc.app.eightcharacters.activity;

import android.content.Context;
import android.widget.Toast;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.umeng.analytics.MobclickAgent;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.beanconvert.ResponseContactBeanConvert;
import oms.mmc.app.eightcharacters.dialog.BaZiTipDialog;
import oms.mmc.app.eightcharacters.entity.bean.ResponseContactBean;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener;
import oms.mmc.util.DebugConfig;

class CreateContactCallback implements ContactResultListener.CreateResultTokenListener {

    final UpdatePersonActivity activity;
    /**
     * The sex chosen for the new contact, used only for the analytics label: 0 means woman and any
     * other value means man.
     */
    final int sex;

    CreateContactCallback(UpdatePersonActivity activity, int sex) {
        this.activity = activity;
        this.sex = sex;
    }

    @Override
    public void onCreateResultSuccess(ResponseContactBean contactBean) {
        DebugConfig.log(" ResponseContactBean: " + contactBean.toString());
        String digest = contactBean.getContact_digest();
        // A contact with the same digest is already stored
        if (activity.contactDbHelper.queryByDigest(digest) != null) {
            Toast.makeText(activity.appContext, R.string.eightcharacters_tishi_input_message3, Toast.LENGTH_SHORT).show();
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        } else {
            ResponseContactBeanConvert convert = new ResponseContactBeanConvert();
            ContactWrapper wrapper = convert.beanConvertWrapper(contactBean);
            activity.contactDbHelper.insert(wrapper);
            Toast.makeText(activity.appContext, R.string.eightcharacters_add_person_success, Toast.LENGTH_LONG).show();
            if (wrapper != null) {

                // The dialog is dismissed and shown again so that it carries the calculation
                // message. pendingContact keeps the new contact for the steps that follow, and
                // clearing the adapter selection leaves no earlier contact marked.
                if (activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                activity.pendingContact = wrapper;
                activity.loadingDialog.show();
                activity.loadingDialog.setMessage(R.string.bazi_yunshi_dialog_tip6);
                activity.adapter.setSelected(null);

                activity.calculateContact(activity.pendingContact);

                Context context = activity.appContext;
                // The label is listLimit, a dash, then the sex string. For example, with listLimit
                // 3 and sex 0 it is 3- followed by the woman string.
                MobclickAgent.onEvent(context, "grrentab_yhxxsj", activity.listLimit + "-" + (sex == 0 ? context.getString(R.string.bazi_person_analyze_sex_woman) : context.getString(R.string.bazi_person_analyze_sex_man)));

                context = activity.appContext;
                MobclickAgent.onEvent(context, "V308_Analysis_adminuser_calculation_Click");
            }
        }
    }

    @Override
    public void onError() {
        activity.loadingDialog.dismiss();
        BaZiTipDialog dialog = new BaZiTipDialog(activity.getActivity());
        dialog.showType(BaZiTipDialog.DialogType.CREATE_ACCOUNT_FAIL);
        dialog.show();
        dialog.setDialogListener(new UpdatePersonDialogListener(this));
    }

    @Override
    public void onFreshLogin() {
        activity.loadingDialog.dismiss();
        activity.showLoginTipDialog();
    }
}
