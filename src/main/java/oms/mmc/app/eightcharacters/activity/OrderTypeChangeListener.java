/*
 * Updates the labels of four order radio buttons when the checked option changes. Every label is
 * first reset to its default string, and then the checked button alone gets its tip text through
 * DensityUtil.applyText, provided that tip is not empty. Buttons and tips are paired by
 * constructor position, and any id other than the first three is treated as the fourth button.
 */
package oms.mmc.app.eightcharacters.activity;

import android.text.TextUtils;
import android.widget.RadioButton;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.tools.DensityUtil;
import oms.mmc.app.eightcharacters.view.MultiLineRadioGroup;

class OrderTypeChangeListener implements MultiLineRadioGroup.OnCheckedChangeListener {
    final BaZiMainActivity activity;
    final RadioButton quanpanButton;
    final RadioButton fourSelectButton;
    final RadioButton mgssButton;
    final RadioButton otherButton;
    final String quanpanTip;
    final String fourSelectTip;
    final String mgssTip;
    final String otherTip;

    /**
     * Arguments pair by position: radioButton goes with s, radioButton2 with s2, and so on.
     * Passing them in another order would put a tip on the wrong button.
     */
    OrderTypeChangeListener(BaZiMainActivity activity, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, String s, String s2, String s3, String s4) {
        this.activity = activity;
        this.quanpanButton = radioButton;
        this.fourSelectButton = radioButton2;
        this.mgssButton = radioButton3;
        this.otherButton = radioButton4;
        this.quanpanTip = s;
        this.fourSelectTip = s2;
        this.mgssTip = s3;
        this.otherTip = s4;
    }

    @Override
    public void onCheckedChanged(MultiLineRadioGroup arg0, int checkid) {
        // 清理格式
        quanpanButton.setText(R.string.bazi_all_order_tip3);
        fourSelectButton.setText(R.string.bazi_all_order_tip4);
        mgssButton.setText(R.string.bazi_all_order_tip5);
        otherButton.setText(R.string.bazi_all_order_tip6);
        RadioButton button = null;
        String text = null;
        // 根据情况处理.
        if (checkid == R.id.radio_quanpan) {
            // An empty or null tip returns early, so every button keeps its reset default label.
            if (TextUtils.isEmpty(quanpanTip)) {
                return;
            }
            button = quanpanButton;
            text = quanpanTip;

        } else if (checkid == R.id.radio_fourSelect) {
            if (TextUtils.isEmpty(fourSelectTip)) {
                return;
            }
            button = fourSelectButton;
            text = fourSelectTip;
        } else if (checkid == R.id.radio_mgss) {
            if (TextUtils.isEmpty(mgssTip)) {
                return;
            }
            button = mgssButton;
            text = mgssTip;
        } else {
            // This branch takes any id other than the three above, so otherButton gets otherTip
            // whichever further id was checked.
            if (TextUtils.isEmpty(otherTip)) {
                return;
            }
            button = otherButton;
            text = otherTip;
        }
        // Only the one chosen button is changed here; the other three keep the defaults set at the
        // top.
        DensityUtil.applyText(button, text);

    }
}
