/*
 * Binds coupon models to list rows, and each row shows the coupon's value, its name, its minimum
 * spend and its expiry date. setCoupons replaces the whole list and redraws it. Rows are recycled
 * through a ViewHolder kept in the view's tag. The DecimalFormat and currency come from the
 * fragment and shape every number shown.
 */
package com.talvavan.pay.coupon;

import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvavan.pay.R;
import com.talvavan.pay.Spanny;
import com.talvavan.pay.model.CouponModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

    /**
     * This is the same instance the fragment uses for its toast amounts, so changing its pattern
     * changes both.
     */
    DecimalFormat format;
    private String currency;
    private List<CouponModel> coupons;

    public CouponAdapter(DecimalFormat format, String currency) {
        this.format = format;
        this.currency = currency;
        this.coupons = new ArrayList<>();
    }

    public void setCoupons(List<CouponModel> coupons) {
        // The caller's list is copied, so later changes to it show only after the next call.
        this.coupons.clear();
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public CouponModel getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable across setCoupons calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int res = R.layout.pay_coupon_list_item;
        ViewHolder holder;
        // Only a freshly inflated row looks up its views; a recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
            holder = new ViewHolder();
            holder.saleText = convertView.findViewById(R.id.pay_coupon_list_item_sale);
            holder.titleText = convertView.findViewById(R.id.pay_coupon_list_item_text);
            holder.limitText = convertView.findViewById(R.id.pay_coupon_list_item_limit);
            holder.dateText = convertView.findViewById(R.id.pay_coupon_list_item_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CouponModel model = this.getItem(position);
        String couponType = model.getType();

        if ("random".equals(couponType)) {
            //按区间随机设置
            float save = model.getSave();
            float maxSave = model.getMaxSave();
            // Shows the smaller of save and maxSave at double size, followed by the currency: save
            // 30 and maxSave 20 show 20.
            float price = Math.min(save, maxSave);
            Spanny text = new Spanny();
            text.appendWithSpan(format.format(price), new RelativeSizeSpan(2.0f));
            text.append(currency);
            holder.saleText.setText(text);
        } else if ("save".equals(couponType)) {
            //按金额抵用
            float save = model.getSave();
            float maxSave = model.getMaxSave();
            float price = Math.min(save, maxSave);
            Spanny text = new Spanny();
            text.appendWithSpan(format.format(price), new RelativeSizeSpan(2.0f));
            text.append(currency);
            holder.saleText.setText(text);
        } else if ("discount".equals(couponType)) {
            //按照折扣
            float discount = model.getDiscount();
            Spanny text = new Spanny();
            // A zero discount shows the free label instead of a number.
            if (discount == 0.0f) {
                //免费
                CharSequence free = parent.getContext().getString(R.string.pay_coupon_free);
                text.appendWithSpan(free, new RelativeSizeSpan(2.0f));
            } else {
                if (model.getDiscount() != 0.0f) {
                    // The discount is stored in hundredths and shown in tenths: 85 becomes 8.5
                    // followed by 折.
                    discount = model.getDiscount() / 10.0f;
                }
                text.appendWithSpan(format.format(discount), new RelativeSizeSpan(2.0f));
                text.append("折");
            }
            holder.saleText.setText(text);
        } else {
            // Unknown types blank the value so that a recycled row does not keep a previous
            // coupon's value.
            holder.saleText.setText("");
        }

        holder.titleText.setText(model.getName());
        CouponModel.ScopeModel scope = model.getScope();
        // Minimum spend reads 满, then currency, then amount, then 可用; with the 0.## pattern, 100
        // shows as 100 and 99.5 as 99.5.
        String scopeText = String.format("满 %1$s%2$s 可用", currency, format.format(scope.getAmount()));
        holder.limitText.setText(scopeText);

        String limit = parent.getContext().getString(R.string.pay_coupon_limit);
        // Only an expiry string of exactly two space-separated parts is shown, as the limit label
        // plus the first part. Any other shape hides the date line, so a recycled row never shows
        // an old date.
        String[] dates = model.getExpiredAt().split("[ ]");
        if (dates.length == 2) {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(String.format("%s%s", limit, dates[0]));
        } else {
            holder.dateText.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches a row's four text views so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        private TextView saleText;
        private TextView titleText;
        private TextView limitText;
        private TextView dateText;
    }
}
