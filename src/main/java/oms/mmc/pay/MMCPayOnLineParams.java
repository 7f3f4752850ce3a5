/*
 * Carries one pay mode from the online parameters across a Parcel as three strings. The Parcel
 * constructor must read them in the same order that writeToParcel writes them. CREATOR is what
 * Android uses to rebuild the object.
 */
package oms.mmc.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 在线参数里的一种支付方式：编号（1 支付宝，2 微信，3 银联，4 Google Play）、名称、是否推荐（"1"/"0"）。
 */
public class MMCPayOnLineParams implements Parcelable {

    public static final Creator<MMCPayOnLineParams> CREATOR = new PayParamsCreator();

    public String paymodeId;
    public String paymodeName;
    public String isRecommend;

    MMCPayOnLineParams(Parcel in) {
        paymodeId = in.readString();
        paymodeName = in.readString();
        isRecommend = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymodeId);
        dest.writeString(paymodeName);
        dest.writeString(isRecommend);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
