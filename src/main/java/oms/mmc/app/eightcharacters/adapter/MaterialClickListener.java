/*
 * Handles a tap on one HotQuestionAdapter row: it records the click with ClickTracker, then sends
 * the material's content, with a fixed label string, to the adapter's SendToWebListen. The
 * material is captured at bind time.
 */
package oms.mmc.app.eightcharacters.adapter;

import android.view.View;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.entity.bean.MinggeQuestionListBean;

class MaterialClickListener implements View.OnClickListener {

    final MinggeQuestionListBean.ListBean.MaterialBean material;

    final HotQuestionAdapter owner;

    MaterialClickListener(HotQuestionAdapter owner, MinggeQuestionListBean.ListBean.MaterialBean material) {
        this.owner = owner;
        this.material = material;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        owner.listener.sendToWebListen(material.getContent(), "八字排盘");
    }

}
