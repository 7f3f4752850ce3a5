/*
 * Adapter for the payment channel list. Each row shows a channel's icon, name, description,
 * optional recommend tag, price adjustment badge and a radio button, and the adapter keeps which
 * channel is selected. Rows reuse their inflated views through a ViewHolder kept in the view tag.
 * Clicks come from a list with one header row at position 0, so the click handler shifts positions
 * down by one before it stores the selection and tells the optional OnPosSelectCallback.
 */
package com.talvavan.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import analytics.ClickTracker;

import com.talvavan.pay.model.PayChannelModel;

import java.text.DecimalFormat;
import java.util.List;

import mmc.image.ImageLoaderHolder;

public class PayListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    public interface OnPosSelectCallback {
        void onPosSelected(int position);
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private ImageView iconImage;
        private TextView nameText;
        private TextView descriptionText;
        private TextView recommendText;
        private RadioButton radioButton;
        private TextView discountText;
    }

    private Context context;
    private List<PayChannelModel> payChannels;
    private DecimalFormat priceFormat;
    /**
     * Channel index, not list position; it starts at 0, so the first channel is checked before any
     * click.
     */
    private int selectedPosition = 0;
    private OnPosSelectCallback posSelectCallback;

    public PayListAdapter(Context context, List<PayChannelModel> payChannels) {
        super();

        this.context = context;
        this.payChannels = payChannels;

        // Prints at most two decimals and drops trailing zeros: 5.0 becomes "5" and 2.5 stays
        // "2.5".
        priceFormat = new DecimalFormat("0.##");
    }

    public void setPosSelectCallback(OnPosSelectCallback posSelectCallback) {
        this.posSelectCallback = posSelectCallback;
    }

    @Override
    public int getCount() {
        return payChannels.size();
    }

    @Override
    public PayChannelModel getItem(int position) {
        return payChannels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int resId = R.layout.pay_list_item;
        ViewHolder holder;
        // A null convertView means a new row must be inflated; otherwise its holder is read back
        // from the tag set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resId, parent, false);
            holder = new ViewHolder();

            holder.iconImage = (ImageView) convertView.findViewById(R.id.pay_mode_icon_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.pay_mode_name);
            holder.descriptionText = (TextView) convertView.findViewById(R.id.pay_mode_description);
            holder.recommendText = (TextView) convertView.findViewById(R.id.pay_mode_recommend);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.pay_mode_rbtn);
            holder.discountText = (TextView) convertView.findViewById(R.id.pay_mode_discount);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PayChannelModel modelObject = getItem(position);

        // The context must be an Activity here, or the cast throws.
        ImageLoaderHolder.getInstance().loadImage((Activity) context, modelObject.getIconUrl(), holder.iconImage, 0);

        holder.nameText.setText(modelObject.getName());
        holder.descriptionText.setText(modelObject.getDescription());

        PayChannelModel.Tip payTip = modelObject.getPayTip();
        if (payTip == null) {
            holder.recommendText.setVisibility(View.GONE);
        } else {
            // A tip's info replaces the plain description when present, and its title drives the
            // recommend tag; with no tip the tag is hidden.
            String title = payTip.getTitle();
            String info = payTip.getInfo();

            if (!TextUtils.isEmpty(title)) {
                holder.recommendText.setVisibility(View.VISIBLE);
                holder.recommendText.setText(title);
            } else {
                holder.recommendText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(info)) {
                holder.descriptionText.setText(info);
            } else {
                holder.descriptionText.setText(modelObject.getDescription());
            }
        }

        // Set on every bind, since a recycled row may still carry the check of another position.
        if (selectedPosition == position) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }

        PayChannelModel.PriceAdjustment adjustment = modelObject.getAdjustment();
        if (adjustment == null) {
            holder.discountText.setVisibility(View.GONE);
        } else {
            String adjustmentType = adjustment.getType();
            if (TextUtils.isEmpty(adjustmentType)) {
                holder.discountText.setVisibility(View.GONE);
            } else {
                holder.discountText.setVisibility(View.VISIBLE);

                float adjustmentAmount = adjustment.getAmount();
                String adjustmentText = null;

                if ("random".equals(adjustmentType)) {
                    adjustmentText = convertView.getContext().getString(R.string.pay_coupon_dis_random);

                } else if ("discount".equals(adjustmentType)) {
                    // The amount is divided by ten: 85 shows "8.5", while zero or negative keeps 0
                    // and shows "0.0".
                    float discount = 0;
                    if (!(adjustmentAmount <= 0)) {
                        discount = adjustmentAmount / 10f;
                    }
                    adjustmentText = convertView.getContext().getString(R.string.pay_coupon_dis_sale, String.valueOf(discount));

                } else if ("save".equals(adjustmentType)) {
                    String savePrice = priceFormat.format(adjustment.getAmount());
                    adjustmentText = convertView.getContext().getString(R.string.pay_coupon_dis_hongbao, savePrice);

                } else {
                    // Unknown types clear the text but leave the badge visible.
                    holder.discountText.setText("");
                }

                if (adjustmentText != null) {
                    holder.discountText.setText(adjustmentText);
                }
            }
        }

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickTracker.trackItemClick(parent, view, position);

        if (position == 0) {
            // 点击的是header
            return;
        }

        // List position 3 selects channel index 2; the data-changed call redraws the radio
        // buttons.
        this.selectedPosition = position - 1;
        notifyDataSetChanged();

        if (posSelectCallback != null) {
            posSelectCallback.onPosSelected(this.selectedPosition);
        }
    }
}
