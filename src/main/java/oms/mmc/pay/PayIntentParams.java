/*
 * Carries the old pay screen's parameters between components through a Parcel. The Parcel
 * constructor must read the nine strings and then serviceContent in exactly the order
 * writeToParcel writes them. Every field is public and mutable, and any of them may be null.
 */
package oms.mmc.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 旧版支付界面的支付参数：商品（productid）、付费点（serverid）、订单号、网页订单（onLineOrderId、
 * onLineServerId）、所选奖品（prizeid）、取奖品列表用的用户、渠道与奖品规则，以及订单的服务内容；以 "com_velviria_pay_intent_params" 放在 Intent 里传递。
 */
public class PayIntentParams implements Parcelable {

    public String productid;
    public String serverid;
    public String orderId;
    public String onLineOrderId;
    public String onLineServerId;
    public String prizeid;
    public String userid;
    public String channel;
    public String prizeRuldid;
    public MMCPayController.ServiceContent serviceContent;

    /**
     * Empty constructor for callers that fill the public fields one by one before putting the
     * object in an Intent.
     */
    public PayIntentParams() {
    }

    PayIntentParams(Parcel in) {
        productid = in.readString();
        serverid = in.readString();
        orderId = in.readString();
        onLineOrderId = in.readString();
        onLineServerId = in.readString();
        prizeid = in.readString();
        userid = in.readString();
        channel = in.readString();
        prizeRuldid = in.readString();
        // Read with ServiceContent's own class loader so the nested Parcelable can be found when
        // the parcel is unpacked in another component.
        serviceContent = in.readParcelable(MMCPayController.ServiceContent.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productid);
        dest.writeString(serverid);
        dest.writeString(orderId);
        dest.writeString(onLineOrderId);
        dest.writeString(onLineServerId);
        dest.writeString(prizeid);
        dest.writeString(userid);
        dest.writeString(channel);
        dest.writeString(prizeRuldid);
        // Written last to match the read order; the flags are passed on unchanged.
        dest.writeParcelable(serviceContent, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayIntentParams> CREATOR = new Creator<PayIntentParams>() {
        @Override
        public PayIntentParams createFromParcel(Parcel in) {
            return new PayIntentParams(in);
        }

        @Override
        public PayIntentParams[] newArray(int size) {
            return new PayIntentParams[size];
        }
    };
}
