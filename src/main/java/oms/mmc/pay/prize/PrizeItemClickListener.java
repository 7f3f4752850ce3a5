/*
 * Handles a tap on a prize row. Usable prizes (status 0 or 4) are returned to the caller with
 * their ID and display name; other statuses are ignored.
 */
package oms.mmc.pay.prize;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import analytics.ClickTracker;
import oms.mmc.R;

class PrizeItemClickListener implements AdapterView.OnItemClickListener {
    final MMCPrizeActivity activity;

    PrizeItemClickListener(MMCPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickTracker.trackItemClick(parent, view, position);
        // The adapter's item at this position is cast to PrizeEntity.
        PrizeEntity entity = (PrizeEntity)parent.getAdapter().getItem(position);
        String name;
        switch (entity.getPrizeStatus()) {
            case 1:
            case 2:
            case 3:
            default:
                break;

            case 0:
            case 4:
                // The result carries the prize ID under "prize" and the formatted title under
                // "prize_name".
                Intent intent = new Intent();
                intent.putExtra("prize", entity.getPrizeId());
                int num = (int)entity.getNum();
                // Same title rule as PrizeAdapter.convert; change both together so the returned
                // name matches the row the user tapped.
                if (!"1".equals(entity.getPriceType()) || num == 0) {
                    String discount = PrizeEntity.formatDiscount(entity.getNum());
                    if (TextUtils.isEmpty(discount)) {
                        name = entity.getPrizeName();
                    } else {
                        name = (new StringBuilder()).append(entity.getPrizeName()).append(discount).append("折").toString();
                    }
                } else {
                    name = (new StringBuilder()).append(entity.getPrizeName()).append(num).append(activity.getString(R.string.com_velviria_pay_act_time_coupon)).toString();
                }
                intent.putExtra("prize_name", name);
                // The caller receives result code 10001, and the activity closes right after.
                activity.setResult(10001, intent);
                activity.finish();
                break;
        }
    }
}
