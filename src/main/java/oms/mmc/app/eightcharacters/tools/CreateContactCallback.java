/*
 * Handles the three outcomes of the create-contact request started by ContactCreator, using the
 * form layout, database, context, sex code and waiting dialog it was built with. Each handler
 * dismisses the waiting dialog. On success, a contact whose digest is already stored is reported
 * with a toast and skipped. Otherwise the contact is converted, stored and made the default. An
 * expired login opens a tip dialog whose LoginDialogListener reads this object's context.
 */
package oms.mmc.app.eightcharacters.tools;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Toast;

import com.velviria.talvavan.plugin.talvavan_database.data.manager.TalvavanDatabase;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.umeng.analytics.MobclickAgent;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.beanconvert.ResponseContactBeanConvert;
import oms.mmc.app.eightcharacters.dialog.BaZiTipDialog;
import oms.mmc.app.eightcharacters.dialog.WaitingDialog;
import oms.mmc.app.eightcharacters.entity.bean.ResponseContactBean;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener;
import oms.mmc.util.DebugConfig;

class CreateContactCallback implements ContactResultListener.CreateResultTokenListener {
    CreateContactCallback(ContactCreator creator, ConstraintLayout layout, TalvavanDatabase database, Context context, int sexType, WaitingDialog loadingDialog) {
        outer = creator;
        this.layout = layout;
        this.database = database;
        this.context = context;
        this.sexType = sexType;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onCreateResultSuccess(ResponseContactBean responseContactBean) {
        // The form is hidden on every successful response, including the duplicate case.
        layout.setVisibility(View.GONE);
        DebugConfig.log(" ResponseContactBean: " + responseContactBean.toString());


        String contactDigest = responseContactBean.getContact_digest();
        // The server's contact digest is the duplicate key: if the local database already holds
        // it, nothing is inserted.
        if (database.findContactByDigest(contactDigest) != null) {
            Toast.makeText(context, R.string.eightcharacters_tishi_input_message3, Toast.LENGTH_SHORT).show();
        } else {
            ResponseContactBeanConvert convert = new ResponseContactBeanConvert();
            ContactWrapper wrapper = convert.beanConvertWrapper(responseContactBean);

            String sex = sexType == 0 ? context.getString(R.string.bazi_person_analyze_sex_woman) : context.getString(R.string.bazi_person_analyze_sex_man);

            MobclickAgent.onEvent(context, "V308_Analysis_adminuser_calculation_Click");
            // The new id becomes the default contact before the insert, so it is already set when
            // UserTools.notifyUserChanged runs.
            AppPreferences.setDefaultContactId(wrapper.getContactId());
            database.insert(wrapper);
            Toast.makeText(context, R.string.eightcharacters_add_person_success, Toast.LENGTH_LONG).show();
            UserTools.notifyUserChanged();
        }
        loadingDialog.dismiss();
    }


    @Override
    public void onError() {
        Toast.makeText(context, R.string.bazi_create_contact_fail, Toast.LENGTH_SHORT).show();
        loadingDialog.dismiss();
    }


    @Override
    public void onFreshLogin() {
        loadingDialog.dismiss();

        BaZiTipDialog dialog = new BaZiTipDialog(context);
        dialog.showType(BaZiTipDialog.DialogType.LOGINPAST);
        // The listener keeps a reference to this callback so it can reach the context once the
        // dialog is confirmed.
        dialog.setDialogListener(new LoginDialogListener(this));
        dialog.show();
    }

    final ContactCreator outer;
    final ConstraintLayout layout;
    final TalvavanDatabase database;
    /**
     * This field is package-private so that LoginDialogListener can read it.
     */
    final Context context;
    final int sexType;
    final WaitingDialog loadingDialog;
}
