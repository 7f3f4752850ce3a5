/*
 * Receives the result of uploading bought services as a contact order. On success it stores one
 * order row per service, tied to the returned contact digest, and reports payment success. On
 * failure it escalates by controller.state: the first failure retries after one second, the second
 * shows a tip dialog, and later ones show a tip with the order id and a customer-service button.
 */
package oms.mmc.app.eightcharacters.config;

import android.text.TextUtils;
import android.view.View;

import java.util.List;

import com.velviria.talvavan.plugin.talvavan_database.dbcontrol.impl.OrderDbControl;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.beanconvert.OrderItemNames;
import oms.mmc.app.eightcharacters.beanconvert.OrderWrapperConvert;
import oms.mmc.app.eightcharacters.dialog.BaZiTipDialog;
import oms.mmc.app.eightcharacters.entity.bean.ResponseContactBean;
import oms.mmc.app.eightcharacters.entity.paybean.ParsePayContentBean;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener;
import oms.mmc.app.eightcharacters.tools.AppPreferences;
import oms.mmc.util.DebugConfig;

/**
 * Handles the order upload result. controller.state counts failures in a row, and a
 * successful upload or ContactDialogListener resets it.
 */
class ContactCreateCallback implements ContactResultListener.CreateResultListener {
    final BaziPayHelper controller;
    final ParsePayContentBean.SubjectBean subject;
    final String tag;
    final String source;

    ContactCreateCallback(BaziPayHelper c, ParsePayContentBean.SubjectBean subject, String tag, String source) {
        this.controller = c;
        this.subject = subject;
        this.tag = tag;
        this.source = source;
    }

    @Override
    public void onCreateResultSuccess(ResponseContactBean responseBean) {
        //取出要绑缚的id
        String relateId;
        // Falls back to the default contact id when the response is missing or has an empty
        // digest.
        if (responseBean != null && !TextUtils.isEmpty(responseBean.getContact_digest())) {
            relateId = responseBean.getContact_digest();
        } else {
            relateId = AppPreferences.getDefaultContactId();
        }
        // Only the first content entry's services are stored; getContent must hold at least one
        // entry or get(0) throws.
        List<ParsePayContentBean.SubjectBean.ContentBean.ServicesBean> services = subject.getContent().get(0).getServices();
        OrderDbControl database = OrderDbControl.getInstance(controller.getActivity().getApplicationContext());
        OrderItemNames orderItemNames = new OrderItemNames();
        OrderWrapperConvert convert = new OrderWrapperConvert();
        for (int i = 0; i < services.size(); i++) {
            ParsePayContentBean.SubjectBean.ContentBean.ServicesBean serviceBean = services.get(i);
            database.insertOrder(convert.buildOrder(serviceBean.getService(), orderItemNames, serviceBean.getExtend_info(), relateId));
        }
        // Success is reported only after every order row has been inserted.
        controller.handlePaySuccess(tag);
        controller.state = 0;
        if (controller.loadingDialog != null) {
            controller.loadingDialog.dismiss();
        }
        DebugConfig.log("八字订单上传成功！！------  " + responseBean);
    }

    @Override
    public void onError() {
        DebugConfig.log("八字订单上传失败！！");
        controller.state += 1;
        if (controller.state == 1) {
            // PayRetryRunnable runs on the controller's main handler after 1000 ms rather than at
            // once.
            controller.mainHandler.postDelayed(new PayRetryRunnable(this), 1000L);
        } else {
            if (controller.loadingDialog != null) {
                controller.loadingDialog.dismiss();
            }
            BaZiTipDialog dialog = new BaZiTipDialog(controller.getContext());
            // Example: the second failure, state 2, shows the tip with empty text and no sure
            // button, so cancel is the only choice and ContactDialogListener fetches again; the
            // third, state 3, adds the order id and the relate-service and cancel labels.
            if (controller.state == 2) {
                dialog.showTypeWithText(BaZiTipDialog.DialogType.PAYTIP, "");
                dialog.getSureView().setVisibility(View.GONE);
            } else {
                dialog.showTypeWithText(BaZiTipDialog.DialogType.PAYTIP, controller.orderId);
                dialog.getSureView().setVisibility(View.VISIBLE);
                dialog.setSureText(R.string.bazi_relate_service);
                dialog.setCancelText(R.string.bazi_person_user_info_delete_tip5);
            }
            // The listener reads state when a button is pressed, so the count at that moment
            // decides what cancel and sure do.
            dialog.setDialogListener(new ContactDialogListener(this));
            dialog.show();
        }
    }
}
