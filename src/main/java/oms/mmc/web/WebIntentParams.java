/*
 * Holds the settings for loading a web page: its address and title, app, channel and user details,
 * product, price and rule data, and a flag for each payment option. Callers fill it through
 * setters and public fields, then pass it on as an Android Parcelable. writeToParcel flattens the
 * values in a fixed order, and the Parcel constructor rebuilds an instance by reading the same
 * values with matching types in that same order, so the two lists must always change together.
 */
package oms.mmc.web;

import android.os.Parcel;
import android.os.Parcelable;

import oms.mmc.pay.MMCPayController;

public class WebIntentParams implements Parcelable {

    /**
     * Values meant for payVersion; the field starts at PAY_VERSION_V3, and setPayVersion stores
     * any int without checking it against these.
     */
    public static final int PAY_VERSION_V1 = 1;
    public static final int PAY_VERSION_V2 = 2;
    public static final int PAY_VERSION_V3 = 3;

    public static final String COM_MMC_WEB_INTENT_PARAMS = "com_velviria_web_intent_params";
    private boolean isgm = false;
    private int mGender;
    private long mBirthday;
    private String mAppSpell = "MMCSDK";
    private String mAppName;
    private String mChannel;
    private String mUrl; //网页地址
    private String mOnlinePayPoint;
    private String mTitle;//标题
    private String mProductId;
    private String mOnlinePayVersion = "200"; //默认200标识
    /**
     * Public like the four payment flags below, so callers assign it directly; it starts null and
     * is parcelled as a nested object.
     */
    public MMCPayController.ServiceContent serviceContent;
    public boolean enableAliPay = true;//开启支付宝支持
    public boolean enabWxPay = true;//开启微信支付
    public boolean enabUnionPay = true;  //银联支付
    /**
     * Of the four payment flags, only this one starts false; the other three start true.
     */
    public boolean enabGmPay = false;
    private String mUserName;
    private String mEmail;
    private int mOnlineType;
    private String[] mServerIdsForOnline;
    private String mOrderIdKey;
    private String nwVersion;
    private String userId;
    private String bussinessId;
    private int payVersion = PAY_VERSION_V3;
    private String ruleId = "0101001";
    private boolean hiddenPrice = false;
    private boolean isWxV3 = true;
    private boolean useAndroidM = false;
    /**
     * false: the bar keeps the title given here rather than the page's own
     */
    private boolean useWebTitle = true;
    /**
     * 页面商品的价格，空表示页面不出售
     */
    private String price;
    private String token;

    /**
     * For callers that fill values afterwards; field initializers supply the defaults, for example
     * payVersion 3 and three of the payment flags true.
     */
    public WebIntentParams() {

    }

    /**
     * Field initializers run first, then each read overwrites its field in exactly the order
     * writeToParcel wrote it; one skipped, added or swapped read shifts every later value onto the
     * wrong field.
     */
    protected WebIntentParams(Parcel in) {
        // Booleans travel as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        isgm = in.readByte() != 0;
        mUrl = in.readString();
        mOnlinePayVersion = in.readString();
        mAppSpell = in.readString();
        mTitle = in.readString();
        mProductId = in.readString();
        isWxV3 = in.readByte() != 0;
        mAppName = in.readString();
        mUserName = in.readString();
        mBirthday = in.readLong();
        mEmail = in.readString();
        mGender = in.readInt();
        mOnlinePayPoint = in.readString();
        // Mirrors writeStringArray, restoring the array's length and elements together.
        mServerIdsForOnline = in.createStringArray();
        mChannel = in.readString();
        mOrderIdKey = in.readString();
        mOnlineType = in.readInt();
        useAndroidM = in.readByte() != 0;
        hiddenPrice = in.readByte() != 0;
        // ServiceContent's own class loader lets the Parcel find that class when it recreates the
        // nested object.
        serviceContent = in.readParcelable(MMCPayController.ServiceContent.class.getClassLoader());
        enableAliPay = in.readByte() != 0;
        enabWxPay = in.readByte() != 0;
        enabUnionPay = in.readByte() != 0;
        enabGmPay = in.readByte() != 0;
        nwVersion = in.readString();
        userId = in.readString();
        payVersion = in.readInt();
        bussinessId = in.readString();
        ruleId = in.readString();
        // These last two reads must stay last to line up with the end of writeToParcel.
        useWebTitle = in.readByte() != 0;
        price = in.readString();
    }


