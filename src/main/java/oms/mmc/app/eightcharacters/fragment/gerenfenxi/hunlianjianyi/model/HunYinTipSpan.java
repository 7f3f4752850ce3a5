/*
 * Makes the marked range of the marriage tip clickable: a click is reported to ClickTracker, then
 * opens the app package named in a string resource, using the model's application context.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi.hunlianjianyi.model;

import android.text.style.ClickableSpan;
import android.view.View;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.util.MMCUtil;

class HunYinTipSpan extends ClickableSpan {
    final HunLianModel model;

    HunYinTipSpan(HunLianModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View widget) {
        ClickTracker.trackViewClick(widget);
        String packageName=this.model.context.getString(R.string.eightcharacters_packagename_shunli);
        MMCUtil.openPackage(model.context,packageName);
    }
}
