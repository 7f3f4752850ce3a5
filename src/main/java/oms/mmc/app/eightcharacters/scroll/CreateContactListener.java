/*
 * Handles the server reply to the create-contact request sent by PersonInfoFragment.addPerson. On
 * success it skips a contact whose digest is already stored; otherwise it converts the reply, logs
 * analytics, makes the contact the default, inserts it and refreshes the fragment's user info.
 * Every outcome dismisses the waiting dialog, and an expired login shows a tip dialog whose
 * confirm action LoginDialogListener handles.
 */
package oms.mmc.app.eightcharacters.scroll;

import android.widget.Toast;

import com.velviria.talvavan.plugin.talvavan_database.data.dao.TalvavanDatabase;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.umeng.analytics.MobclickAgent;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.beanconvert.ResponseContactBeanConvert;
import oms.mmc.app.eightcharacters.dialog.BaZiTipDialog;
import oms.mmc.app.eightcharacters.dialog.WaitingDialog;
import oms.mmc.app.eightcharacters.entity.bean.ResponseContactBean;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener;
import oms.mmc.app.eightcharacters.tools.AppPreferences;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.util.DebugConfig;

class CreateContactListener implements ContactResultListener.CreateResultTokenListener {
    final PersonInfoFragment fragment;
    final TalvavanDatabase contactDao;
    /**
     * 0 means female and any other value male, matching the radio choice in addPerson.
     */
    final int sex;
    final WaitingDialog progressDialog;

    CreateContactListener(PersonInfoFragment fragment, TalvavanDatabase contactDao, int sex, WaitingDialog progressDialog) {
        this.fragment = fragment;
        this.contactDao = contactDao;
        this.sex = sex;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onCreateResultSuccess(ResponseContactBean bean) {
        DebugConfig.logDebug(" ResponseContactBean: " + bean.toString());
        String digest = bean.getContact_digest();
        // A stored contact with the same digest counts as a duplicate, and nothing is inserted.
        ContactWrapper w1 = contactDao.findByDigest(digest);
        if (w1 != null) {  //如果已经添加过这个用户，就提示
            Toast.makeText(fragment.getContext(), R.string.eightcharacters_tishi_input_message3, Toast.LENGTH_SHORT).show();
        } else {

            ResponseContactBeanConvert convert = new ResponseContactBeanConvert();
            ContactWrapper wrapper = convert.beanConvertWrapper(bean);
            String sexString = sex == 0 ?
                    fragment.appContext.getString(R.string.bazi_person_analyze_sex_woman) :
                    fragment.appContext.getString(R.string.bazi_person_analyze_sex_man);
            // For example, birth year 1990 with a male choice gives the label 1990, a dash, then
            // the male string.
            String event = fragment.birthYear + "-" + sexString;
            MobclickAgent.onEvent(fragment.appContext, "grrentab_yhxxsj", event); /** 上传数据 **/
            MobclickAgent.onEvent(fragment.appContext, "V308_Analysis_adminuser_calculation_Click"); /** 用户数据**/

            // Both the default id and the insert must be done before initUserInfoView, which reads
            // the default contact to fill the card.
            AppPreferences.setDefaultContactId(wrapper.getContactId());
            contactDao.insert(wrapper);

            Toast.makeText(fragment.getContext(), R.string.eightcharacters_add_person_success, Toast.LENGTH_LONG).show();
            fragment.initUserInfoView(fragment.getAddPersonView());
            fragment.hideAddPersonViews();

            // Tells every listener registered with UserTools, such as PersonInfoFragment, which
            // then re-checks the order entry.
            UserTools.notifyUpDataUser();
        }
        progressDialog.dismiss();
    }

    @Override
    public void onError() {
        Toast.makeText(fragment.getContext(), R.string.bazi_create_contact_fail, Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

    @Override
    public void onFreshLogin() {
        progressDialog.dismiss();
        BaZiTipDialog dialog = new BaZiTipDialog(fragment.getActivity());
        dialog.showType(BaZiTipDialog.DialogType.LOGINPAST);
        dialog.setDialogListener(new LoginDialogListener(this));
        dialog.show();
    }
}