    public String getAppSpell() {
        return mAppSpell;
    }

    public void setPayVersion(int payVersion) {
        this.payVersion = payVersion;
    }


    public void setAppName(String appName) {
        mAppName = appName;
    }

    public void setEnabUnionPay(boolean enabUnionPay) {
        this.enabUnionPay = enabUnionPay;
    }

    public long getBirthday() {
        return mBirthday;
    }

    public void setAppSpell(String appSpell) {
        this.mAppSpell = appSpell;
    }

    public void setIsgm(boolean isgm) {
        this.isgm = isgm;
    }

    public String getBussinessId() {
        return bussinessId;
    }

    public void setChannel(String channel) {
        this.mChannel = channel;
    }

    public void setUseAndroidM(boolean useAndroidM) {
        this.useAndroidM = useAndroidM;
    }

    public String getChannel() {
        return mChannel;
    }

    public void setOnlinePayVersion(String onlinePayVersion) {
        this.mOnlinePayVersion = onlinePayVersion;
    }

    public void setWxV3(boolean wxV3) {
        isWxV3 = wxV3;
    }

    /**
     * Zero means the flattened form holds no file descriptors needing special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getGender() {
        return mGender;
    }

    public void setProductId(String productId) {
        this.mProductId = productId;
    }

    public String getNwVersion() {
        return nwVersion;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getOnlinePayVersion() {
        return mOnlinePayVersion;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public int getPayVersion() {
        return payVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return mUserName;
    }

    public boolean isEnabUnionPay() {
        return enabUnionPay;
    }

    public boolean isEnabWxPay() {
        return enabWxPay;
    }

    public boolean isEnableAliPay() {
        return enableAliPay;
    }

    public boolean isHiddenPrice() {
        return hiddenPrice;
    }

    public boolean isUseAndroidM() {
        return useAndroidM;
    }

    public boolean isWxV3() {
        return isWxV3;
    }

    public boolean isGm() {
        return isgm;
    }

    public void setUseWebTitle(boolean useWebTitle) {
        this.useWebTitle = useWebTitle;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    /**
     * 登录用户的令牌（未设置时为 null）
     */
    public String getToken() {
        return token;
    }

    /**
     * Android looks up this public static field, by the name CREATOR, when it rebuilds an instance
     * from a Parcel.
     */
    public static final Creator<WebIntentParams> CREATOR = new WebIntentParamsCreator();

    /**
     * Writes values in the fixed order the Parcel constructor reads them; a new field must be
     * written here and read there at the same position. Example: isgm is written first as one
     * byte, so it is also the first value read back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isgm ? 1 : 0));
        dest.writeString(mUrl);
        dest.writeString(mOnlinePayVersion);
        dest.writeString(mAppSpell);
        dest.writeString(mTitle);
        dest.writeString(mProductId);
        dest.writeByte((byte) (isWxV3 ? 1 : 0));
        dest.writeString(mAppName);
        dest.writeString(mUserName);
        dest.writeLong(mBirthday);
        dest.writeString(mEmail);
        dest.writeInt(mGender);
        dest.writeString(mOnlinePayPoint);
        dest.writeStringArray(mServerIdsForOnline);
        dest.writeString(mChannel);
        dest.writeString(mOrderIdKey);
        dest.writeInt(mOnlineType);
        dest.writeByte((byte) (useAndroidM ? 1 : 0));
        dest.writeByte((byte) (hiddenPrice ? 1 : 0));
        // The incoming flags are forwarded so the nested object is written under the same write
        // flags as this one.
        dest.writeParcelable(serviceContent, flags);
        dest.writeByte((byte) (enableAliPay ? 1 : 0));
        dest.writeByte((byte) (enabWxPay ? 1 : 0));
        dest.writeByte((byte) (enabUnionPay ? 1 : 0));
        dest.writeByte((byte) (enabGmPay ? 1 : 0));
        dest.writeString(nwVersion);
        dest.writeString(userId);
        // Written as a full int, so any stored value, not only 1 to 3, survives the round trip.
        dest.writeInt(payVersion);
        dest.writeString(bussinessId);
        dest.writeString(ruleId);
        dest.writeByte((byte) (useWebTitle ? 1 : 0));
        dest.writeString(price);
    }
}
