/*
 * Renders each prize row with four parts. The icon and background come from the rule ID's big
 * type. A label shows the status. The title shows either a count or a discount. The last part is
 * the expiry date. PrizeItemClickListener builds the same title text when a prize is chosen.
 */
package oms.mmc.pay.prize;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oms.mmc.R;
import oms.mmc.app.adapter.BaseListAdapter;
import oms.mmc.app.adapter.ViewHolder;

public class PrizeAdapter extends BaseListAdapter<PrizeEntity> {
    /**
     * Kept for looking up string resources while formatting titles and dates.
     */
    private Context context2;

    public PrizeAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context2 = context;
    }

    @Override
    public void convert(ViewHolder holder, PrizeEntity prizeEntity) {

        int bigTypeImg ;
        int bgColorId ;
        // The big type comes from the first two digits of the rule ID. Invalid IDs fall back to
        // the default type 6, which takes the default branch's icon and background.
        switch (PrizeType.fromCode(prizeEntity.getPrizeRuleId()).getBigType()) {
            case 1:
                bigTypeImg = R.drawable.oms_mmc_prize_gift_wap;
                bgColorId = R.drawable.oms_mmc_prize_item_no_use_act;
                break;
            case 2:
            case 3:
                bigTypeImg = R.drawable.oms_mmc_prize_gift_shop;
                bgColorId = R.drawable.oms_mmc_prize_item_no_use_act;
                break;
            default:
                bigTypeImg = R.drawable.oms_mmc_prize_gift_app;
                bgColorId = R.drawable.oms_mmc_prize_item_no_use_nor;
                break;
        }
        holder.setImageResource(R.id.lingji_prize_listview_item_icon, bigTypeImg);
        LinearLayout linearLayout = (LinearLayout) holder.findView(R.id.lingji_prize_listview_item_container);
        TextView useState = (TextView) holder.findView(R.id.lingji_prize_listview_item_use);
        int useStrId;
        // Statuses 1 and 3 override the background, while 0, 2 and 4 keep the one chosen above.
        // Values outside 0 to 4 set no label here.
        if (prizeEntity.getPrizeStatus() == 0) {
            useStrId = R.string.oms_mmc_prize_text_use;
            useState.setText(useStrId);
        }else if (prizeEntity.getPrizeStatus() == 1 ) {
            bgColorId = R.drawable.oms_mmc_prize_item_used;
            useStrId = R.string.oms_mmc_prize_text_used;
            useState.setText(useStrId);
        }else if (prizeEntity.getPrizeStatus() == 2) {
            useStrId = R.string.oms_mmc_prize_text_using;
            useState.setText(useStrId);
        }else if (prizeEntity.getPrizeStatus() == 3) {
            bgColorId = R.drawable.oms_mmc_prize_item_used;
            useStrId = R.string.oms_mmc_prize_text_over_time;
            useState.setText(useStrId);
        }else if (prizeEntity.getPrizeStatus() == 4){
            useStrId = R.string.oms_mmc_prize_text_wait_active;
            useState.setText(useStrId);
        }
        linearLayout.setBackgroundResource(bgColorId);
        // The count is truncated to int, so 2.9 shows as 2. A count of 0 falls through to the
        // discount form even when priceType is "1".
        int num = (int)prizeEntity.getNum();
        // priceType "1" with a non-zero count gives name + count + the coupon string. Anything
        // else gives name + discount + 折; for example, num 85 gives "85折" and 80 gives "8折".
        if ((!"1".equals(prizeEntity.getPriceType())) || (num == 0))
        {
            String discount = PrizeEntity.formatDiscount(prizeEntity.getNum());
            if (TextUtils.isEmpty(discount)) {
                holder.setText(R.id.lingji_prize_listview_item_title, prizeEntity.getPrizeName());
            } else {
                holder.setText(R.id.lingji_prize_listview_item_title, new StringBuilder().append(prizeEntity.getPrizeName()).append(discount).append("折").toString());
            }
        } else {
                holder.setText(R.id.lingji_prize_listview_item_title, new StringBuilder().append(prizeEntity.getPrizeName()).append(num).append(context2.getString(R.string.com_velviria_pay_act_time_coupon)).toString());
        }
        // overtime holds Unix seconds, so it is multiplied by 1000 for Date. A missing or
        // non-numeric value leaves the date line empty.
        long overtimeL;
        try {
            overtimeL = Long.parseLong(prizeEntity.getOvertime()) * 1000L;
        } catch (NumberFormatException e) {
            holder.setText(R.id.lingji_prize_listview_item_date, "");
            return;
        }
        // The date is formatted as yyyy-MM-dd in the device's default time zone and placed after
        // the limit-time prefix string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String str = context2.getString(R.string.oms_mmc_prize_text_limit_time) + format.format(new Date(overtimeL));
        holder.setText(R.id.lingji_prize_listview_item_date, str);
    }
}
